/*
 * setUp opens the camera through CameraManager and starts a HandlerThread running a DecodeHandler,
 * whose replies go to a main-looper handler that stores copies of them. scan asks for one preview
 * frame, feeds a built NV21 frame through the camera's shadow and polls until one reply arrives;
 * tearDown quits the decode thread before closing the camera.
 */
package com.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.daldanix.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A preview frame asked for through CameraManager goes to the decode thread; a QR code in it
 * comes back as decode_succeeded with its text, a frame without one as decode_failed.
 */
@RunWith(RobolectricTestRunner.class)
public class DecodeTest
{
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;

	/**
	 * Filled on the main looper by the result handler; scan reads it after idling that looper.
	 */
	private final List<Message> m_listReplies = new ArrayList<Message>();
	private HandlerThread m_decodeThread;
	private DecodeHandler m_decodeHandler;
	private Camera m_camera;

	@Before
	public void setUp() throws Exception
	{
		CameraManager.init(RuntimeEnvironment.getApplication());
		SurfaceView surfaceView = new SurfaceView(RuntimeEnvironment.getApplication());
		CameraManager.get().openDriver(surfaceView.getHolder(), surfaceView);
		CameraManager.get().startPreview();
		// The private camera is read by reflection so the test can hand it preview frames through
		// its Robolectric shadow.
		m_camera = ReflectionHelpers.getField(CameraManager.get(), "m_camera");

		Handler resultHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message message)
			{
				// A copy is stored because the looper recycles the delivered Message once
				// handleMessage returns.
				Message copy = new Message();
				copy.copyFrom(message);
				copy.what = message.what;
				m_listReplies.add(copy);
			}
		};
		m_decodeThread = new HandlerThread("decode");
		m_decodeThread.start();
		m_decodeHandler = new DecodeHandler(m_decodeThread.getLooper(), resultHandler, null, null);
	}

	@After
	public void tearDown() throws Exception
	{
		Message.obtain(m_decodeHandler, R.id.quit).sendToTarget();
		m_decodeThread.join();
		// The camera is stopped and closed only after the decode thread has been joined.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
	}

	@Test
	public void qrCodeInFrameIsDecoded() throws Exception
	{
		Message reply = scan(qrFrame("a@@b@@ID1"));
		assertEquals(R.id.decode_succeeded, reply.what);
		assertEquals("a@@b@@ID1", ((Result) reply.obj).getText());
		assertNotNull(reply.getData().getParcelable(DecodeHandler.BARCODE_BITMAP));
	}

	@Test
	public void frameWithoutCodeFails() throws Exception
	{
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// Every byte 128 gives a flat grey picture with neutral colour, which holds no code.
		Arrays.fill(frame, (byte) 128);
		assertEquals(R.id.decode_failed, scan(frame).what);
	}

	private Message scan(byte[] frame) throws InterruptedException
	{
		CameraManager.get().requestPreviewFrame(m_decodeHandler, R.id.decode);
		shadowOf(m_camera).invokePreviewCallback(frame);
		// Polls at most 1000 times with 10 ms sleeps, about ten seconds, idling the main looper
		// each time so replies from the decode thread reach m_listReplies.
		for (int i = 0; i < 1000 && m_listReplies.isEmpty(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, m_listReplies.size());
		return m_listReplies.get(0);
	}

	/**
	 * NV21 frame whose Y plane is a white field with the QR code of strText in the middle.
	 */
	public static byte[] qrFrame(String strText) throws Exception
	{
		BitMatrix matrix = new QRCodeWriter().encode(strText, BarcodeFormat.QR_CODE, 300, 300);
		// An NV21 frame is WIDTH×HEIGHT luma bytes followed by half as many chroma bytes:
		// 640×480×3/2 = 460800.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 255);
		Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
		// For a 300-wide matrix the code is centred at left (640 - 300) / 2 = 170 and top (480 -
		// 300) / 2 = 90.
		int s32Left = (WIDTH - matrix.getWidth()) / 2;
		int s32Top = (HEIGHT - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++)
		{
			for (int x = 0; x < matrix.getWidth(); x++)
			{
				if (matrix.get(x, y))
				{
					// Each dark module sets the luma byte at row top + y, column left + x to
					// black.
					frame[(s32Top + y) * WIDTH + s32Left + x] = 0;
				}
			}
		}
		return frame;
	}
}
