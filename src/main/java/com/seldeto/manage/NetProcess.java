/*
 * Starts and tears down the shared NetManage connection. setup fills a StructNetInfo from the
 * saved server address, user id and password, opens and starts the handle, then logs in. destroy
 * detaches the handle from NetManage at once, so a later setup opens a fresh one, and it stops and
 * closes the old handle on a background thread.
 */
package com.seldeto.manage;

import android.content.Context;

import com.seldeto.api.NetTech;
import com.daldanix.ApplicationMain;
import com.tech.struct.StructNetInfo;
import com.tech.util.LogUtil;

public class NetProcess
{
	public static void setup(Context context)
	{
		LogUtil.d("setup()");

		StructNetInfo stNetInfo = new StructNetInfo();
		stNetInfo.setDomain(ApplicationMain.getIp());
		stNetInfo.setId(ApplicationMain.getSavedUserId());
		stNetInfo.setPsw(ApplicationMain.getUserPsw());
		NetManage.getSingleton().setNetInfo(stNetInfo);
		NetManage.getSingleton().login();

		LogUtil.d("setup() finish");
	}

	public static void destroy(Context context)
	{
		LogUtil.d("destroy()");

		long s64NetManage = NetManage.getSingleton().getManage();
		NetManage.getSingleton().resetManage();
		ThreadDestroy threadDestroy = new ThreadDestroy(s64NetManage);
		threadDestroy.start();

		LogUtil.d("destroy() finish");
	}

	static class ThreadDestroy extends Thread
	{
		long m_s64NetManage = 0;

		public ThreadDestroy(long s64NetManage)
		{
			m_s64NetManage = s64NetManage;
		}

		@Override
		public void run()
		{
			if (m_s64NetManage != 0)
			{
				NetTech.NMStopRun(m_s64NetManage);
				NetTech.NMCloseHandle(m_s64NetManage);
			}
		}
	}
}
