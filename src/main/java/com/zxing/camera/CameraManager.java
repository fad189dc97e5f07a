package com.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;

/**
 * Owns the camera of the scan screen: opens it on the preview surface, runs the preview, hands
 * single preview frames to the decoder and asks for auto focus. There is one instance, made by
 * init and fetched by get.
 */
public final class CameraManager
{
	/**
	 * Time between the end of one auto focus and the next request.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Keeps the context from the first init for as long as this instance lives.
	 */
	private static CameraManager s_cameraManager;

	private final Context m_context;
	private Camera m_camera;
	private View m_viewCamera;//!< 预览所在的布局, 取景框以它为准
	private int m_s32PreviewWidth;
	private int m_s32PreviewHeight;
	private boolean m_bIsPreviewing;

	private Handler m_previewHandler;
	private int m_s32PreviewMessage;
	private Handler m_autoFocusHandler;
	private int m_s32AutoFocusMessage;

	/**
	 * Each requested frame goes once, as message(width, height, data), to the handler given in
	 * requestPreviewFrame.
	 */
	private final Camera.PreviewCallback m_previewCallback = new Camera.PreviewCallback()
	{
		@Override
		public void onPreviewFrame(byte[] data, Camera camera)
		{
			// Cleared after one send, so each request yields at most one frame, and a frame
			// arriving after stopPreview is dropped.
			if (m_previewHandler != null)
			{
				m_previewHandler.obtainMessage(m_s32PreviewMessage, m_s32PreviewWidth, m_s32PreviewHeight, data).sendToTarget();
				m_previewHandler = null;
			}
		}
	};

	/**
	 * The focus result goes back after AUTO_FOCUS_INTERVAL_MS, so the handler can ask again.
	 */
	private final Camera.AutoFocusCallback m_autoFocusCallback = new Camera.AutoFocusCallback()
	{
		@Override
		public void onAutoFocus(boolean bSuccess, Camera camera)
		{
			if (m_autoFocusHandler != null)
			{
				Message message = m_autoFocusHandler.obtainMessage(m_s32AutoFocusMessage, bSuccess);
				// The handler is cleared so a repeated callback sends nothing; the next
				// requestAutoFocus sets it again.
				m_autoFocusHandler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
				m_autoFocusHandler = null;
			}
		}
	};

	public static void init(Context context)
	{
		// Later calls keep the first instance and its context; get returns null before the first
		// init.
		if (s_cameraManager == null)
		{
			s_cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get()
	{
		return s_cameraManager;
	}

	private CameraManager(Context context)
	{
		m_context = context;
	}

	/**
	 * Opens the camera, if not yet open, and shows its preview on the holder's surface. A camera
	 * that cannot be opened throws RuntimeException from Camera.open.
	 *
	 * @param holder     surface of the preview
	 * @param viewCamera layout holding the preview; the framing rectangle is centred in it
	 */
	public void openDriver(SurfaceHolder holder, View viewCamera) throws IOException
	{
		if (m_camera == null)
		{
			m_camera = Camera.open();
			if (m_camera == null)
			{
				throw new IOException("no back-facing camera");
			}
		}
		// Called on every open, so opening again with a new surface moves the preview there.
		m_camera.setPreviewDisplay(holder);
		// The screens are portrait and the camera sensor is landscape.
		m_camera.setDisplayOrientation(90);

		// Read from the camera's current parameters, not set here. setDisplayOrientation does not
		// turn the frame data, so these stay the sensor's landscape width and height that the
		// decoder receives.
		Camera.Size size = m_camera.getParameters().getPreviewSize();
		m_s32PreviewWidth = size.width;
		m_s32PreviewHeight = size.height;

		m_viewCamera = viewCamera;
	}

	public void closeDriver()
	{
		if (m_camera != null)
		{
			m_camera.release();
			m_camera = null;
			// Reset so that startPreview works again after the next openDriver.
			m_bIsPreviewing = false;
		}
	}

	public void startPreview()
	{
		if (m_camera != null && !m_bIsPreviewing)
		{
			m_camera.startPreview();
			m_bIsPreviewing = true;
		}
	}

	/**
	 * Stops the preview and drops any frame or focus request still pending.
	 */
	public void stopPreview()
	{
		if (m_camera != null && m_bIsPreviewing)
		{
			m_camera.stopPreview();
			m_previewHandler = null;
			m_autoFocusHandler = null;
			m_bIsPreviewing = false;
		}
	}

	/**
	 * Asks for the next preview frame only; it arrives at handler as message s32Message with
	 * arg1 width, arg2 height and obj the NV21 data.
	 */
	public void requestPreviewFrame(Handler handler, int s32Message)
	{
		if (m_camera != null && m_bIsPreviewing)
		{
			m_previewHandler = handler;
			m_s32PreviewMessage = s32Message;
			// One-shot: the camera calls back once and then drops this callback.
			m_camera.setOneShotPreviewCallback(m_previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int s32Message)
	{
		if (m_camera != null && m_bIsPreviewing)
		{
			m_autoFocusHandler = handler;
			m_s32AutoFocusMessage = s32Message;
			// Ignored unless previewing, which is why the preview is started before the first
			// request.
			m_camera.autoFocus(m_autoFocusCallback);
		}
	}

	/**
	 * The square the user should hold the code in: three quarters of the shorter side of the
	 * camera layout, centred in it (the whole screen before the layout is known).
	 */
	public Rect getFramingRect()
	{
		int s32Width;
		int s32Height;
		if (m_viewCamera != null && m_viewCamera.getWidth() > 0 && m_viewCamera.getHeight() > 0)
		{
			s32Width = m_viewCamera.getWidth();
			s32Height = m_viewCamera.getHeight();
		}
		else
		{
			DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
			s32Width = dm.widthPixels;
			s32Height = dm.heightPixels;
		}

		// Example: a 1080 x 1920 layout gives side 810, left 135, top 555.
		int s32Side = Math.min(s32Width, s32Height) * 3 / 4;
		int s32Left = (s32Width - s32Side) / 2;
		int s32Top = (s32Height - s32Side) / 2;
		return new Rect(s32Left, s32Top, s32Left + s32Side, s32Top + s32Side);
	}
}
