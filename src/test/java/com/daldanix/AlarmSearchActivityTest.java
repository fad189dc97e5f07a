/*
 * Drives the alarm search and manual test screens against the CmsServer that Cms starts before
 * each test and stops after. The list tests raise alarms on that server, log in and load tables
 * through Cms.loginAndLoad, mark the app foreground and build the screen before reading rows. The
 * other tests work the time dialogs: one sets a range with the pickers, and one checks the refusal
 * toasts on four screens.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmSearchActivityTest extends Cms
{

	@Test
	public void alarmSearchShowsTodaysAlarmsPageByPage() throws Exception
	{
		// Thirty-one alarms with 15 passed as the page size need three loads, 15, 15 and 1, so the
		// last page is a single row.
		for (int i = 1; i <= 31; i++)
		{
			m_server.raiseAlarm("HOST001", "1130", "火警" + i);
		}
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(AlarmSearchActivity.class).setup().get();

		ListScreen.pagesThrough(activity, 15, 31);
		// Alarm 31 was raised last yet sits in the first row, so the list runs newest first.
		assertEquals("1.一号主机(HOST001)", ListScreen.rows(activity, R.id.tv_name).get(0));
		assertEquals("  (火警31)", ListScreen.rows(activity, R.id.tv_event).get(0));
		// Thirty-one distinct events means no alarm was repeated or lost where pages join.
		assertEquals(31, new HashSet<String>(ListScreen.rows(activity, R.id.tv_event)).size());
		ListScreen.pull(activity);
	}

	@Test
	public void manualTestListsOnlyTodaysCode1601AlarmsPageByPage() throws Exception
	{
		// The two codes are raised alternately, 62 alarms in all, and only the 31 of code 1601 may
		// appear.
		for (int i = 1; i <= 31; i++)
		{
			m_server.raiseAlarm("HOST002", "1601", "手动测试");
			m_server.raiseAlarm("HOST002", "1130", "火警");
		}
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(ManualTestActivity.class).setup().get();

		ListScreen.pagesThrough(activity, 15, 31);
		assertEquals(Collections.nCopies(31, "  (手动测试)"), ListScreen.rows(activity, R.id.tv_event));
		ListScreen.pull(activity);
	}

	@Test
	public void timeDialogSetWithThePickersShowsThatRangesAlarms() throws Exception
	{
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.setIsForeground(true);
		Activity activity = Robolectric.buildActivity(AlarmSearchActivity.class).setup().get();

		activity.findViewById(R.id.tv_other).performClick();
		Dialog dialogSelect = ShadowDialog.getLatestDialog();
		dialogSelect.findViewById(R.id.btn_set_start_time).performClick();
		Dialog dialogSet = ShadowDialog.getLatestDialog();
		((DatePicker) dialogSet.findViewById(R.id.datepicker)).updateDate(2024, 5, 1);
		((TimePicker) dialogSet.findViewById(R.id.timepicker)).setHour(9);
		((TimePicker) dialogSet.findViewById(R.id.timepicker)).setMinute(30);
		// DatePicker months count from zero, so month 5 is June and the field must read 2024-06-01
		// 09:30. The seconds are left unchecked because the pickers do not set them.
		dialogSet.findViewById(R.id.btn_confirm_time).performClick();
		EditText etStart = dialogSelect.findViewById(R.id.et_start_time);
		assertTrue(etStart.getText().toString(), etStart.getText().toString().startsWith("2024-06-01 09:30:"));
		((EditText) dialogSelect.findViewById(R.id.et_end_time)).setText("2024-06-01 23:59:59");
		dialogSelect.findViewById(R.id.btn_confirm).performClick();

		// No alarms are raised in this test, so the two rows expected come from the seed file.
		Cms.waitFor(() -> ListScreen.rows(activity, R.id.tv_event).size() == 2);
		assertEquals(Arrays.asList("  (手动测试)", "  大厅(火警)"), ListScreen.rows(activity, R.id.tv_event));
	}

	/** Each screen with a time dialog refuses an empty field and a start not before the end. */
	@Test
	public void timeDialogsRefuseAnEmptyFieldAndAStartNotBeforeTheEnd()
	{
		for (Class<? extends Activity> cls : Arrays.asList(AlarmSearchActivity.class, ManualTestActivity.class,
				UpDownLineSearchActivity.class, LogSearchActivity.class))
		{
			Activity activity = Robolectric.buildActivity(cls).setup().get();
			String strName = cls.getSimpleName();
			// The first two checks leave one field empty. The last two give a start equal to the
			// end and then one after it.
			assertEquals(strName, "请设置时间", toast(activity, "", ListScreen.TODAY + "23:59:59"));
			assertEquals(strName, "请设置时间", toast(activity, ListScreen.TODAY + "00:00:00", ""));
			assertEquals(strName, "时间不对", toast(activity, ListScreen.TODAY + "10:00:00", ListScreen.TODAY + "10:00:00"));
			assertEquals(strName, "时间不对", toast(activity, ListScreen.TODAY + "12:00:00", ListScreen.TODAY + "10:00:00"));
		}
	}

	private static String toast(Activity activity, String strStart, String strEnd)
	{
		// Resetting first keeps a toast from the previous check from being read as this one's. If
		// the search shows none, the latest toast is null and the comparison fails.
		ShadowToast.reset();
		ListScreen.search(activity, strStart, strEnd);
		return ShadowToast.getTextOfLatestToast();
	}
}
