package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tech.custom.SimpleFooterView;
import com.tech.custom.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: what a paged list screen (srv_list, title bar tv_other) shows, and a user's moves on it. */
public class ListScreen
{
	/**
	 * The trailing space lets TODAY plus a time form a full stamp. It is taken once at class load,
	 * so a run across midnight keeps the earlier day.
	 */
	public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());

	static RecyclerView list(Activity activity)
	{
		return ((SwipeRecyclerView) activity.findViewById(R.id.srv_list)).getRecyclerView();
	}

	/** The text of view s32Id in each row shown, the footer left out. */
	public static List<String> rows(Activity activity, int s32Id)
	{
		List<String> listText = new ArrayList<String>();
		RecyclerView rvList = list(activity);
		// Only children laid out count, so this is what is on screen, not the whole adapter.
		for (int i = 0; i < rvList.getChildCount(); i++)
		{
			View view = rvList.getChildAt(i).findViewById(s32Id);
			if (view != null)
			{
				listText.add(((TextView) view).getText().toString());
			}
		}
		return listText;
	}

	/** The footer's text when the footer row shows one, else null. */
	public static String footer(Activity activity)
	{
		RecyclerView rvList = list(activity);
		// The footer is the last child. An empty list has none.
		View view = rvList.getChildCount() == 0 ? null : rvList.getChildAt(rvList.getChildCount() - 1);
		if (!(view instanceof SimpleFooterView))
		{
			return null;
		}
		TextView tvText = view.findViewById(R.id.footer_view_tv);
		return tvText.getVisibility() == View.VISIBLE ? tvText.getText().toString() : null;
	}

	/** Scrolls the list to its end, where the footer row comes into view. */
	public static void scrollToEnd(Activity activity)
	{
		// The distance is large enough to reach the end in one call.
		list(activity).scrollBy(0, 1000000);
	}

	/** Scrolls to the footer until all s32Total rows are in, a page of s32Page at a time, and checks the end. */
	public static void pagesThrough(Activity activity, int s32Page, int s32Total) throws InterruptedException
	{
		// With page 20 and total 41, the loop expects 20, 40, then min(60, 41) = 41, scrolling
		// after each.
		for (int s32Rows = s32Page; s32Rows < s32Total + s32Page; s32Rows += s32Page)
		{
			final int s32Expected = Math.min(s32Rows, s32Total);
			// It waits for at least the count, then asserts it exactly, so a page loaded early
			// fails.
			Cms.waitFor(() -> rows(activity, R.id.tv_name).size() >= s32Expected);
			assertEquals(s32Expected, rows(activity, R.id.tv_name).size());
			scrollToEnd(activity);
		}
		assertEquals("加载完成", ListScreen.footer(activity));
		// The last row's number is the total, e.g. "41.".
		String strLast = rows(activity, R.id.tv_name).get(s32Total - 1);
		assertTrue(strLast, strLast.startsWith(s32Total + "."));
	}

	/** Lets the screen's pending refresh run and waits until its replies have ended it. */
	public static void settle(Activity activity) throws InterruptedException
	{
		// Queued main-thread work runs first, so the refresh has started before isRefreshing is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Cms.waitFor(() -> !((SwipeRecyclerView) activity.findViewById(R.id.srv_list)).isRefreshing());
	}

	/** A pull on the list: the rows shown go at once, before the server answers, and its answer brings them back. */
	public static void pull(Activity activity) throws InterruptedException
	{
		((SwipeRecyclerView) activity.findViewById(R.id.srv_list)).getSwipeRefreshLayout().pull();
		// This is checked right after the pull, before the looper runs anything.
		assertEquals(0, list(activity).getChildCount());
		settle(activity);
		assertTrue(list(activity).getChildCount() > 0);
	}

	/** Opens the time dialog from the title bar, types the range and confirms it. */
	public static void search(Activity activity, String strStart, String strEnd)
	{
		activity.findViewById(R.id.tv_other).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_start_time)).setText(strStart);
		((EditText) dialog.findViewById(R.id.et_end_time)).setText(strEnd);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}
}
