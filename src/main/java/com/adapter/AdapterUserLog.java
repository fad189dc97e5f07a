/*
 * Shows user log entries as numbered rows of name, time and event in a RecyclerView and forwards
 * taps by position. The list is set through the constructor or setListUserLog. onCreateViewHolder
 * inflates rows and attaches this adapter as the click listener for each. onBindViewHolder fills
 * the text and tags each row with its position, and onClick passes that position to the
 * OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructUserLog;

import java.util.List;

public class AdapterUserLog extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
	View.OnClickListener
{
	private Context m_context = null;
	private List<StructUserLog> m_listUserLog = null;
	private OnItemClickListener m_onItemClickListener = null;
	
	public AdapterUserLog(Context _context, List<StructUserLog> _listUserLog)
	{
		m_context = _context;
		m_listUserLog = _listUserLog;
	}
	
	/**
	 * Swaps the list reference only; the caller must notify the RecyclerView for the change to
	 * show.
	 */
	public void setListUserLog(List<StructUserLog> _listUserLog)
	{
		m_listUserLog = _listUserLog;
	}
	
	public void setOnItemClickListener(OnItemClickListener _onItemClickListener)
	{
		m_onItemClickListener = _onItemClickListener;
	}
	
	@Override
	public int getItemCount()
	{
		// Needs a non-null list, as there is no null check before size().
		return m_listUserLog.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewgroup, int _s32ViewType)
	{
		View view = LayoutInflater.from(m_context).inflate(R.layout.item_user_log, _viewgroup, false);
		HolderUserLog holderUserLog = new HolderUserLog(view);
		view.setOnClickListener(this);
		
		return holderUserLog;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _s32Position)
	{
		if (_holder instanceof HolderUserLog)
		{
			// Row text starts counting at 1, so position 0 with user Hall and id 3 shows
			// "1.Hall(3)", and the event text gets two leading spaces.
			StructUserLog stUserLog = m_listUserLog.get(_s32Position);
			// onClick depends on this Integer tag to map the tapped view back to its list
			// position.
			_holder.itemView.setTag(_s32Position);
			( (HolderUserLog)_holder ).tvName.setText((_s32Position + 1) + "." + stUserLog.getUserName() 
					+ "(" + stUserLog.getUserId() + ")");
			( (HolderUserLog)_holder ).tvTime.setText(stUserLog.getDateTime());
			( (HolderUserLog)_holder ).tvEvent.setText("  " + stUserLog.getLogEven());
		}
	}

	@Override
	public void onClick(View _view)
	{
		// With no listener set, a tap has no effect.
		if (m_onItemClickListener != null)
		{
			int s32Position = (Integer) _view.getTag();
			m_onItemClickListener.onItemClick(_view, s32Position);
		}
	}
	
	class HolderUserLog extends RecyclerView.ViewHolder
	{
		TextView tvTime = null;
		TextView tvName = null;
		TextView tvEvent = null;
		public HolderUserLog(View _view)
		{
			super(_view);
			tvName = _view.findViewById(R.id.tv_name);
			tvTime = _view.findViewById(R.id.tv_time);
			tvEvent = _view.findViewById(R.id.tv_event);
		}
	}
	
	public interface OnItemClickListener
	{
		public void onItemClick(View _view, int _s32Position);
	}
}
