/*
 * Shows a two-item help menu, About and Quit, and carries out the quit sequence. Confirming Quit
 * shows a wait dialog, arms a 10-second timeout in m_timeoutHandler and sends a push registration
 * through the NetManage singleton. Whichever comes first, the MSG_CLIENT_PUSH_REGISTER reply in
 * m_handler or the timeout, calls exitApp. Cancelling the wait dialog removes the timeout, so no
 * exit follows unless the reply still arrives.
 */
package com.daldanix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.AdapterImageText;
import com.seldeto.manage.NetManage;
import com.tech.custom.LoadingDialog;
import com.tech.def.MsgDefined;
import com.tech.struct.StructImageText;
import com.tech.struct.StructPushInfo;
import com.tech.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    private LoadingDialog m_dialogWait;

    /**
     * Ten seconds, e.g. 10 * 1000 = 10000 ms, passed as the delay of the timeout message.
     */
    private final int TIMEOUT_TIME = 10 * 1000;//超时时间
    /**
     * Message code used both to arm the timeout and to remove it from m_timeoutHandler.
     */
    private final int HANDLE_WHAT = 0x64;

    private List<StructImageText> m_listImageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        m_listImageText = new ArrayList<StructImageText>();
        // Entry order matters: the item click handler treats position 0 as About and 1 as Quit.
        for (int i = 0; i < 2; i++) {
            StructImageText stImageText = new StructImageText();
            if (i == 0) {
                stImageText.setImageId(R.drawable.help_about);
                stImageText.setOption("关于");
            } else if(i == 1) {
                stImageText.setImageId(R.drawable.help_quit);
                stImageText.setOption("退出");
            }
            m_listImageText.add(stImageText);
        }

        AdapterImageText adapterImageText = new AdapterImageText(this, m_listImageText);
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(adapterImageText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int s32Position, long id) {
                if (s32Position == 0)//关于
                {
                    Intent intentAbout = new Intent(HelpActivity.this, AboutActivity.class);
                    startActivity(intentAbout);
                } else if (s32Position == 1) {
                    quitDialog();
                }
            }
        });
        m_dialogWait = new LoadingDialog(this);
        // Only the back key can cancel the wait dialog, and doing so disarms the pending timeout.
        m_dialogWait.setCanceledOnTouchOutside(false);
        m_dialogWait.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (m_timeoutHandler != null) {
                    m_timeoutHandler.removeMessages(HANDLE_WHAT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Registered on each resume so the push registration reply reaches this screen.
        NetManage.getSingleton().setHandler(m_handler);
        super.onResume();
    }

    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d("message");
            switch (msg.what) {
                case MsgDefined.MSG_CLIENT_PUSH_REGISTER: {
                    // Exits on any push registration reply, without reading its contents.
                    exitApp();
                }
                break;
            }
        }
    };

    /**
     * Any message delivered here means the timeout elapsed, so it exits the same way a reply
     * would.
     */
    private Handler m_timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            exitApp();
            return false;
        }
    });

    /**
     * Drops the pending timeout and the wait dialog, so exit runs once; stops the network worker
     * before the final close, clears the saved login flag, then closes this screen.
     */
    private void exitApp() {
        m_timeoutHandler.removeMessages(HANDLE_WHAT);
        m_dialogWait.dismiss();
        NetManage.getSingleton().stopRun();
        NetManage.getSingleton().finalClose();
        ApplicationMain.saveIsLogin(false);
        finish();
    }

    // 退出弹出框
    private void quitDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出?");
        builder.setTitle(R.string.all_tips);
        builder.setPositiveButton(R.string.all_sure,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The timeout is armed before the request is sent, so the app still exits
                        // after 10 s if no reply comes.
                        dialog.cancel();
                        m_dialogWait.show();
                        m_timeoutHandler.sendEmptyMessageDelayed(HANDLE_WHAT, TIMEOUT_TIME);
                        StructPushInfo stPushInfo = new StructPushInfo();
                        stPushInfo.setType(1);
                        // The request carries type 1, enable 0, pem number 1 and the stored push
                        // token.
                        stPushInfo.setIsEnable(0);
                        stPushInfo.setPemNum(1);
                        stPushInfo.setKey(ApplicationMain.getPushToken());
                        NetManage.getSingleton().registerPush(stPushInfo);
                    }
                });
        builder.setNegativeButton(R.string.all_cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
