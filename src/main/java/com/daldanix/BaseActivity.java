/*
 * Base for the app's activities. It locks portrait, keeps ApplicationMain's shared foreground
 * flag, starts or stops NetProcess as the app enters or leaves the foreground, and hides the soft
 * keyboard on touch.
 */
package com.daldanix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.seldeto.manage.NetProcess;

public abstract class BaseActivity extends Activity 
{
	protected final int LOADING_ANIM_DISMISS = 0x0000;
	protected final int LOADING_ANIM_SHOW = 0x0001;
	protected int URL_FLAG;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onResume() 
	{		
		// Only a resume while the flag is clear, with the keyguard not restricting input, sets up
		// NetProcess. Moving between activities therefore does not repeat the setup.
		if(!ApplicationMain.isForeground())
		{		
			if(!ApplicationMain.isScreenLocked())
			{			
				NetProcess.setup(this);
				ApplicationMain.setIsForeground(true);
			}
		}
		
		super.onResume();		
	}

	@Override
	protected void onStop() {
		if (ApplicationMain.isForeground())
		{
			// Stopping one activity while another of the app is in front keeps the flag. Only when
			// the system reports no foreground process for the package is the flag cleared and
			// NetProcess torn down.
			if ( !ApplicationMain.isOnForeground() )
			{
				ApplicationMain.setIsForeground(false);
				NetProcess.destroy( this );
        	}
		}
		
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With a focused view, the touch is consumed by hiding the keyboard, and the hide result
		// is returned instead of passing the event on.
		if(this.getCurrentFocus() != null)
		{
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);	       
			return inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		else
		{
			return super.onTouchEvent(event);
		}
	}
}
