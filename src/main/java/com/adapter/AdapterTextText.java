/*
 * Supplies two-column text rows, option and entered value, for a list widget from a list of
 * StructTextText entries.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructTextText;

import java.util.List;

public class AdapterTextText extends BaseAdapter
{
	private Context m_context = null;
	private LayoutInflater m_inflater = null;// 布局装载器对象
	
	private List<StructTextText> m_listTextText = null;
	
	public AdapterTextText(Context _context, List<StructTextText> _listStructTextText)
	{
		m_context = _context;
		m_inflater = LayoutInflater.from(m_context);
		
		m_listTextText = _listStructTextText;
	}

	@Override
	public int getCount()
	{
		// A null list is treated as empty and gives a count of 0.
		return (m_listTextText != null ? m_listTextText.size() : 0);
	}

	@Override
	public Object getItem(int _s32Position)
	{
		// Gives back the position rather than the list element; the item id is the position too.
		return _s32Position;
	}

	@Override
	public long getItemId(int _s32Position)
	{
		return _s32Position;
	}

	@Override
	public View getView(int _s32Position, View _view, ViewGroup _viewgroup)
	{
		// Inflates a new row on every call and ignores the recycled view argument.
		View viewRet = m_inflater.inflate(R.layout.item_text_text, null);
		
		StructTextText stTextText = m_listTextText.get(_s32Position);
		TextView tvOption = viewRet.findViewById(R.id.tv_option);
		TextView tvEnter = viewRet.findViewById(R.id.tv_enter);
		tvOption.setText(stTextText.getOption());
		tvEnter.setText(stTextText.getEnter());
		
		return viewRet;
	}
	
}
