/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library v7 recyclerview, which no
 * registry serves). A ViewGroup that, once it has both an adapter and a layout manager, creates
 * and binds one row view for every adapter position, lays the rows out top to bottom in one
 * column, scrolls them vertically with scrollBy, and tells its scroll listener onScrolled after
 * each layout and each scroll that moves the rows. Every notify call on the adapter rebinds all
 * rows; holders are reused by view type. The layout managers only report what the laid-out rows
 * show.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerView extends ViewGroup
{
	public static final int NO_POSITION = -1;
	public static final long NO_ID = -1;

	private Adapter							m_adapter;
	private LayoutManager					m_layoutManager;
	private OnScrollListener				m_onScrollListener;
	private final List<ViewHolder>			m_listShown = new ArrayList<>();		// rows in position order, one per child
	private final Map<Integer, ArrayDeque<ViewHolder>> m_mapRecycled = new HashMap<>();	// holders off screen, by view type
	private final AdapterDataObserver		m_dataObserver = new RecyclerViewDataObserver();
	private int								m_s32ScrollY = 0;					// how far the rows are scrolled up
	private int								m_s32ContentHeight = 0;				// height of all rows with their margins

	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setLayoutManager(LayoutManager layout)
	{
		if (m_layoutManager != null)
		{
			m_layoutManager.m_recyclerView = null;
		}
		m_layoutManager = layout;
		if (layout != null)
		{
			layout.m_recyclerView = this;
		}
		fillRows();
	}

	public LayoutManager getLayoutManager()
	{
		return m_layoutManager;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter adapter)
	{
		if (m_adapter != null)
		{
			m_adapter.unregisterAdapterDataObserver(m_dataObserver);
			for (ViewHolder holder : m_listShown)
			{
				removeView(holder.itemView);
				m_adapter.onViewDetachedFromWindow(holder);
				m_adapter.onViewRecycled(holder);
			}
			m_listShown.clear();
			m_adapter.onDetachedFromRecyclerView(this);
		}
		// Holders of the old adapter do not fit the new one.
		m_mapRecycled.clear();
		m_s32ScrollY = 0;

		m_adapter = adapter;
		if (adapter != null)
		{
			adapter.registerAdapterDataObserver(m_dataObserver);
			adapter.onAttachedToRecyclerView(this);
		}
		fillRows();
	}

	public Adapter getAdapter()
	{
		return m_adapter;
	}

	/**
	 * The one scroll listener; a later call replaces it.
	 */
	public void setOnScrollListener(OnScrollListener listener)
	{
		m_onScrollListener = listener;
	}

	/**
	 * Moves the rows up by y pixels (down if negative), kept between the top and the end of the
	 * rows; the list scrolls only vertically, so x is ignored. The listener hears of it only if
	 * the rows moved.
	 */
	@Override
	public void scrollBy(int x, int y)
	{
		if (m_layoutManager == null)
		{
			return;
		}
		int s32Old = m_s32ScrollY;
		m_s32ScrollY = clampScroll(m_s32ScrollY + y);
		int s32Dy = m_s32ScrollY - s32Old;
		if (s32Dy != 0)
		{
			layoutRows();
			dispatchOnScrolled(0, s32Dy);
		}
	}

	/**
	 * Position of the last row that shows at least in part (or, with bCompletely, in full) inside
	 * the padding, from the rows as last laid out; NO_POSITION if none does.
	 */
	int findLastVisiblePosition(boolean bCompletely)
	{
		int s32Start = getPaddingTop();
		int s32End = getHeight() - getPaddingBottom();
		for (int i = m_listShown.size() - 1; i >= 0; i--)
		{
			View view = m_listShown.get(i).itemView;
			boolean bVisible = bCompletely
					? (view.getTop() >= s32Start && view.getBottom() <= s32End)
					: (view.getTop() < s32End && view.getBottom() > s32Start);
			if (bVisible)
			{
				return i;
			}
		}
		return NO_POSITION;
	}

	/**
	 * Binds one holder per adapter position, reusing shown and recycled holders of the same view
	 * type first, and leaves the children in position order; rows no longer needed are recycled.
	 */
	@SuppressWarnings("unchecked")
	private void fillRows()
	{
		if (m_adapter == null || m_layoutManager == null)
		{
			return;
		}
		Set<ViewHolder> setWasShown = new HashSet<>(m_listShown);
		for (ViewHolder holder : m_listShown)
		{
			recycledOf(holder.m_s32ItemViewType).addFirst(holder);
		}
		m_listShown.clear();
		detachAllViewsFromParent();

		int s32Count = m_adapter.getItemCount();
		for (int s32Position = 0; s32Position < s32Count; s32Position++)
		{
			int s32Type = m_adapter.getItemViewType(s32Position);
			ViewHolder holder = recycledOf(s32Type).pollFirst();
			if (holder == null)
			{
				holder = m_adapter.onCreateViewHolder(this, s32Type);
				holder.m_s32ItemViewType = s32Type;
			}
			holder.m_s32Position = s32Position;
			m_adapter.onBindViewHolder(holder, s32Position);
			m_listShown.add(holder);

			if (setWasShown.remove(holder))
			{
				attachViewToParent(holder.itemView, s32Position, holder.itemView.getLayoutParams());
			}
			else
			{
				addView(holder.itemView, s32Position);
				m_adapter.onViewAttachedToWindow(holder);
			}
		}

		// Rows shown before and not bound now leave the list.
		for (ViewHolder holder : setWasShown)
		{
			removeDetachedView(holder.itemView, false);
			m_adapter.onViewDetachedFromWindow(holder);
			m_adapter.onViewRecycled(holder);
			holder.m_s32Position = NO_POSITION;
		}
		requestLayout();
		invalidate();
	}

	private ArrayDeque<ViewHolder> recycledOf(int s32Type)
	{
		ArrayDeque<ViewHolder> queue = m_mapRecycled.get(s32Type);
		if (queue == null)
		{
			queue = new ArrayDeque<>();
			m_mapRecycled.put(s32Type, queue);
		}
		return queue;
	}

	private int clampScroll(int s32ScrollY)
	{
		int s32Max = Math.max(0, m_s32ContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
		return Math.max(0, Math.min(s32ScrollY, s32Max));
	}

	private void dispatchOnScrolled(int s32Dx, int s32Dy)
	{
		if (m_onScrollListener != null)
		{
			m_onScrollListener.onScrolled(this, s32Dx, s32Dy);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int s32Width = 0;
		int s32Height = 0;
		int s32RowHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, s32RowHeightSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			s32Width = Math.max(s32Width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
			s32Height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		setMeasuredDimension(
				resolveSize(Math.max(s32Width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(s32Height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		m_s32ContentHeight = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
			{
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				m_s32ContentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		// Fewer or shorter rows than before may leave the old offset past the end.
		m_s32ScrollY = clampScroll(m_s32ScrollY);
		layoutRows();
		dispatchOnScrolled(0, 0);
	}

	/**
	 * Places the rows one under another from the top, moved up by the scroll offset.
	 */
	private void layoutRows()
	{
		int s32Top = getPaddingTop() - m_s32ScrollY;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int s32Left = getPaddingLeft() + lp.leftMargin;
			s32Top += lp.topMargin;
			child.layout(s32Left, s32Top, s32Left + child.getMeasuredWidth(), s32Top + child.getMeasuredHeight());
			s32Top += child.getMeasuredHeight() + lp.bottomMargin;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		// Works without a layout manager here; the library throws IllegalStateException then.
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		return (p instanceof MarginLayoutParams) ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	/**
	 * Rebinds every row on each change the adapter reports.
	 */
	private class RecyclerViewDataObserver extends AdapterDataObserver
	{
		@Override
		public void onChanged()
		{
			fillRows();
		}

		@Override
		public void onItemRangeChanged(int s32PositionStart, int s32ItemCount)
		{
			fillRows();
		}

		@Override
		public void onItemRangeInserted(int s32PositionStart, int s32ItemCount)
		{
			fillRows();
		}

		@Override
		public void onItemRangeRemoved(int s32PositionStart, int s32ItemCount)
		{
			fillRows();
		}

		@Override
		public void onItemRangeMoved(int s32FromPosition, int s32ToPosition, int s32ItemCount)
		{
			fillRows();
		}
	}

	public static abstract class ViewHolder
	{
		public final View itemView;
		int m_s32Position = NO_POSITION;
		int m_s32ItemViewType = 0;

		public ViewHolder(View itemView)
		{
			if (itemView == null)
			{
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}

		/**
		 * The adapter position this holder was last bound to, or NO_POSITION once recycled.
		 */
		public final int getPosition()
		{
			return m_s32Position;
		}
	}

	public static abstract class Adapter<VH extends ViewHolder>
	{
		private final List<AdapterDataObserver> m_listObservers = new ArrayList<>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position)
		{
			return 0;
		}

		public long getItemId(int position)
		{
			return NO_ID;
		}

		public void onViewAttachedToWindow(VH holder)
		{
		}

		public void onViewDetachedFromWindow(VH holder)
		{
		}

		public void onViewRecycled(VH holder)
		{
		}

		public void onAttachedToRecyclerView(RecyclerView recyclerView)
		{
		}

		public void onDetachedFromRecyclerView(RecyclerView recyclerView)
		{
		}

		public void registerAdapterDataObserver(AdapterDataObserver observer)
		{
			// A null observer is accepted here; android.database.Observable, which the library
			// uses, throws IllegalArgumentException.
			if (m_listObservers.contains(observer))
			{
				throw new IllegalStateException("Observer " + observer + " is already registered.");
			}
			m_listObservers.add(observer);
		}

		public void unregisterAdapterDataObserver(AdapterDataObserver observer)
		{
			// An observer never registered is ignored here; the library throws
			// IllegalStateException.
			m_listObservers.remove(observer);
		}

		// Observers are told newest first, as android.database.Observable does.
		public final void notifyDataSetChanged()
		{
			for (int i = m_listObservers.size() - 1; i >= 0; i--)
			{
				m_listObservers.get(i).onChanged();
			}
		}

		public final void notifyItemRangeChanged(int positionStart, int itemCount)
		{
			for (int i = m_listObservers.size() - 1; i >= 0; i--)
			{
				m_listObservers.get(i).onItemRangeChanged(positionStart, itemCount);
			}
		}

		public final void notifyItemRangeInserted(int positionStart, int itemCount)
		{
			for (int i = m_listObservers.size() - 1; i >= 0; i--)
			{
				m_listObservers.get(i).onItemRangeInserted(positionStart, itemCount);
			}
		}

		public final void notifyItemRangeRemoved(int positionStart, int itemCount)
		{
			for (int i = m_listObservers.size() - 1; i >= 0; i--)
			{
				m_listObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
			}
		}

		public final void notifyItemRemoved(int position)
		{
			notifyItemRangeRemoved(position, 1);
		}

		public final void notifyItemMoved(int fromPosition, int toPosition)
		{
			for (int i = m_listObservers.size() - 1; i >= 0; i--)
			{
				m_listObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
			}
		}
	}

	public static abstract class AdapterDataObserver
	{
		public void onChanged()
		{
		}

		public void onItemRangeChanged(int positionStart, int itemCount)
		{
		}

		public void onItemRangeInserted(int positionStart, int itemCount)
		{
		}

		public void onItemRangeRemoved(int positionStart, int itemCount)
		{
		}

		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
		{
		}
	}

	public static abstract class OnScrollListener
	{
		/**
		 * Never called by this stub; the library calls it when the scroll state changes.
		 */
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
		}
	}

	/**
	 * Base of the layout managers; here the RecyclerView lays the rows out itself and a manager
	 * answers from them.
	 */
	public static abstract class LayoutManager
	{
		RecyclerView m_recyclerView;
	}
}
