/*
 * Sends push-message broadcasts to the app and checks what follows: an alarm JSON with a new aid
 * opens AlarmDialogActivity once, a repeated aid or content without aid opens nothing, and exactly
 * one receiver for ACTION_ALARM_JSON is registered, guarded by the app's C2D_MESSAGE permission.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.daldanix.AlarmDialogActivity;
import com.daldanix.ApplicationMain;
import com.daldanix.Manifest;
import com.daldanix.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class XinGePushReceiverTest
{
	/**
	 * Broadcasts strContent as the push content, runs the main looper so the receiver handles it,
	 * and returns the activity it started or null if none was.
	 */
	private Intent push(String strContent)
	{
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, strContent);
		application.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(application).getNextStartedActivity();
	}

	@Test
	public void registrationSavesTheToken()
	{
		// Idling the main looper lets queued work run before the saved push token is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ApplicationMain.getPushToken().isEmpty());
	}

	@Test
	public void newAlarmIdOpensTheAlarmDialogOnceInBackground()
	{
		String strContent = "{\"aid\":\"X100\",\"n\":\"一号主机\",\"c\":\"火警\",\"s\":\"1130\"}";
		Intent intent = push(strContent);
		assertEquals(AlarmDialogActivity.class.getName(), intent.getComponent().getClassName());

		AlarmDialogActivity activity = Robolectric.buildActivity(AlarmDialogActivity.class, intent).create().get();
		assertEquals("火警", ((TextView) activity.findViewById(R.id.tv_message_name)).getText().toString());
		// The dialog shows the "c" value in tv_message_name and the "n" value in tv_message_code.
		assertEquals("一号主机", ((TextView) activity.findViewById(R.id.tv_message_code)).getText().toString());

		// The same content a second time opens nothing, and neither does content without an aid.
		assertNull(push(strContent));
		assertNull(push("{\"n\":\"no aid\"}"));
	}

	@Test
	public void alarmReceiverHearsOnlySendersWithTheAppsPermission()
	{
		int s32Found = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
		{
			if (wrapper.intentFilter.hasAction(ApplicationMain.ACTION_ALARM_JSON))
			{
				assertEquals(Manifest.permission.C2D_MESSAGE, wrapper.broadcastPermission);
				s32Found++;
			}
		}
		assertEquals(1, s32Found);
	}
}
