/*
 * Home screen whose four entries each open another activity. In onResume it installs its own
 * handler on the NetManage singleton, replacing the one that screens such as LogSearchActivity
 * set. That handler only logs each message.
 */
package com.daldanix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seldeto.manage.NetManage;
import com.tech.util.LogUtil;
import com.tech.util.ViewUtil;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		((TextView)findViewById(R.id.tv_title)).setText("示例云平台");
		findViewById(R.id.tv_back).setVisibility(View.INVISIBLE);
		
		ViewUtil.setViewListener(this, R.id.tv_dev, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.tv_test, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.tv_notice, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.tv_help, m_onClickListener);
	}
	
	/**
	 * One listener serves all four entries and picks the target activity by view id.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.tv_dev:
				intent = new Intent(MainActivity.this, DeviceActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_test:
				intent = new Intent(MainActivity.this, ManualTestActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_notice:
				intent = new Intent(MainActivity.this, AlarmSearchActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_help:
				intent = new Intent(MainActivity.this, HelpActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.d("message");
			switch (msg.what) {

			}
		}
	};

	@Override
	protected void onResume() {
		// Runs every time the screen comes back to the front, so replies after returning here
		// reach this handler rather than one left by the screen that was closed.
		NetManage.getSingleton().setHandler(m_handler);
		super.onResume();
	}
}
