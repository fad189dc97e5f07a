/*
 * Stand-in for android.support.v7.widget.StaggeredGridLayoutManager (support library v7
 * recyclerview, which no registry serves). The RecyclerView stand-in lays out one row per
 * position in a single column, so the last row shown is the last one of every span.
 */
package android.support.v7.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager
{
	private final int m_s32SpanCount;

	public StaggeredGridLayoutManager(int spanCount, int orientation)
	{
		m_s32SpanCount = spanCount;
	}

	public int getSpanCount()
	{
		return m_s32SpanCount;
	}

	/**
	 * Fills into (one entry per span, so at least getSpanCount() long) with the last position
	 * shown in each span, RecyclerView.NO_POSITION if none, and returns it.
	 */
	public int[] findLastVisibleItemPositions(int[] into)
	{
		// A null into throws here; the support library allocates a new array instead.
		int s32Last = (m_recyclerView == null) ? RecyclerView.NO_POSITION : m_recyclerView.findLastVisiblePosition(false);
		for (int i = 0; i < m_s32SpanCount; i++)
		{
			into[i] = s32Last;
		}
		return into;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams
	{
		private boolean m_bFullSpan = false;

		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		/**
		 * Whether the item takes the whole width across every span.
		 */
		public void setFullSpan(boolean fullSpan)
		{
			m_bFullSpan = fullSpan;
		}
	}
}
