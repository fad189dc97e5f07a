/*
 * Shows a single detector device with its name as the title and its latest stored reading. The
 * device id comes from the saved login when the user type is a device user, and otherwise from the
 * "IT_DEV_ID" extra. The record is read from DataBase once, in onCreate, and the type index
 * selects the icon and unit suffix. Device users get a menu button that opens
 * ComUserBasicInfoExActivity in edit mode for this id instead of a back button. onResume only
 * swaps the NetManage handler, so the reading shown is not refreshed there.
 */
package com.daldanix;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DataBase;
import com.seldeto.manage.NetManage;
import com.tech.def.DefDev;
import com.tech.def.DefUser;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.util.LogUtil;

public class SingleDetectorActivity extends BaseActivity {

	ImageView m_ivDetector;
	TextView m_tvDetector;
	String m_strUserDevId;
	private TextView m_tvOther;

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

	/**
	 * Attached only to tv_other, and only in the device-user branch of onCreate.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_other:
				Intent intent = new Intent(SingleDetectorActivity.this,
						ComUserBasicInfoExActivity.class);

				intent.putExtra("IT_DEV_OPTION", "ACTION_EDIT");
				// Sends the same id this screen loaded, so the editor opens the device shown here.
				intent.putExtra("IT_DEV_ID", m_strUserDevId);

				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.d("onCreate()");

		setContentView(R.layout.activity_single_detector);

		if (ApplicationMain.getUserType().equals(DefUser.USER_DEVICE)) {
			m_strUserDevId = ApplicationMain.getSavedUserId();

			TextView view = findViewById(R.id.tv_back);
			view.setVisibility(View.INVISIBLE);

			m_tvOther = findViewById(R.id.tv_other);
			// The text is cleared so that only the menu drawable is shown.
			m_tvOther.setText("");
			Drawable drawable = getResources().getDrawable(R.drawable.all_menu);

			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its minimum size first or it would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			m_tvOther.setCompoundDrawables(null, null, drawable, null);
			m_tvOther.setOnClickListener(m_onClickListener);
			m_tvOther.setVisibility(View.VISIBLE);
		} else {
			// For other user types the id comes from the caller's intent, and back simply closes
			// this screen.
			m_strUserDevId = getIntent().getStringExtra("IT_DEV_ID");

			TextView view = findViewById(R.id.tv_back);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		m_ivDetector = findViewById(R.id.iv_detector);
		m_tvDetector = findViewById(R.id.tv_text);

		DataBase dataBase = new DataBase(this);
		// Read only once here; later changes to the record do not show until the activity is
		// created again.
		StructComUserBasicInfoEx comUserBasicInfoEx = dataBase
				.fetchDevData(m_strUserDevId);

		TextView view = findViewById(R.id.tv_title);
		view.setText(comUserBasicInfoEx.getUserName());

		if (comUserBasicInfoEx.getUserTypeIdIndex() == DefDev.DEV_GAS) {
			m_ivDetector.setImageResource(R.drawable.device_gas);
			// The value is concatenated with its unit, so a stored value of 12 shows as "12%LEL".
			m_tvDetector.setText(comUserBasicInfoEx.getDeviceValue() + "%LEL");
		} else if (comUserBasicInfoEx.getUserTypeIdIndex() == DefDev.DEV_CO) {
			m_ivDetector.setImageResource(R.drawable.device_co);
			m_tvDetector.setText(comUserBasicInfoEx.getDeviceValue() + "ppm");
		} else if (comUserBasicInfoEx.getUserTypeIdIndex() == DefDev.DEV_TEMPERATURE) {
			m_ivDetector.setImageResource(R.drawable.device_temperature);
			m_tvDetector.setText(comUserBasicInfoEx.getDeviceValue() + "℃");
		} else {
			// For any other type the text is cleared and the image stays as the layout defines it.
			m_tvDetector.setText("");
		}

	}

	@Override
	protected void onResume() {
		// The handler only logs, so network messages do not update this screen.
		NetManage.getSingleton().setHandler(m_handler);

		super.onResume();
	}
}
