package com.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan screen when no code has been scanned for INACTIVITY_DELAY_MS. The time runs
 * from creation and starts over at each onActivity.
 */
public final class InactivityTimer
{
	/**
	 * 5 * 60 * 1000 = 300000 ms, five minutes.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity m_activity;
	/**
	 * Main looper, so finish runs on the main thread whichever thread calls.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	private final Runnable m_finishRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			m_activity.finish();
		}
	};

	public InactivityTimer(Activity activity)
	{
		m_activity = activity;
		onActivity();
	}

	public void onActivity()
	{
		// Removed first so at most one finish is pending at a time.
		m_handler.removeCallbacks(m_finishRunnable);
		m_handler.postDelayed(m_finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown()
	{
		m_handler.removeCallbacks(m_finishRunnable);
	}
}
