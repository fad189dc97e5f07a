/*
 * Runs a camera QR scan for a device code and acts on the result. onCreate wires the views and
 * initializes the camera manager. onResume takes a bright-screen wake lock, opens the camera
 * either at once or when the surface callback fires, and prepares the beep. onPause stops the
 * decode handler, closes the camera and drops the wake lock. Each decoded text reaches
 * handleDecode, which beeps, vibrates and splits it on "@@": a three-part code shows its device id
 * in a confirm dialog, and anything else shows an error dialog that resumes scanning.
 */
package com.daldanix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.database.DataBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.util.ButtonUtil;
import com.tech.util.LogUtil;
import com.tech.util.ViewUtil;
import com.tech.custom.CustomDialog;
import com.view.LoadingDialog;
import com.view.ScanResultDeviceDialog;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a device QR code with the camera
 *
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback
{
	public final static int ACTIVITY_ADD_IPC = 0x01;
	public final static int ACTIVITY_CREATE_ACCOUNT = 0x00;

	/**
	 * Besides logging, this string tags the wake lock created in onResume.
	 */
	private final String TAG = "daldanix_" + this.getClass().getSimpleName();

	private RelativeLayout		m_layoutCamera;

	private CaptureActivityHandler m_handler;//!< Manager
	private ViewfinderView m_viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera directly
	 * when the preview surface outlived a pause instead of waiting for the callback.
	 */
	private boolean m_bHasSurface;
	private Vector<BarcodeFormat> m_vecDecodeFormats;
	private String m_strCharacterSet;
	private InactivityTimer m_inactivityTimer;
	private boolean m_bIsPlayBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private MediaPlayer m_mediaPlayer;
	private boolean m_bIsVibrate;
	public static final long VIBRATE_DURATION = 200L;
	private SurfaceView m_surfaceView;
	private Context m_context;
	private int m_s32UserType;
	private Dialog m_sureDialog;
	/**
	 * Holds the third "@@" part of the last accepted scan; it is shown in the confirm dialog and
	 * handed on by verifyInput.
	 */
	private String		m_strDevId;

	/**
	 * Set only at the end of onResume; onPause closes the camera driver only once it is true.
	 */
	private boolean m_bIsOk;//!< 判断是否有生命周期变换

	private TextView	m_tvTitle;
	private ImageView	m_ivMore;

	private LoadingDialog m_dialogWait;		/// <tip : wait for the heavy work

	private PowerManager.WakeLock m_wakeLock;
	private long m_s64DevType;
	private boolean m_bIsHaveDevType;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_context = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);

		m_layoutCamera = findViewById(R.id.layout_camera);

		m_tvTitle = findViewById(R.id.tv_title);
		m_tvTitle.setText("");
		ViewUtil.setViewListener(this, R.id.tv_back, m_onClickListener);

		m_bHasSurface = false;
		m_bIsOk = false;

		// This runs here, before any CameraManager.get() call in initCamera or onPause.
		CameraManager.init(getApplication());//!< 初始化管理去啊机

		m_viewfinderView = findViewById(R.id.viewfinder_view);
		m_surfaceView = findViewById(R.id.preview_view);

		m_inactivityTimer = new InactivityTimer(this);

		m_dialogWait = new LoadingDialog(this);
		m_dialogWait.setText(getString(R.string.all_please_wait));
	}

	/**
	 * Call back for buttons
	 */
	public final View.OnClickListener m_onClickListener = new View.OnClickListener()
	{
		// Shared by the back button and by both buttons of the confirm dialog, which
		// showSureDialog registers against this same listener.
		public void onClick(View button)
		{
			switch (button.getId())
			{
				case R.id.tv_back:
				{
					finish();
					break;
				}

				case R.id.btn_positive:
				{
					// Resumes decoding so the next code can be read, then closes the confirm
					// dialog.
					m_handler.restartPreviewAndDecode();
					m_sureDialog.cancel();
					break;
				}

				case R.id.btn_negative:
				{
					m_sureDialog.cancel();
					// Closes the dialog and opens the device info screen for the scanned id.
					verifyInput();
					break;
				}

				default:
				{
					break;
				}
			}
		}
	};

	/**
	 * Chooses between adding and editing the scanned device by looking its id up in the local
	 * database, then starts ComUserBasicInfoExActivity with that choice and the id.
	 */
	private void verifyInput()
	{
		Intent intent = new Intent(m_context, ComUserBasicInfoExActivity.class);

		// DATABASE
		DataBase db = new DataBase(this);
		StructComUserBasicInfoEx stDevData = db.fetchDevData(m_strDevId);

		// A null from fetchDevData means the device is not stored yet, so the next screen gets
		// "ACTION_QR"; a stored device gets "ACTION_EDIT".
		if(stDevData == null)
		{
			intent.putExtra("IT_DEV_OPTION", "ACTION_QR");
		}
		else
		{
			intent.putExtra("IT_DEV_OPTION", "ACTION_EDIT");
		}

		intent.putExtra("IT_DEV_ID", m_strDevId);
		startActivity(intent);
	}

	protected void onResume()
	{
		super.onResume();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		@SuppressWarnings("deprecation")
		int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
		// A new lock is built on every resume and released in onPause; the isHeld check avoids
		// acquiring it twice.
		m_wakeLock = pm.newWakeLock(levelAndFlags, TAG);
		if (m_wakeLock != null)
		{
			if (m_wakeLock.isHeld() == false)
			{
				m_wakeLock.acquire();
			}
		}

		SurfaceHolder surfaceHolder = m_surfaceView.getHolder();
		if (m_bHasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			// Push-buffer type is set on the holder before the surface is created, as camera
			// preview surfaces require on older Android versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		m_bIsPlayBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal (silent or vibrate) turns the beep off; vibration
		// stays on either way.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			m_bIsPlayBeep = false;
		}
		initBeepSound();
		m_bIsVibrate = true;//!< 震动
		m_bIsOk = true;
	}

	protected void onPause()
	{
		super.onPause();
		if (m_handler != null)
		{
			// Decoding is stopped before the camera driver closes, and the handler is dropped so
			// initCamera builds a fresh one on the next resume.
			m_handler.quitSynchronously();
			m_handler = null;
		}
		if (m_bIsOk)
		{
			CameraManager.get().closeDriver();
		}

		if ((m_wakeLock != null))
		{
			if (m_wakeLock.isHeld() == true)
			{
				m_wakeLock.release();
			}
		}
	}

	protected void onDestroy()
	{
		// The inactivity timer is shut down and the beep player released before the superclass
		// teardown.
		m_inactivityTimer.shutdown();
		if (m_mediaPlayer != null)
		{
			m_mediaPlayer.release();
			m_mediaPlayer = null;
		}
		super.onDestroy();
	}

	// CaptureActivityHandler 中接收消息，
	public void handleDecode(Result result, Bitmap barcode)
	{
		m_inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String strResult = result.getText();

		LogUtil.d("resultString = " + strResult);

		// For "x@@y@@ID" the split gives ["x","y","ID"], length 3, and index 2 becomes the device
		// id; "x@@y" gives 2 parts and the error dialog. Trailing empty parts are dropped, so
		// "x@@y@@" also gives 2 and is rejected.
		String[] arrayStr = strResult.split("@@");
		LogUtil.d("arrayStr.size = " + arrayStr.length);
		if(arrayStr.length == 3)
		{
			m_strDevId = arrayStr[2];
			showSureDialog();
		}
		else
		{
			showWrongDialog();
		}
	}

	/**
	 * init the camera,with camera object, camera surfaceview, and init the CaptureActivityHandler,give it the decode formats and character set
	 *
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder, m_layoutCamera);
		}
		catch (IOException ioe)
		{
			// On an I/O failure the method returns without a handler, so no decoding starts.
			ioe.printStackTrace();
			return;
		}
		catch (RuntimeException e)
		{
			// A runtime failure opening the camera blacks out the preview and overlay and shows
			// the camera-permission prompt instead of scanning.
			e.printStackTrace();
			m_surfaceView.setBackgroundResource(R.color.black);
			m_viewfinderView.setBackgroundResource(R.color.black);

			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.capture_camera_permissions_prompt);
			builder.setMessage(R.string.capture_all_permissions_prompt_content);
			builder.setNegativeButton(R.string.all_sure, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			builder.create().show();
			return;
		}
		// After onPause nulls the handler, this builds a new one on the next successful open.
		if (m_handler == null)
		{
			m_handler = new CaptureActivityHandler(this, m_vecDecodeFormats, m_strCharacterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Only the first surfaceCreated after a destroy opens the camera; onResume covers the case
		// where the surface already exists.
		if (!m_bHasSurface)
		{
			m_bHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Cleared so the next onResume waits for surfaceCreated rather than opening a camera on a
		// dead surface.
		m_bHasSurface = false;
	}

	public ViewfinderView getViewfinderView()
	{
		return m_viewfinderView;
	}

	public Handler getHandler()
	{
		return m_handler;
	}

	public void drawViewfinder()
	{
		if (m_viewfinderView != null)
		{
			m_viewfinderView.drawViewfinder();
		}
	}

	private void initBeepSound()
	{
		// The player is created only when sound is enabled and none exists yet, so one player is
		// reused across resumes until onDestroy releases it.
		if (m_bIsPlayBeep && m_mediaPlayer == null)
		{
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			m_mediaPlayer = new MediaPlayer();
			m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			m_mediaPlayer.setOnCompletionListener(m_beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				m_mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The raw resource descriptor is closed once the player has taken its source.
				file.close();
				m_mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				m_mediaPlayer.prepare();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A failed setup leaves the player null, and playBeepSoundAndVibrate then skips
				// the sound.
				m_mediaPlayer = null;
			}
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener m_beepListener = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mediaPlayer)
		{
			mediaPlayer.seekTo(0);
		}
	};

	private void playBeepSoundAndVibrate()
	{
		// Sound plays only with a prepared player; the vibration lasts VIBRATE_DURATION, 200 ms.
		if (m_bIsPlayBeep && m_mediaPlayer != null)
		{
			m_mediaPlayer.start();
		}
		if (m_bIsVibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public void showCameraDialog()
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(CaptureActivity.this);
		builder.setTitle(R.string.all_tips);
		builder.setMessage(getString(R.string.capture_capture_scan_tips_dialog));
		builder.setPositiveButton(R.string.all_sure, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int s32WhichButton)
			{
				dialog.cancel();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The dialog is kept in m_sureDialog so the shared click listener can cancel it from either
	 * button.
	 */
	public void showSureDialog()
	{
		ScanResultDeviceDialog.Builder 	builder = new ScanResultDeviceDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_result_device, null);
		TextView tvDeviceId = view.findViewById(R.id.tv_deviceId);
		
		ButtonUtil.setButtonListener(view, R.id.btn_positive, m_onClickListener);
		ButtonUtil.setButtonListener(view, R.id.btn_negative, m_onClickListener);

		tvDeviceId.setText(m_strDevId);
		builder.setContentView(view);

		m_sureDialog = builder.create();
		m_sureDialog.show();
	}
	
	
	public void showWrongDialog()
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.capture_scan_wrong));
		builder.setMessage(getString(R.string.capture_scan_wrong_tips));
		builder.setPositiveButton(R.string.all_sure, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int s32WhichButton)
			{
				// Confirming the error restarts preview and decoding so the user can scan again.
				m_handler.restartPreviewAndDecode();
				dialog.cancel();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}
}
