/*
 * Covers the login screen against the server held by Cms: a good login, refused logins, a blank
 * server address, and the login button's tint after a cancelled press. typeAndLogin builds a fresh
 * LoginActivity, types the account and clicks btn_login. Results arrive asynchronously, so the
 * tests wait with Cms.waitFor for the activity to finish, for a toast or for a server-side entry.
 * They then check the saved account, the NetManage handle, the local device and area tables and
 * the push registration, which is read by reflection from the server.
 */
package com.daldanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.database.DataBase;
import com.seldeto.manage.NetManage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Cms
{
	/**
	 * The Robolectric application, used to read which activity was started next.
	 */
	private final Application m_application = RuntimeEnvironment.getApplication();

	private LoginActivity typeAndLogin(String strUser, String strPsw)
	{
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_user)).setText(strUser);
		((EditText) activity.findViewById(R.id.et_psw)).setText(strPsw);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}

	@Test
	public void loginLoadsTheTablesRegistersThePushTokenAndOpensTheTabs() throws Exception
	{
		LoginActivity activity = typeAndLogin("admin", "123456");
		// The wait dialog is already up right after the click, before any reply.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Cms.waitFor(activity::isFinishing);

		// Finishing alone does not prove success; the started intent must name TabActivity.
		Intent intent = shadowOf(m_application).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1", ApplicationMain.getUserType());
		assertEquals("admin", ApplicationMain.getSavedUserId());
		// A nonzero handle follows a successful login; the refused logins below expect 0.
		assertTrue(NetManage.getSingleton().getManage() != 0);
		DataBase dataBase = new DataBase(m_application);
		assertEquals(5, dataBase.fetchDevData().size());
		assertEquals(4, dataBase.fetchAreaData().size());
		// No log line written during the login may contain the password.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			assertFalse(item.msg, item.msg.contains("123456"));
		}

		String strToken = ApplicationMain.getPushToken();
		assertFalse(strToken.isEmpty());
		// m_mapPush maps a user id to its registration, holding the token under key and the enable
		// flag under isEnable.
		Map<String, Map<String, Object>> mapPush = ReflectionHelpers.getField(m_server, "m_mapPush");
		// The registration reaches the server asynchronously, so the wait polls for the admin
		// entry.
		Cms.waitFor(() -> mapPush.containsKey("admin"));
		assertEquals(strToken, mapPush.get("admin").get("key"));
		assertEquals(1, mapPush.get("admin").get("isEnable"));

		// the next start fills in the saved account
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("admin", ((EditText) again.findViewById(R.id.et_user)).getText().toString());
		// The settings button starts IpActivity.
		again.findViewById(R.id.btn_setting).performClick();
		assertEquals(IpActivity.class.getName(), shadowOf(m_application).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCancelledPressLeavesTheLoginButtonUndimmed()
	{
		View button = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_login);
		// A plain color background gives a drawable whose color filter can be read; after down
		// then cancel, its matrix must equal the identity matrix, leaving no dimming.
		button.setBackgroundColor(0xff3366cc);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) button.getBackground().getColorFilter()).getColorMatrix(matrix);
		assertArrayEquals(new ColorMatrix().getArray(), matrix.getArray(), 0f);
	}

	@Test
	public void wrongPasswordAndExpiredAccountStayOnTheLoginScreen() throws Exception
	{
		LoginActivity activity = typeAndLogin("admin", "wrong");
		// The reply comes asynchronously, so the wait polls the latest toast text.
		Cms.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, NetManage.getSingleton().getManage());

		activity = typeAndLogin("expired", "123456");
		Cms.waitFor(() -> "账号过期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(m_application).getNextStartedActivity());
		// An empty saved user id shows that neither refused login stored the account.
		assertEquals("", ApplicationMain.getSavedUserId());
	}

	@Test
	public void aClearedServerAddressLeavesTheLoginUnanswered() throws Exception
	{
		// Saving an empty address through IpActivity leaves the login with no server to reach.
		IpActivity ipActivity = Robolectric.buildActivity(IpActivity.class).setup().get();
		((EditText) ipActivity.findViewById(R.id.et_ip)).setText("");
		ipActivity.findViewById(R.id.btn_sure).performClick();

		LoginActivity activity = typeAndLogin("admin", "123456");
		// After a second and a looper idle the wait dialog is still up, the screen stays open and
		// nothing is saved.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("", ApplicationMain.getSavedUserId());
	}
}
