/*
 * Drives the paged history screens against the server held by the Cms base class: online/offline
 * changes, logins and logouts, and detector controls filtered by user type. Each test first makes
 * records, through m_server or through logins and controls on the app's own connection, then logs
 * in as admin, marks the app as in front and builds the screen. Three of the tests page with
 * ListScreen 20 rows at a time up to 41 rows and pull to refresh. Some then narrow the time range
 * or the user type and check the reloaded rows; the last checks a query that finds nothing.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.seldeto.manage.NetManage;
import com.tech.custom.SwipeRecyclerView;
import com.tech.struct.StructDeviceDetectorInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineLogSearchActivityTest extends Cms
{

	@Test
	public void onOffLineSearchShowsTheDevicesChangesPageByPage() throws Exception
	{
		// 41 state changes of HOST002, alternating 0 and 1, so the list fills as 20, 20 and then 1
		// row.
		for (int i = 0; i < 41; i++)
		{
			m_server.setOnline("HOST002", i % 2);
		}
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(OnOffLineSearchActivity.class).setup().get();

		// Waits for 20, then 40, then min(60, 41) = 41 rows, scrolling to the footer after each
		// page, then checks the footer's end text.
		ListScreen.pagesThrough(activity, 20, 41);
		assertEquals("1.二号主机", ListScreen.rows(activity, R.id.tv_name).get(0));
		ListScreen.pull(activity);
	}

	@Test
	public void upDownLineSearchShowsTodaysLoginsAndLogoutsAndTakesANewRange() throws Exception
	{
		// Each loop makes one operator login and closes it; these 20 logins and closes plus the
		// admin login below give the 41 rows paged through.
		for (int i = 0; i < 20; i++)
		{
			Cms.login("operator", "123456").await(0x1000);
			NetManage.getSingleton().finalClose();
		}
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(UpDownLineSearchActivity.class).setup().get();

		ListScreen.pagesThrough(activity, 20, 41);
		// Index 40 is the last row, the admin login; the wider range below shows an operator
		// record first, so the list runs oldest first.
		assertEquals("41.管理员(admin)", ListScreen.rows(activity, R.id.tv_name).get(40));
		ListScreen.pull(activity);

		// A range that holds none of the records leaves zero rows once the refresh has settled.
		ListScreen.search(activity, "2024-01-01 00:00:00", "2024-12-31 23:59:59");
		ListScreen.settle(activity);
		assertEquals(0, ListScreen.rows(activity, R.id.tv_name).size());
		ListScreen.search(activity, "2000-01-01 00:00:00", "2099-12-31 23:59:59");
		// The reload is asynchronous, so the wait polls until the first page of 20 is back.
		Cms.waitFor(() -> ListScreen.rows(activity, R.id.tv_name).size() == 20);
		assertEquals("1.值班员(operator)", ListScreen.rows(activity, R.id.tv_name).get(0));
	}

	@Test
	public void logSearchListsEachUserTypesControlsAndTakesANewRange() throws Exception
	{
		// The operator makes 2 controls and admin makes 41, so the operator filter below shows 2
		// rows and the admin list pages to 41.
		Cms.Recorder recorder = Cms.login("operator", "123456");
		recorder.await(0x1000);
		control(recorder, 2);
		NetManage.getSingleton().finalClose();
		control(Cms.loginAndLoad("admin", "123456"), 41);
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(LogSearchActivity.class).setup().get();

		ListScreen.pagesThrough(activity, 20, 41);
		assertEquals("1.管理员(admin)", ListScreen.rows(activity, R.id.tv_name).get(0));
		// The event view's text carries two leading spaces before the word.
		assertEquals("  打开", ListScreen.rows(activity, R.id.tv_event).get(0));
		ListScreen.pull(activity);

		// Each user-type button starts a new query, so settle runs before the rows are read.
		activity.findViewById(R.id.btn_operative).performClick();
		ListScreen.settle(activity);
		assertEquals(Arrays.asList("1.值班员(operator)", "2.值班员(operator)"), ListScreen.rows(activity, R.id.tv_name));
		activity.findViewById(R.id.btn_device).performClick();
		ListScreen.settle(activity);
		assertEquals(0, ListScreen.rows(activity, R.id.tv_name).size());
		activity.findViewById(R.id.btn_super).performClick();
		ListScreen.settle(activity);
		// Back to the admin's records: after the reload, only the first page of 20 of the 41
		// shows.
		assertEquals(20, ListScreen.rows(activity, R.id.tv_name).size());

		ListScreen.search(activity, "2024-01-01 00:00:00", "2024-12-31 23:59:59");
		ListScreen.settle(activity);
		assertEquals(0, ListScreen.rows(activity, R.id.tv_name).size());
	}

	/** A query with no records ends the refresh, so a pull asks again. */
	@Test
	public void onOffLineSearchWithNoRecordsEndsTheRefresh() throws Exception
	{
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(OnOffLineSearchActivity.class).setup().get();
		ListScreen.settle(activity);
		assertEquals(0, ListScreen.rows(activity, R.id.tv_name).size());

		// The record is made only after the empty load, so the row can come only from the pull's
		// new query.
		m_server.setOnline("HOST001", 0);
		((SwipeRecyclerView) activity.findViewById(R.id.srv_list)).getSwipeRefreshLayout().pull();
		Cms.waitFor(() -> ListScreen.rows(activity, R.id.tv_name).size() == 1);
		assertEquals("1.一号主机", ListScreen.rows(activity, R.id.tv_name).get(0));
	}

	/** Opens detector D0101 of HOST001 s32Times times through the logged-in connection. */
	private static void control(Cms.Recorder recorder, int s32Times) throws InterruptedException
	{
		// One struct with status 1 is reused for every request; setDeviceInfo is called before
		// each ctrlDetector so every request names HOST001.
		StructDeviceDetectorInfo stDeviceDetectorInfo = new StructDeviceDetectorInfo();
		stDeviceDetectorInfo.setDetectorId("D0101");
		stDeviceDetectorInfo.setStatus((byte) 1);
		for (int i = 0; i < s32Times; i++)
		{
			NetManage.getSingleton().setDeviceInfo("HOST001");
			NetManage.getSingleton().ctrlDetector(stDeviceDetectorInfo);
			recorder.await(0x400b);
		}
	}
}
