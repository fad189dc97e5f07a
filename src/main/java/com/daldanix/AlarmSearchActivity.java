/*
 * Shows alarm records within a date-time range, loaded page by page through the NetManage
 * singleton into a swipe-refresh list. A refresh clears the list and asks for the record count.
 * The count reply in m_handler requests the first page of up to PAGE_SIZE rows. Each page reply
 * appends rows, moves m_s32Offset on, and marks the end when the offset reaches the total.
 * Load-more requests the next page from m_s32Offset. The header search button opens a range dialog
 * whose start and end fields are filled by a date/time picker dialog, and a valid range is written
 * into the shared search struct.
 */
package com.daldanix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.adapter.AdapterAlarmSearchInfoEx;
import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.def.MsgDefined;
import com.tech.struct.StructEavsAlarmInfo;
import com.tech.struct.StructEavsAlarmSearchInfoEx;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructResponseEavsAlarmSearchInfoEx;
import com.tech.util.LogUtil;
import com.tech.util.ToastUtil;
import com.tech.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmSearchActivity extends BaseActivity {

	/*变量*/
	private int PAGE_SIZE = 15;

	/**
	 * Shared with the adapter by reference, so it is only cleared or appended in place and
	 * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
	 * old one.
	 */
	private List<StructEavsAlarmInfo> m_listEavsAlarmInfo;

	/**
	 * Range bounds in "yyyy-MM-dd HH:mm:ss" form; they start as today from 00:00:00 to 23:59:59
	 * and prefill the range dialog each time it opens.
	 */
	private String m_strTimeS;
	private String m_strTimeE;

	/**
	 * Record count from the last successful count reply; load-more stops once the list holds this
	 * many rows.
	 */
	private int m_s32Total = 0;
	/**
	 * Index of the next record to request, recomputed after every successful page reply.
	 */
	private int m_s32Offset = 0;
	private int m_s32Count = 0;

	private Dialog m_dialogSelectTime;
	private Dialog m_dialogSetTime;
	private EditText m_etStartTime;
	private EditText m_etEndTime;
	/**
	 * Points at whichever of the start or end field the picker dialog should write into, set just
	 * before that dialog opens.
	 */
	private EditText m_etSetTime;
	private DatePicker m_datePicker;
	private TimePicker m_timePicker;

	/*对象或变量*/
	private SwipeRecyclerView 				m_srvList;
	/**
	 * Search criteria sent with every count and page request; its range changes only when the user
	 * confirms a valid range.
	 */
	private StructEavsAlarmSearchInfoEx 	m_stEavsAlarmSearchInfoEx;
	private AdapterAlarmSearchInfoEx 		m_adapterAlarmSearchInfoEx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_search);
		
		/*初始化控件信息*/
		{
			m_srvList = this.findViewById(R.id.srv_list);
			m_srvList.getSwipeRefreshLayout().setColorSchemeColors(this.getResources().getColor(R.color.cadetblue));
			m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
			
			((TextView)findViewById(R.id.tv_title)).setText("报警查询");
			findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlarmSearchActivity.this.finish();
				}
			});

			TextView tvOther = findViewById(R.id.tv_other);
			tvOther.setText("查询");
			Drawable dwStart = this.getResources().getDrawable(R.drawable.all_search);
			dwStart.setBounds(0, 0, dwStart.getMinimumWidth(), dwStart.getMinimumHeight());
			tvOther.setCompoundDrawables(null, null, dwStart, null);
			tvOther.setOnClickListener(m_onClickListener);
		}

		/*初始化数据*/
		{
			/*获取日期信息*/
			{
				Calendar 	cld 		= Calendar.getInstance();
				int 		s32Year 	= cld.get(Calendar.YEAR);
				// Calendar months are zero-based, so one is added to print the month as 01 to 12.
				int 		s32Month	= cld.get(Calendar.MONTH) + 1;
				int 		s32Day 		= cld.get(Calendar.DAY_OF_MONTH);
				// The trailing space lets the time text be appended directly, giving the same
				// pattern the range dialog parses.
				String 		strToday	= String.format("%04d-%02d-%02d ", s32Year, s32Month, s32Day);

				m_strTimeS	= strToday+"00:00:00";
				m_strTimeE 	= strToday+"23:59:59";
			}
			
			m_stEavsAlarmSearchInfoEx = new StructEavsAlarmSearchInfoEx();

			/*注意此时为当天的搜索时间信息*/
			m_stEavsAlarmSearchInfoEx.setAlarmDateTimeS(m_strTimeS);
			m_stEavsAlarmSearchInfoEx.setAlarmDateTimeE(m_strTimeE);
			m_listEavsAlarmInfo = new ArrayList<>();
			m_adapterAlarmSearchInfoEx = new AdapterAlarmSearchInfoEx(this, m_listEavsAlarmInfo);
			
			m_srvList.setAdapter(m_adapterAlarmSearchInfoEx);
			m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
				@Override
				public void onRefresh() {
					Log.d("TAG", "onRefresh()");

					// A refresh rebuilds the list from scratch: it clears and shows the emptied
					// records, asks for the count, and the count reply then fetches the first
					// page from offset 0.
					m_listEavsAlarmInfo.clear();
					m_adapterAlarmSearchInfoEx.notifyDataSetChanged();
					NetManage.getSingleton().setHandler(m_handler);
					NetManage.getSingleton().getAllAlarmCountEx(m_stEavsAlarmSearchInfoEx);
				}
				
				@Override
				public void onLoadMore() {
					LogUtil.d("onLoadMore()");

					// Nothing is requested once every counted row is listed, so a failed count
					// reply that left the total at 0 also ends loading here.
					if(m_listEavsAlarmInfo.size() >= m_s32Total) {
						m_srvList.onNoMore("加载完成");
					}
					else {
						// Asks for a full page unless fewer rows remain; with a total of 40,
						// offset 15 gives 15 rows (40 > 30), and offset 30 gives 40 - 30 = 10.
						if(m_s32Total > PAGE_SIZE+m_s32Offset) {
							m_s32Count = PAGE_SIZE;
						}
						else {
							m_s32Count = m_s32Total - m_s32Offset;
						}

						NetManage.getSingleton().setHandler(m_handler);
						NetManage.getSingleton().getAllAlarmInfoEx(m_stEavsAlarmSearchInfoEx, m_s32Offset, m_s32Count);
					}
				}
			});
			// Shows the refresh indicator when the screen opens.
			m_srvList.setRefreshing(true);
			
			// A tapped row is only logged.
			m_adapterAlarmSearchInfoEx.setOnItemClickListener(new AdapterAlarmSearchInfoEx.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int s32Position) {
					LogUtil.d("s32Position:"+s32Position);
				}
			});
		}
	}

	/**
	 * 显示选择时间段对话框
	 */
	public void showSelectTimeDialog() {
		// Each call inflates a new view and dialog, so the field and dialog references are
		// replaced every time the range dialog opens.
		View viewSelectTime = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
		m_etStartTime = viewSelectTime.findViewById(R.id.et_start_time);
		m_etEndTime = viewSelectTime.findViewById(R.id.et_end_time);
		m_etStartTime.setText(m_strTimeS);
		m_etEndTime.setText(m_strTimeE);

		ViewUtil.setViewListener(viewSelectTime, R.id.btn_set_start_time, m_onClickListener);
		ViewUtil.setViewListener(viewSelectTime, R.id.btn_set_end_time, m_onClickListener);
		ViewUtil.setViewListener(viewSelectTime, R.id.btn_confirm, m_onClickListener);
		m_dialogSelectTime = new Dialog(this, R.style.BaseDialogStyle);
		m_dialogSelectTime.setContentView(viewSelectTime);
		m_dialogSelectTime.show();
	}

	/**
	 * 显示设置时间对话框
	 */
	private void showSetTimeDialog() {
		// Builds a new picker dialog on each call; the casts below rely on the spinner-mode inner
		// layout of DatePicker and TimePicker, and a different hierarchy would make them throw
		// ClassCastException.
		View viewSetTime = LayoutInflater.from(this).inflate(R.layout.dialog_set_time, null);

		m_datePicker = viewSetTime.findViewById(R.id.datepicker);
		m_timePicker = viewSetTime.findViewById(R.id.timepicker);

		//0：线性布局，1：按键加减日期区域
		LinearLayout dpContainer = (LinearLayout) m_datePicker.getChildAt(0);
		//0：年 1：月 2：日
		LinearLayout dpSpinner = (LinearLayout) dpContainer.getChildAt(0);
		/*遍历年月日NumberPicker Spinner*/
		for (int i = 0; i < dpSpinner.getChildCount(); i++) {
			if (dpSpinner.getChildAt(i) instanceof NumberPicker) {
				NumberPicker numPicker = ((NumberPicker) dpSpinner.getChildAt(i));
				ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
				ViewGroup.MarginLayoutParams mlp;
				if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
					mlp = (ViewGroup.MarginLayoutParams) layoutParams;
				} else {
					mlp = new ViewGroup.MarginLayoutParams(layoutParams);
				}
				// Margins are in pixels: 5 on each side of the year, month and day wheels, zero
				// for the time wheels below.
				mlp.setMargins(5, 0, 5, 0);
				numPicker.setLayoutParams(mlp);
			}
		}

		//0：numberpicker,1:按键加减
		LinearLayout tpContainer = (LinearLayout) m_timePicker.getChildAt(0);
		//0：numberpicker,1:按键加减
		if (tpContainer.getChildAt(0) instanceof NumberPicker) {
			NumberPicker numPicker = (NumberPicker) tpContainer.getChildAt(0);
			ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
			ViewGroup.MarginLayoutParams mlp;
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				mlp = (ViewGroup.MarginLayoutParams) layoutParams;
			} else {
				mlp = new ViewGroup.MarginLayoutParams(layoutParams);
			}
			mlp.setMargins(0, 0, 0, 0);
			numPicker.setLayoutParams(mlp);
		}
		LinearLayout tpSpinner = (LinearLayout) tpContainer.getChildAt(1);
		/*遍历时分NumberPicker Spinner*/
		for (int i = 0; i < tpSpinner.getChildCount(); i++) {
			if (tpSpinner.getChildAt(i) instanceof NumberPicker) {
				NumberPicker numPicker = (NumberPicker) tpSpinner.getChildAt(i);
				ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
				ViewGroup.MarginLayoutParams mlp;
				if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
					mlp = (ViewGroup.MarginLayoutParams) layoutParams;
				} else {
					mlp = new ViewGroup.MarginLayoutParams(layoutParams);
				}
				mlp.setMargins(0, 0, 0, 0);
				numPicker.setLayoutParams(mlp);
			}
		}

		ViewUtil.setViewListener(viewSetTime, R.id.btn_confirm_time, m_onClickListener);
		m_dialogSetTime = new Dialog(this, R.style.BaseDialogStyle);
		m_dialogSetTime.setContentView(viewSetTime);
		m_dialogSetTime.show();
	}
	
	/**
	 * Replies from NetManage arrive here; a Handler made with the default constructor posts to the
	 * looper of the thread that creates the activity.
	 */
	Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Log.d("TAG", "message");
			switch(msg.what) {
				case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_COUNT_EX: 				/*获取指定时间点报警记录的条数的响应扩展*/
				{
					StructResponseCount stResponseCount = (StructResponseCount) msg.obj;
					// A non-zero ack leaves the total and the list unchanged and ends the refresh.
					if(stResponseCount.getAck()==0){
						m_s32Total = stResponseCount.getCount();

						if(m_s32Total>0){
							// With a count of 40 the first page asks for 15 rows; with a count of
							// 8 it asks for 8; with 0 no page is requested and the refresh just
							// ends.
							if(m_s32Total > PAGE_SIZE){
								m_s32Count = PAGE_SIZE;
							}
							else{
								m_s32Count = m_s32Total;
							}

							// The first page always starts at offset 0, since the refresh that
							// asked for the count has already emptied the list.
							NetManage.getSingleton().getAllAlarmInfoEx(m_stEavsAlarmSearchInfoEx, 0, m_s32Count);
						}
						else{
							m_srvList.complete();
						}
					}
					else{
						m_srvList.complete();
					}
				}
				break;
				case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_INFO_EX:              	/*获取指定时间段的所有报警信息的响应扩展*/
				{
					StructResponseEavsAlarmSearchInfoEx stResponseEavsAlarmSearchInfoEx = (StructResponseEavsAlarmSearchInfoEx)msg.obj;

					// The refresh indicator is stopped before the ack check, so a failed page
					// still ends it.
					m_srvList.complete();
					// 应答返回成功
					if (stResponseEavsAlarmSearchInfoEx.getAck()==0){
						// The reply's count is the size of this page, so the next page starts
						// after the rows already listed and these.
						m_s32Offset = m_listEavsAlarmInfo.size() + stResponseEavsAlarmSearchInfoEx.getCount();
						m_listEavsAlarmInfo.addAll(stResponseEavsAlarmSearchInfoEx.getListEavsAlarmInfo());
						m_srvList.stopLoadingMore();
						m_adapterAlarmSearchInfoEx.notifyDataSetChanged();

						if(m_s32Total == m_s32Offset) {
							m_srvList.onNoMore("");
						}
					}
				}
				break;
			}
		};
	};

	/**
	 * 监听
	 */
	OnClickListener m_onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.btn_set_start_time:
					// The target field is chosen before the picker opens, since the confirm-time
					// branch writes into m_etSetTime.
					m_etSetTime = m_etStartTime;
					showSetTimeDialog();
					break;
				case R.id.btn_set_end_time:
					m_etSetTime = m_etEndTime;
					showSetTimeDialog();
					break;
				case R.id.btn_confirm:
					// The range dialog closes before validation, so a rejected range means
					// reopening it to try again.
					m_dialogSelectTime.dismiss();
					if(!TextUtils.isEmpty(m_etStartTime.getText().toString())
							&& !TextUtils.isEmpty(m_etEndTime.getText().toString())) {
						try {
							// Both strings are stored before they are parsed and checked, so even
							// a rejected range prefills the next range dialog.
							m_strTimeS = m_etStartTime.getText().toString();
							m_strTimeE = m_etEndTime.getText().toString();

							@SuppressLint("SimpleDateFormat")
							SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// A text that does not match the pattern throws ParseException, caught
							// below and reported as a wrong time.
							long s64StartTime 	= sdfTime.parse(m_strTimeS).getTime();
							long s64EndTime		= sdfTime.parse(m_strTimeE).getTime();

							// The start must be strictly earlier than the end; equal times are
							// rejected too.
							if(s64StartTime < s64EndTime) {
								m_stEavsAlarmSearchInfoEx.setAlarmDateTimeS(m_strTimeS);
								m_stEavsAlarmSearchInfoEx.setAlarmDateTimeE(m_strTimeE);

								// Only a valid range updates the search struct and empties the
								// list before the refresh indicator is shown.
								m_listEavsAlarmInfo.clear();
								m_adapterAlarmSearchInfoEx.notifyDataSetChanged();
								m_srvList.setRefreshing(true);
							}
							else {
								ToastUtil.showTips("时间不对");
							}
						}
						catch (Exception eException) {
							eException.printStackTrace();
							ToastUtil.showTips("时间不对");
						}
					}
					else {
						ToastUtil.showTips("请设置时间");
					}
					break;
				case R.id.btn_confirm_time:
					m_dialogSetTime.dismiss();

					Calendar calendar = Calendar.getInstance();
					// Seconds are set to 0, so the written time starts at :00 of the picked minute.
					calendar.set(m_datePicker.getYear(), m_datePicker.getMonth(), m_datePicker.getDayOfMonth(),
							m_timePicker.getCurrentHour(), m_timePicker.getCurrentMinute());
					calendar.set(Calendar.SECOND, 0);

					@SuppressLint("SimpleDateFormat")
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The formatted time is written into whichever field was chosen when the
					// picker opened.
					m_etSetTime.setText(sdf.format(calendar.getTime()));
					break;
				// The header search button opens the range dialog.
				case R.id.tv_other:
					showSelectTimeDialog();
					break;
				default:
					break;
			}
		}
	};
}
