/*
 * Drives the NetManage singleton against the server of the Cms base class: login, loading the
 * device and area lists, adding, modifying and deleting a device, and messages the server pushes.
 * Replies are waited for by their what value through a Cms.Recorder, list replies are checked in
 * the DataBase tables they fill, and pushed changes are polled for with Cms.waitFor.
 */
package com.seldeto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.daldanix.AlarmDialogActivity;
import com.daldanix.ApplicationMain;
import com.daldanix.Cms;
import com.database.DataBase;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.struct.StructResponseLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetManageTest extends Cms
{

	/**
	 * Logs in, takes the StructResponseLogin carried in obj of the reply awaited under 0x1000, and
	 * calls finalClose before returning so each call begins with NetManage closed.
	 */
	private int loginStatus(String strUser, String strPsw) throws Exception
	{
		Cms.Recorder recorder = Cms.login(strUser, strPsw);
		int s32Status = ((StructResponseLogin) recorder.await(0x1000).obj).getStatus();
		NetManage.getSingleton().finalClose();
		return s32Status;
	}

	@Test
	public void loginBringsTheAccountStatusBack() throws Exception
	{
		assertEquals(0, loginStatus("admin", "123456"));
		assertEquals(-3, loginStatus("expired", "123456"));
		assertEquals(-1, loginStatus("admin", "wrong"));
		assertEquals(-1, loginStatus("nobody", "123456"));
	}

	@Test
	public void listRequestsFillTheLocalTables() throws Exception
	{
		// The counts are read with no wait, so the test relies on loginAndLoad having filled the
		// tables by the time it returns.
		Cms.loginAndLoad("admin", "123456");
		DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
		assertEquals(5, dataBase.fetchDevData().size());
		assertEquals("一号主机", dataBase.fetchDevData("HOST001").getUserName());
		assertEquals(4, dataBase.fetchAreaData().size());
		assertEquals("一层", dataBase.fetchAreaData().get(3).getAreaName());
	}

	@Test
	public void addedModifiedAndDeletedDevicesShowInTheNextList() throws Exception
	{
		Cms.Recorder recorder = Cms.loginAndLoad("admin", "123456");
		DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());

		StructComUserBasicInfoEx stDevice = new StructComUserBasicInfoEx();
		stDevice.setUserId("NEW001");
		stDevice.setUserName("新主机");
		stDevice.setAreaId(2);
		NetManage.getSingleton().addComUserBasicInfo(stDevice);
		// The add reply carries its result in arg1: 0 for the first add, then -1 when the same
		// user id is added again.
		assertEquals(0, recorder.await(0x1106).arg1);
		NetManage.getSingleton().addComUserBasicInfo(stDevice);
		assertEquals(-1, recorder.await(0x1106).arg1);
		reload(recorder);
		assertEquals("新主机", dataBase.fetchDevData("NEW001").getUserName());

		stDevice.setUserName("改名主机");
		NetManage.getSingleton().modifyComUserBasicInfo(stDevice);
		assertEquals(0, recorder.await(0x1107).arg1);
		reload(recorder);
		assertEquals("改名主机", dataBase.fetchDevData("NEW001").getUserName());

		NetManage.getSingleton().deleteComUserBasicInfo(stDevice);
		assertEquals(0, recorder.await(0x1108).arg1);
		reload(recorder);
		assertNull(dataBase.fetchDevData("NEW001"));
	}

	/**
	 * Requests the device list with arguments 0 and 100 and waits for its 0x1132 reply; each
	 * change in the test is followed by this before the DataBase is read.
	 */
	private void reload(Cms.Recorder recorder) throws Exception
	{
		NetManage.getSingleton().getComUserBasicInfoNew(0, 100);
		recorder.await(0x1132);
	}

	@Test
	public void pushedAlarmOpensTheAlarmDialogOnce() throws Exception
	{
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Application application = RuntimeEnvironment.getApplication();

		// m_server is inherited from Cms; raiseAlarm returns the alarm's id, which is pushed again
		// below.
		String strAlarmId = m_server.raiseAlarm("HOST001", "1130", "火警");
		Cms.waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals(AlarmDialogActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("火警", new org.json.JSONObject(intent.getStringExtra(ApplicationMain.IT_ALARM_INFO)).getString("c"));

		// The same alarm id is pushed again before a new alarm; since the next started activity is
		// the HOST002 one and nothing follows it, the repeat opened no second dialog.
		m_server.pushAlarm(strAlarmId);
		m_server.raiseAlarm("HOST002", "1601", "手动测试");
		Cms.waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
		assertEquals("HOST002", new org.json.JSONObject(shadowOf(application).getNextStartedActivity()
				.getStringExtra(ApplicationMain.IT_ALARM_INFO)).getString("id"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(application).getNextStartedActivity());
	}

	@Test
	public void deviceStatusPushUpdatesTheStoredDevice() throws Exception
	{
		Cms.loginAndLoad("admin", "123456");
		DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
		assertEquals(0, dataBase.fetchDevData("HOST002").getIsOnline());

		// Polls until the stored HOST002 row shows online; HOST001 must still be stored and online
		// afterwards.
		m_server.setOnline("HOST002", 1);
		Cms.waitFor(() -> dataBase.fetchDevData("HOST002").getIsOnline() == 1);
		assertNotNull(dataBase.fetchDevData("HOST001"));
		assertEquals(1, dataBase.fetchDevData("HOST001").getIsOnline());
	}
}
