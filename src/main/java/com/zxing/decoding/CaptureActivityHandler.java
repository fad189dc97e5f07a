package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.daldanix.CaptureActivity;
import com.daldanix.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Drives the scan on the main thread: starts the preview, sends one preview frame at a time to
 * the decode thread until a code is found, and hands the result to CaptureActivity.handleDecode.
 * After a hit no more frames are asked for until restartPreviewAndDecode.
 */
public final class CaptureActivityHandler extends Handler
{
	private enum State
	{
		PREVIEW,
		SUCCESS,
		DONE
	}

	private final CaptureActivity m_activity;
	private final HandlerThread m_decodeThread;
	private final DecodeHandler m_decodeHandler;
	private State m_state;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> vecDecodeFormats, String strCharacterSet)
	{
		m_activity = activity;
		m_decodeThread = new HandlerThread("decode");
		m_decodeThread.start();
		// The thread is started first because DecodeHandler is built on its looper.
		m_decodeHandler = new DecodeHandler(m_decodeThread.getLooper(), this, vecDecodeFormats, strCharacterSet);

		// Start ourselves capturing previews and decoding.
		m_state = State.SUCCESS;
		// Frame and focus requests are ignored until the preview runs. The SUCCESS state above
		// lets restartPreviewAndDecode pass its guard.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case R.id.auto_focus:
			{
				// Focus keeps being asked for while scanning; after a hit or quit the loop stops.
				if (m_state == State.PREVIEW)
				{
					CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
				}
				break;
			}

			case R.id.decode_succeeded:
			{
				// SUCCESS stops both loops: no new frame is requested, and focus results still
				// arriving are ignored.
				m_state = State.SUCCESS;
				Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
				m_activity.handleDecode((Result) message.obj, barcode);
				break;
			}

			case R.id.decode_failed:
			{
				// Nothing found in that frame: decode the next one.
				m_state = State.PREVIEW;
				CameraManager.get().requestPreviewFrame(m_decodeHandler, R.id.decode);
				break;
			}

			default:
			{
				break;
			}
		}
	}

	/**
	 * Stops the preview and the decode thread and waits for the thread to end; results still
	 * queued are dropped.
	 */
	public void quitSynchronously()
	{
		// Set first so a focus result still queued does not ask for focus again.
		m_state = State.DONE;
		// Stopped before the decode thread quits, so no new frame reaches it.
		CameraManager.get().stopPreview();
		Message.obtain(m_decodeHandler, R.id.quit).sendToTarget();
		try
		{
			m_decodeThread.join();
		}
		catch (InterruptedException e)
		{
			// continue
		}

		// The decode thread may have posted a result before it ended; removing it keeps
		// handleDecode from running after quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	/**
	 * Scans again after a hit; does nothing while already scanning.
	 */
	public void restartPreviewAndDecode()
	{
		if (m_state == State.SUCCESS)
		{
			m_state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(m_decodeHandler, R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			m_activity.drawViewfinder();
		}
	}
}
