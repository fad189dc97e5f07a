/*
 * Stand-in for android.support.v7.widget.GridLayoutManager (support library v7 recyclerview,
 * which no registry serves). As in the library it is a LinearLayoutManager; it keeps its span
 * count and span size lookup, but the RecyclerView stand-in lays out one row per position, so the
 * spans do not place the rows.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager
{
	private final int		m_s32SpanCount;
	private SpanSizeLookup	m_spanSizeLookup;

	public GridLayoutManager(Context context, int spanCount)
	{
		super(context);
		// Keeps spans below 1; the library throws IllegalArgumentException.
		m_s32SpanCount = spanCount;
	}

	public int getSpanCount()
	{
		return m_s32SpanCount;
	}

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup)
	{
		m_spanSizeLookup = spanSizeLookup;
	}

	public static abstract class SpanSizeLookup
	{
		/**
		 * How many spans the item at this adapter position takes.
		 */
		public abstract int getSpanSize(int position);
	}
}
