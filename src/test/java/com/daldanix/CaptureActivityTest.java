/*
 * Scans QR codes with CaptureActivity by feeding generated frames to the camera's preview
 * callback. setUp logs in and loads the device table so that HOST001 is stored, then builds the
 * screen and reports its preview surface as created. Each scan waits for the dialog it opens, and
 * the tests press that dialog's buttons and check which form, if any, is started.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.view.ScanResultDeviceDialog;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.DecodeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends Cms
{
	private final Application m_application = RuntimeEnvironment.getApplication();
	private ActivityController<CaptureActivity> m_controller;

	@Before
	public void setUp() throws Exception
	{
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		// Every media source gets a 500 ms entry so that a MediaPlayer the screen prepares under
		// Robolectric has media info to load.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));

		m_controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		SurfaceView surfaceView = m_controller.get().findViewById(R.id.preview_view);
		SurfaceHolder holder = surfaceView.getHolder();
		// Robolectric's surface holder does not create a surface by itself, so each registered
		// callback is told one exists.
		for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(holder);
		}
	}

	@After
	public void tearDown()
	{
		m_controller.pause();
	}

	/** Shows the camera a frame with the QR code of strText; returns the dialog the scan opens. */
	private static Dialog scan(String strText) throws Exception
	{
		// The previous dialog is kept so the wait can tell when the scan has opened a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "m_camera");
		shadowOf(camera).invokePreviewCallback(DecodeTest.qrFrame(strText));
		Cms.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void scannedUnknownDeviceOpensTheFormToAddIt() throws Exception
	{
		// DEV001 is not among the loaded devices, so the dialog's negative button opens the form
		// with ACTION_QR and that id.
		Dialog dialog = scan("a@@b@@DEV001");
		assertEquals("DEV001", ((TextView) dialog.findViewById(R.id.tv_deviceId)).getText());
		dialog.findViewById(R.id.btn_negative).performClick();
		assertFalse(dialog.isShowing());

		Intent intent = shadowOf(m_application).getNextStartedActivity();
		assertEquals(ComUserBasicInfoExActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ApplicationMain.ACTION_QR, intent.getStringExtra(ApplicationMain.IT_DEV_OPTION));
		assertEquals("DEV001", intent.getStringExtra(ApplicationMain.IT_DEV_ID));
	}

	@Test
	public void wrongCodeAndRescanKeepScanningAndAStoredDeviceIsEdited() throws Exception
	{
		// Text without the a@@b@@id shape yields the 二维码错误 dialog. Its positive button, like the
		// unknown-device dialog's, starts no activity.
		Dialog dialog = scan("hello");
		assertEquals("二维码错误", ((TextView) dialog.findViewById(R.id.tv_title)).getText());
		dialog.findViewById(R.id.btn_positive).performClick();

		dialog = scan("a@@b@@DEV001");
		dialog.findViewById(R.id.btn_positive).performClick();
		assertNull(shadowOf(m_application).getNextStartedActivity());

		// HOST001 is stored after setUp's load, so the scan opens a ScanResultDeviceDialog whose
		// negative button opens the form with ACTION_EDIT.
		dialog = scan("x@@y@@HOST001");
		assertEquals(ScanResultDeviceDialog.class, dialog.getClass());
		dialog.findViewById(R.id.btn_negative).performClick();
		Intent intent = shadowOf(m_application).getNextStartedActivity();
		assertEquals(ApplicationMain.ACTION_EDIT, intent.getStringExtra(ApplicationMain.IT_DEV_OPTION));
		assertEquals("HOST001", intent.getStringExtra(ApplicationMain.IT_DEV_ID));
	}
}
