/*
 * Shows whether one host device is in use. The id comes from the saved login for device users,
 * with back hidden, or from the "IT_DEV_ID" extra, with back finishing. The record is read once;
 * its name becomes the title and getDeviceStatus picks the status text.
 */
package com.daldanix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.database.DataBase;
import com.seldeto.manage.NetManage;
import com.tech.def.DefUser;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.util.LogUtil;

public class SingleHostActivity extends BaseActivity {

	String m_strUserDevId;
	TextView m_tvStatus;

	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);

			LogUtil.d("message");

			switch (message.what) {
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.d("onCreate()");

		setContentView(R.layout.activity_single_host);

		if (ApplicationMain.getUserType().equals(DefUser.USER_DEVICE)) {
			m_strUserDevId = ApplicationMain.getSavedUserId();

			TextView view = findViewById(R.id.tv_back);
			view.setVisibility(View.INVISIBLE);
		} else {
			m_strUserDevId = getIntent().getStringExtra("IT_DEV_ID");

			TextView view = findViewById(R.id.tv_back);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		DataBase dataBase = new DataBase(this);
		StructComUserBasicInfoEx comUserBasicInfoEx = dataBase
				.fetchDevData(m_strUserDevId);

		TextView view = findViewById(R.id.tv_title);
		view.setText(comUserBasicInfoEx.getUserName());

		m_tvStatus = findViewById(R.id.tv_status);

		// Only 0 shows the disabled text; every other value, including negatives, shows the normal
		// text.
		if (comUserBasicInfoEx.getDeviceStatus() == 0) {
			m_tvStatus.setText("设备停用");
		} else {
			m_tvStatus.setText("设备正常");
		}

	}

	@Override
	protected void onResume() {
		// Registers a handler that only logs, so the status is not refreshed from the network.
		NetManage.getSingleton().setHandler(m_handler);

		super.onResume();
	}
}
