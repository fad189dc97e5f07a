/*
 * Shows alarm records as numbered rows in a RecyclerView and reports taps back by position. The
 * caller supplies the list through the constructor or setListEavsAlarmInfo. onCreateViewHolder
 * inflates each row, registers this adapter as the row's click listener and wraps its four text
 * views in a holder. onBindViewHolder fills those views and stores the row position as the view
 * tag, which onClick reads to call the registered OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructEavsAlarmInfo;

import java.util.List;

public class AdapterAlarmSearchInfoEx extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
	View.OnClickListener
{
	private Context m_context = null;
	private List<StructEavsAlarmInfo> m_listEavsAlarmInfo = null;
	private OnItemClickListener m_onItemClickListener = null;
	
	public AdapterAlarmSearchInfoEx(Context _context, List<StructEavsAlarmInfo> _listEavsAlarmInfo)
	{
		m_context = _context;
		m_listEavsAlarmInfo = _listEavsAlarmInfo;
	}
	
	/**
	 * Only swaps the list reference; nothing here notifies the RecyclerView, so shown rows change
	 * only after the caller requests a refresh.
	 */
	public void setListEavsAlarmInfo(List<StructEavsAlarmInfo> _listEavsAlarmInfo)
	{
		m_listEavsAlarmInfo = _listEavsAlarmInfo;
	}
	
	public void setOnItemClickListener(OnItemClickListener _onItemClickListener)
	{
		m_onItemClickListener = _onItemClickListener;
	}
	
	@Override
	public int getItemCount()
	{
		// The list must be non-null whenever the RecyclerView asks for a count, because there is
		// no null check here.
		return m_listEavsAlarmInfo.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewgroup, int _s32ViewType)
	{
		View view = LayoutInflater.from(m_context).inflate(R.layout.item_alarm_search_info_ex, _viewgroup, false);
		HolderAlarmSearchInfoEx holderAlarmSearchInfoEx = new HolderAlarmSearchInfoEx(view);
		// A single listener instance serves every row; the row is told apart later by its tag, not
		// by the listener.
		view.setOnClickListener(this);
		
		return holderAlarmSearchInfoEx;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _s32Position)
	{
		if (_holder instanceof HolderAlarmSearchInfoEx)
		{
			// Labels count from 1, so position 0 with user name Hall and id 12 shows "1.Hall(12)";
			// the event line is indented by two spaces.
			StructEavsAlarmInfo stEavsAlarmInfo = m_listEavsAlarmInfo.get(_s32Position);
			// The tag is the only link from a clicked view back to its position, and it is
			// refreshed on every bind.
			_holder.itemView.setTag(_s32Position);
			( (HolderAlarmSearchInfoEx)_holder ).tvName.setText((_s32Position + 1) + "." 
					+ stEavsAlarmInfo.getUserName() + "(" + stEavsAlarmInfo.getUserId() + ")");
			( (HolderAlarmSearchInfoEx)_holder ).tvTime.setText(stEavsAlarmInfo.getAlarmDateTime());
			( (HolderAlarmSearchInfoEx)_holder ).tvEvent.setText("  " + stEavsAlarmInfo.getDetectorName() 
			        + "(" + stEavsAlarmInfo.getAlarmText() + ")");
			( (HolderAlarmSearchInfoEx)_holder ).tvDetectorId.setText(stEavsAlarmInfo.getDetectorId());
		}
	}

	@Override
	public void onClick(View _view)
	{
		// With no listener registered, taps are ignored.
		if (m_onItemClickListener != null)
		{
			int s32Position = (Integer) _view.getTag();
			m_onItemClickListener.onItemClick(_view, s32Position);
		}
	}
	
	class HolderAlarmSearchInfoEx extends RecyclerView.ViewHolder
	{
		TextView tvTime = null;
		TextView tvName = null;
		TextView tvEvent = null;
		TextView tvDetectorId = null;
		public HolderAlarmSearchInfoEx(View _view)
		{
			super(_view);
			tvName = _view.findViewById(R.id.tv_name);
			tvTime = _view.findViewById(R.id.tv_time);
			tvEvent = _view.findViewById(R.id.tv_event);
			tvDetectorId = _view.findViewById(R.id.tv_detectorId);
		}
	}
	
	public interface OnItemClickListener
	{
		public void onItemClick(View _view, int _s32Position);
	}
}
