/*
 * Checks the menus: the tiles of MainActivity and the rows of ManageActivity each start the
 * expected screen, and HelpActivity opens About and asks before quitting. next reads the short
 * class name of the next intent Robolectric recorded; clickRow clicks the first lv_list row
 * containing a text and returns that name. quit confirms the exit dialog on a fresh HelpActivity.
 * With a server, the tests check that the push entry is disabled, the handle is cleared, the login
 * flag drops and the screen closes; without one, the screen closes only after a ten-second
 * timeout.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import cms.CmsServer;

import com.seldeto.manage.NetManage;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home, manage and help menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private final Application m_application = RuntimeEnvironment.getApplication();

	private String next()
	{
		// Short names begin with a dot because the activities sit in the app's own package.
		return shadowOf(m_application).getNextStartedActivity().getComponent().getShortClassName();
	}

	private String clickRow(Activity activity, String strText)
	{
		shadowOf((ListView) activity.findViewById(R.id.lv_list)).clickFirstItemContainingText(strText);
		return next();
	}

	@Test
	public void homeAndManageOpenTheirScreens()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_dev).performClick();
		assertEquals(".DeviceActivity", next());
		main.findViewById(R.id.tv_test).performClick();
		assertEquals(".ManualTestActivity", next());
		main.findViewById(R.id.tv_notice).performClick();
		assertEquals(".AlarmSearchActivity", next());
		main.findViewById(R.id.tv_help).performClick();
		assertEquals(".HelpActivity", next());

		ManageActivity manage = Robolectric.buildActivity(ManageActivity.class).setup().get();
		assertEquals(".AlarmSearchActivity", clickRow(manage, "报警查询"));
		assertEquals(".OnOffLineSearchActivity", clickRow(manage, "离线在线"));
		assertEquals(".ManualTestActivity", clickRow(manage, "手动测试"));
	}

	/**
	 * Builds a fresh HelpActivity, taps the quit row, checks the confirm message and presses the
	 * positive button, returning the activity so the caller can watch it close.
	 */
	private static HelpActivity quit()
	{
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		shadowOf((ListView) activity.findViewById(R.id.lv_list)).clickFirstItemContainingText("退出");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return activity;
	}

	@Test
	public void helpOpensAboutAndQuitTurnsThePushOffAndCloses() throws Exception
	{
		// This class does not extend Cms, so it starts its own server and stops it in finally.
		CmsServer server = Cms.start();
		try
		{
			Cms.loginAndLoad("admin", "123456");
			// The account, the type and the login flag are saved as the login screen would save
			// them, since no LoginActivity runs here.
			ApplicationMain.saveUserId("admin");
			ApplicationMain.saveUserType("1");
			ApplicationMain.saveIsLogin(true);
			ApplicationMain.setIsForeground(true);

			HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
			assertEquals(".AboutActivity", clickRow(help, "关于"));

			HelpActivity activity = quit();
			Cms.waitFor(activity::isFinishing);
			// After quit, the admin entry keeps the same token but has isEnable set to 0.
			Map<String, Map<String, Object>> mapPush = ReflectionHelpers.getField(server, "m_mapPush");
			assertEquals(0, mapPush.get("admin").get("isEnable"));
			assertEquals(ApplicationMain.getPushToken(), mapPush.get("admin").get("key"));
			assertEquals(0, NetManage.getSingleton().getManage());
			assertFalse(ApplicationMain.isLogin());
			// The wait dialog, read by reflection, must be closed once the quit is answered.
			assertFalse(((android.app.Dialog) ReflectionHelpers.getField(activity, "m_dialogWait")).isShowing());

			// the answered quit leaves no timeout behind to quit a later login
			ApplicationMain.saveIsLogin(true);
			// 11 seconds passes the 10-second timeout; a timeout still pending would clear the
			// flag set just above.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
			assertTrue(ApplicationMain.isLogin());
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void quitWithoutAnAnswerClosesAfterTenSeconds()
	{
		// no server: the push request gets no reply
		ApplicationMain.saveIsLogin(true);
		HelpActivity activity = quit();
		// At 9 seconds the screen is still open; 2 more seconds, 11 in all, pass the 10-second
		// timeout and close it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
		assertFalse(ApplicationMain.isLogin());
	}
}
