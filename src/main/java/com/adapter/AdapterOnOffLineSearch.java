/*
 * Shows zone states as numbered rows with an online or offline icon in a RecyclerView and reports
 * row taps by position. The list is set through the constructor or setListEavsZoneStateEx.
 * onCreateViewHolder inflates a row and registers this adapter as its click listener.
 * onBindViewHolder fills the name, time and icon and stores the position as the view tag, and
 * onClick passes that tag to the OnItemClickListener.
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
import com.tech.struct.StructEavsZoneStateEx;

import java.util.List;

public class AdapterOnOffLineSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
	View.OnClickListener
{
	private Context m_context = null;
	private List<StructEavsZoneStateEx> m_listEavsZoneStateEx = null;
	private OnItemClickListener m_onItemClickListener = null;
	
	public AdapterOnOffLineSearch(Context _context, List<StructEavsZoneStateEx> _listEavsZoneStateEx)
	{
		m_context = _context;
		m_listEavsZoneStateEx = _listEavsZoneStateEx;
	}
	
	/**
	 * Swaps the reference without notifying the RecyclerView, so the caller must trigger the
	 * refresh.
	 */
	public void setListEavsZoneStateEx(List<StructEavsZoneStateEx> _listEavsZoneStateEx)
	{
		m_listEavsZoneStateEx = _listEavsZoneStateEx;
	}
	
	public void setOnItemClickListener(OnItemClickListener _onItemClickListener)
	{
		m_onItemClickListener = _onItemClickListener;
	}
	
	@Override
	public int getItemCount()
	{
		// The list must be non-null here; there is no null guard.
		return m_listEavsZoneStateEx.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewgroup, int _s32ViewType)
	{
		View view = LayoutInflater.from(m_context).inflate(R.layout.item_on_off_line, _viewgroup, false);
		HolderEavsZoneStateEx holderEavsZoneStateEx = new HolderEavsZoneStateEx(view);
		view.setOnClickListener(this);
		
		return holderEavsZoneStateEx;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _s32Position)
	{
		if (_holder instanceof HolderEavsZoneStateEx)
		{
			// Names count from 1, so position 0 with user name Hall shows "1.Hall".
			StructEavsZoneStateEx stEavsZoneStateEx = m_listEavsZoneStateEx.get(_s32Position);
			// onClick reads this tag back as an Integer to find which row was tapped.
			_holder.itemView.setTag(_s32Position);
			( (HolderEavsZoneStateEx)_holder ).tvName.setText((_s32Position + 1) + "." + stEavsZoneStateEx.getUserName());
			( (HolderEavsZoneStateEx)_holder ).tvTime.setText(stEavsZoneStateEx.getAlarmDateTime());
			// Only a value of exactly 1 shows the online drawable; 0 and every other value fall to
			// the offline one.
			if (stEavsZoneStateEx.getIsOnline() == 1)
			{
				( (HolderEavsZoneStateEx)_holder ).ivImage.setBackgroundResource(R.drawable.device_online);
			}
			else
			{
				( (HolderEavsZoneStateEx)_holder ).ivImage.setBackgroundResource(R.drawable.device_not_online);
			}
		}
	}

	@Override
	public void onClick(View _view)
	{
		// A tap with no registered listener does nothing.
		if (m_onItemClickListener != null)
		{
			int s32Position = (Integer) _view.getTag();
			m_onItemClickListener.onItemClick(_view, s32Position);
		}
	}
	
	class HolderEavsZoneStateEx extends RecyclerView.ViewHolder
	{
		ImageView ivImage = null;
		TextView tvTime = null;
		TextView tvName = null;
		public HolderEavsZoneStateEx(View _view)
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
