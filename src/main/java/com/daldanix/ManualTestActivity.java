/*
 * Lists alarm records for one fixed alarm code within a start and end time, fetched from the
 * NetManage singleton in pages of up to PAGE_SIZE rows. A refresh empties the list and asks for
 * the total count; the count reply in m_handler requests the first page, and each page reply
 * appends its rows, moves m_s32Offset and reports no more once the offset reaches the total.
 * Load-more requests the next page from m_s32Offset. m_stEavsAlarmSearchInfoEx carries the
 * criteria into every request. The query button opens a range dialog whose field buttons open a
 * date and time picker; the picker writes into the field recorded in m_etSetTime, and confirming a
 * valid range starts a new refresh.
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

/**
 * 描    述：手动测试
 */
public class ManualTestActivity extends BaseActivity {

    /**每页条数*/
    private int PAGE_SIZE = 15;

    /**总条数*/
    private int m_s32Total = 0;
    /**偏移量*/
    private int m_s32Offset = 0;
    /**本次查询条数*/
    private int m_s32Count = 0;

    /**开始时间*/
    private String m_strTimeS;
    /**结束时间*/
    private String m_strTimeE;

    /**列表*/
    private SwipeRecyclerView m_srvList;

    /**设置搜索条件*/
    private StructEavsAlarmSearchInfoEx m_stEavsAlarmSearchInfoEx;
    /**列表*/
    private List<StructEavsAlarmInfo> m_listEavsAlarmInfo;
    /**适配器*/
    private AdapterAlarmSearchInfoEx m_adapterAlarmSearchInfoEx;

    /**选择时间框*/
    private Dialog m_dialogSelectTime;
    /**设置时间框*/
    private Dialog m_dialogSetTime;

    /**开始时间*/
    private EditText m_etStartTime;
    /**结束时间*/
    private EditText m_etEndTime;

    /**设置的时间*/
    private EditText m_etSetTime;

    /**日期*/
    private DatePicker m_datePicker;
    /**时间*/
    private TimePicker m_timePicker;

    /**
     * Handles NetManage replies on the looper of the thread that builds the activity, using
     * msg.what to choose the case. msg.obj is cast to the reply type for that code, so a code and
     * its object type must stay paired.
     */
    Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Log.d("TAG","message");
            switch (msg.what)
            {
                case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_COUNT_EX:     //查询总条数
                {
                    StructResponseCount stResponseCount = (StructResponseCount)msg.obj;
                    // A nonzero ack leaves the list unchanged and stops the refresh indicator.
                    if (0 == stResponseCount.getAck())
                    {
                        m_s32Total = stResponseCount.getCount();

                        // The first page holds min(total, PAGE_SIZE) rows: a total of 40 asks for
                        // 15, and a total of 9 asks for 9.
                        if (m_s32Total > 0)
                        {
                            if (m_s32Total > PAGE_SIZE)
                            {
                                m_s32Count = PAGE_SIZE;
                            }
                            else
                            {
                                m_s32Count = m_s32Total;
                            }
                            // The first page always starts at offset 0. m_s32Offset is not reset
                            // here, because the detail reply works it out again from the list
                            // size.
                            NetManage.getSingleton().getAllAlarmInfoEx(m_stEavsAlarmSearchInfoEx, 0, m_s32Count);
                        }
                        else
                        {
                            // With zero records no detail request is sent, so the refresh has to
                            // be ended here.
                            m_srvList.complete();
                        }
                    }
                    else
                    {
                        m_srvList.complete();
                    }
                    break;
                }
                case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_INFO_EX:  //查询详细信息
                {
                    StructResponseEavsAlarmSearchInfoEx stResponseEavsAlarmSearchInfoEx = (StructResponseEavsAlarmSearchInfoEx)msg.obj;
                    // complete() runs before the ack check, so a failed reply still ends the
                    // refresh state, and the list is left as it was.
                    m_srvList.complete();
                    if (0 == stResponseEavsAlarmSearchInfoEx.getAck())
                    {
                        // The reply's count is the size of this page, so later pages start
                        // after the rows already listed and these.
                        m_s32Offset = m_listEavsAlarmInfo.size() + stResponseEavsAlarmSearchInfoEx.getCount();
                        m_listEavsAlarmInfo.addAll(stResponseEavsAlarmSearchInfoEx.getListEavsAlarmInfo());
                        m_srvList.stopLoadingMore();    //停止刷新加载更多状态
                        m_adapterAlarmSearchInfoEx.notifyDataSetChanged();
                        // Example with a total of 40: pages of 15, 15 and 10 give offsets of 15,
                        // 30 and 40, and at 40 the list reports no more.
                        if (m_s32Total == m_s32Offset) {
                            m_srvList.onNoMore("");    //没有更多
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 功能：创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the alarm search layout; the title and the search label are set below.
        setContentView(R.layout.activity_alarm_search);

        //设置列表
        m_srvList = findViewById(R.id.srv_list);
        m_srvList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.cadetblue));
        m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("手动测试");

        //返回
        TextView tvBack = findViewById(R.id.tv_back);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManualTestActivity.this.finish();
            }
        });

        //搜索（查询）
        TextView tvOther = findViewById(R.id.tv_other);
        tvOther.setText("查询");
        Drawable drawable = getResources().getDrawable(R.drawable.all_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, drawable, null);
        tvOther.setOnClickListener(m_onClickListener);

        // Calendar months start at zero, hence the +1. The date is zero-padded to yyyy-MM-dd with
        // a trailing space so that a time can be appended.
        Calendar calendar = Calendar.getInstance();
        int s32Year = calendar.get(Calendar.YEAR);
        int s32Month = calendar.get(Calendar.MONTH) + 1;
        int s32Day = calendar.get(Calendar.DAY_OF_MONTH);
        // The default range covers today from 00:00:00 to 23:59:59, in the same pattern that the
        // confirm step parses.
        String strToday = String.format("%04d-%02d-%02d ", s32Year, s32Month, s32Day);
        m_strTimeS = strToday + "00:00:00";
        m_strTimeE = strToday + "23:59:59";

        //设置默认时间为当天时间
        m_stEavsAlarmSearchInfoEx = new StructEavsAlarmSearchInfoEx();
        // The alarm code is fixed for every count and page request; only the two times change
        // later.
        m_stEavsAlarmSearchInfoEx.setAlarmCode("1601");
        m_stEavsAlarmSearchInfoEx.setAlarmDateTimeS(m_strTimeS);
        m_stEavsAlarmSearchInfoEx.setAlarmDateTimeE(m_strTimeE);

        //设置列表
        m_listEavsAlarmInfo = new ArrayList<>();

        //设置适配器
        m_adapterAlarmSearchInfoEx = new AdapterAlarmSearchInfoEx(this, m_listEavsAlarmInfo);
        m_srvList.setAdapter(m_adapterAlarmSearchInfoEx);
        m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {

            @Override
            public void onRefresh() {
                Log.d("TAG","onRefresh()");
                // Clearing before the count request stops the detail reply from appending onto
                // stale rows; the emptied list is shown at once.
                m_listEavsAlarmInfo.clear();
                m_adapterAlarmSearchInfoEx.notifyDataSetChanged();
                //设置消息代理
                NetManage.getSingleton().setHandler(m_handler);
                NetManage.getSingleton().getAllAlarmCountEx(m_stEavsAlarmSearchInfoEx);
            }

            @Override
            public void onLoadMore() {
                LogUtil.d("onLoadMore()");
                // If the list already holds the total or more, only the finished text is shown and
                // nothing is requested.
                if (m_listEavsAlarmInfo.size() >= m_s32Total) {
                    m_srvList.onNoMore("加载完成");    //加载完成
                } else {
                    // Asks for a full page unless fewer rows remain. With a total of 40 and an
                    // offset of 30, 40 > 45 is false, so the count is 10.
                    if (m_s32Total > (PAGE_SIZE + m_s32Offset)) {
                        m_s32Count = PAGE_SIZE;
                    } else {
                        m_s32Count = (m_s32Total - m_s32Offset);
                    }

                    //设置消息代理
                    NetManage.getSingleton().setHandler(m_handler);
                    NetManage.getSingleton().getAllAlarmInfoEx(m_stEavsAlarmSearchInfoEx, m_s32Offset, m_s32Count);
                }
            }
        });

        //刷新
        m_srvList.setRefreshing(true);

        // Item taps only write the position to the log.
        m_adapterAlarmSearchInfoEx.setOnItemClickListener(new AdapterAlarmSearchInfoEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int s32Position) {
                LogUtil.d("s32Position:" + s32Position);
            }
        });
    }

    /**
     * 功能：点击
     */
    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //查询
                case R.id.tv_other: {
                    showSelectTimeDialog();
                    break;
                }
                //点击选择开始时间
                case R.id.btn_set_start_time: {
                    // Records which range field the picker dialog should fill when its confirm
                    // button is pressed.
                    m_etSetTime = m_etStartTime;
                    showSetTimeDialog();
                    break;
                }
                //点击选择结束时间
                case R.id.btn_set_end_time: {
                    m_etSetTime = m_etEndTime;
                    showSetTimeDialog();
                    break;
                }
                //点击确定
                case R.id.btn_confirm: {
                    // The dialog closes before the fields are checked, so empty or bad input ends
                    // with a toast only, and the user must reopen the dialog.
                    m_dialogSelectTime.dismiss();
                    if ((TextUtils.isEmpty(m_etStartTime.getText().toString()))
                            || TextUtils.isEmpty(m_etEndTime.getText().toString())) {
                        ToastUtil.showTips("请设置时间");
                        return;
                    }
                    try {
                        // The typed text is kept even when it is rejected below, so the next range
                        // dialog shows it again.
                        m_strTimeS = m_etStartTime.getText().toString();
                        m_strTimeE = m_etEndTime.getText().toString();
                        // Both texts must match yyyy-MM-dd HH:mm:ss. A parse failure lands in the
                        // catch block with the same toast as a reversed range, and equal times are
                        // rejected too because the check is strict.
                        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long s64StartTime = sdfTime.parse(m_strTimeS).getTime();
                        long s64EndTime = sdfTime.parse(m_strTimeE).getTime();
                        if (s64StartTime < s64EndTime) {  //开始时间小于结束时间（否则提示时间不对）
                            // Only an accepted range reaches the search criteria. The old rows are
                            // cleared before the refresh state is set so that new pages do not add
                            // to them.
                            m_stEavsAlarmSearchInfoEx.setAlarmDateTimeS(m_strTimeS);
                            m_stEavsAlarmSearchInfoEx.setAlarmDateTimeE(m_strTimeE);
                            m_listEavsAlarmInfo.clear();
                            m_adapterAlarmSearchInfoEx.notifyDataSetChanged();
                            m_srvList.setRefreshing(true);
                        } else {
                            ToastUtil.showTips("时间不对");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTips("时间不对");
                    }
                    break;
                }
                // Builds a time from the current picker dialog's pickers and writes it into the
                // field chosen by m_etSetTime.
                case R.id.btn_confirm_time: {
                    m_dialogSetTime.dismiss();

                    Calendar calendar = Calendar.getInstance();
                    // The month is passed straight from the DatePicker, which, like Calendar,
                    // counts months from zero; seconds are set to zero.
                    calendar.set(
                            m_datePicker.getYear(),
                            m_datePicker.getMonth(),
                            m_datePicker.getDayOfMonth(),
                            m_timePicker.getCurrentHour(),
                            m_timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND, 0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // Written in the same pattern that btn_confirm parses, so a value set through
                    // the picker always parses.
                    m_etSetTime.setText(sdf.format(calendar.getTime()));
                }
                default:
                    break;
            }
        }
    };

    /**
     * 功能：点击搜索
     */
    public void showSelectTimeDialog() {
        // Inflates a new dialog on each call, and m_etStartTime and m_etEndTime are pointed at its
        // new fields. The start and end buttons rely on these fields being set by this call.
        View viewSelectTime = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        m_etStartTime = viewSelectTime.findViewById(R.id.et_start_time);
        m_etEndTime = viewSelectTime.findViewById(R.id.et_end_time);
        // The fields are filled with the current range, which is today's default until the user
        // sets another.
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
     * 功能：编辑时间框
     */
    private void showSetTimeDialog()
    {
        // Each call makes a new dialog and replaces m_datePicker and m_timePicker, which
        // btn_confirm_time reads.
        View viewSetTime = LayoutInflater.from(this).inflate(R.layout.dialog_set_time,null);
        m_datePicker = viewSetTime.findViewById(R.id.datepicker);
        m_timePicker = viewSetTime.findViewById(R.id.timepicker);
        //修改DatePicker内NumberPicker的布局边距
        LinearLayout dpContainer = (LinearLayout) m_datePicker.getChildAt(0);
        LinearLayout dpSpinner = (LinearLayout) dpContainer.getChildAt(0);
        for (int i = 0; i < dpSpinner.getChildCount(); i++) {
            if (dpSpinner.getChildAt(i) instanceof NumberPicker) {
                NumberPicker numPicker = (NumberPicker) (dpSpinner.getChildAt(i));
                ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams;
                if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                    marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                }else{
                    // Params that do not support margins are wrapped; the new params copy only the
                    // width and height.
                    marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
                }
                // setMargins takes pixels, so each date spinner gets 5 px on its left and right.
                marginParams.setMargins(5, 0, 5, 0);
                numPicker.setLayoutParams(marginParams);
            }
        }

        //修改TimePicker内NumberPicker的布局边距
        LinearLayout tpContainer = (LinearLayout) m_timePicker.getChildAt(0);
        // The TimePicker's first child is changed only if it is a NumberPicker. Its second child
        // is then cast to a LinearLayout of the remaining pickers, and all of their margins are
        // set to zero.
        if (tpContainer.getChildAt(0) instanceof  NumberPicker){
            NumberPicker numPicker = (NumberPicker) (tpContainer.getChildAt(0));
            ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }else{
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginParams.setMargins(0, 0, 0, 0);
            numPicker.setLayoutParams(marginParams);
        }
        LinearLayout tpSpinner = (LinearLayout) tpContainer.getChildAt(1);
        for (int i = 0; i < tpSpinner.getChildCount(); i++) {
            if (tpSpinner.getChildAt(i) instanceof NumberPicker) {
                NumberPicker numPicker = (NumberPicker) (tpSpinner.getChildAt(i));
                ViewGroup.LayoutParams layoutParams = numPicker.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams;
                if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                    marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                }else{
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
}
