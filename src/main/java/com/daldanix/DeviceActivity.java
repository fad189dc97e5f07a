/*
 * Lists the locally stored areas and devices as a tree and routes taps to detail, add, edit and
 * delete screens. Each resume registers m_handler with the NetManage singleton and rebuilds the
 * tree from the database through initDatas then updateList. A short tap on a device opens a detail
 * screen, and a long press opens a delete/edit/cancel dialog whose views share m_onClickListener.
 * Deleting shows the loading dialog and starts a reply chain in m_handler: the delete reply
 * requests a count, an accepted count requests the records, and the records reply rebuilds the
 * tree.
 */
package com.daldanix;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.adapter.AdapterDevice;
import com.database.DataBase;
import com.seldeto.manage.NetManage;
import com.tech.custom.LoadingDialog;
import com.tech.custom.TreeBean;
import com.tech.custom.TreeListViewAdapter;
import com.tech.custom.TreeNode;
import com.tech.def.DefDev;
import com.tech.def.DefUser;
import com.tech.def.MsgDefined;
import com.tech.struct.StructAreaInfo;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.struct.StructResponseCount;
import com.tech.util.LogUtil;
import com.tech.util.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备
 */
public class DeviceActivity extends BaseActivity{
    private LoadingDialog           m_loadingDialog;                        //加载框
    private AlertDialog             m_dialog;
    private TreeListViewAdapter<TreeBean> m_adapterTree;
    private List<TreeBean>          m_listDatas;

    ListView                        m_lvList;
    /**
     * Holds nothing in this class; the list is driven by m_adapterTree instead.
     */
    AdapterDevice                   m_adapterDevice;
    private TextView                m_tvOther;                              //右上角按钮
    private PopupWindow             m_popupEdit;                            //右上角按钮菜单
    private ListView                m_lvMenu;                               //右上角菜单
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        m_loadingDialog = new LoadingDialog(this);
        m_loadingDialog.setText(getString(R.string.all_please_wait));

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设备");

        m_tvOther = findViewById(R.id.tv_other);
        m_tvOther.setText("");
        // Only super users get the add icon and a click listener on the top-right view; for
        // everyone else it stays an empty, inert label.
        if(ApplicationMain.getUserType().equals(DefUser.USER_SUPER)) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.all_add);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            m_tvOther.setCompoundDrawables(null, null, drawableRight, null);
            m_tvOther.setOnClickListener(m_onClickListener);
        }
        m_listDatas = new ArrayList<TreeBean>();
        m_lvList = findViewById(R.id.lv_list);
        // Reads the tapped row as a database Cursor and forwards its device user-id column to
        // DetectorActivity as IT_DEV_ID.
        m_lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int s32Position, long id) {
                ListView listView = (ListView)parent;
                Cursor c = (Cursor)listView.getItemAtPosition(s32Position);
                Intent intent = new Intent(DeviceActivity.this, DetectorActivity.class);
                String strUserId = c.getString(c.getColumnIndex(DataBase.KEY_DEV_USER_ID));
                intent.putExtra("IT_DEV_ID", strUserId);
                startActivity(intent);
            }
        });
        initPopupMenuWindow();
    }

    @Override
    protected void onResume() {
        // Done on every resume so network replies reach this screen while it is in front, and the
        // tree reflects changes made in the add or edit screens.
        NetManage.getSingleton().setHandler(m_handler);
        initDatas();
        updateList();
        super.onResume();
    }

    //初始化datas数据
    private void initDatas()
    {
        // Clearing first keeps repeated calls, from onResume and from the records reply, from
        // duplicating nodes.
        m_listDatas.clear();
        DataBase database = new DataBase(this);
        List<StructAreaInfo> listAreaInfo = database.fetchAreaData();
        List<StructComUserBasicInfoEx> listComUserBasicInfoEx = database.fetchDevData();

        // A null result from the database adds no area nodes and is not an error.
        if(listAreaInfo != null)
        {
            for (int i=0;i<listAreaInfo.size();i++) {
                StructAreaInfo stAreaInfo = listAreaInfo.get(i);
                // Area nodes carry their own id, their parent area id and a null record; the null
                // record is what makes the click handlers ignore them.
                m_listDatas.add(new TreeBean(stAreaInfo.getAreaId(),stAreaInfo.getParentAreaId(),stAreaInfo.getAreaName(),null));
            }
        }

        if(listComUserBasicInfoEx != null)
        {
            for (int i=0;i<listComUserBasicInfoEx.size();i++) {
                StructComUserBasicInfoEx stComUserBasicInfoEx = listComUserBasicInfoEx.get(i);
                // Device nodes get -1 as their own id and their area id as parent, so they hang
                // under that area, and carry the full record that the click handlers read back.
                m_listDatas.add(new TreeBean(-1,stComUserBasicInfoEx.getAreaId(),stComUserBasicInfoEx.getUserName(),stComUserBasicInfoEx));
            }
        }
    }


    //更新列表
    private void updateList() {
        try
        {
            // A fresh adapter is built on each refresh, so the click listeners below, and their
            // debounce state, are recreated too.
            m_adapterTree = new TreeListViewAdapter<TreeBean>(m_lvList,this, m_listDatas, 10);
            m_lvList.setAdapter(m_adapterTree);
            m_adapterTree.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener(){
                // Taps within 1000 ms of the last accepted tap are dropped, e.g. taps at 5000,
                // 5600 and 6100 ms open screens only for 5000 and 6100, since 600 is not over
                // 1000.
                private final int MIN_CLICK_DELAY_TIME = 1000;
                // Starts at 0, so the first tap after each refresh always passes.
                private long lastClickTime = 0;

                @Override
                public void onClick(TreeNode node, int position) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME){
                        lastClickTime = currentTime;
                        StructComUserBasicInfoEx stComUserBasicInfoEx = node.getComUserBasicInfoEx();
                        if (stComUserBasicInfoEx != null) {
                            Intent intent;
                            int s32UserTypeId = stComUserBasicInfoEx.getUserTypeIdIndex();
                            // Gas, CO and temperature types, or any device whose user id is
                            // exactly 15 characters, open the single-detector screen; every other
                            // device opens the host screen.
                            if(s32UserTypeId == DefDev.DEV_GAS
                                    || s32UserTypeId == DefDev.DEV_CO
                                    || s32UserTypeId == DefDev.DEV_TEMPERATURE
                                    || stComUserBasicInfoEx.getUserId().length() == 15) {
                                intent = new Intent(DeviceActivity.this, SingleDetectorActivity.class);
                            } else {
                                intent = new Intent(DeviceActivity.this, SingleHostActivity.class);
                            }
                            intent.putExtra("IT_DEV_ID", stComUserBasicInfoEx.getUserId());
                            startActivity(intent);
                        }
                    }
                }
            });
            // Long presses have no debounce; only device nodes open the menu.
            m_adapterTree.setOnTreeNodeLongClickListener(new TreeListViewAdapter.OnTreeNodeLongClickListener(){
                @Override
                public void onLongClick(TreeNode node, int position) {
                    StructComUserBasicInfoEx stComUserBasicInfoEx = node.getComUserBasicInfoEx();
                    if (stComUserBasicInfoEx != null)
                    {
                        menuDeviceDialog(stComUserBasicInfoEx);
                    }
                }
            });
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    //初始化右上角下拉列表
    private void initPopupMenuWindow()
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popup_edit_menu, null);
        m_lvMenu = layout.findViewById(R.id.popup_edit_area_listview);
        // Binds each map's "text" value to the tv_name view of every menu row.
        SimpleAdapter adapter = new SimpleAdapter(this,getPopupWindowData(),R.layout.item_right_top_menu,new String[]{"text"},new int[]{R.id.tv_name});
        m_lvMenu.setAdapter(adapter);
        m_lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int s32Position, long id) {
                // The popup is closed before navigating, so it is not still showing on return.
                if(m_popupEdit != null)
                    m_popupEdit.dismiss();
                // Positions follow the order of getPopupWindowData: 0 opens the add form, 1 opens
                // the capture screen.
                switch(s32Position)
                {
                    case 0: {
                        Intent intentAdd = new Intent(DeviceActivity.this, ComUserBasicInfoExActivity.class);
                        intentAdd.putExtra("IT_DEV_OPTION", "ACTION_ADD");
                        startActivity(intentAdd);
                        break;
                    }
                    case 1://捕获去二维码
                    {
                        Intent intent = new Intent(DeviceActivity.this,CaptureActivity.class);
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is one third of the screen width, e.g. 1080 px wide gives 360 px.
        int s32Width = dm.widthPixels;

        m_popupEdit = new PopupWindow(layout, s32Width/3, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_popupEdit.setFocusable(true);
        m_popupEdit.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        m_popupEdit.update();
        // Together with focus, outside touches close the popup; the background drawable is set
        // because older Android versions need one for that to work.
        m_popupEdit.setOutsideTouchable(true);
        m_popupEdit.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.list_blockbg_normal_selectlist));
    }

    //获取数据
    private List<Map<String, String>> getPopupWindowData()
    {
        // The order here fixes the positions handled in the menu's item click switch, so a new
        // entry needs a matching case there.
        String strDatas[] = {"添加设备","二维码",};
        List<Map<String,String>> listDatas = new ArrayList<Map<String,String>>();
        Map<String,String> map;
        for(int i=0;i<strDatas.length;i++)
        {
            map = new HashMap<String,String>();
            map.put("text", strDatas[i]);
            listDatas.add(map);
        }
        return listDatas;
    }

    protected void menuDeviceDialog(StructComUserBasicInfoEx stComUserBasicInfoEx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewDialog = View.inflate(this, R.layout.dialog_device_menu, null);
        // Both actions share m_onClickListener, so the device record is stored as each view's tag
        // and read back with getTag on click.
        TextView tvDelete = (TextView) ViewUtil.setViewListener(viewDialog,R.id.tv_delete_dev,m_onClickListener);
        TextView tvEdit = (TextView) ViewUtil.setViewListener(viewDialog,R.id.tv_edit_dev,m_onClickListener);
        tvDelete.setTag(stComUserBasicInfoEx);
        tvEdit.setTag(stComUserBasicInfoEx);
        ViewUtil.setViewListener(viewDialog, R.id.tv_cancel, m_onClickListener);
        // m_dialog holds only the latest menu dialog; the delete, edit and cancel handlers dismiss
        // that one.
        m_dialog = builder.create();
        m_dialog.setView(viewDialog, 0, 0, 0, 0);
        m_dialog.show();
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity, the main
     * thread, and may touch views directly.
     */
    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d("message");
            switch (msg.what)
            {
                case MsgDefined.MSG_CLIENT_DEL_COM_USER_EX1:
                    // Any delete reply, whatever its outcome, triggers a fresh count request.
                    NetManage.getSingleton().getComUserBasicCountNew();
                    break;
                case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW: //获取账号基本信息数响应
                {
                    StructResponseCount stResponseCount = (StructResponseCount) msg.obj;
                    // A non-zero ack ends the chain, so 4402 never arrives and the list is not
                    // refreshed here; the loading dialog opened on delete is closed instead.
                    if (stResponseCount.getAck() == 0)
                        NetManage.getSingleton().getComUserBasicInfoNew(0, stResponseCount.getCount());
                    else
                        m_loadingDialog.dismiss();
                    break;
                }
                case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW: //获取账号基本信息响应
                    m_loadingDialog.dismiss();
                    // Rebuilds the tree from the database after the records reply, closing the
                    // chain started by a delete.
                    initDatas();
                    updateList();
                    break;
            }
        }
    };

    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_other:{      //添加--所有设备右上角按扭
                    // Reachable only for super users, since only they get this listener on
                    // m_tvOther.
                    m_popupEdit.showAsDropDown(m_tvOther);
                }
                break;
                case R.id.tv_delete_dev:    //删除设备
                {
                    // The loading dialog stays open until a 4402 reply or a refused count
                    // arrives; nothing in this class closes it if no reply comes.
                    m_loadingDialog.show();
                    m_dialog.dismiss();
                    // The tag was set by menuDeviceDialog for the device that was long-pressed.
                    StructComUserBasicInfoEx stComUserBasicInfoEx = (StructComUserBasicInfoEx) v.getTag();
                    deleteDevice(stComUserBasicInfoEx);
                }
                break;
                case R.id.tv_edit_dev://编辑设备
                {
                    // The menu is closed before leaving, so the edit form opens with no dialog
                    // behind it.
                    m_dialog.dismiss();
                    StructComUserBasicInfoEx stComUserBasicInfoEx = (StructComUserBasicInfoEx) v.getTag();
                    Intent intent = new Intent(DeviceActivity.this, ComUserBasicInfoExActivity.class);
                    intent.putExtra("IT_DEV_OPTION", "ACTION_EDIT");
                    // ACTION_EDIT with the device user id tells the shared add/edit form which
                    // record to load.
                    intent.putExtra("IT_DEV_ID", stComUserBasicInfoEx.getUserId());
                    startActivity(intent);
                }
                break;
                case R.id.tv_cancel://取消
                    m_dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only sends the request; its reply comes back to m_handler as MSG_CLIENT_DEL_COM_USER_EX1.
     */
    public void deleteDevice(StructComUserBasicInfoEx stComUserBasicInfoEx)
    {
        NetManage.getSingleton().deleteComUserBasicInfo(stComUserBasicInfoEx);
    }
}
