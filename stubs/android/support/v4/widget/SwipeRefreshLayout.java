/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library v4; the served
 * com.google.android:support-v4:r7 has none, and 19.1.0 has no setColorSchemeColors): a ViewGroup
 * holding one child that fills it. It keeps the refreshing state and calls its OnRefreshListener
 * when pulled. The drag gesture and the spinner are not drawn here; pull() is the point where a
 * user's pull past the threshold would land, for a host or a touch handler to call.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup
{
	private boolean				m_bIsRefreshing = false;
	private OnRefreshListener	m_onRefreshListener;
	private int[]				m_arrayColors;

	public interface OnRefreshListener
	{
		void onRefresh();
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		m_onRefreshListener = listener;
	}

	/**
	 * Colours of the refresh spinner, kept for when it is drawn.
	 */
	public void setColorSchemeColors(int... colors)
	{
		m_arrayColors = colors;
	}

	public boolean isRefreshing()
	{
		return m_bIsRefreshing;
	}

	/**
	 * Set from code; as in the support library, this does not call the listener.
	 */
	public void setRefreshing(boolean bRefreshing)
	{
		m_bIsRefreshing = bRefreshing;
	}

	/**
	 * A pull by the user: ignored while disabled or already refreshing, else starts refreshing and
	 * tells the listener.
	 */
	public void pull()
	{
		if (!isEnabled() || m_bIsRefreshing)
		{
			return;
		}
		m_bIsRefreshing = true;
		if (m_onRefreshListener != null)
		{
			m_onRefreshListener.onRefresh();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		if (getChildCount() == 0)
		{
			return;
		}
		// The child always fills the layout inside its padding.
		View child = getChildAt(0);
		child.measure(
				MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (getChildCount() == 0)
		{
			return;
		}
		View child = getChildAt(0);
		child.layout(getPaddingLeft(), getPaddingTop(),
				getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
	}
}
