/*
 * Checks the server address screen both ways: a saved address fills et_ip when the screen opens,
 * and an address typed there is saved and closes the screen once btn_sure is pressed.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IpActivityTest
{
	@Test
	public void showsSavedIpAndSavesTypedOne()
	{
		// Saved before the activity is built, so the value that setup reads into et_ip is a known
		// one.
		ApplicationMain.saveIp("127.0.0.1");
		ActivityController<IpActivity> controller = Robolectric.buildActivity(IpActivity.class).setup();
		IpActivity activity = controller.get();
		EditText etIp = activity.findViewById(R.id.et_ip);
		assertEquals("127.0.0.1", etIp.getText().toString());

		etIp.setText("127.0.0.2");
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("127.0.0.2", ApplicationMain.getIp());
		assertTrue(activity.isFinishing());
	}
}
