/*
 * Wraps one native network handle, a long from NetTech, in a process-wide singleton that sends
 * requests and decodes their replies. setNetInfo opens the handle once, hands this object to the
 * native side, passes the serialised connection info, then initialises and starts it. Each request
 * method serialises its struct argument to bytes and passes them with the handle to a NetTech
 * call. Replies come back as byte arrays in NMCallBack. There the header's command picks a
 * response struct, some replies rewrite local database tables, and the result is posted to
 * m_handler as a Message whose what is that command. setNetInfo must run before any request, since
 * until then the handle is 0; finalClose and resetManage set it back to 0 so the next setNetInfo
 * opens a new one.
 */
package com.seldeto.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.database.DataBase;
import com.seldeto.api.NetTech;
import com.daldanix.ApplicationMain;
import com.daldanix.Manifest;
import com.tech.def.MsgDefined;
import com.tech.io.ReverseDataInput;
import com.tech.struct.StructAreaInfo;
import com.tech.struct.StructClubUserInfoEx;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.struct.StructDeviceDetectorInfo;
import com.tech.struct.StructEavsAlarmSearchInfo;
import com.tech.struct.StructEavsAlarmSearchInfoEx;
import com.tech.struct.StructHeader;
import com.tech.struct.StructNetInfo;
import com.tech.struct.StructPushInfo;
import com.tech.struct.StructRequestEavsAlarmInfoMobile;
import com.tech.struct.StructResponseAreaInfo;
import com.tech.struct.StructResponseComUserBasicInfoEx;
import com.tech.struct.StructResponseComUserOnlineInfo;
import com.tech.struct.StructResponseComUserZoneInfo;
import com.tech.struct.StructResponseCount;
import com.tech.struct.StructResponseDevRegInfoEx;
import com.tech.struct.StructResponseDeviceDetectorInfo;
import com.tech.struct.StructResponseEavsAlarmSearchInfoEx;
import com.tech.struct.StructResponseEavsZoneStateEx;
import com.tech.struct.StructResponseLogin;
import com.tech.struct.StructResponseUserLog;
import com.tech.struct.StructUserInfo;
import com.tech.struct.StructUserLogQueryPara;
import com.tech.util.LogUtil;
import com.tech.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NetManage
{
	private final String            TAG             = "daldanix_" + getClass().getSimpleName();

	/**
	 * Created lazily by getSingleton and never replaced afterwards.
	 */
	private static NetManage        m_singleton     = null;

	/**
	 * Native handle from NMOpenHandle, with 0 meaning none is open. setNetInfo tests it to decide
	 * whether to open one, and finalClose and resetManage set it back to 0.
	 */
	private long                    m_s64NetManage  = 0L;
	/**
	 * The one receiver for every decoded reply. setHandler and login(Handler) replace it rather
	 * than add to it, so only the latest caller gets messages, and replies are decoded but not
	 * delivered while it is null.
	 */
	private Handler                 m_handler;

	/**
	 * Bit mask read by isPermiss. No code in this class assigns it after its initial -1.
	 */
	private int                     m_s32Permiss    = -1;

	private String                  m_strDeviceId;

	/**
	 * Taken when the singleton is constructed and used to open DataBase inside NMCallBack.
	 */
	private Context                 m_context       = ApplicationMain.getContext();

	private NetManage()
	{

	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from each building an instance.
	 */
	public static NetManage getSingleton()
	{
		if (m_singleton == null)
		{
			synchronized (NetManage.class)
			{
				if (m_singleton == null)
				{
					m_singleton = new NetManage();
				}
			}
		}
		return m_singleton;
	}

	/*********************************** 本地接口 BEGIN ***********************************/
	public void setNetInfo(StructNetInfo stNetInfo)
	{
		// A second call while a handle is open does nothing, and its stNetInfo is ignored. To
		// apply new info, call finalClose or resetManage first.
		if (m_s64NetManage == 0)
		{
			m_s64NetManage = NetTech.NMOpenHandle();
			// Hands this instance to the native side together with the new handle, for its
			// callbacks.
			NetTech.NMSetCallBack(m_s64NetManage, this);

			try
			{
				// If serialising fails, the stack trace is printed and NMInit and NMStartRun still
				// run, without net info having been set.
				ByteArrayOutputStream baos = stNetInfo.getByteArrayOutputStream();
				NetTech.NMSetNetInfo(m_s64NetManage, baos.toByteArray(), baos.size());
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			NetTech.NMInit(m_s64NetManage);
			NetTech.NMStartRun(m_s64NetManage);
		}
	}

	public void stopRun()
	{
		// Stops the handle but leaves it open and leaves m_s64NetManage unchanged; finalClose is
		// what releases it.
		NetTech.NMStopRun(m_s64NetManage);
	}

	public void finalClose()
	{
		Log.d(TAG, "finalClose()");

		// Closes only a handle that is open. The field is reset either way, so a later setNetInfo
		// opens a new handle.
		if (m_s64NetManage != 0)
		{
			NetTech.NMCloseHandle(m_s64NetManage);
		}
		m_s64NetManage = 0;
	}

	public long getManage()
	{
		return m_s64NetManage;
	}

	public void setHandler(Handler handler)
	{
		m_handler = handler;
	}
	/*********************************** 本地接口 END ***********************************/

	/*********************************** 回调 BEGIN ***********************************/
	public void NMCallBack(byte[] data)
	{
		LogUtil.d("data = " + data.length);

		InputStream inStream = new ByteArrayInputStream(data);
		// Every field is read through in, in order: first the header, then the body struct that
		// matches the command.
		DataInput in = new ReverseDataInput(new DataInputStream(inStream));
		StructHeader stHeader = new StructHeader();
		// One Message is built per callback. Each case fills it and sends it at most once, because
		// Android does not allow a Message that has already been sent to be queued again.
		Message message = new Message();

		try
		{
			// The header has to be consumed first; only after that is the stream positioned at the
			// body, and its command decides which case parses that body.
			stHeader.readObject(in);
			// a length of 0xFFFF marks a command that timed out
			if (stHeader.getLength() == 0xFFFF)
			{
				// A timed-out command is only logged, so no message reaches m_handler for it.
				Log.i(TAG, "CMD 0x" + Integer.toHexString(stHeader.getCommand()) + ", timeout !");
			}
			else
			{
				// Every case that sends sets message.what to this command, so the handler switches
				// on the same MsgDefined constants.
				switch (stHeader.getCommand())
				{
				case MsgDefined.MSG_CLIENT_LOGIN:
				{
					StructResponseLogin stResponseLogin = new StructResponseLogin();
					stResponseLogin.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseLogin;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW:
				{
					StructResponseComUserBasicInfoEx stResponseComUserBasicInfoEx = new StructResponseComUserBasicInfoEx();
					stResponseComUserBasicInfoEx.readObject(in);

					// The device table is emptied and then filled from this reply alone, so after
					// several paged replies it holds only the rows of the most recent one.
					DataBase dataBase = new DataBase(m_context);
					dataBase.deleteTable(DataBase.TABLE_DEV);
					dataBase.insertDevData(stResponseComUserBasicInfoEx.getListComUserBasicInfoEx());

					message.what = stHeader.getCommand();
					message.obj = stResponseComUserBasicInfoEx;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_COM_USER_ZONE_INFO:
				{
					StructResponseComUserZoneInfo stResponseComUserZoneInfo = new StructResponseComUserZoneInfo();
					stResponseComUserZoneInfo.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseComUserZoneInfo;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_DEV_ON_OFF_LINE_INFO:
				{
					StructResponseEavsZoneStateEx stResponseEavsZoneStateEx = new StructResponseEavsZoneStateEx();
					stResponseEavsZoneStateEx.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseEavsZoneStateEx;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_PUSH_REGISTER:
				case MsgDefined.MSG_CLIENT_GET_CLIENT_ADD_AREA:
				case MsgDefined.MSG_CLIENT_GET_CLIENT_DEL_AREA:
				case MsgDefined.MSG_CLIENT_ADD_CLUB_USER_EX:
				case MsgDefined.MSG_CLIENT_DEL_CLUB_USER_EX:
				case MsgDefined.MSG_CLIENT_ADD_COM_USER_EX1:
				case MsgDefined.MSG_CLIENT_MODIFY_COM_USER_INFO_EX1:
				case MsgDefined.MSG_CLIENT_DEL_COM_USER_EX1:
				{
					// Each of these replies has a single int as its body. It is passed in arg1 and
					// obj stays null.
					int s32Ack = in.readInt();

					message.what = stHeader.getCommand();
					message.arg1 = s32Ack;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_DEV_ON_OFF_LINE_COUNT:
				case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_COUNT_EX:
				case MsgDefined.MSG_CLIENT_GET_CTRL_LOG_COUNT:
				case MsgDefined.MSG_CLIENT_GET_DEV_UP_DOWN_LINE_COUNT:
				case MsgDefined.MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW:
				{
					// These count replies share one struct type; the handler tells them apart only
					// by what.
					StructResponseCount stResponseCount = new StructResponseCount();
					stResponseCount.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseCount;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_ALL_ALARM_INFO_EX:
				{
					StructResponseEavsAlarmSearchInfoEx stResponseEavsAlarmSearchInfoEx = new StructResponseEavsAlarmSearchInfoEx();
					stResponseEavsAlarmSearchInfoEx.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseEavsAlarmSearchInfoEx;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_NEW_TEXT_ALARM:
				{
					StructRequestEavsAlarmInfoMobile stRequestEavsAlarmInfoMobile = new StructRequestEavsAlarmInfoMobile();
					stRequestEavsAlarmInfoMobile.readObject(in);

					// An alarm with an empty id is logged and dropped. This case never sends to
					// m_handler; it delivers by broadcast instead.
					if (stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmId().length() > 0)
					{
						DataBase dataBase = new DataBase(m_context);
						// The alarm is broadcast only when isInsertAlarmId returns true; otherwise
						// it is just logged.
						if (dataBase.isInsertAlarmId(stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmId()))
						{
							// The keys id, n, s, c, aid and t carry the user id, user name, alarm
							// code, code name, alarm id and alarm time, in that order.
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getUserId());
							map.put("n", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getUserName());
							map.put("s", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmCode());
							map.put("c", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmCodeName());
							map.put("aid", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmId());
							map.put("t", stRequestEavsAlarmInfoMobile.getEavsAlarminfoMobile().getAlarmDateTime());

							Intent intent = new Intent("ACTION_PUSH_JSON");
							intent.putExtra("IT_ALARM_INFO", StringUtil.simpleMapToJsonStr(map));
							// The permission argument limits delivery to receivers that hold the
							// app's C2D_MESSAGE permission.
							ApplicationMain.getContext().sendBroadcast(intent, Manifest.permission.C2D_MESSAGE);
						}
						else
						{
							LogUtil.i("No first");
						}
					}
					else
					{
						LogUtil.e("No aid");
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_CHILDREN_AREA_INFO:
				{
					StructResponseAreaInfo stResponseAreaInfo = new StructResponseAreaInfo();
					stResponseAreaInfo.readObject(in);

					DataBase dataBase = new DataBase(m_context);
					// The area table is replaced the same way as the device table: deleted, then
					// filled with this reply's list.
					dataBase.deleteTable(DataBase.TABLE_AREA);
					dataBase.insertAreaData(stResponseAreaInfo.getListAreaInfo());

					message.what = stHeader.getCommand();
					message.obj = stResponseAreaInfo;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}

				}
					break;

				case MsgDefined.MSG_DVR_ONLINE_INFO:
				{
					StructResponseDevRegInfoEx stResponseDevRegInfoEx = new StructResponseDevRegInfoEx();
					stResponseDevRegInfoEx.readObject(in);

					DataBase dataBase = new DataBase(m_context);
					// Unlike the basic-info case, this updates existing device rows instead of
					// clearing the table.
					dataBase.updateDevData(stResponseDevRegInfoEx.getDevRegInfoEx());

					message.what = stHeader.getCommand();
					message.obj = stResponseDevRegInfoEx;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_CTRL_DETECTOR:
				{
					StructResponseDeviceDetectorInfo stResponseDeviceDetectorInfo = new StructResponseDeviceDetectorInfo();
					stResponseDeviceDetectorInfo.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseDeviceDetectorInfo;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_DEV_UP_DOWN_LINE_INFO:
				{
					StructResponseComUserOnlineInfo stResponseComUserOnlineInfo = new StructResponseComUserOnlineInfo();
					stResponseComUserOnlineInfo.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseComUserOnlineInfo;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CLIENT_GET_CTRL_LOG_INFO:
				{
					StructResponseUserLog stResponseUserLog = new StructResponseUserLog();
					stResponseUserLog.readObject(in);

					message.what = stHeader.getCommand();
					message.obj = stResponseUserLog;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				case MsgDefined.MSG_CG_SERVER_DVR_CONTROL_SWITCH:
				{
					// The body is two ints read in order: the ack goes to arg1 and the status to
					// arg2.
					int s32Ack = in.readInt();
					int s32Status = in.readInt();

					message.what = stHeader.getCommand();
					message.arg1 = s32Ack;
					message.arg2 = s32Status;
					if (m_handler != null)
					{
						m_handler.sendMessage(message);
					}
				}
					break;

				default:
				{
					// An unknown command is logged with its body unread and nothing is sent.
					LogUtil.d("stHeader.getCommand() = " + stHeader.getCommand());
				}
					break;
				}
			}
		}
		catch (IOException e)
		{
			// Data too short for the struct being read ends up here. If that happens after the
			// header, the message for this reply is never sent.
			e.printStackTrace();
		}

		Log.d(TAG, "NMCallBack finish");
	}
	/*********************************** 回调 END ***********************************/

	/*********************************** 请求 BEGIN ***********************************/
	public void login(Handler handler)
	{
		// The handler is replaced before login is sent, so the login reply goes to the new
		// handler.
		m_handler = handler;
		NetTech.NMLogin(m_s64NetManage);
	}

	public void login()
	{
		// Keeps whichever handler is currently set.
		NetTech.NMLogin(m_s64NetManage);
	}

	public void keepAlive()
	{
		NetTech.NMKeepAlive(m_s64NetManage, true);
	}

	public void getComUserBasicCountNew()
	{
		NetTech.NMGetComUserBasicCountNew(m_s64NetManage);
	}

	public void getComUserBasicInfoNew(int s32Index, int s32Count)
	{
		NetTech.NMGetComUserBasicInfoNew(m_s64NetManage, s32Index, s32Count);
	}

	public void getAllAlarmCountEx(StructEavsAlarmSearchInfoEx stEavsAlarmSearchInfoEx)
	{
		try
		{
			// Each request method serialises its struct again on every call, so changes to the
			// struct between calls are sent.
			ByteArrayOutputStream baos = stEavsAlarmSearchInfoEx.getByteArrayOutputStream();
			NetTech.NMGetAllAlarmCountEx(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The search struct is serialised per call, so each page repeats the full query along with its
	 * offset and count.
	 */
	public void getAllAlarmInfoEx(StructEavsAlarmSearchInfoEx stEavsAlarmSearchInfoEx, int s32Offset, int s32Count)
	{
		try
		{
			ByteArrayOutputStream baos = stEavsAlarmSearchInfoEx.getByteArrayOutputStream();
			NetTech.NMGetAllAlarmInfoEx(m_s64NetManage, baos.toByteArray(), baos.size(), s32Offset, s32Count);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getCtrlLogCount(StructUserLogQueryPara stUserLogQueryPara)
	{
		try
		{
			// The same query struct also goes to getCtrlLogInfo, which adds offset and count for
			// paging.
			ByteArrayOutputStream baos = stUserLogQueryPara.getByteArrayOutputStream();
			NetTech.NMGetCtrlLogCount(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getCtrlLogInfo(StructUserLogQueryPara stUserLogQueryPara, int s32Offset, int s32Count)
	{
		try
		{
			ByteArrayOutputStream baos = stUserLogQueryPara.getByteArrayOutputStream();
			NetTech.NMGetCtrlLogInfo(m_s64NetManage, baos.toByteArray(), baos.size(), s32Offset, s32Count);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getDevUpDownLineCount(StructEavsAlarmSearchInfo stEavsAlarmSearchInfo)
	{
		try
		{
			// Takes StructEavsAlarmSearchInfo, not the Ex variant that the alarm queries use.
			ByteArrayOutputStream baos = stEavsAlarmSearchInfo.getByteArrayOutputStream();
			NetTech.NMGetDevUpDownLineCount(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getDevUpDownLineInfo(StructEavsAlarmSearchInfo stEavsAlarmSearchInfo, int s32Offset, int s32Count)
	{
		try
		{
			ByteArrayOutputStream baos = stEavsAlarmSearchInfo.getByteArrayOutputStream();
			NetTech.NMGetDevUpDownLineInfo(m_s64NetManage, baos.toByteArray(), baos.size(), s32Offset, s32Count);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getDevOnOffLineCount(StructUserInfo stUserInfo, int s32Para, int s32Line)
	{
		try
		{
			// s32Para and s32Line are passed through to the native call unchanged, just as in
			// getDevOnOffLineInfo.
			ByteArrayOutputStream baos = stUserInfo.getByteArrayOutputStream();
			NetTech.NMGetDevOnOffLineCount(m_s64NetManage, baos.toByteArray(), baos.size(), s32Para, s32Line);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void getDevOnOffLineInfo(StructUserInfo stUserInfo, int s32Para, int s32Line, int s32Offset, int s32Count)
	{
		try
		{
			ByteArrayOutputStream baos = stUserInfo.getByteArrayOutputStream();
			NetTech.NMGetDevOnOffLineInfo(m_s64NetManage, baos.toByteArray(), baos.size(), s32Para, s32Line, s32Offset, s32Count);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void ctrlDetector(StructDeviceDetectorInfo stDeviceDetectorInfo)
	{
		try
		{
			ByteArrayOutputStream baos = stDeviceDetectorInfo.getByteArrayOutputStream();
			NetTech.NMCtrlDetector(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public void getComUserZoneInfo(int s32Total, int s32Offset, int s32Count, String strDeviceId)
	{
		// Only plain values are sent and no struct is serialised. The caller supplies s32Total
		// along with the page offset and count.
		NetTech.NMGetComUserZoneInfo(m_s64NetManage, s32Total, s32Offset, s32Count, strDeviceId);
	}

	/**** 其余请求 ****/
	public int getOnlineDev()
	{
		// Always returns 0, whatever the native request does.
		NetTech.NMGetOnlineDev(m_s64NetManage);
		return 0;
	}

	/*********************************** 请求 END ***********************************/

	public boolean isPermiss(int s32PermissNum)
	{
		// Tests bit s32PermissNum of m_s32Permiss. Example: with the mask at -1 every bit is set,
		// so (-1 >> 5) & 1 is 1 and the method returns true; Java reduces the shift count to 0–31,
		// so any argument gives true.
		if (((m_s32Permiss >> s32PermissNum) & 0x0001) == 1)
		{
			return true;
		}
		return false;
	}

	public int getCmsAttribute()
	{
		// Asks the native side on every call; the value is not cached here.
		return NetTech.NMGetCmsAttribute(m_s64NetManage);
	}

	public void setDeviceInfo(String strDeviceId)
	{
		// Only passes strDeviceId on to the native layer; m_strDeviceId is not assigned.
		NetTech.NMSetDeviceInfo(m_s64NetManage, strDeviceId);
	}

	public void getChildrenAreaInfo()
	{
		NetTech.NMGetChildrenAreaInfo(m_s64NetManage);
	}

	public void addClubUser(StructClubUserInfoEx stClubUserInfoEx)
	{
		try
		{
			ByteArrayOutputStream baos = stClubUserInfoEx.getByteArrayOutputStream();
			// The reply is handled by the ack-only case in NMCallBack, with the result in arg1.
			NetTech.NMAddClubUser(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void delClubUser(StructClubUserInfoEx stClubUserInfoEx)
	{
		try
		{
			ByteArrayOutputStream baos = stClubUserInfoEx.getByteArrayOutputStream();
			NetTech.NMDelClubUser(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void addComUserBasicInfo(StructComUserBasicInfoEx stComUserBasicInfoEx)
	{
		try
		{
			ByteArrayOutputStream baos = stComUserBasicInfoEx.getByteArrayOutputStream();
			NetTech.NMAddComUserBasicInfo(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void deleteComUserBasicInfo(StructComUserBasicInfoEx stComUserBasicInfoEx)
	{
		try
		{
			ByteArrayOutputStream baos = stComUserBasicInfoEx.getByteArrayOutputStream();
			NetTech.NMDeleteComUserBasicInfo(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void modifyComUserBasicInfo(StructComUserBasicInfoEx stComUserBasicInfoEx)
	{
		try
		{
			ByteArrayOutputStream baos = stComUserBasicInfoEx.getByteArrayOutputStream();
			NetTech.NMModifyComUserBasicInfo(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void addArea(StructAreaInfo stAreaInfo)
	{
		try
		{
			ByteArrayOutputStream baos = stAreaInfo.getByteArrayOutputStream();
			NetTech.NMAddArea(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void delArea(StructAreaInfo stAreaInfo)
	{
		try
		{
			ByteArrayOutputStream baos = stAreaInfo.getByteArrayOutputStream();
			NetTech.NMDelArea(m_s64NetManage, baos.toByteArray(), baos.size());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void registerPush(StructPushInfo stPushInfo)
	{
		// Unlike the other request methods, this one does nothing when no handle is open, so a
		// call made before setNetInfo sends nothing.
		if(m_s64NetManage != 0)
		{
			try
			{
				ByteArrayOutputStream baos = stPushInfo.getByteArrayOutputStream();
				NetTech.NMRegisterPush(m_s64NetManage, baos.toByteArray(), baos.size());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void resetManage()
	{
		// Forgets the handle without stopping or closing it. NetProcess.destroy closes the old
		// value on its own thread after calling this.
		m_s64NetManage = 0;
	}
}
