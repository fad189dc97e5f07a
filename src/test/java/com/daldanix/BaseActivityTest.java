/*
 * Checks base screen behaviour through ModifyPswActivity. Resuming logs in again with the saved
 * credentials. Stopping while no app process is listed closes the NetManage connection and clears
 * the foreground flag. The first test starts its own CmsServer and stops it in finally.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import cms.CmsServer;

import com.seldeto.manage.NetManage;
import com.tech.struct.StructResponseLogin;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
	@Test
	public void resumeLogsInAgainAndLeavingClosesTheConnection() throws Exception
	{
		CmsServer server = Cms.start();
		try
		{
			ApplicationMain.saveUserId("admin");
			ApplicationMain.saveUserPsw("123456");
			// The recorder becomes NetManage's handler before setup so that the login sent on
			// resume replies to it. Its message 0x1000 carries a StructResponseLogin whose status
			// must be 0.
			Cms.Recorder recorder = new Cms.Recorder();
			NetManage.getSingleton().setHandler(recorder);

			ActivityController<ModifyPswActivity> controller = Robolectric.buildActivity(ModifyPswActivity.class).setup();
			assertEquals(0, ((StructResponseLogin) recorder.await(0x1000).obj).getStatus());
			assertTrue(ApplicationMain.isForeground());
			assertTrue(NetManage.getSingleton().getManage() != 0);

			ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// With the running process list emptied, the stop is expected to count as leaving the
			// app, and the connection handle drops to 0.
			shadowOf(activityManager).setProcesses(Collections.emptyList());
			controller.pause().stop();
			assertEquals(0, NetManage.getSingleton().getManage());
			assertTrue(!ApplicationMain.isForeground());
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void modifyPasswordScreenShowsItsTitleAndGoesBack()
	{
		ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
		assertEquals("修改密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		activity.findViewById(R.id.tv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
