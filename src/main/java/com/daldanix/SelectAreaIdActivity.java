/*
 * Lets the user pick an area from the stored area hierarchy and returns its id to the calling
 * activity. Each onResume rebuilds the screen: initDatas reads the area records from DataBase into
 * m_listDatas as TreeBean rows, and updateList wraps that list in a new TreeListViewAdapter on
 * m_lvList. Tapping a node puts the node's area id in the result Intent under "IT_AREA_ID" with
 * RESULT_OK, then finishes. m_listDatas is created once in onCreate and refilled on every resume.
 */
package com.daldanix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterDevice;
import com.database.DataBase;
import com.seldeto.manage.NetManage;
import com.tech.custom.TreeBean;
import com.tech.custom.TreeListViewAdapter;
import com.tech.custom.TreeNode;
import com.tech.struct.StructAreaInfo;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectAreaIdActivity extends BaseActivity {

	ListView m_lvList;
	AdapterDevice m_adapterDevice;

	private List<TreeBean> m_listDatas;
	private TreeListViewAdapter<TreeBean> m_adapterTree;

	/**
	 * Registered with NetManage in onResume; each incoming message is only logged.
	 */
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

	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_area);

		TextView view = findViewById(R.id.tv_title);
		view.setText("请选择区域");

		view = findViewById(R.id.tv_back);
		// INVISIBLE rather than GONE, so the back view keeps its space in the title bar layout.
		view.setVisibility(View.INVISIBLE);

		// Must exist before onResume, because initDatas clears it before filling it.
		m_listDatas = new ArrayList<TreeBean>();

		m_lvList = findViewById(R.id.lv_list);
	}

	@Override
	protected void onResume() {
		// Each resume hands NetManage this activity's handler, replacing whichever one it held
		// before.
		NetManage.getSingleton().setHandler(m_handler);

		initDatas();
		updateList();
		super.onResume();
	}

	private void initDatas() {
		// Clearing first keeps repeated resumes from adding the same areas twice.
		m_listDatas.clear();

		DataBase dataBase = new DataBase(this);
		List<StructAreaInfo> listAreaInfo = dataBase.fetchAreaData();

		dataBase.fetchDevData();

		// A null area list leaves m_listDatas empty, so the tree shows no nodes.
		if (listAreaInfo != null) {
			for (int i = 0; i < listAreaInfo.size(); i++) {
				StructAreaInfo stAreaInfo = listAreaInfo.get(i);

				StructComUserBasicInfoEx stComUserBasicInfoEx = new StructComUserBasicInfoEx();

				stComUserBasicInfoEx.setAreaId(stAreaInfo.getAreaId());
				stComUserBasicInfoEx.setUserName(stAreaInfo.getAreaName());

				Log.d("TAG", "stAreaInfo.getAreaId() = " + stAreaInfo.getAreaId()
						+ ", stAreaInfo.getParentAreaId() = "
						+ stAreaInfo.getParentAreaId()
						+ ", stAreaInfo.getAreaName() = "
						+ stAreaInfo.getAreaName());

				// The parent id is what places each node under its parent in the tree; the
				// attached struct is what the click listener reads the area id back from.
				m_listDatas.add(new TreeBean(stAreaInfo.getAreaId(), stAreaInfo
						.getParentAreaId(), stAreaInfo.getAreaName(),
						stComUserBasicInfoEx));
			}
		}
	}

	private void updateList() {
		try {
			// A new adapter is built on every call, so the tree's expand state starts fresh on
			// each resume.
			m_adapterTree = new TreeListViewAdapter<TreeBean>(m_lvList, this,
					m_listDatas, 10);

			m_lvList.setAdapter(m_adapterTree);

			m_adapterTree
					.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						// This listener is recreated with the adapter, so the timestamp starts at
						// 0 again after each resume.
						private long lastClickTime = 0;
						private final int MIN_CLICK_DELAY_TIME = 1000;

						@Override
						public void onClick(TreeNode tnChild, int s32Position) {
							long currentTime = Calendar.getInstance()
									.getTimeInMillis();
							// Strictly greater than 1000 ms: taps at 5000 and 5600 ms send only
							// the first, and a tap exactly 1000 ms later is also ignored.
							if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
								lastClickTime = currentTime;

								StructComUserBasicInfoEx comUserBasicInfoEx = tnChild
										.getComUserBasicInfoEx();

								// A node without the struct does nothing, but lastClickTime was
								// already updated, so a tap within the next second is also
								// ignored.
								if (comUserBasicInfoEx != null) {
									Intent intent = new Intent();
									intent.putExtra("IT_AREA_ID",
											comUserBasicInfoEx.getAreaId());
									setResult(RESULT_OK, intent);

									finish();
								}
							}
						}
					});
			m_adapterTree
					.setOnTreeNodeLongClickListener(new TreeListViewAdapter.OnTreeNodeLongClickListener() {
						@Override
						public void onLongClick(TreeNode tnChild,
								int s32Position) {
						}
					});
		} catch (Exception e) {
			// If building the adapter throws, the trace is printed and the list keeps whatever
			// adapter it had before.
			e.printStackTrace();
		}
	}
}
