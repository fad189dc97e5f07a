/*
 * Shows the zones of one user (IT_DEV_ID) in a swipe-refresh list fetched page by page, and lets
 * each zone's detector be switched on or off. A refresh clears the list and asks NetManage for the
 * first page. Load-more asks for the next slice, using the total and offset that m_handler records
 * from each reply. Tapping a row opens a dialog whose two buttons carry the row index in their
 * tag. m_onClickListener turns the chosen button into a StructDeviceDetectorInfo with status 1 or
 * 0 and sends it. The ack is shown as a toast by m_handler.
 */
package com.daldanix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.adapter.AdapterComUserZoneInfo;
import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.def.MsgDefined;
import com.tech.struct.StructComUserZoneInfo;
import com.tech.struct.StructDeviceDetectorInfo;
import com.tech.struct.StructResponseComUserZoneInfo;
import com.tech.struct.StructResponseDeviceDetectorInfo;
import com.tech.util.LogUtil;
import com.tech.util.ToastUtil;
import com.tech.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DetectorActivity extends BaseActivity {
    List<StructComUserZoneInfo> m_listComUserZoneInfo;
    AdapterComUserZoneInfo m_adapterComUserZoneInfo;
    SwipeRecyclerView m_srvList;
    Dialog m_dialog;
    String m_strUserId;
    /**
     * The page size used for the first page and as the upper bound for each load-more request.
     */
    int PAGE_SIZE = 20;
    /**
     * The total number of zones reported by the last non-empty reply. It stays 0 until one
     * arrives.
     */
    int m_s32Total = 0;
    /**
     * The offset of the next page, which is the number of rows received so far.
     */
    int m_s32Offset = 0;
    /**
     * The size of the next load-more request. It is set just before each such request.
     */
    int m_s32Count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrl);

        m_srvList = findViewById(R.id.srv_list);
        m_srvList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.cadetblue));
        m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设备");

        Intent intent = getIntent();
        m_strUserId = intent.getStringExtra("IT_DEV_ID");
        LogUtil.d("m_strUserId = " + m_strUserId);

        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        m_listComUserZoneInfo = new ArrayList<StructComUserZoneInfo>();
        m_adapterComUserZoneInfo = new AdapterComUserZoneInfo(this, m_listComUserZoneInfo);

        m_srvList.setAdapter(m_adapterComUserZoneInfo);
        m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("onRefresh()");

                // 更新设备: the emptied list is shown at once, so no stale row can be tapped
                m_listComUserZoneInfo.clear();
                m_adapterComUserZoneInfo.notifyDataSetChanged();

                NetManage.getSingleton().setHandler(m_handler);
                // The first page always asks for offset 0 and PAGE_SIZE rows and passes 0 as the
                // total.
                NetManage.getSingleton().getComUserZoneInfo(0, 0, PAGE_SIZE, m_strUserId);
            }

            @Override
            public void onLoadMore() {
                LogUtil.d("onLoadMore()");

                // Stops once the list holds the reported total. Before any reply, the total is 0,
                // so this branch is taken.
                if (m_listComUserZoneInfo.size() >= m_s32Total) {
                    m_srvList.onNoMore("加载完成");
                } else {
                    // A full page is requested unless fewer rows remain. For example, with a total
                    // of 45 and an offset of 20 the request is 20 rows, and with an offset of 40
                    // it is 45 − 40 = 5.
                    if (m_s32Total > (PAGE_SIZE + m_s32Offset)) {
                        m_s32Count = PAGE_SIZE;
                    } else {
                        m_s32Count = m_s32Total - m_s32Offset;
                    }

                    NetManage.getSingleton().setHandler(m_handler);
                    // Unlike refresh, this passes the known total as the first argument.
                    NetManage.getSingleton().getComUserZoneInfo(m_s32Total, m_s32Offset, m_s32Count, m_strUserId);
                }
            }
        });
        m_srvList.setRefreshing(true);

        m_adapterComUserZoneInfo.setOnItemClickListener(new AdapterComUserZoneInfo.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int s32Position) {
                LogUtil.d("s32Position:" + s32Position);
                showCtrlDialog(s32Position);
            }
        });
    }

    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LogUtil.d("message");

            switch (message.what) {
                case MsgDefined.MSG_CLIENT_GET_COM_USER_ZONE_INFO:
                    StructResponseComUserZoneInfo stResponseComUserZoneInfo = (StructResponseComUserZoneInfo) message.obj;
                    // Ends the refresh spinner on every reply, including empty ones.
                    m_srvList.complete();

                    // A total of 0 leaves the list empty and the paging state unchanged.
                    if (stResponseComUserZoneInfo.getTotal() == 0) {
                        LogUtil.d("No device");
                    } else {
                        LogUtil.d("Device update");
                        // For example, 20 rows already listed and a reply count of 20 give an
                        // offset of 40.
                        m_s32Total = stResponseComUserZoneInfo.getTotal();
                        // The reply's count is the size of this page, so the next offset is
                        // the rows already listed plus these.
                        m_s32Offset = m_listComUserZoneInfo.size() + stResponseComUserZoneInfo.getCount();
                        m_listComUserZoneInfo.addAll(stResponseComUserZoneInfo.getListComUserZoneInfo());
                        m_srvList.stopLoadingMore();
                        m_adapterComUserZoneInfo.notifyDataSetChanged();

                        // When the offset reaches the total, the list reports no more. For
                        // example, a total of 45 reaches this after the page of 5.
                        if (m_s32Total == m_s32Offset) {
                            m_srvList.onNoMore("");
                        }
                    }
                    break;
                case MsgDefined.MSG_CLIENT_CTRL_DETECTOR:
                    // This message is expected to carry a StructResponseDeviceDetectorInfo in obj.
                    StructResponseDeviceDetectorInfo stResponseDeviceDetectorInfo = (StructResponseDeviceDetectorInfo) message.obj;

                    if (stResponseDeviceDetectorInfo.getAck() == 0) {
                        ToastUtil.showTips("操作成功");
                    } else {
                        ToastUtil.showTips("操作失败");
                    }
                // The MSG_CLIENT_CTRL_DETECTOR case has no break, so it falls through into default, which does nothing.
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new dialog on each tap and keeps it in m_dialog so that m_onClickListener can
     * dismiss it. Both buttons get the row index as a boxed Integer tag.
     */
    public void showCtrlDialog(int s32Position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ctrl, null);

        View viewOpen = ViewUtil.setViewListener(view, R.id.btn_open, m_onClickListener);
        viewOpen.setTag(Integer.valueOf(s32Position));
        View viewClose = ViewUtil.setViewListener(view, R.id.btn_close, m_onClickListener);
        viewClose.setTag(Integer.valueOf(s32Position));

        m_dialog = new Dialog(this, R.style.BaseDialogStyle);
        m_dialog.setContentView(view);
        m_dialog.show();
    }

    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads back the row index set by showCtrlDialog and uses it to index the current zone
            // list.
            int s32Position = (int) view.getTag();
            StructComUserZoneInfo stComUserZoneInfo =  m_listComUserZoneInfo.get(s32Position);
            StructDeviceDetectorInfo stDeviceDetectorInfo = new StructDeviceDetectorInfo();

            switch (view.getId()) {
                case R.id.btn_open:
                    stDeviceDetectorInfo.setDetectorId(stComUserZoneInfo.getDetectorId());
                    // The zone type is narrowed to a byte for the detector request.
                    stDeviceDetectorInfo.setType((byte) (stComUserZoneInfo.getZoneType()));
                    stDeviceDetectorInfo.setStatus((byte) 1);
                    // setDeviceInfo is called before ctrlDetector. No handler is set here, so the
                    // ack goes to whichever handler NetManage last received, which on this screen
                    // is m_handler from the list requests.
                    NetManage.getSingleton().setDeviceInfo(m_strUserId);
                    NetManage.getSingleton().ctrlDetector(stDeviceDetectorInfo);
                    m_dialog.dismiss();
                    break;
                // Same as the open case, except the status sent is 0.
                case R.id.btn_close:
                    stDeviceDetectorInfo.setDetectorId(stComUserZoneInfo.getDetectorId());
                    stDeviceDetectorInfo.setType((byte) (stComUserZoneInfo.getZoneType()));
                    stDeviceDetectorInfo.setStatus((byte) 0);
                    NetManage.getSingleton().setDeviceInfo(m_strUserId);
                    NetManage.getSingleton().ctrlDetector(stDeviceDetectorInfo);
                    m_dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
