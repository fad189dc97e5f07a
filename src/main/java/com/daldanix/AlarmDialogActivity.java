/*
 * Shows a pushed alarm in a two-button dialog layout and closes when either button is pressed. The
 * JSON string in the IT_ALARM_INFO extra is parsed into two text views when the activity is
 * created and again each time onNewIntent delivers a new intent, so a reused dialog shows the
 * latest alarm instead of the first one.
 */
package com.daldanix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tech.util.LogUtil;
import com.tech.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDialogActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_device_alarm);
		ViewUtil.setViewListener(this, R.id.btn_positive, this);
		ViewUtil.setViewListener(this, R.id.btn_negative, this);
		setMessageText(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setMessageText(intent);
	}
	
	/**
	 * Fills tv_message_name from key c and tv_message_code from key n. A key that is absent or
	 * JSON null leaves its view empty. A string that fails to parse is only logged, and both views
	 * are set to empty text rather than keeping an earlier alarm's text.
	 */
	private void setMessageText(Intent intent)
	{
		TextView tvMessageName = findViewById(R.id.tv_message_name);
		TextView tvMessageCode = findViewById(R.id.tv_message_code);
		
		String strAlarmInfo = intent.getStringExtra("IT_ALARM_INFO");
		LogUtil.d("strAlarmInfo = " + strAlarmInfo);
		String strAlarmName = "";
		String strUserName = "";
		try 
		{
			JSONObject jsonObject = new JSONObject(strAlarmInfo);
			if (!jsonObject.isNull("c"))
			{
				strAlarmName = jsonObject.getString("c");
			}
			if (!jsonObject.isNull("id"))
			{
				jsonObject.getString("id");
			}
			if (!jsonObject.isNull("n"))
			{
				strUserName = jsonObject.getString("n");
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		tvMessageName.setText(strAlarmName);
		tvMessageCode.setText(strUserName);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Both buttons only dismiss the dialog; neither passes a result back.
			case R.id.btn_positive :
			{
				finish();
			}
				break;
			case R.id.btn_negative :
				finish();
				break;
			default :
				break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bRet = false;
		// When some view has focus, a touch that reaches the activity only hides the soft keyboard
		// and returns whether it was hidden. In that case the event is not passed on to the
		// default handling.
		if(getCurrentFocus() != null)
		{
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			bRet = inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		else
		{
			bRet = super.onTouchEvent(event);
		}
		return bRet;
	}
}
