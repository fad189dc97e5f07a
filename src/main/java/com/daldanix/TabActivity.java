/*
 * Hosts the app's bottom tab bar as an ActivityGroup. createTabs builds the "Device", "Manage" and
 * "Help" tabs, and each one runs its activity inside the TabHost through the local activity
 * manager. Which activity the device tab opens depends on the user type and, for device users, on
 * the stored device type and the id's length. The tab-change listener resets all three icons and
 * title colours, then highlights the tab whose id matches. The back key is caught to show a quit
 * dialog; confirming finishes this activity, and onDestroy then ends the process.
 */
package com.daldanix;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.database.DataBase;
import com.tech.custom.CustomDialog;
import com.tech.def.DefDev;
import com.tech.def.DefUser;
import com.tech.struct.StructComUserBasicInfoEx;

public class TabActivity extends ActivityGroup {

	/**
	 * Built from the runtime class name, so a subclass would log under its own name.
	 */
	private final String TAG = "daldanix_"
			+ this.getClass().getSimpleName();

	TabHost m_tabHost;

	private TabWidget m_tabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab);

		createTabs();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void createTabs() {
		m_tabHost = findViewById(R.id.tabhost);// TabHost对象

		m_tabWidget = findViewById(android.R.id.tabs);

		// 去横线
		m_tabWidget.setStripEnabled(false);

		// Tabs whose content is an Intent need this setup with the local activity manager before
		// addTab, or adding them fails.
		m_tabHost.setup(getLocalActivityManager());

		// 选项卡底部内边距减少4
		m_tabHost.setPadding(m_tabHost.getPaddingLeft(),
				m_tabHost.getPaddingTop(), m_tabHost.getPaddingRight(),
				m_tabHost.getPaddingBottom() - 4);

		if (ApplicationMain.getUserType().equals(DefUser.USER_DEVICE)) {
			String strUserDevId = ApplicationMain.getSavedUserId();

			DataBase dataBase = new DataBase(this);
			StructComUserBasicInfoEx comUserBasicInfoEx = dataBase
					.fetchDevData(strUserDevId);

			int s32UserTypeIdIndex = comUserBasicInfoEx.getUserTypeIdIndex();
			
			Intent intent;
			
			// The detector screen is chosen for gas, CO or temperature devices, or for any id of
			// 15 or more characters whatever its type; for example, a 15-character id with another
			// type still opens SingleDetectorActivity, while shorter ids of other types open
			// SingleHostActivity.
			if (s32UserTypeIdIndex == DefDev.DEV_GAS
					|| s32UserTypeIdIndex == DefDev.DEV_CO
					|| s32UserTypeIdIndex == DefDev.DEV_TEMPERATURE
					|| strUserDevId.length() >= 15 // 设备编号不少于15位
			) {
				intent = new Intent(m_tabHost.getContext(),
						SingleDetectorActivity.class);
			} else {
				intent = new Intent(m_tabHost.getContext(),
						SingleHostActivity.class);
			}

			// Both branches use the tab id "Device" and the selected icon; the change listener
			// matches on that id.
			m_tabHost
					.addTab(m_tabHost
							.newTabSpec("Device")
							.setIndicator(
									getString(R.string.all_index),
									getResources().getDrawable(
											R.drawable.all_index_sel))
							.setContent(intent));
		} else {
			Intent intent = new Intent(m_tabHost.getContext(),
					MainActivity.class);

			m_tabHost
					.addTab(m_tabHost
							.newTabSpec("Device")
							.setIndicator(
									getString(R.string.all_index),
									getResources().getDrawable(
											R.drawable.all_index_sel))
							.setContent(intent));
		}

		// The same intent variable is reused for each remaining tab; addTab is called before it is
		// reassigned.
		Intent intent = new Intent(m_tabHost.getContext(), ManageActivity.class);

		m_tabHost
				.addTab(m_tabHost
						.newTabSpec("Manage")
						.setIndicator(
								getString(R.string.all_manage),
								getResources().getDrawable(R.drawable.all_manage))
						.setContent(intent));


		intent = new Intent(m_tabHost.getContext(), HelpActivity.class);

		m_tabHost
				.addTab(m_tabHost
						.newTabSpec("Help")
						.setIndicator(
								getString(R.string.all_help),
								getResources().getDrawable(R.drawable.all_help))
						.setContent(intent));

		// Selected before the styling loop so that getCurrentTab gives the right index for the
		// highlight colour.
		m_tabHost.setCurrentTab(0);// 默认选中第一页

		// Tab children follow addTab order, so index 0 is the device tab, 1 Manage and 2 Help.
		for (int i = 0; i < m_tabWidget.getChildCount(); i++)// 设置底部选项卡样式
		{
			View view = m_tabWidget.getChildAt(i);
			view.setBackgroundColor(getResources().getColor(R.color.bottom_bg));

			// 设置选项卡标题文字颜色
			TextView tv = (TextView) m_tabWidget.getChildAt(i).findViewById(
					android.R.id.title);

			// Only the title colour is set here; tab 0 already got its selected icon from its
			// indicator.
			if (m_tabHost.getCurrentTab() == i) {// 当前页显示选中颜色
				tv.setTextColor(getResources().getColor(R.color.bottom_text_sel));
			} else {
				tv.setTextColor(getResources().getColor(
						R.color.body_text));
			}
		}
		
		m_tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String strTabId) {
				// Assumes exactly three tab children in addTab order; the icons are first reset to
				// their unselected drawables.
				ImageView iv1 = (ImageView) m_tabHost.getTabWidget()
						.getChildAt(0).findViewById(android.R.id.icon);
				iv1.setImageDrawable(getResources().getDrawable(
						R.drawable.all_index));

				ImageView iv2 = (ImageView) m_tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon);
				iv2.setImageDrawable(getResources().getDrawable(
						R.drawable.all_manage));

				ImageView iv3 = (ImageView) m_tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon);
				iv3.setImageDrawable(getResources().getDrawable(
						R.drawable.all_help));

				Log.d("TAG", "strTabId2 = " + strTabId);

				TextView tv1 = (TextView) m_tabWidget.getChildAt(0)
						.findViewById(android.R.id.title);
				TextView tv2 = (TextView) m_tabWidget.getChildAt(1)
						.findViewById(android.R.id.title);
				TextView tv3 = (TextView) m_tabWidget.getChildAt(2)
						.findViewById(android.R.id.title);

				tv1.setTextColor(getResources().getColor(
						R.color.body_text));
				tv2.setTextColor(getResources().getColor(
						R.color.body_text));
				tv3.setTextColor(getResources().getColor(
						R.color.body_text));

				Log.d("TAG", "strTabId3 = " + strTabId);

				// The ids compared here must match the newTabSpec strings; an unmatched id leaves
				// every tab unselected.
				if (strTabId.equals("Device")) {
					iv1.setImageDrawable(getResources().getDrawable(
							R.drawable.all_index_sel));
					tv1.setTextColor(getResources().getColor(
							R.color.bottom_text_sel));
				} else if (strTabId.equals("Manage")) {
					iv2.setImageDrawable(getResources().getDrawable(
							R.drawable.all_manage_sel));
					tv2.setTextColor(getResources().getColor(
							R.color.bottom_text_sel));
				} else if (strTabId.equals("Help")) {
					iv3.setImageDrawable(getResources().getDrawable(
							R.drawable.all_help_sel));
					tv3.setTextColor(getResources().getColor(
							R.color.bottom_text_sel));
					}
				}
			});
	}

	/**
	 * The tab's activity holds the focus once the user has tapped it, so the back key goes to
	 * onKeyDown here before that activity can finish, and this one with it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the press and release of back are consumed by returning true, but only the press
		// calls onKeyDown, so one press opens one dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				onKeyDown(event.getKeyCode(), event);
			}
			return true;
		}
		// Every key other than back goes through normal dispatch.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 重写onKeyDown方法，处理返回键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Repeats from a held key are ignored, so holding back does not stack dialogs.
			if (event.getRepeatCount() == 0) {
				showQuitDialog();

				isHandled = true;
			}
			break;
		default:
			break;
		}
		// false for any key this method did not handle, so the default behaviour still applies.
		return isHandled;
	}

	/**
	 * 退出程序提示窗口
	 */
	public void showQuitDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.all_tips);
		builder.setMessage(getString(R.string.all_quit_app_tips));

		builder.setPositiveButton(R.string.all_sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

				// Finishing the group also ends the tab activities and leads to onDestroy, which
				// exits the process.
				finish();
			}
		});

		builder.setNegativeButton(R.string.all_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only closes the dialog; the tabs stay as they were.
				dialog.cancel();
			}
		});
		builder.create().show();

	}

	// 程序关闭 关闭步骤 开始 //

	/**
	 * 程序关闭
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestory()");

		super.onDestroy();

		Log.d(TAG, "onDestory() exit");

		// Runs after super.onDestroy and ends the whole process, so every activity and all static
		// state, including singletons, go with it.
		System.exit(0);
	}

	// --- 程序关闭 关闭步骤 结束 ---//

}
