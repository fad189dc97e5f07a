/*
 * Puts a SwipeRecyclerView over 30 zone-state rows into a live activity and checks that all rows
 * and a SimpleFooterView are laid out, that scrolling to the end calls onLoadMore once, and that
 * onNoMore shows its text in the footer.
 */
package com.tech.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.adapter.AdapterOnOffLineSearch;
import com.daldanix.R;
import com.tech.struct.StructEavsZoneStateEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeRecyclerViewTest
{
	@Test
	public void showsRowsWithFooterAndLoadsMoreWhenFooterComesIntoView()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeRecyclerView srvList = new SwipeRecyclerView(activity);
		RecyclerView rvList = srvList.getRecyclerView();
		// The RecyclerView binds rows only once it has both a layout manager and an adapter.
		rvList.setLayoutManager(new LinearLayoutManager(activity));
		List<StructEavsZoneStateEx> listZoneState = new ArrayList<>();
		for (int i = 0; i < 30; i++)
		{
			StructEavsZoneStateEx stZoneState = new StructEavsZoneStateEx();
			stZoneState.setUserName("user" + i);
			listZoneState.add(stZoneState);
		}
		srvList.setAdapter(new AdapterOnOffLineSearch(activity, listZoneState));
		// A one-element array, so the anonymous listener can count calls through a final
		// reference.
		final int[] arrayLoadMore = {0};
		srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override
			public void onLoadMore()
			{
				arrayLoadMore[0]++;
			}

			@Override
			public void onRefresh()
			{
			}
		});
		activity.setContentView(srvList);
		// Runs the pending layout pass so the children exist before they are counted.
		shadowOf(Looper.getMainLooper()).idle();

		// 30 rows and the footer; the footer is still below the screen.
		assertEquals(31, rvList.getChildCount());
		// Each name is shown after its 1-based number, so row 0 reads "1.user0".
		assertEquals("1.user0", ((TextView) rvList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertTrue(rvList.getChildAt(30) instanceof SimpleFooterView);
		assertEquals(0, arrayLoadMore[0]);

		// 100000 is more than all rows are tall, so the scroll stops at the end and brings the
		// footer into view, which should call onLoadMore exactly once.
		rvList.scrollBy(0, 100000);
		assertEquals(1, arrayLoadMore[0]);

		srvList.onNoMore("加载完成");
		TextView tvFooter = rvList.getChildAt(30).findViewById(R.id.footer_view_tv);
		assertEquals(View.VISIBLE, tvFooter.getVisibility());
		assertEquals("加载完成", tvFooter.getText().toString());
	}
}
