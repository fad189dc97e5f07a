/*
 * Shows a paged list of control logs fetched through the NetManage singleton, filtered by a time
 * range and by a user-type code that four buttons choose. A refresh first asks for the total
 * count. The handler's count reply then requests the first page of up to PAGE_SIZE rows. Each info
 * reply appends its rows and advances m_s32Offset, which onLoadMore uses for the next page. Every
 * request sends the shared m_stUserLogQueryPara, so search() and the range dialog change it and
 * then start the list refreshing again; a second dialog with date and time pickers fills whichever
 * range field was chosen.
 */
package com.daldanix;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.adapter.AdapterUserLog;
import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.def.MsgDefined;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructResponseUserLog;
import com.tech.struct.StructUserLog;
import com.tech.struct.StructUserLogQueryPara;
import com.tech.util.LogUtil;
import com.tech.util.ToastUtil;
import com.tech.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogSearchActivity extends BaseActivity {
	
	/**
	 * Largest number of rows asked for in one page request.
	 */
	private int PAGE_SIZE = 20;
	/**
	 * Total row count from the last accepted count reply; onLoadMore compares the list size
	 * against it to decide whether any rows remain.
	 */
	private int m_s32Total = 0;
	/**
	 * Index of the first row the next page request asks for; each accepted info reply sets it.
	 */
	private int m_s32Offset = 0;
	/**
	 * Row count of the pending page request, never above PAGE_SIZE; for example a total of 45 with
	 * offset 40 gives 5.
	 */
	private int m_s32Count = 0;
	
	/**
	 * Filter sent with both the count request and every page request, so a change here affects the
	 * next load of either kind.
	 */
	private StructUserLogQueryPara m_stUserLogQueryPara;
	private SwipeRecyclerView m_srvList;
	private AdapterUserLog m_adapterUserLog;
	private List<StructUserLog> m_listUserLog;
	
	private Dialog m_dialogSelectTime;
	private Dialog m_dialogSetTime;
	private EditText m_etStartTime;
	private EditText m_etEndTime;
	/**
	 * Points at either m_etStartTime or m_etEndTime, chosen before the picker dialog opens, so
	 * that confirming the picker knows which field to fill.
	 */
	private EditText m_etSetTime;
	private DatePicker m_datePicker;
	private TimePicker m_timePicker;
	/**
	 * Current range in the form yyyy-MM-dd HH:mm:ss, used to prefill the range dialog each time it
	 * opens.
	 */
	private String m_strTimeS;
	private String m_strTimeE;
	
	/**
	 * User-type code copied into the query by search(); the four filter buttons set it to 1, 3, 5
	 * or 9.
	 */
	private int m_s32UserType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_search);
		
		m_srvList = findViewById(R.id.srv_list);
		m_srvList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.cadetblue));
		m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

		((TextView)findViewById(R.id.tv_title)).setText("日志查询");
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tvOther = findViewById(R.id.tv_other);
		tvOther.setText("查询");
		Drawable drawable= getResources().getDrawable(R.drawable.all_search);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvOther.setCompoundDrawables(null, null, drawable, null);
		tvOther.setOnClickListener(m_onClickListener);
		
		Calendar calendar = Calendar.getInstance();
		int s32Year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added; March becomes 3 and is printed as 03.
		int s32Month = calendar.get(Calendar.MONTH) + 1;
		int s32Day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// The trailing space lets a time of day be appended directly, so the default range covers
		// the whole current day from 00:00:00 to 23:59:59.
		String strToday = String.format("%04d-%02d-%02d ", s32Year, s32Month, s32Day);
		
		m_strTimeS = strToday + "00:00:00";
		m_strTimeE = strToday + "23:59:59";

		m_stUserLogQueryPara = new StructUserLogQueryPara();
		m_stUserLogQueryPara.setLogTimeB(m_strTimeS);
		m_stUserLogQueryPara.setLogTimeE(m_strTimeE);
		m_stUserLogQueryPara.setLogType(-1);
		m_stUserLogQueryPara.setUserType(m_s32UserType);	
		
		m_listUserLog = new ArrayList<StructUserLog>();
		m_adapterUserLog = new AdapterUserLog(this, m_listUserLog);
		m_srvList.setAdapter(m_adapterUserLog);
		// Both callbacks install m_handler again before their request, because other screens such
		// as MainActivity set their own handler on the same singleton.
		m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override
			public void onRefresh() {
				Log.d("TAG", "onRefresh()");
				// A refresh empties the list first, so the appended pages always start from an
				// empty list.
				m_listUserLog.clear();
				m_adapterUserLog.notifyDataSetChanged();
				NetManage.getSingleton().setHandler(m_handler);
				NetManage.getSingleton().getCtrlLogCount(m_stUserLogQueryPara);
			}

			@Override
			public void onLoadMore() {
				Log.d("TAG", "onLoadMore()");
				// When the listed rows already reach the total, no request is sent; otherwise the
				// page is the smaller of PAGE_SIZE and what remains, e.g. total 45 and offset 40
				// request 5 rows.
				if (m_listUserLog.size() >= m_s32Total) {
					m_srvList.onNoMore("加载完成");
				} else {
					if (m_s32Total > (PAGE_SIZE + m_s32Offset)) {
						m_s32Count = PAGE_SIZE;
					} else {
						m_s32Count = m_s32Total - m_s32Offset;
					}

					NetManage.getSingleton().setHandler(m_handler);
					NetManage.getSingleton().getCtrlLogInfo(m_stUserLogQueryPara, m_s32Offset, m_s32Count);
				}
			}
		});

		// The list starts out refreshing; search() makes the same call after it changes the
		// filter.
		m_srvList.setRefreshing(true);
		
		m_adapterUserLog.setOnItemClickListener(new AdapterUserLog.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int s32Position) {
				LogUtil.d("s32Position:" + s32Position);
			}
		});
		
		ViewUtil.setViewListener(this, R.id.btn_super, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.btn_operative, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.btn_device, m_onClickListener);
		ViewUtil.setViewListener(this, R.id.btn_group, m_onClickListener);
	}
	
	/**
	 * Copies the chosen user type into the shared query, clears the shown rows so no stale rows
	 * stay visible, and sets the list refreshing again.
	 */
	void search() {
		m_stUserLogQueryPara.setUserType(m_s32UserType);
		m_listUserLog.clear();
		m_adapterUserLog.notifyDataSetChanged();
		m_srvList.setRefreshing(true);
	}
	
	/**
	 * One listener serves the filter buttons, the title search action and the buttons inside both
	 * dialogs, told apart by view id.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_super:
				m_s32UserType = 1;
				search();
				break;
				
			case R.id.btn_operative:
				m_s32UserType = 3;
				search();
				break;
				
			case R.id.btn_device:
				m_s32UserType = 5;
				search();
				break;
				
			case R.id.btn_group:
				m_s32UserType = 9;
				search();
				break;
				
		    // The target field is recorded before the picker opens, because btn_confirm_time
		    // writes into m_etSetTime.
		    case R.id.btn_set_start_time:
		    	m_etSetTime = m_etStartTime;
		    	showSetTimeDialog();
		    	break;
		    	
		    case R.id.btn_set_end_time:
		    	m_etSetTime = m_etEndTime;
		    	showSetTimeDialog();
		    	break;
		    	
		    case R.id.btn_confirm:
		    	// The range dialog closes even when the input is then rejected, so the user has to
		    	// open it again from the title action.
		    	m_dialogSelectTime.dismiss();
		    	if ("".equals(m_etStartTime.getText().toString()) || "".equals(m_etEndTime.getText().toString())) {
		    		ToastUtil.showTips("请设置时间");
		    	} else {
		    		try {
		    			m_strTimeS = m_etStartTime.getText().toString();
				    	m_strTimeE = m_etEndTime.getText().toString();
				    	
						// Uses the same pattern that btn_confirm_time writes. A parse failure
						// reaches the catch and shows the same tip as a reversed range, and equal
						// start and end are rejected because the check is strict.
						SimpleDateFormat sdfTime =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						long s64StartTime = sdfTime.parse(m_strTimeS).getTime();
						long s64EndTime = sdfTime.parse(m_strTimeE).getTime();
						if (s64StartTime < s64EndTime) {
							// The query changes only after both times parse and are in order, so a
							// rejected range leaves the previous filter in place.
							m_stUserLogQueryPara.setLogTimeB(m_strTimeS);
							m_stUserLogQueryPara.setLogTimeE(m_strTimeE);
							search();
						} else {
				    		ToastUtil.showTips("时间不对");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showTips("时间不对");
					}
		    	}
		    	break;
		    	
		    case R.id.btn_confirm_time:
		    	m_dialogSetTime.dismiss();
		    	
				Calendar calendar = Calendar.getInstance();  
				// Seconds are set to zero, not left at the current time's seconds.
				calendar.set(m_datePicker.getYear(),  
				m_datePicker.getMonth(),  
				m_datePicker.getDayOfMonth(),
				m_timePicker.getCurrentHour(),
				m_timePicker.getCurrentMinute());
				calendar.set(Calendar.SECOND, 0);
				
				// Same pattern as the range check above, so a picked value always parses there.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    	m_etSetTime.setText(sdf.format(calendar.getTime()));
		    	break;
			   	 
			case R.id.tv_other:
				showSelectTimeDialog();
				break;
			}
		}
	};
	
	/**
	 * Builds a new dialog on every call and reassigns the two field references that the listener
	 * reads. The fields are prefilled with the current range, so confirming without edits repeats
	 * the same search.
	 */
	public void showSelectTimeDialog() {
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
	 * Builds a new picker dialog each time, then walks the pickers' child views. The casts assume
	 * that the DatePicker's first child is a LinearLayout whose first child holds the NumberPicker
	 * spinners, which get 5-pixel side margins. They also assume a TimePicker whose first child
	 * holds one NumberPicker first and a LinearLayout of NumberPickers second, and all of these
	 * get zero margins.
	 */
	private void showSetTimeDialog() {
		View viewSetTime = LayoutInflater.from(this).inflate(R.layout.dialog_set_time, null);
		m_datePicker = viewSetTime.findViewById(R.id.datepicker);
		m_timePicker = viewSetTime.findViewById(R.id.timepicker);

		LinearLayout dpContainer = (LinearLayout) m_datePicker.getChildAt(0);
		LinearLayout dpSpinner = (LinearLayout) dpContainer.getChildAt(0);
		for (int i = 0; i < dpSpinner.getChildCount(); i++) {
			if (dpSpinner.getChildAt(i) instanceof NumberPicker) {
				NumberPicker numPicker = (NumberPicker) dpSpinner.getChildAt(i);
				ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
				
				ViewGroup.MarginLayoutParams marginParams = null;
				if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
					marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
				} else {
					// When the existing params carry no margins, new MarginLayoutParams copied
					// from them take their place, so setMargins has an object to act on.
					marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
				}
				marginParams.setMargins(5, 0, 5, 0);
				numPicker.setLayoutParams(marginParams);
			}
		}
		
		LinearLayout tpContainer = (LinearLayout) m_timePicker.getChildAt(0);
		
		if (tpContainer.getChildAt(0) instanceof NumberPicker) {
			NumberPicker numPicker = (NumberPicker) tpContainer.getChildAt(0);
			ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
			ViewGroup.MarginLayoutParams marginParams = null;
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
			} else {
				marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
			}
			marginParams.setMargins(0, 0, 0, 0);
			numPicker.setLayoutParams(marginParams);
		}
		
		LinearLayout tpSpinner = (LinearLayout) tpContainer.getChildAt(1);
		for (int i = 0; i < tpSpinner.getChildCount(); i++) {
			if (tpSpinner.getChildAt(i) instanceof NumberPicker) {
				NumberPicker numPicker = (NumberPicker) tpSpinner.getChildAt(i);
				ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
				ViewGroup.MarginLayoutParams marginParams = null;
				if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
					marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
				} else {
					marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
				}
				marginParams.setMargins(0, 0, 0, 0);
				numPicker.setLayoutParams(marginParams);
			}
		}

		ViewUtil.setViewListener(viewSetTime, R.id.btn_confirm_time, m_onClickListener);
		m_dialogSetTime = new Dialog(this, R.style.BaseDialogStyle);
		m_dialogSetTime.setContentView(viewSetTime);
		m_dialogSetTime.show();
	}
	
	/**
	 * Receives the count and page replies for this screen; the count reply leads to the first page
	 * request, and page replies only append rows.
	 */
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("TAG", "message");
			StructResponseCount stResponseCount;
			StructResponseUserLog stResponseUserLog;
			switch (msg.what) {
			// With ack 0 the total is stored and the first page is requested from index 0, e.g. a
			// total of 7 asks for 7 rows and a total of 45 asks for 20; a zero total ends the
			// refresh with an empty list.
			case MsgDefined.MSG_CLIENT_GET_CTRL_LOG_COUNT:	// control log count
				stResponseCount = (StructResponseCount) msg.obj;
				if (stResponseCount.getAck() == 0) {
					m_s32Total = stResponseCount.getCount();
					if (m_s32Total > 0) {
						if (m_s32Total > PAGE_SIZE) {
							m_s32Count = PAGE_SIZE;
						} else {
							m_s32Count = m_s32Total;
						}

						NetManage.getSingleton().getCtrlLogInfo(m_stUserLogQueryPara, 0, m_s32Count);
					} else {
						m_srvList.complete();
					}
				} else {
					// a refused count ends the refresh too
					m_srvList.complete();
				}
				break;
				
			case MsgDefined.MSG_CLIENT_GET_CTRL_LOG_INFO:	// control log info
				stResponseUserLog = (StructResponseUserLog) msg.obj;
				// The refresh indicator stops whether or not the page was accepted.
				m_srvList.complete();
				if (stResponseUserLog.getAck() == 0) {
					// The reply's count is the size of this page, so the next request starts
					// after the rows already listed and these.
					m_s32Offset = m_listUserLog.size() + stResponseUserLog.getCount();
					m_listUserLog.addAll(stResponseUserLog.getListUserLog());
					m_srvList.stopLoadingMore();
					m_adapterUserLog.notifyDataSetChanged();
					
					// Equality marks the last page; for a total of 45, pages of 20, 20 and 5 bring
					// the offset to 45.
					if (m_s32Total == m_s32Offset) {
						m_srvList.onNoMore("");
					}
				}
				break;
				
			default:
				break;
			}
		}
	};

}
