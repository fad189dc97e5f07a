/*
 * Lets the user add or edit one user's basic-info record and save it to the server. The
 * IT_DEV_OPTION extra picks the mode. ACTION_ADD starts a blank record stamped with the current
 * time, ACTION_QR does the same with the user ID taken from IT_DEV_ID, and any other value loads
 * the record from the local DataBase. Thirteen label/value rows are shown from two parallel
 * arrays. A confirmed edit is written both to the array and to the matching field of the record,
 * and then the rows are rebuilt. Saving sends an add or modify request through the NetManage
 * singleton, and m_handler chains the replies until the screen closes.
 */
package com.daldanix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterTextText;
import com.database.DataBase;
import com.seldeto.manage.NetManage;
import com.tech.def.MsgDefined;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructTextText;
import com.tech.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComUserBasicInfoExActivity extends BaseActivity {
    /**
     * True for ACTION_ADD and ACTION_QR. It picks between addComUserBasicInfo and
     * modifyComUserBasicInfo on save, and it leaves row 1 (user ID) editable.
     */
    boolean m_bIsAdd = false;
    AdapterTextText m_adapterTextText;
    /**
     * The adapter holds this same list instance, so updateList clears and refills it instead of
     * replacing it.
     */
    List<StructTextText> m_listTextText;
    /**
     * The record that is sent on save. Each confirmed dialog edit and each area pick sets its
     * field here as well as in m_arrayEnter.
     */
    StructComUserBasicInfoEx m_stComUserBasicInfoEx;
    String m_strUserId;
    /**
     * The labels for the rows. Index i is the label of row i and pairs with m_arrayEnter[i]. Both
     * arrays have length 13.
     */
    String[] m_arrayOption;
    /**
     * The shown values by row index. In add mode only some entries are filled: ACTION_ADD sets
     * index 4 and ACTION_QR sets 1 and 4. The rest stay null until edited.
     */
    String[] m_arrayEnter;
    ListView m_lvList;

    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 保存
                case R.id.tv_other:
                    // The handler is set before the request so that the reply reaches this
                    // screen's m_handler. NetManage is a shared singleton, and DetectorActivity
                    // also sets its own handler on it.
                    NetManage.getSingleton().setHandler(m_handler);

                    if (m_bIsAdd) {
                        // Sends the record as it stands, including fields that were never set in
                        // add mode.
                        NetManage.getSingleton().addComUserBasicInfo(m_stComUserBasicInfoEx);
                    } else {
                        NetManage.getSingleton().modifyComUserBasicInfo(m_stComUserBasicInfoEx);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Log.d("TAG", "message");

            switch (message.what) {
                // After an add or modify reply that acks 0, a fresh count is requested. Then the
                // full list is fetched, and only that reply closes the screen. A refused save
                // keeps the screen open and says so.
                case MsgDefined.MSG_CLIENT_ADD_COM_USER_EX1:
                    Log.d("TAG", "MsgDefined.MSG_CLIENT_ADD_COM_USER_EX1 = " + message.arg1);
                    if (message.arg1 != 0) {
                        ToastUtil.showTips("操作失败");
                        break;
                    }
                    NetManage.getSingleton().getComUserBasicCountNew();
                    break;
                case MsgDefined.MSG_CLIENT_MODIFY_COM_USER_INFO_EX1:
                    Log.d("TAG", "MsgDefined.MSG_CLIENT_MODIFY_COM_USER_INFO_EX1 = " + message.arg1);
                    if (message.arg1 != 0) {
                        ToastUtil.showTips("操作失败");
                        break;
                    }
                    NetManage.getSingleton().getComUserBasicCountNew();
                    break;
                case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW:
                    // This message is expected to carry a StructResponseCount in obj.
                    StructResponseCount stResponseCount = (StructResponseCount) message.obj;

                    if (stResponseCount.getAck() == 0) {
                        // Fetches every row at once, from offset 0 for the full count. For
                        // example, a count of 25 gives getComUserBasicInfoNew(0, 25). A non-zero
                        // ack sends nothing further, so the screen stays open.
                        NetManage.getSingleton().getComUserBasicInfoNew(0, stResponseCount.getCount());
                    }
                    break;
                case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW:
                    // The content of the list reply is not read here. Its arrival alone closes the
                    // screen.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        // 返回按钮
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("用户信息");

        // 其他按钮
        TextView tvOther = findViewById(R.id.tv_other);
        tvOther.setText("保存 ");
        tvOther.setOnClickListener(m_onClickListener);

        m_arrayEnter = new String[13];

        Intent intent = getIntent();

        // Any value other than "ACTION_ADD" or "ACTION_QR" falls through to edit mode.
        if (intent.getStringExtra("IT_DEV_OPTION").equals("ACTION_ADD")) {
            m_stComUserBasicInfoEx = new StructComUserBasicInfoEx();
            m_bIsAdd = true;

            // 获取当前时间
            Date date = new Date();
            // The opening time is stored both as the row 4 value and as the record's creation
            // time, so the two match until row 4 is edited.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = dateFormat.format(date);

            m_arrayEnter[4] = strDate;
            m_stComUserBasicInfoEx.setCreateTime(strDate);
            // The end time has no row in the list, so this fixed value cannot be changed on this
            // screen.
            m_stComUserBasicInfoEx.setEndTime("2099-12-1 00:00:00");
        } else if (intent.getStringExtra("IT_DEV_OPTION").equals("ACTION_QR")) {
            // QR mode is still an add, so m_bIsAdd is true and the prefilled user ID in row 1
            // stays editable.
            m_strUserId = intent.getStringExtra("IT_DEV_ID");
            m_stComUserBasicInfoEx = new StructComUserBasicInfoEx();
            m_stComUserBasicInfoEx.setUserId(m_strUserId);
            m_arrayEnter[1] = m_stComUserBasicInfoEx.getUserId();
            m_bIsAdd = true;

            // 获取当前时间
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = dateFormat.format(date);

            m_arrayEnter[4] = strDate;
            m_stComUserBasicInfoEx.setCreateTime(strDate);
            m_stComUserBasicInfoEx.setEndTime("2099-12-1 00:00:00");
        } else {
            m_strUserId = intent.getStringExtra("IT_DEV_ID");

            // 查询设备信息
            DataBase dataBase = new DataBase(this);
            // Edit mode takes the record from the local database by user ID and fills all 13 rows
            // from it.
            m_stComUserBasicInfoEx = dataBase.fetchDevData(m_strUserId);

            // The area ID is numeric, so it is concatenated with "" to get the row text.
            m_arrayEnter[0] = "" + m_stComUserBasicInfoEx.getAreaId();
            m_arrayEnter[1] = m_stComUserBasicInfoEx.getUserId();
            m_arrayEnter[2] = m_stComUserBasicInfoEx.getPsw();
            m_arrayEnter[3] = m_stComUserBasicInfoEx.getUserName();
            m_arrayEnter[4] = m_stComUserBasicInfoEx.getCreateTime();
            m_arrayEnter[5] = m_stComUserBasicInfoEx.getLinkName1();
            m_arrayEnter[6] = m_stComUserBasicInfoEx.getLinkPhone1();
            m_arrayEnter[7] = m_stComUserBasicInfoEx.getLinkMobile1();
            m_arrayEnter[8] = m_stComUserBasicInfoEx.getLinkName2();
            m_arrayEnter[9] = m_stComUserBasicInfoEx.getLinkPhone2();
            m_arrayEnter[10] = m_stComUserBasicInfoEx.getLinkMobile2();
            m_arrayEnter[11] = m_stComUserBasicInfoEx.getDevAddress();
            m_arrayEnter[12] = m_stComUserBasicInfoEx.getRemark();
        }

        m_arrayOption = new String[13];
        m_arrayOption[0] = "区域ID";
        m_arrayOption[1] = "用户ID";
        m_arrayOption[2] = "用户密码";
        m_arrayOption[3] = "用户名称";
        m_arrayOption[4] = "创建时间";
        m_arrayOption[5] = "联系人1";
        m_arrayOption[6] = "电话1";
        m_arrayOption[7] = "手机1";
        m_arrayOption[8] = "联系人2";
        m_arrayOption[9] = "电话2";
        m_arrayOption[10] = "手机2";
        m_arrayOption[11] = "设备地址";
        m_arrayOption[12] = "备注";

        m_listTextText = new ArrayList<StructTextText>();

        // Builds the first rows the same way updateList does later.
        for (int i = 0; i < m_arrayOption.length; i++) {
            StructTextText stTextText = new StructTextText();
            stTextText.setOption(m_arrayOption[i]);
            stTextText.setEnter(m_arrayEnter[i]);
            m_listTextText.add(stTextText);
       }

        m_adapterTextText = new AdapterTextText(this, m_listTextText);
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(m_adapterTextText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int s32Position, long id) {
                // Row 0 is never edited as text. It opens SelectAreaIdActivity with request code
                // 0, and the chosen ID comes back through onActivityResult.
                if (0 ==  s32Position) {
                    Intent intent = new Intent();
                    intent.setClass(ComUserBasicInfoExActivity.this, SelectAreaIdActivity.class);
                    startActivityForResult(intent, 0);  //使我们的界面跳转
                } else if (!m_bIsAdd && (1 ==  s32Position)) {
                    // 修改时用户ID不可编辑
                } else {
                    // Every other row, including row 1 in add mode, opens an input dialog
                    // prefilled with the current value, which may be null.
                    final EditText editText = new EditText(ComUserBasicInfoExActivity.this);
                    editText.setText(m_arrayEnter[s32Position]);

                    AlertDialog.Builder dialogInput=new AlertDialog.Builder(ComUserBasicInfoExActivity.this);
                    dialogInput.setTitle("请输入").setView(editText);
                    dialogInput.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int s32Which) {
                            // The typed text is stored unchanged, so row 4 accepts any text as the
                            // creation time.
                            m_arrayEnter[s32Position] = editText.getText().toString();

                            // The index-to-setter mapping follows the order of m_arrayOption. Row
                            // 0 has no branch because only the area picker sets it.
                            if (1 ==  s32Position) {
                                m_stComUserBasicInfoEx.setUserId(m_arrayEnter[s32Position]);
                            } else if (2 ==  s32Position) {
                                m_stComUserBasicInfoEx.setPsw(m_arrayEnter[s32Position]);
                            } else if (3 ==  s32Position) {
                                m_stComUserBasicInfoEx.setUserName(m_arrayEnter[s32Position]);
                            } else if (4 ==  s32Position) {
                                m_stComUserBasicInfoEx.setCreateTime(m_arrayEnter[s32Position]);
                            } else if (5 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkName1(m_arrayEnter[s32Position]);
                            } else if (6 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkPhone1(m_arrayEnter[s32Position]);
                            } else if (7 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkMobile1(m_arrayEnter[s32Position]);
                            } else if (8 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkName2(m_arrayEnter[s32Position]);
                            } else if (9 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkPhone2(m_arrayEnter[s32Position]);
                            } else if (10 ==  s32Position) {
                                m_stComUserBasicInfoEx.setLinkMobile2(m_arrayEnter[s32Position]);
                            } else if (11 ==  s32Position) {
                                m_stComUserBasicInfoEx.setDevAddress(m_arrayEnter[s32Position]);
                            } else if (12 ==  s32Position) {
                                m_stComUserBasicInfoEx.setRemark(m_arrayEnter[s32Position]);
                            }

                            // Shows the new value. The record was already updated by the branch
                            // above.
                            updateList();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Rebuilds all 13 rows from m_arrayOption and m_arrayEnter rather than patching the one
     * changed row, then tells the adapter its list changed.
     */
    void updateList() {
        m_listTextText.clear();

        for (int i = 0; i < m_arrayOption.length; i++) {
            StructTextText stTextText = new StructTextText();
            stTextText.setOption(m_arrayOption[i]);
            stTextText.setEnter(m_arrayEnter[i]);
            m_listTextText.add(stTextText);
        }

        m_adapterTextText.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int s32RequestCode, int s32ResultCode, Intent intent) {
        super.onActivityResult(s32RequestCode, s32ResultCode, intent);

        // Only RESULT_OK applies a pick, and a cancel leaves the area unchanged. The request code
        // is not checked because row 0 is the only launcher.
        if (s32ResultCode == RESULT_OK) {
            // Falls back to area 0 if the extra is absent.
            int s32AreaId = intent.getIntExtra("IT_AREA_ID", 0);
            m_stComUserBasicInfoEx.setAreaId(s32AreaId);
            // The row is re-read from the record, so the display shows exactly what will be saved.
            m_arrayEnter[0] = "" + m_stComUserBasicInfoEx.getAreaId();
            updateList();
        }
    }
}
