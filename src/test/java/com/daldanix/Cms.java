package com.daldanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cms.CmsServer;

import com.seldeto.manage.NetManage;
import com.tech.struct.StructNetInfo;
import com.tech.struct.StructResponseCount;

import java.io.FileInputStream;

import org.junit.After;
import org.junit.Before;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the CMS stand-in started in-process on loopback, where the host points the app.
 * A test class that extends it has the stand-in started before each test and stopped after.
 */
public class Cms
{
	/**
	 * The port can be set with -Dcms.port and is 7978 otherwise. It must match the port the app
	 * connects to.
	 */
	public static final int PORT = Integer.getInteger("cms.port", 7978);

	protected CmsServer m_server;

	@Before
	public void startCms() throws Exception
	{
		m_server = start();
	}

	@After
	public void stopCms()
	{
		m_server.stop();
	}

	/** Starts the stand-in with its seed on 127.0.0.1, where the host points the app's IP setting. */
	public static CmsServer start() throws Exception
	{
		// The seed path is relative to the working directory, so the tests must run from the
		// project root.
		CmsServer server = new CmsServer(new FileInputStream("stubs/cms/seed.txt"));
		server.start(PORT);
		return server;
	}


	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long s64End = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			// The condition is checked before any sleep, so one that already holds costs no wait.
			// The deadline fails the test instead of letting it hang.
			assertTrue("timed out", System.currentTimeMillis() < s64End);
			Thread.sleep(20);
			// Idling the main looper delivers what network threads posted to it; without this no
			// handler callback would run.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A handler that keeps every message NetManage hands it. */
	public static class Recorder extends Handler
	{
		public final List<Message> m_listMessage = new ArrayList<Message>();

		public Recorder()
		{
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Android recycles a message after handleMessage returns and clears its fields, so a
			// copy is kept.
			Message copy = new Message();
			copy.copyFrom(msg);
			m_listMessage.add(copy);
		}

		/**
		 * The earliest matching message is returned and removed, so a later await for the same
		 * code waits for a new one.
		 */
		public Message await(int s32What) throws InterruptedException
		{
			waitFor(() -> find(s32What) != null);
			Message message = find(s32What);
			m_listMessage.remove(message);
			return message;
		}

		private Message find(int s32What)
		{
			for (Message message : m_listMessage)
			{
				if (message.what == s32What)
				{
					return message;
				}
			}
			return null;
		}
	}

	/** Logs in through NetManage as the login screen does; returns the handler with the reply. */
	public static Recorder login(String strUser, String strPsw)
	{
		StructNetInfo stNetInfo = new StructNetInfo();
		stNetInfo.setDomain(ApplicationMain.getIp());
		stNetInfo.setId(strUser);
		stNetInfo.setPsw(strPsw);
		NetManage.getSingleton().setNetInfo(stNetInfo);
		Recorder recorder = new Recorder();
		NetManage.getSingleton().login(recorder);
		return recorder;
	}

	/** Logs in and loads the device and area tables as the login screen's chain does. */
	public static Recorder loginAndLoad(String strUser, String strPsw) throws InterruptedException
	{
		Recorder recorder = login(strUser, strPsw);
		// Each request waits for its reply before the next one is sent; the device request needs
		// the count from the reply before it.
		recorder.await(0x1000);
		NetManage.getSingleton().getComUserBasicCountNew();
		StructResponseCount stResponseCount = (StructResponseCount) recorder.await(0x1131).obj;
		// Asking from 0 for the reported count fetches all devices in one reply.
		NetManage.getSingleton().getComUserBasicInfoNew(0, stResponseCount.getCount());
		recorder.await(0x1132);
		NetManage.getSingleton().getChildrenAreaInfo();
		recorder.await(0x1036);
		return recorder;
	}
}
