/*
 * Shows user online and offline log entries as numbered rows with a state icon in a RecyclerView
 * and reports taps by position. The list comes from the constructor or setListComUserOnlineInfo.
 * onCreateViewHolder inflates each row and makes this adapter its click listener. onBindViewHolder
 * writes the name, log time and icon and tags the row with its position, which onClick hands to
 * the OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructComUserOnlineInfo;

import java.util.List;

public class AdapterUpDownLineSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
	View.OnClickListener
{
	private Context m_context = null;
	private List<StructComUserOnlineInfo> m_listComUserOnlineInfo = null;
	private OnItemClickListener m_onItemClickListener = null;
	
	public AdapterUpDownLineSearch(Context _context, List<StructComUserOnlineInfo> _listComUserOnlineInfo)
	{
		m_context = _context;
		m_listComUserOnlineInfo = _listComUserOnlineInfo;
	}
	
	/**
	 * Only replaces the reference; no notify call is made, so displayed rows stay stale until the
	 * caller refreshes them.
	 */
	public void setListComUserOnlineInfo(List<StructComUserOnlineInfo> _listComUserOnlineInfo)
	{
		m_listComUserOnlineInfo = _listComUserOnlineInfo;
	}
	
	public void setOnItemClickListener(OnItemClickListener _onItemClickListener)
	{
		m_onItemClickListener = _onItemClickListener;
	}
	
	@Override
	public int getItemCount()
	{
		// Throws if the list is null, since the size is read directly.
		return m_listComUserOnlineInfo.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewgroup, int _s32ViewType)
	{
		View view = LayoutInflater.from(m_context).inflate(R.layout.item_up_down_line, _viewgroup, false);
		HolderComUserOnlineInfo holderComUserOnlineInfo = new HolderComUserOnlineInfo(view);
		view.setOnClickListener(this);
		
		return holderComUserOnlineInfo;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _s32Position)
	{
		if (_holder instanceof HolderComUserOnlineInfo)
		{
			// Labels are numbered from 1: position 4 with user name Hall and id 9 reads
			// "5.Hall(9)".
			StructComUserOnlineInfo stComUserOnlineInfo = m_listComUserOnlineInfo.get(_s32Position);
			// Stored so the shared click handler can recover which position the tapped view shows.
			_holder.itemView.setTag(_s32Position);
			( (HolderComUserOnlineInfo)_holder ).tvName.setText((_s32Position + 1) + "." 
					+ stComUserOnlineInfo.getUserName() + "(" + stComUserOnlineInfo.getUserId() + ")");
			( (HolderComUserOnlineInfo)_holder ).tvTime.setText(stComUserOnlineInfo.getLogTime());
			// Only an online value of exactly 1 picks the online drawable; any other value shows
			// offline.
			if (stComUserOnlineInfo.getOnlineInfo() == 1)
			{
				( (HolderComUserOnlineInfo)_holder ).ivImage.setBackgroundResource(R.drawable.device_online);
			}
			else
			{
				( (HolderComUserOnlineInfo)_holder ).ivImage.setBackgroundResource(R.drawable.device_not_online);
			}
		}
	}

	@Override
	public void onClick(View _view)
	{
		// Taps are ignored until a listener is set.
		if (m_onItemClickListener != null)
		{
			int s32Position = (Integer) _view.getTag();
			m_onItemClickListener.onItemClick(_view, s32Position);
		}
	}
	
	class HolderComUserOnlineInfo extends RecyclerView.ViewHolder
	{
		ImageView ivImage = null;
		TextView tvTime = null;
		TextView tvName = null;
		public HolderComUserOnlineInfo(View _view)
		{
			super(_view);
			ivImage = _view.findViewById(R.id.iv_image);
			tvName = _view.findViewById(R.id.tv_name);
			tvTime = _view.findViewById(R.id.tv_time);
		}
	}
	
	public interface OnItemClickListener
	{
		public void onItemClick(View _view, int _s32Position);
	}
}
