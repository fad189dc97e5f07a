/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library v7 recyclerview,
 * which no registry serves): a vertical list. The RecyclerView stand-in lays its rows out top to
 * bottom itself; this manager answers which rows show from that layout.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
	public LinearLayoutManager(Context context)
	{
	}

	/**
	 * Adapter position of the last row shown at least in part, or RecyclerView.NO_POSITION.
	 */
	public int findLastVisibleItemPosition()
	{
		return (m_recyclerView == null) ? RecyclerView.NO_POSITION : m_recyclerView.findLastVisiblePosition(false);
	}

	/**
	 * Adapter position of the last row shown in full, or RecyclerView.NO_POSITION.
	 */
	public int findLastCompletelyVisibleItemPosition()
	{
		return (m_recyclerView == null) ? RecyclerView.NO_POSITION : m_recyclerView.findLastVisiblePosition(true);
	}
}
