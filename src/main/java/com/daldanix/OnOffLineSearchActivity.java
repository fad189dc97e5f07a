/*
 * Shows a pull-to-refresh, paged list of device on/off-line zone states fetched through NetManage.
 * A refresh empties the list and asks for the total count. The count reply on m_handler requests
 * the first page from offset 0. Each page reply appends its rows, moves the offset and marks the
 * end once the offset equals the total. Load-more requests the next page of at most PAGE_SIZE
 * rows. The listener and the handler share the total, offset, count and list fields, and the count
 * must arrive before load-more can page.
 */
package com.daldanix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.adapter.AdapterOnOffLineSearch;
import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.def.MsgDefined;
import com.tech.struct.StructEavsZoneStateEx;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructResponseEavsZoneStateEx;
import com.tech.struct.StructUserInfo;
import com.tech.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OnOffLineSearchActivity extends BaseActivity {

    private StructUserInfo m_stUserInfo;
    private SwipeRecyclerView m_srvList;
    /**
     * This same instance is handed to the adapter, so it is changed in place and never replaced,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<StructEavsZoneStateEx> m_listEavsZoneStateEx;
    private AdapterOnOffLineSearch m_adapterOnOffLineSearch;

    private int PAGE_SIZE = 20;
    /**
     * Set only by a successful count reply; until then it is 0, so load-more with an empty list
     * reports no more.
     */
    private int m_s32Total = 0;
    /**
     * Start index of the next load-more page, recomputed from the list size after each page reply;
     * the first page after a count always uses 0 instead.
     */
    private int m_s32Offset = 0;
    /**
     * Number of rows asked for in the latest page request.
     */
    private int m_s32Count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_off_line_search);

        m_srvList = findViewById(R.id.srv_list);
        m_srvList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.cadetblue));
        m_srvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("离线在线查询");

        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        m_stUserInfo = new StructUserInfo();
        m_listEavsZoneStateEx = new ArrayList<>();

        m_adapterOnOffLineSearch = new AdapterOnOffLineSearch(this, m_listEavsZoneStateEx);
        m_srvList.setAdapter(m_adapterOnOffLineSearch);

        m_srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                Log.d("TAG", "onRefresh()");

                // The list is emptied, and shown empty, before the count request, so a refresh
                // rebuilds it from offset 0 once the count arrives.
                m_listEavsZoneStateEx.clear();
                m_adapterOnOffLineSearch.notifyDataSetChanged();

                // The handler is set again before every request so the reply is delivered to this
                // activity's m_handler.
                NetManage.getSingleton().setHandler(m_handler);
                // Uses the same -2 and 0 arguments as the page requests.
                NetManage.getSingleton().getDevOnOffLineCount(m_stUserInfo, -2, 0);
            }

            @Override
            public void onLoadMore() {
                Log.d("TAG", "onLoadMore()");

                // When the list already holds the total, no request is sent.
                if (m_listEavsZoneStateEx.size() >= m_s32Total) {
                    m_srvList.onNoMore("加载完成");
                } else {
                    // The last page is cut to what remains: total 45 at offset 40 gives 45 > 60
                    // false, so count 5; at offset 20, 45 > 40 gives a full page of 20.
                    if (m_s32Total > PAGE_SIZE + m_s32Offset) {
                        m_s32Count = PAGE_SIZE;
                    } else {
                        m_s32Count = m_s32Total - m_s32Offset;
                    }
                    NetManage.getSingleton().setHandler(m_handler);
                    NetManage.getSingleton().getDevOnOffLineInfo(m_stUserInfo, -2, 0,
                            m_s32Offset, m_s32Count);
                }
            }
        });

        m_srvList.setRefreshing(true);

        m_adapterOnOffLineSearch.setOnItemClickListener(new AdapterOnOffLineSearch.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int s32Position) {
                LogUtil.d("s32Position:" + s32Position);

            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so replies are handled on that
     * thread, where the list views are updated.
     */
    Handler m_handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("TAG", "message");
            switch (msg.what) {
                // on/off-line device count
                case MsgDefined.MSG_CLIENT_GET_DEV_ON_OFF_LINE_COUNT:
                    StructResponseCount stResponseCount = (StructResponseCount) msg.obj;
                    if (stResponseCount.getAck() == 0) {
                        m_s32Total = stResponseCount.getCount();
                        // With a total of zero no page is requested, so the refresh is ended
                        // here.
                        if (m_s32Total > 0) {
                            // The first page is capped at PAGE_SIZE: a total of 45 asks for 20
                            // rows, a total of 7 asks for 7.
                            if (m_s32Total > PAGE_SIZE) {
                                m_s32Count = PAGE_SIZE;
                            } else {
                                m_s32Count = m_s32Total;
                            }

                            NetManage.getSingleton().getDevOnOffLineInfo(m_stUserInfo, -2, 0,
                                    0, m_s32Count);
                        } else {
                            m_srvList.complete();
                        }
                    } else {
                        // a refused count ends the refresh too
                        m_srvList.complete();
                    }
                    break;
                // on/off-line device status page
                case MsgDefined.MSG_CLIENT_GET_DEV_ON_OFF_LINE_INFO:
                    StructResponseEavsZoneStateEx stResponseEavsZoneStateEx
                            = (StructResponseEavsZoneStateEx) msg.obj;

                    // The refresh is ended before the ack is checked, so a refused page still
                    // stops the spinner, though the rows and offset stay unchanged.
                    m_srvList.complete();

                    if (stResponseEavsZoneStateEx.getAck() == 0) {

                        // The reply's count is the size of this page, so the next request
                        // starts after the rows already listed and these.
                        m_s32Offset = m_listEavsZoneStateEx.size() + stResponseEavsZoneStateEx.getCount();
                        m_listEavsZoneStateEx.addAll(stResponseEavsZoneStateEx.getListEavsZoneStateEx());

                        m_srvList.stopLoadingMore();
                        m_adapterOnOffLineSearch.notifyDataSetChanged();

                        // Only an exact match ends paging: with a total of 45, 40 listed rows plus
                        // a page of 5 give 45, so no more is shown.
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
