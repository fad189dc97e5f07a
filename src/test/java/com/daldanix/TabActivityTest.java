/*
 * Checks the tab screen, which hosts the app's first screens as local activities. open logs in and
 * saves the account as the login screen would, turns on touch mode and builds TabActivity;
 * firstTab reads which activity the Device tab holds. One test walks the three tabs and the
 * back-key quit dialog, cancelling it once and then confirming it. The other checks that host and
 * detector accounts get SingleHostActivity or SingleDetectorActivity as their first tab, chosen by
 * stored type or by id length.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.database.DataBase;
import com.tech.custom.CustomDialog;
import com.tech.struct.StructComUserBasicInfoEx;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest extends Cms
{

	/** Logs in as the login screen does and opens the tab screen. */
	private TabActivity open(String strUser) throws Exception
	{
		Cms.loginAndLoad(strUser, "123456");
		ApplicationMain.saveUserId(strUser);
		// admin is saved as user type 1; any other account here is saved as type 5.
		ApplicationMain.saveUserType(strUser.equals("admin") ? "1" : "5");
		ApplicationMain.setIsForeground(true);
		// a device enters touch mode at the user's first tap
		new Instrumentation().setInTouchMode(true);
		return Robolectric.buildActivity(TabActivity.class).setup().get();
	}

	/** Presses back on the tab screen as the system delivers it: down, repeats while held, up. */
	private static void back(TabActivity activity, boolean isHeld)
	{
		// Pending main-looper work runs first, so the key reaches a settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(down);
		if (isHeld)
		{
			// A repeat with count 1, 500 ms after the down, as a held key sends it; the dialog
			// must still open only once.
			activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 500, 1));
		}
		// The up event keeps the down's key code and time.
		activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
	}

	private static String firstTab(TabActivity activity)
	{
		// Device is the tag of the first tab.
		return activity.getLocalActivityManager().getActivity("Device").getClass().getSimpleName();
	}

	private static String firstTab(String strUserId)
	{
		ApplicationMain.saveUserId(strUserId);
		// Builds a new TabActivity for the saved id with no new login, reading the tables already
		// loaded.
		return firstTab(Robolectric.buildActivity(TabActivity.class).setup().get());
	}

	@Test
	public void tabsOpenHomeManageAndHelpAndBackAsksBeforeQuitting() throws Exception
	{
		TabActivity activity = open("admin");
		TabWidget tabWidget = activity.findViewById(android.R.id.tabs);
		assertEquals(3, tabWidget.getTabCount());
		assertEquals("首页", ((TextView) tabWidget.getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
		assertEquals("MainActivity", firstTab(activity));
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);

		tabWidget.getChildTabViewAt(1).performClick();
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof ManageActivity);
		tabWidget.getChildTabViewAt(2).performClick();
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof HelpActivity);
		assertEquals("帮助", ((TextView) tabWidget.getChildTabViewAt(2).findViewById(android.R.id.title)).getText());

		// the key comes as the system sends it, while the tapped tab's activity holds the focus
		int s32Shown = ShadowDialog.getShownDialogs().size();
		back(activity, true);
		// Exactly one more dialog was shown, even with the repeat.
		assertEquals(s32Shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
		assertEquals("确定退出程序吗？", ((TextView) dialog.findViewById(R.id.message)).getText());
		// The negative button closes the dialog and leaves the tab screen running.
		dialog.findViewById(R.id.btn_negative).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		back(activity, false);
		// A short press opens the dialog again, and the positive button finishes the tab screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void singleDeviceAccountsGetTheHostOrDetectorScreenFirst() throws Exception
	{
		// HOST001 gets the host screen; 860000000000145 has 15 characters and gets the detector
		// screen.
		assertEquals("SingleHostActivity", firstTab(open("HOST001")));
		assertEquals("SingleDetectorActivity", firstTab("860000000000145"));

		// the detector screen follows the stored type, or an id of 15 or more characters
		StructComUserBasicInfoEx stShortDetector = new StructComUserBasicInfoEx();
		stShortDetector.setUserId("CO01");
		stShortDetector.setUserTypeIdIndex(146);
		StructComUserBasicInfoEx stLongHost = new StructComUserBasicInfoEx();
		stLongHost.setUserId("HOST0000000000001");
		stLongHost.setUserTypeIdIndex(1);
		// Both rows go into the local device table the tab screen reads.
		new DataBase(RuntimeEnvironment.getApplication()).insertDevData(Arrays.asList(stShortDetector, stLongHost));
		assertEquals("SingleDetectorActivity", firstTab("CO01"));
		assertEquals("SingleDetectorActivity", firstTab("HOST0000000000001"));
	}
}
