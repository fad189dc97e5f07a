/*
 * Lists user zone entries as numbered rows in a RecyclerView and forwards row taps by position.
 * The list comes from the constructor or setListComUserZoneInfo. Each row created in
 * onCreateViewHolder gets this adapter as its click listener. onBindViewHolder writes the row
 * position into the view tag so that onClick can hand that position to the OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructComUserZoneInfo;

import java.util.List;

public class AdapterComUserZoneInfo extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
	View.OnClickListener
{
	private Context m_context = null;
	private List<StructComUserZoneInfo> m_listComUserZoneInfo = null;
	private OnItemClickListener m_onItemClickListener = null;
	
	public AdapterComUserZoneInfo(Context _context, List<StructComUserZoneInfo> _listComUserZoneInfo)
	{
		m_context = _context;
		m_listComUserZoneInfo = _listComUserZoneInfo;
	}
	
	/**
	 * Replaces the reference only; no change notification is sent from here, so the caller must
	 * refresh the RecyclerView itself.
	 */
	public void setListComUserZoneInfo(List<StructComUserZoneInfo> _listComUserZoneInfo)
	{
		m_listComUserZoneInfo = _listComUserZoneInfo;
	}
	
	public void setOnItemClickListener(OnItemClickListener _onItemClickListener)
	{
		m_onItemClickListener = _onItemClickListener;
	}
	
	@Override
	public int getItemCount()
	{
		// Requires a non-null list; a null list makes the count call throw.
		return m_listComUserZoneInfo.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewgroup, int _s32ViewType)
	{
		// Rows use the item_detector layout, so the holder relies on it having tv_name and tv_id.
		View view = LayoutInflater.from(m_context).inflate(R.layout.item_detector, _viewgroup, false);
		HolderComUserZoneInfo holderComUserZoneInfo = new HolderComUserZoneInfo(view);
		view.setOnClickListener(this);
		
		return holderComUserZoneInfo;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _s32Position)
	{
		if (_holder instanceof HolderComUserZoneInfo)
		{
			// The label starts at 1: position 2 with type name Smoke and user id 7 reads
			// "3.Smoke(7)".
			StructComUserZoneInfo stComUserZoneInfo = m_listComUserZoneInfo.get(_s32Position);
			_holder.itemView.setTag(_s32Position);
			( ( HolderComUserZoneInfo ) _holder ).tvName.setText((_s32Position + 1) + "." 
			        + stComUserZoneInfo.getTypeName() + "(" + stComUserZoneInfo.getUserId() + ")");
			( ( HolderComUserZoneInfo ) _holder ).tvId.setText(stComUserZoneInfo.getDetectorId());
		}
	}

	@Override
	public void onClick(View _view)
	{
		if (m_onItemClickListener != null)
		{
			// The cast relies on onBindViewHolder having stored an Integer tag on this view.
			int s32Position = (Integer) _view.getTag();
			m_onItemClickListener.onItemClick(_view, s32Position);
		}
	}
	
	class HolderComUserZoneInfo extends RecyclerView.ViewHolder
	{
		TextView tvName = null;
		TextView tvId = null;
		public HolderComUserZoneInfo(View _view)
		{
			super(_view);
			tvName = _view.findViewById(R.id.tv_name);
			tvId = _view.findViewById(R.id.tv_id);
		}
	}
	
	public interface OnItemClickListener
	{
		public void onItemClick(View _view, int _s32Position);
	}
}
