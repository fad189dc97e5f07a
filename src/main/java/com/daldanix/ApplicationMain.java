/*
 * Holds the app-wide Context in a static field and offers static helpers for stored login data,
 * server address, push token, and process and foreground checks. onCreate must run first, because
 * every static helper reads m_context. Only in the main process does it register the notice
 * receiver, load the alarm sounds and start push registration. A successful registration saves the
 * token and, when logged in, sends it to the server through NetManage. The receiver turns matching
 * broadcasts into a sound and an AlarmDialogActivity, choosing which action to honour by the
 * foreground flag that BaseActivity sets and clears.
 */
package com.daldanix;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import com.seldeto.manage.NetManage;
import com.tech.def.Config;
import com.tech.struct.StructPushInfo;
import com.tech.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationMain extends Application
{
	public static final String TAG = "daldanix";
	
	/**
	 * Set once in onCreate, and every static helper below dereferences it, so none of them may be
	 * called before the Application is created.
	 */
	static Context m_context;
	
	/**
	 * Created and loaded only in the main process, so it stays null in other processes and
	 * showAlarmDialog depends on running in the main one.
	 */
	private SoundPool m_soundPool;
	
	/**
	 * Keys into the single SharedPreferences file named by getPreferencesName.
	 */
	public static final String SP_USER_TYPE = "SP_USER_TYPE";
	public static final String SP_USER_ID = "SP_USER_ID";
	public static final String SP_USER_PSW = "SP_USER_PSW";
	public static final String SP_USER_DEV_ID = "SP_USER_DEV_ID";
	public static final String SP_USER_IP = "SP_USER_IP";
	public static final String SP_IS_LOGIN = "SP_IS_LOGIN";
	public static final String SP_PUSH_TOKEN = "SP_PUSH_TOKEN";
	
	public static final String IT_DEV_OPTION = "IT_DEV_OPTION";
	public static final String IT_DEV_ID = "IT_DEV_ID";
	
	public static final String IT_AREA_ID = "IT_AREA_ID";
	
	
	public static final String IT_ALARM_INFO = "IT_ALARM_INFO";
	
	/**
	 * Broadcast actions handled by m_broadcastReceiverNotice. Their payload travels under
	 * IT_ALARM_INFO.
	 */
	public static final String ACTION_PUSH_JSON = "ACTION_PUSH_JSON";
	public static final String ACTION_ALARM_JSON = "ACTION_ALARM_JSON";
	public static final String ACTION_QR = "ACTION_QR";
	
	public static final String ACTION_ADD = "ACTION_ADD";
	public static final String ACTION_EDIT = "ACTION_EDIT";
	
	
	
	/**
	 * Process-wide flag that BaseActivity.onResume sets to true and BaseActivity.onStop clears.
	 * The notice receiver reads it to decide which action to act on.
	 */
	private static boolean m_bIsForeground = false;
	
	// 通知广播接收器
	private BroadcastReceiver m_broadcastReceiverNotice = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Screen on and off are only logged. Otherwise, with the foreground flag set only
			// ACTION_PUSH_JSON is handled, and with it clear only ACTION_ALARM_JSON is handled;
			// any other pairing is dropped. Both paths also require the main process.
			String strAction = intent.getAction();
			LogUtil.d("m_broadcastReceiverNotice");
			if(strAction.equals(Intent.ACTION_SCREEN_ON))
			{
				LogUtil.d("Screen on");
			}
			else if(strAction.equals(Intent.ACTION_SCREEN_OFF))
			{
				LogUtil.d("Screen off");
			}
			else
			{
				LogUtil.d("m_broadcastReceiverNotice 2");
				if(ApplicationMain.isForeground())
				{
					LogUtil.d("m_broadcastReceiverNotice 3");
					if(strAction.equals(ApplicationMain.ACTION_PUSH_JSON))
					{
						if( ApplicationMain.isMainProcess() )
						{
							String strParam = intent.getStringExtra(ApplicationMain.IT_ALARM_INFO);
			
							// The receiver is registered with a null scheduler handler, so
							// onReceive runs on the main thread and the sound and activity start
							// are issued from there.
							processNotifyMainThread(intent, strParam);
						}
					}
				}
				else
				{
					LogUtil.d("m_broadcastReceiverNotice 4");
					if(strAction.equals(ApplicationMain.ACTION_ALARM_JSON))
					{
						if( ApplicationMain.isMainProcess() )
						{
							String strParam = intent.getStringExtra(ApplicationMain.IT_ALARM_INFO);
			
							processNotifyMainThread(intent, strParam);
						}
					}	
				}
			}
		}
	};
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before anything else because isMainProcess and all the static helpers read it.
		m_context = getApplicationContext();
		
		LogUtil.setCustomTagPrefix(TAG);
		
		LogUtil.d("onCreate()");
		
		// Secondary processes of the package skip the receiver, the sounds and the push setup, so
		// only the main process registers for notices and plays alarms.
		if( ApplicationMain.isMainProcess() )
		{
			registerBroadcastReceiver();
			
			// At most one stream plays at a time, on the system stream. The three sounds are
			// loaded in this order for showAlarmDialog.
			m_soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
			m_soundPool.load(this, R.raw.beep, 1);
			m_soundPool.load(this, R.raw.arm_sound, 2);
			m_soundPool.load(this, R.raw.arm_please, 3);
			
			initPush();
		}	
	}
	
	/**
	 * Starts push registration, whose result arrives in the callback. The token logged at the end
	 * is whatever is stored at that moment and may predate this registration.
	 */
	public static void initPush()
	{
		XGPushConfig.enableDebug(m_context, false);
		
		//启动应用后进行注册操作
		XGPushManager.registerPush(m_context, "APP", new XGIOperateCallback()
		{
			@Override
			public void onSuccess(Object data, int s32Flag)
			{
				// 注册成功回调
				LogUtil.i("XinGe onSuccess() : "+data);
				// The token is stored whether or not the user is logged in. Only when logged in is
				// it also sent to the server, as a StructPushInfo with type, enable flag and count
				// all set to 1.
				savePushToken((String)data);
				if(isLogin())
				{
					StructPushInfo stPushInfo = new StructPushInfo();
					stPushInfo.setType(1);
					stPushInfo.setIsEnable(1);
					stPushInfo.setPemNum(1);
					stPushInfo.setKey((String)data);
					NetManage.getSingleton().registerPush(stPushInfo);
				}
			}

			@Override
			public void onFail(Object data, int s32ErrCode, String strMsg)
			{
				// 注册失败回调
				LogUtil.e("XinGe onFail() : "+data+", s32ErrCode = "+s32ErrCode+", strMsg = "+strMsg);
			}
		});
		XGPushManager.enableService(m_context, true);
		LogUtil.d("Token = " + getPushToken());
	}

	public static boolean isScreenLocked()
	{
		// True while the keyguard restricts input. BaseActivity uses this to avoid marking the app
		// foreground behind a lock screen.
		KeyguardManager keyguardManager = (KeyguardManager) m_context.getSystemService(KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	
	//判断程序是否在前台运行
	public static boolean isOnForeground()
	{
		// Asks the system rather than reading m_bIsForeground. It returns true only if a process
		// named exactly like the package has IMPORTANCE_FOREGROUND, and a null process list gives
		// false.
		boolean bIsOnForeground = false;
		
		ActivityManager activityManager = (ActivityManager) m_context.getSystemService(Context.ACTIVITY_SERVICE);  
		String packageName = m_context.getPackageName();  
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
		if ( appProcesses == null )  
		{  
			return bIsOnForeground;  
		}  
		for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses)  
		{  
			if ( appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)  
			{  
				bIsOnForeground = true;  
				break;  
			}  
		}
		
		return bIsOnForeground;
	}
	
	public static void setIsForeground(boolean bIsForeground)
	{
		m_bIsForeground = bIsForeground;
	}
	
	public static boolean isForeground()
	{
		return m_bIsForeground;
	}
	
	public static void savePushToken(String strValue)
	{
		// Written with MODE_PRIVATE, while the readers open the same file with MODE_MULTI_PROCESS,
		// which makes them reload it so values written by another process are seen.
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_PUSH_TOKEN, strValue);
		editor.commit();//提交修改
	}
	
	public static String getPushToken()
	{		
		// Returns "" when no token has been saved yet.
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_PUSH_TOKEN, "");
	}
	
	private void registerBroadcastReceiver()
	{
		// Both app actions and both screen actions go to the one receiver. The screen actions are
		// only logged there.
		IntentFilter intentFilterNotice = new IntentFilter();
		intentFilterNotice.addAction(ACTION_PUSH_JSON);
		intentFilterNotice.addAction(ACTION_ALARM_JSON);
		
		intentFilterNotice.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilterNotice.addAction(Intent.ACTION_SCREEN_ON);
		
		//注册广播: only senders holding the app's own signature permission reach it
		registerReceiver(m_broadcastReceiverNotice, intentFilterNotice, Manifest.permission.C2D_MESSAGE, null);
	}
	
	public static String getPreferencesName()
	{
		// One preferences file is shared by every getter and setter in this class.
		return "com.daldanix";
	}
	
	public static Context getContext()
	{
		return m_context;
	}
	
	@Override  
	public void onTerminate()
	{
		LogUtil.d("onTerminate()");
		super.onTerminate(); 
	}
	
	private void processNotifyMainThread(Intent intent, String strParam)
	{
		// The intent argument is not used; only the payload string is passed on.
		showAlarmDialog(strParam);
	}
	
	private void showAlarmDialog(String strAlarmInfo)
	{
		LogUtil.d("strAlarmInfo = "+strAlarmInfo);
		
		//推送及时提醒，先处理响铃
		String strAlarmCode = "";
		// strAlarmCode stays "" when the payload is not valid JSON or has no non-null "s" field,
		// which leads to the else branch. Example: {"s":"3401"} plays sound ID 1, while
		// {"s":"1100"} or unparsable text plays sound ID 3.
		try
		{
			JSONObject jsonObject = new JSONObject(strAlarmInfo);
			if (!jsonObject.isNull("s"))
			{
				strAlarmCode = jsonObject.getString("s");
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		//发出警报信息
		if(strAlarmCode.equals("1601") ||
			strAlarmCode.equals("3401") ||
			strAlarmCode.equals("3441") ||
			strAlarmCode.equals("1401"))
		{
			// Sound IDs are given as fixed numbers rather than the values returned by load. The
			// call uses full volume on both channels, priority 0, no loop and normal rate.
			m_soundPool.play(1, 1, 1, 0, 0, 1);
		}
		else
		{
			m_soundPool.play(3, 1, 1, 0, 0, 1);
		}
		
		Intent intent = new Intent(this, AlarmDialogActivity.class);
		// 在非Activity当中启动Activity需要添加这个flag
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The full payload string is forwarded unchanged under IT_ALARM_INFO.
		intent.putExtra(IT_ALARM_INFO, strAlarmInfo);
		startActivity(intent);
	}
	
	public static boolean isMainProcess()
	{
		String strPkgName = m_context.getPackageName();
		String strCurProc = getCurProcessName(m_context);
		
		// True when the process name is known and does not contain "package:". Example: with
		// package com.daldanix, "com.daldanix" counts as main and "com.daldanix:remote" does not.
		// An unknown name gives false.
		return ( null != strCurProc ) &&
			( -1 == strCurProc.indexOf(strPkgName+":") );
	}
 
	public static String getCurProcessName(Context context)
	{
		// Matches this process's pid against the running app processes and returns null if no
		// entry matches.
		String strCurProcName = null;
		int s32Pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo processInfo : manager
				.getRunningAppProcesses())
		{
			if (processInfo.pid == s32Pid)
			{
				strCurProcName = processInfo.processName;
				break;
			}
		}

		return strCurProcName;
	}
	
	public static String getUserType()
	{
		// Each getter returns "" for a key never saved, except getIp, which falls back to
		// Config.CONFIG_IP, and isLogin, which falls back to false.
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_USER_TYPE, "");
	}
	
	public static void saveUserType(String strValue)
	{
		// Every setter uses commit, which writes synchronously on the calling thread before
		// returning.
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);//获取sharedPreferences对象
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_USER_TYPE, strValue);
		editor.commit();//提交修改
	}
	
	public static String getSavedUserId()
	{
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_USER_ID, "");
	}
	
	public static void saveUserId(String strValue)
	{
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);//获取sharedPreferences对象
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_USER_ID, strValue);
		editor.commit();//提交修改
	}
	
	public static String getUserPsw()
	{		
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_USER_PSW, "");
	}
	
	public static void saveUserPsw(String strValue)
	{
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_USER_PSW, strValue);
		editor.commit();//提交修改
	}
	
	public static String getUserDevId()
	{		
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_USER_DEV_ID, "");
	}
	
	public static void saveUserDevId(String strValue)
	{
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_USER_DEV_ID, strValue);
		editor.commit();//提交修改
	}
	
	public static String getIp()
	{
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getString(SP_USER_IP, Config.CONFIG_IP);
	}
	
	public static void saveIp(String strValue)
	{
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putString(SP_USER_IP, strValue);
		editor.commit();//提交修改
	}
	
	public static boolean isLogin()
	{
		return m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS).getBoolean(SP_IS_LOGIN, false);
	}
	
	public static void saveIsLogin(boolean bIsLogin)
	{		
		SharedPreferences sharedPreferences = m_context.getSharedPreferences(getPreferencesName(), Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putBoolean(SP_IS_LOGIN, bIsLogin);
		editor.commit();//提交修改
	}
}
