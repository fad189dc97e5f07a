/*
 * Tests the area form and the club user form against the CmsServer started by Cms. Both forms pick
 * their area through pickArea, fill rows, save with the tv_other view and wait for the activity to
 * finish. The area test then reads the local area table. The user test reads the server's own user
 * list by reflection and then checks that a duplicate id is refused.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cms.CmsServer;

import com.database.DataBase;
import com.tech.struct.StructAreaInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaAndClubUserTest extends Cms
{

	@Before
	public void setUp() throws Exception
	{
		Ui.loggedIn("1");
	}

	/** Taps the form's area row and answers the picker it starts as the picker does. */
	private static void pickArea(Activity activity, int s32AreaId)
	{
		ListView lvList = (ListView) activity.findViewById(R.id.lv_list);
		Ui.tap(lvList, 0);
		// The area row starts SelectAreaIdActivity for a result. The picker itself is never run:
		// the test hands back RESULT_OK with the id under IT_AREA_ID instead.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SelectAreaIdActivity.class.getName(), intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(ApplicationMain.IT_AREA_ID, s32AreaId));
	}

	@Test
	public void addsAnAreaUnderThePickedParent() throws Exception
	{
		AreaInfoActivity activity = Robolectric.buildActivity(AreaInfoActivity.class).setup().get();
		ListView lvList = (ListView) activity.findViewById(R.id.lv_list);
		pickArea(activity, 2);
		Ui.enter(lvList, 1, "二层");
		assertEquals("[2, 二层]", Ui.rows(lvList, R.id.tv_enter).toString());

		activity.findViewById(R.id.tv_other).performClick();
		Cms.waitFor(activity::isFinishing);
		// the area table was replaced by the server's answer
		List<StructAreaInfo> listArea = new DataBase(activity).fetchAreaData();
		// The new area is read from the last row of the table, where the server gave it id 5 under
		// parent 2.
		StructAreaInfo stArea = listArea.get(listArea.size() - 1);
		assertEquals("5 2 二层", stArea.getAreaId() + " " + stArea.getParentAreaId() + " " + stArea.getAreaName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void addsAClubUserInThePickedArea() throws Exception
	{
		ClubUserInfoExActivity activity = Robolectric.buildActivity(ClubUserInfoExActivity.class).setup().get();
		ListView lvList = (ListView) activity.findViewById(R.id.lv_list);
		pickArea(activity, 3);
		Ui.enter(lvList, 1, "installer");
		Ui.enter(lvList, 2, "654321");
		Ui.enter(lvList, 3, "安装商");

		activity.findViewById(R.id.tv_other).performClick();
		Cms.waitFor(activity::isFinishing);
		// m_listClubUser is private in CmsServer, so it is opened by reflection, and the new user
		// is expected at index 0.
		Field field = CmsServer.class.getDeclaredField("m_listClubUser");
		field.setAccessible(true);
		Map<String, Object> user = ((List<Map<String, Object>>) field.get(m_server)).get(0);
		assertEquals("installer 654321 安装商 3 3", user.get("userId") + " " + user.get("psw") + " " + user.get("userName")
				+ " " + user.get("areaId") + " " + user.get("userType"));

		// the server refuses a second user with that id: the form stays open and says so
		ClubUserInfoExActivity again = Robolectric.buildActivity(ClubUserInfoExActivity.class).setup().get();
		Ui.enter((ListView) again.findViewById(R.id.lv_list), 1, "installer");
		again.findViewById(R.id.tv_other).performClick();
		Cms.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
