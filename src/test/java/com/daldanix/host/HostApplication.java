package com.daldanix.host;

import com.daldanix.ApplicationMain;
import com.database.DataBase;
import com.seldeto.manage.NetManage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Host part: the app's own ApplicationMain, with its IP setting pointed at this machine before any
 * screen resumes, and its process-wide singletons forgotten after each run as a new process would.
 */
public class HostApplication extends ApplicationMain implements TestLifecycleApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Saved after the app's own onCreate and before any screen runs, so each test talks to
		// this machine.
		ApplicationMain.saveIp("127.0.0.1");
	}

	@Override
	public void beforeTest(Method method)
	{
	}

	@Override
	public void prepareTest(Object test)
	{
	}

	@Override
	public void afterTest(Method method)
	{
		// Closed while the singleton still exists, before it is dropped.
		NetManage.getSingleton().finalClose();
		ApplicationMain.setIsForeground(false);
		try
		{
			// Nulling the static fields makes the next test build fresh instances.
			reset(NetManage.class, "m_singleton");
			reset(DataBase.DatabaseHelper.class, "m_instance");
		}
		catch (ReflectiveOperationException e)
		{
			// A missing field fails every test instead of carrying state into the next one.
			throw new IllegalStateException(e);
		}
	}

	private static void reset(Class<?> cls, String strField) throws ReflectiveOperationException
	{
		Field field = cls.getDeclaredField(strField);
		field.setAccessible(true);
		field.set(null, null);
	}
}
