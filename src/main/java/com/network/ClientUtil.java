/*
 * Static helpers that make one request per short-lived connection. Each opens a new NetClient to
 * the shared m_strIp on the port for that request, sends the request and stops the client in
 * finally. Any exception, including a failed connect, is printed and yields a null result, so
 * callers must check for null.
 */
package com.network;

import com.tech.def.Config;
import com.tech.struct.StructResponseDevOnlineInfo;
import com.tech.struct.StructResponseLogin;
import com.tech.struct.StructUserInfo;

public class ClientUtil
{
	/**
	 * Mutable statics read at each call, so a change affects only later requests.
	 */
	public static String m_strIp = Config.CONFIG_IP;
	public static int m_s32LoginPort = 7978;
	public static int m_s32CtrlPort = 7975;
	public static int m_s32InfoPort = 7980;
	
	public static StructResponseLogin reqLogin(String strUserId, String strUserPsw)
	{
		StructResponseLogin stResponseLogin = null;
		NetClient netClient = new NetClient();
		
		try
		{
            netClient.start(m_strIp, m_s32LoginPort);
            stResponseLogin = netClient.reqLogin(strUserId, strUserPsw);
        }
		catch(Exception e)
		{
 			e.printStackTrace();
 		}
		finally
		{
 			netClient.stop();
 		}
		return stResponseLogin;
	}
	
	public static StructResponseDevOnlineInfo reqDevOnlineInfo(StructUserInfo stUserInfo)
	{
		StructResponseDevOnlineInfo stResponseDevOnlineInfo = null;
		NetClient netClient = new NetClient();
		
		try
		{
            netClient.start(m_strIp, m_s32InfoPort);
            stResponseDevOnlineInfo = netClient.reqDevOnlineInfo(stUserInfo);
        }
		catch(Exception e)
		{
 			e.printStackTrace();
 		}
		finally
		{
 			netClient.stop();
 		}
		return stResponseDevOnlineInfo;
	}
}
