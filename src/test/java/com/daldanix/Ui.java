package com.daldanix;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a logged-in app with loaded tables, and a user's taps on list rows and input dialogs. */
public class Ui
{
	/** Logs in as admin, loads the tables, and marks the app as running in front with the given user type. */
	public static void loggedIn(String strUserType) throws InterruptedException
	{
		Cms.loginAndLoad("admin", "123456");
		ApplicationMain.saveUserType(strUserType);
		ApplicationMain.setIsForeground(true);
	}

	/** The text of one view of each row of the list. */
	public static List<String> rows(ListView listView, int s32TextId)
	{
		List<String> listRet = new ArrayList<String>();
		// Rows are built from the adapter, so rows off screen count too, unlike ListScreen.rows.
		for (int i = 0; i < listView.getAdapter().getCount(); i++)
		{
			listRet.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(s32TextId)).getText().toString());
		}
		return listRet;
	}

	public static void tap(ListView listView, int s32Position)
	{
		// The position is passed as both position and id.
		listView.performItemClick(listView.getAdapter().getView(s32Position, null, listView), s32Position, s32Position);
	}

	/** Taps a form row, types the text into the input dialog it opens, and confirms. */
	public static void enter(ListView listView, int s32Position, String strText)
	{
		tap(listView, s32Position);
		// The dialog the tap just opened is the latest one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(strText);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the dialog hands the click to its listener through the main looper
		shadowOf(Looper.getMainLooper()).idle();
	}
}
