/*
 * Shows device up/down line records for a date-time range as a paged, pull-to-refresh list.
 * onCreate stores today's range (00:00:00 to 23:59:59) in the search info and starts a refresh.
 * onRefresh asks NetManage for a record count, and m_handler answers it by requesting the first
 * page. Later pages are requested by onLoadMore from m_s32Offset and m_s32Total, which the handler
 * keeps current. The query button opens a range dialog whose set buttons open a picker dialog;
 * confirming a valid range clears the list and refreshes with the new range.
 */
package com.daldanix;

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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.adapter.AdapterUpDownLineSearch;
import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.def.MsgDefined;
import com.tech.struct.StructComUserOnlineInfo;
import com.tech.struct.StructEavsAlarmSearchInfo;
import com.tech.struct.StructResponseComUserOnlineInfo;
import com.tech.struct.StructResponseCount;
import com.tech.util.LogUtil;
import com.tech.util.ToastUtil;
import com.tech.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpDownLineSearchActivity extends BaseActivity {

    /**
     * Pull-to-refresh list: complete() ends a refresh, stopLoadingMore() ends a load-more, and
     * onNoMore() marks the end of the data.
     */
    private SwipeRecyclerView m_srvList;
    private AdapterUpDownLineSearch m_adapterUpDownLineSearch;
    /**
     * The same list instance is given to the adapter, so each clear or addAll here must be
     * followed by notifyDataSetChanged to update the rows shown.
     */
    private List<StructComUserOnlineInfo> m_listComUserOnlineInfo;
    /**
     * Search criteria shared by the count request and every page request; only its start and end
     * times are set in this class.
     */
    private StructEavsAlarmSearchInfo m_stEavsAlarmSearchInfo;
    /**
     * Last start and end strings taken from the range dialog, in yyyy-MM-dd HH:mm:ss form; they
     * prefill the dialog when it opens again.
     */
    private String m_strTimeS;
    private String m_strTimeE;
    private int PAGE_SIZE = 20;
    /**
     * Record total from the last successful count response; it bounds every page request.
     */
    private int m_s32Total = 0;
    /**
     * Number of rows received so far, used as the offset of the next page request.
     */
    private int m_s32Offset = 0;
    /**
     * Size of the latest page request: PAGE_SIZE, or fewer for the last page.
     */
    private int m_s32Count = 0;
    private Dialog m_dialogSelectTime;
    private Dialog m_dialogSetTime;
    private EditText m_etStartTime;
    private EditText m_etEndTime;
    /**
     * Field that the picker dialog writes into; it is set to the start or end field just before
     * that dialog opens.
     */
    private EditText m_etSetTime;
    private DatePicker m_datePicker;
    private TimePicker m_timePicker;

    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // record count response
                case MsgDefined.MSG_CLIENT_GET_DEV_UP_DOWN_LINE_COUNT:
                    StructResponseCount stResponseCount = (StructResponseCount) msg.obj;
                    if (stResponseCount.getAck() == 0) {
                        m_s32Total = stResponseCount.getCount();
                        // When the total is zero, no page request is sent, so the refresh is
                        // ended here and the list stays empty.
                        if (m_s32Total > 0) {
                            // The first page is capped at PAGE_SIZE: a total of 45 requests 20
                            // rows from offset 0, while a total of 7 requests all 7.
                            if (m_s32Total > PAGE_SIZE) {
                                m_s32Count = PAGE_SIZE;
                            } else {
                                m_s32Count = m_s32Total;
                            }
                            NetManage.getSingleton().getDevUpDownLineInfo
                                    (m_stEavsAlarmSearchInfo, 0, m_s32Count);
                        } else {
                            m_srvList.complete();
                        }
                    } else {
                        // a refused count ends the refresh too
                        m_srvList.complete();
                    }
                    break;
                // record page response
                case MsgDefined.MSG_CLIENT_GET_DEV_UP_DOWN_LINE_INFO:
                    StructResponseComUserOnlineInfo stResponseComUserOnlineInfo = (StructResponseComUserOnlineInfo) msg.obj;
                    // The refresh is ended before the ack check, so a refused page also stops the
                    // spinner.
                    m_srvList.complete();
                    if (stResponseComUserOnlineInfo.getAck() == 0) {
                        // The rows already listed plus the page's count are the offset for the next
                        // page request; onLoadMore and the end check below both compare it with
                        // m_s32Total.
                        m_s32Offset = m_listComUserOnlineInfo.size() + stResponseComUserOnlineInfo.getCount();
                        m_listComUserOnlineInfo.addAll(stResponseComUserOnlineInfo.getListComUserOnlineInfo());
                        m_srvList.stopLoadingMore();
                        m_adapterUpDownLineSearch.notifyDataSetChanged();
                        // Exact equality ends loading: with a total of 45, pages of 20, 20 and 5
                        // give offsets 20, 40 and 45, and onNoMore is called on the third.
                        if (m_s32Total == m_s32Offset) {
                            m_srvList.onNoMore("");
                        }
                    }
                    break;
            }
        }
    };

    View.OnClickListener m_onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_set_start_time:
                    // The target field is chosen before the picker opens, so btn_confirm_time
                    // writes the picked time into the start field.
                    m_etSetTime = m_etStartTime;
                    showSetTimeDialog();
                    break;

                case R.id.btn_set_end_time:
                    m_etSetTime = m_etEndTime;
                    showSetTimeDialog();
                    break;

                case R.id.btn_confirm:
                    // The range dialog closes first on every path, so after a rejected range the
                    // user must reopen it.
                    m_dialogSelectTime.dismiss();
                    if (TextUtils.isEmpty(m_etStartTime.getText().toString()) ||
                            TextUtils.isEmpty(m_etEndTime.getText().toString())) {
                        ToastUtil.showTips("请设置时间");
                        break;
                    }
                    try {
                        // Both strings are kept before validation, so even a rejected range
                        // prefills the next range dialog.
                        m_strTimeS = m_etStartTime.getText().toString();
                        m_strTimeE = m_etEndTime.getText().toString();
                        // This is the same pattern btn_confirm_time uses for output, so picked
                        // values always parse here.
                        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long s64StartTime = sdfTime.parse(m_strTimeS).getTime();
                        long s64EndTime = sdfTime.parse(m_strTimeE).getTime();
                        // The check is strict: an end time equal to the start is rejected like one
                        // before it.
                        if (s64StartTime < s64EndTime) {
                            // The new range goes into the search info and the old rows are cleared
                            // before refreshing, so the count and page requests use the new range
                            // and no old rows stay in the list.
                            m_stEavsAlarmSearchInfo.setAlarmDateTimeS(m_strTimeS);
                            m_stEavsAlarmSearchInfo.setAlarmDateTimeE(m_strTimeE);
                            m_listComUserOnlineInfo.clear();
                            m_adapterUpDownLineSearch.notifyDataSetChanged();
                            m_srvList.setRefreshing(true);
                        } else {
                            ToastUtil.showTips("时间不对");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTips("时间不对");
                    }
                    break;

                case R.id.btn_confirm_time:
                    m_dialogSetTime.dismiss();
                    // The calendar starts at the current instant, and the picker values then
                    // overwrite its date, hour and minute; the milliseconds that remain are not
                    // part of the output format.
                    Calendar calendar = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so no adjustment is
                    // needed. Seconds are set to zero.
                    calendar.set(m_datePicker.getYear(), m_datePicker.getMonth(),
                            m_datePicker.getDayOfMonth(), m_timePicker.getCurrentHour(),
                            m_timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND, 0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    m_etSetTime.setText(sdf.format(calendar.getTime()));
                    break;

                case R.id.tv_other:
                    showSelectTimeDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_off_line_search);
        m_srvList = findViewById(R.id.srv_list);
        m_srvList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.cadetblue));
        m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        ((TextView) findViewById(R.id.tv_title)).setText("报警查询");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvOther = findViewById(R.id.tv_other);
        tvOther.setText("查询");
        Drawable drawable = getResources().getDrawable(R.drawable.all_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, drawable, null);
        tvOther.setOnClickListener(m_onClickListener);

        Calendar calendar = Calendar.getInstance();
        int s32Year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get the calendar month for the text.
        int s32Month = calendar.get(Calendar.MONTH) + 1;
        int s32Day = calendar.get(Calendar.DAY_OF_MONTH);
        // Zero-padded to four and two digits, with a trailing space so the time part can be
        // appended directly.
        String strToday = String.format("%04d-%02d-%02d ", s32Year, s32Month, s32Day);
        m_strTimeS = strToday + "00:00:00";
        m_strTimeE = strToday + "23:59:59";

        m_stEavsAlarmSearchInfo = new StructEavsAlarmSearchInfo();
        m_stEavsAlarmSearchInfo.setAlarmDateTimeS(m_strTimeS);
        m_stEavsAlarmSearchInfo.setAlarmDateTimeE(m_strTimeE);

        // The list is created before the adapter is built on it.
        m_listComUserOnlineInfo = new ArrayList<StructComUserOnlineInfo>();
        m_adapterUpDownLineSearch = new AdapterUpDownLineSearch(this, m_listComUserOnlineInfo);
        m_srvList.setAdapter(m_adapterUpDownLineSearch);
        m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {

            @Override
            public void onRefresh() {

                Log.d("TAG", "onRefresh()");
                // The list is emptied, and shown empty, before the count request, so a refresh
                // rebuilds it from offset 0 and does not append to old rows.
                m_listComUserOnlineInfo.clear();
                m_adapterUpDownLineSearch.notifyDataSetChanged();
                NetManage.getSingleton().setHandler(m_handler);
                NetManage.getSingleton().getDevUpDownLineCount(m_stEavsAlarmSearchInfo);
            }

            @Override
            public void onLoadMore() {

                Log.d("TAG", "onLoadMore()");
                // Once every counted row is in the list, no further request is sent.
                if (m_listComUserOnlineInfo.size() >= m_s32Total) {
                    m_srvList.onNoMore("加载完成");
                    return;
                }
                // The last page takes only what remains: with a total of 45 and an offset of 40,
                // 45 is not above 60, so 5 rows are requested; with a total of 100, 20 are
                // requested.
                if (m_s32Total > PAGE_SIZE + m_s32Offset) {
                    m_s32Count = PAGE_SIZE;
                } else {
                    m_s32Count = m_s32Total - m_s32Offset;
                }
                // NetManage is pointed at this handler again before the request, so the page
                // response reaches m_handler.
                NetManage.getSingleton().setHandler(m_handler);
                NetManage.getSingleton().getDevUpDownLineInfo(m_stEavsAlarmSearchInfo, m_s32Offset, m_s32Count);
            }
        });
        // Refreshing is turned on only after the load listener is set, so it can reach onRefresh.
        m_srvList.setRefreshing(true);
        m_adapterUpDownLineSearch.setOnItemClickListener(new AdapterUpDownLineSearch.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int s32Position) {

                LogUtil.d("s32Position:" + s32Position);
            }
        });
    }

    /**
     * Builds a new range dialog on each call and rebinds m_etStartTime and m_etEndTime to its
     * fields; btn_confirm reads those fields, so they refer to the dialog that was opened last.
     */
    public void showSelectTimeDialog() {

        View viewSelectTime = LayoutInflater.from(this).inflate
                (R.layout.dialog_select_time, null);
        m_etStartTime = viewSelectTime.findViewById(R.id.et_start_time);
        m_etEndTime = viewSelectTime.findViewById(R.id.et_end_time);
        m_etStartTime.setText(m_strTimeS);
        m_etEndTime.setText(m_strTimeE);
        // The dialog's three buttons share the activity's click listener, which tells them apart
        // by view id.
        ViewUtil.setViewListener(viewSelectTime, R.id.btn_set_start_time, m_onClickListener);
        ViewUtil.setViewListener(viewSelectTime, R.id.btn_set_end_time, m_onClickListener);
        ViewUtil.setViewListener(viewSelectTime, R.id.btn_confirm, m_onClickListener);
        m_dialogSelectTime = new Dialog(this, R.style.BaseDialogStyle);
        m_dialogSelectTime.setContentView(viewSelectTime);
        m_dialogSelectTime.show();
    }

    /**
     * Builds a new date and time picker dialog on each call and rebinds m_datePicker and
     * m_timePicker, which btn_confirm_time reads.
     */
    private void showSetTimeDialog() {

        View viewSetTime = LayoutInflater.from(this).inflate
                (R.layout.dialog_set_time, null);

        m_datePicker = viewSetTime.findViewById(R.id.datepicker);
        m_timePicker = viewSetTime.findViewById(R.id.timepicker);

        // Adjust the margins of the date picker's inner number pickers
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
                    // Layout params without margins are wrapped in MarginLayoutParams so
                    // setMargins can be applied.
                    marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
                }
                // setMargins takes pixels, so each date spinner gets 5 px on its left and right.
                marginParams.setMargins(5, 0, 5, 0);
                numPicker.setLayoutParams(marginParams);
            }
        }

        // Remove the margins of the time picker's inner number pickers
        LinearLayout tpContainer = (LinearLayout) m_timePicker.getChildAt(0);
        // The time picker's container is expected to hold a NumberPicker first and the spinner row
        // second.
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

        // The second child of the time picker's container is taken as the row of hour and minute
        // spinners, and their margins are cleared as well.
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

        // Its confirm button also goes to the shared listener, whose btn_confirm_time case formats
        // the picked values into m_etSetTime.
        ViewUtil.setViewListener(viewSetTime, R.id.btn_confirm_time, m_onClickListener);
        m_dialogSetTime = new Dialog(this, R.style.BaseDialogStyle);
        m_dialogSetTime.setContentView(viewSetTime);
        m_dialogSetTime.show();
    }
}
