/*
 * Receives callbacks from the push SDK through XGPushBaseReceiver. Most callbacks only log their
 * outcome. onNotifactionShowedResult rebroadcasts a fixed update action. onTextMessage turns a
 * pushed JSON payload that carries an aid into an ACTION_ALARM_JSON broadcast, with the raw
 * payload under IT_ALARM_INFO, which is the extra AlarmDialogActivity reads. That broadcast is
 * sent only when DataBase.isInsertAlarmId accepts the aid. isDestroyActivity reports whether the
 * app's own process is absent from the running process list.
 */
package com.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.database.DataBase;
import com.daldanix.ApplicationMain;
import com.daldanix.Manifest;
import com.tech.util.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XinGePushReceiver extends XGPushBaseReceiver
{
	/**
	 * One intent instance is reused for every shown notification, so receivers must register for
	 * exactly this action string to get the update.
	 */
	private Intent m_intentUpdate = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW"); // 广播的intent设置了其过滤器的action
	private Context m_context = null;
	
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) 
	{
		LogUtil.d("onNotifactionShowedResult");
		m_context = context;
		// The context is stored before this check, but a null context or result skips the
		// broadcast.
		if (context == null || notifiShowedRlt == null) 
		{
			return;
		}
		context.sendBroadcast(m_intentUpdate); // 发送广播
	}
	
	// 反注册的回调
	@Override
	public void onUnregisterResult(Context context, int s32ErrorCode) 
	{
		LogUtil.d("onUnregisterResult()");
		if (context == null) 
		{
			return;
		}
		String strText;
		if (s32ErrorCode == 0) 
		{
			strText = "onUnregisterResult success";
		} 
		else 
		{
			strText = "onUnregisterResult fail:" + s32ErrorCode;
		}
		LogUtil.d(strText);
	}
	
	// 设置tag的回调
	@Override
	public void onSetTagResult(Context context, int s32ErrorCode, String strTagName) 
	{
		LogUtil.d("onSetTagResult()");
		if (context == null) 
		{
			return;
		}
		String strText;
		if (s32ErrorCode == 0) 
		{
			strText = "\"" + strTagName + "\" setting success";
		} 
		else 
		{
			strText = "\"" + strTagName + "\" setting fail: " + s32ErrorCode;
		}
		LogUtil.d(strText);
	}

	// 删除tag的回调
	@Override
	public void onDeleteTagResult(Context context, int s32ErrorCode, String strTagName) 
	{
		LogUtil.d("onDeleteTagResult()");
		if (context == null) 
		{
			return;
		}
		String strText;
		if (s32ErrorCode == 0) 
		{
			strText = "\"" + strTagName + "\" delete success";
		} 
		else 
		{
			strText = "\"" + strTagName + "\"delete fail:" + s32ErrorCode;
		}
		LogUtil.d(strText);
	}

	// 通知点击的回调 actionType=2为该消息被清除，actionType=0为该消息被点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) 
	{
		LogUtil.d("onNotifactionClickedResult()");
		if (context == null || message == null) 
		{
			return;
		}
		String strText = "";
		// Action types other than 0 and 2 leave strText empty.
		if (message.getActionType() == 0L) 
		{
			// 通知在通知栏被点击
			strText = "Notice open:" + message;
		} 
		else if (message.getActionType() == 2L) 
		{
			// 通知被清除
			strText = "Notice clear :" + message;
		}

		// 获取自定义key-value
		String strCustomContent = message.getContent();
		if (strCustomContent != null && strCustomContent.length() != 0) 
		{
			try
			{
				JSONObject jsonObject = new JSONObject(strCustomContent);
			} 
			catch(JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}

	// 注册结果的回调
	@Override
	public void onRegisterResult(Context context, int s32ErrorCode, XGPushRegisterResult message) 
	{
		LogUtil.d("onRegisterResult()");
		if (context == null || message == null) 
		{
			return;
		}
		String strText;
		// Error code 0 counts as success, and any other value is logged as a failure together with
		// the code.
		if (s32ErrorCode == 0) 
		{
			strText = message + "register success";
			String strToken = message.getToken();
		}
		else 
		{
			strText = message + "register fail:" + s32ErrorCode;
		}
		LogUtil.d(strText);
	}

	// 消息的回调 
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message)
	{
		LogUtil.d("onTextMessage(): " + message.toString());
		String strCustomContent = message.getContent(); // APP自己处理消息的过程...
		// Processing needs a non-empty payload that parses as a JSON object with a non-null,
		// non-empty aid. Every other case is only logged, and nothing is broadcast.
		if (strCustomContent != null && strCustomContent.length() != 0) 
		{
			try 
			{
				JSONObject jsonObject = new JSONObject(strCustomContent);
				String strAid = "";
				
				if (!jsonObject.isNull("aid"))
				{
					strAid = jsonObject.getString("aid");
				}
				if (strAid.length() > 0)
				{
					DataBase dataBase = new DataBase(context);
					// The broadcast goes out only when isInsertAlarmId returns true for this aid.
					// Otherwise the push is logged and dropped.
					if (dataBase.isInsertAlarmId(strAid))
					{
						// 发送广播
						Intent intent = new Intent("ACTION_ALARM_JSON");
						intent.putExtra("IT_ALARM_INFO", strCustomContent);
						// Sent through the application context and limited to receivers that hold
						// the app's C2D_MESSAGE permission. The extra carries the whole payload
						// string, not just the aid.
						ApplicationMain.getContext().sendBroadcast(intent, Manifest.permission.C2D_MESSAGE);
					}
					else
					{
						LogUtil.i("onTextMessage(): no first");
					}
				}
				else
				{
					LogUtil.e("onTextMessage(): no aid");
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		} 
		else
		{
			LogUtil.d("onTextMessage(): strCustomContent == null");
		}
	}
	
	/**
	 * Returns false as soon as a running process name equals the package name exactly. It returns
	 * true when none matches or when the process list is null. A process whose name only starts
	 * with the package name, such as one with a colon suffix, does not match.
	 */
	public boolean isDestroyActivity(Context context) 
    {
        // 获取activity管理器
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String strPackName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (null != appProcesses)
        {
        	for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) 
            {
                // 判断进程名，保证进程的唯一性
                if (appProcess.processName.equals(strPackName)) 
                {
                    return false;
                }
            }
        }
        else
        {
        	LogUtil.e("appProcesses == null");
        	return true;
        }
        return true;
    }
}
