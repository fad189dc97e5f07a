/*
 * Checks that the single host screen shows the name and the state of the host named in its intent,
 * once a login has loaded the tables from a server this test starts and stops itself.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleHostActivityTest
{
	private String status(String strDevId)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleHostActivity.class);
		intent.putExtra(ApplicationMain.IT_DEV_ID, strDevId);
		// Only create runs, which is enough for the title and the status text to be set.
		SingleHostActivity activity = Robolectric.buildActivity(SingleHostActivity.class, intent).create().get();
		return ((TextView) activity.findViewById(R.id.tv_title)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_status)).getText();
	}

	@Test
	public void showsTheStoredDeviceNameAndState() throws Exception
	{
		CmsServer server = Cms.start();
		try
		{
			Cms.loginAndLoad("admin", "123456");
			assertEquals("一号主机 设备正常", status("HOST001"));
			assertEquals("二号主机 设备停用", status("HOST002"));
		}
		finally
		{
			server.stop();
		}
	}
}
