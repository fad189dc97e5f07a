/*
 * Logs in through the NetManage singleton and chains the follow-up requests in the handler before
 * opening TabActivity. A login click puts the saved server address and the typed id and password
 * into the singleton and calls login. A success reply saves the credentials, starts keep-alive and
 * asks for a user count. The count reply requests that many user records, their reply requests
 * child area info, and that last reply registers push and opens the next screen. The loading
 * dialog stays open across the whole chain.
 */
package com.daldanix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldeto.manage.NetManage;
import com.tech.custom.LoadingDialog;
import com.tech.def.MsgDefined;
import com.tech.struct.StructNetInfo;
import com.tech.struct.StructPushInfo;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructResponseLogin;
import com.tech.util.LogUtil;
import com.tech.util.ToastUtil;
import com.tech.util.ViewUtil;

public class LoginActivity extends Activity {
	EditText m_etUser, m_etPsw;	
	LoadingDialog m_loadingDialog;
	Context m_context;
	/**
	 * Set only at the end of the chain, so the dismiss listener leaves the connection open for the
	 * next screen.
	 */
	boolean m_bIsLogin = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_context = this;
		setContentView(R.layout.activity_login);
		ViewUtil.setLayoutListenerEx(this, R.id.btn_login, m_onClickListener);
		m_loadingDialog = new LoadingDialog(this);
		m_loadingDialog.setText("登录中...");
		// Every failure branch below dismisses this dialog, so a failed step also closes the
		// connection through finalClose.
		m_loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!m_bIsLogin) {
					NetManage.getSingleton().finalClose();
				}
			}
		});
		
		m_etUser = findViewById(R.id.et_user);
		m_etPsw = findViewById(R.id.et_psw);

		// Prefills the fields with the values saved on the last successful login.
		m_etUser.setText(ApplicationMain.getSavedUserId());
		m_etPsw.setText(ApplicationMain.getUserPsw());
		
		Button btn_setting = findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(m_context, IpActivity.class);
				m_context.startActivity(intent);
			}
		});
	}

	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				m_loadingDialog.show();
				StructNetInfo stNetInfo = new StructNetInfo();
				stNetInfo.setDomain(ApplicationMain.getIp());
				stNetInfo.setId(m_etUser.getText().toString());
				stNetInfo.setPsw(m_etPsw.getText().toString());
				NetManage.getSingleton().setNetInfo(stNetInfo);
	
				NetManage.getSingleton().login(m_handler);
				break;
			}
		}
	};
	
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StructResponseLogin stResponseLogin;
			StructResponseCount stResponseCount;
			switch (msg.what) {
			case MsgDefined.MSG_CLIENT_LOGIN:
				LogUtil.d("MSG_CLIENT_LOGIN");
				stResponseLogin = (StructResponseLogin) msg.obj;
				// Status 0 is success; the credentials are saved only here, taken from the fields
				// as they are at the time of the reply.
				if (stResponseLogin.getStatus() == 0) {
					// saveUserType takes a string, so the numeric type is joined to an empty
					// string.
					ApplicationMain.saveUserType("" + stResponseLogin.getUserInfo().getType());
					ApplicationMain.saveUserId(m_etUser.getText().toString());
					ApplicationMain.saveUserPsw(m_etPsw.getText().toString());
					
					NetManage.getSingleton().keepAlive();
					NetManage.getSingleton().getComUserBasicCountNew();
				} else if (stResponseLogin.getStatus() == -3) {
					m_loadingDialog.dismiss();
					ToastUtil.showTips("账号过期");
				} else {
					m_loadingDialog.dismiss();
					ToastUtil.showTips("登录失败");
				}
				break;
				
			case MsgDefined.MSG_CLIENT_GET_CHILDREN_AREA_INFO:
				LogUtil.d("MSG_CLIENT_GET_CHILDREN_AREA_INFO");
				StructPushInfo stPushInfo = new StructPushInfo();
				stPushInfo.setType(1);
				stPushInfo.setIsEnable(1);
				stPushInfo.setPemNum(1);
				stPushInfo.setKey(ApplicationMain.getPushToken());
				NetManage.getSingleton().registerPush(stPushInfo);
				
				// m_bIsLogin must be true before dismiss is called, because the dismiss listener
				// reads it and would otherwise close the connection.
				ApplicationMain.setIsForeground(true);
				m_bIsLogin = true;
				m_loadingDialog.dismiss();
				Intent intent = new Intent(m_context, TabActivity.class);
				m_context.startActivity(intent);
				finish();
				
				break;
				
			case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW:
				LogUtil.d("MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW");
				stResponseCount = (StructResponseCount) msg.obj;
				if (stResponseCount.getAck() == 0) {
					// Requests every record from index 0 in one call, using the count just
					// received.
					NetManage.getSingleton().getComUserBasicInfoNew(0, stResponseCount.getCount());
				} else {
					m_loadingDialog.dismiss();
					ToastUtil.showTips("登录失败");
				}
				break;
				
			case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW:
				LogUtil.d("MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW");
				NetManage.getSingleton().getChildrenAreaInfo();
				break;
			}
		}
	};
}
