/*
 * Supplies rows for a list widget, each made of option text and an optional image taken from a
 * list of StructImageText entries.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructImageText;

import java.util.List;

public class AdapterImageText extends BaseAdapter
{
	private Context m_context = null;
	private LayoutInflater m_inflater = null;// 布局装载器对象
	
	private List<StructImageText> m_listImageText = null;
	
	public AdapterImageText(Context _context, List<StructImageText> _listStructImageText)
	{
		m_context = _context;
		m_inflater = LayoutInflater.from(m_context);
		
		m_listImageText = _listStructImageText;
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows rather than an exception.
		return (m_listImageText != null ? m_listImageText.size() : 0);
	}

	@Override
	public Object getItem(int _s32Position)
	{
		// Returns the position itself, not the list element, so callers needing data must index
		// the list.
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
		// A new row is inflated on every call; the recycled view passed in is not reused.
		View viewRet = m_inflater.inflate(R.layout.item_image_text, null);
		
		StructImageText stImageText = m_listImageText.get(_s32Position);
		TextView tvOption = viewRet.findViewById(R.id.tv_option);
		ImageView ivImage = viewRet.findViewById(R.id.iv_image);
		tvOption.setText(stImageText.getOption());
		// An image id of 0 means no image is set, which leaves whatever the layout defines.
		if (stImageText.getImageId() != 0)
		{
			ivImage.setImageResource(stImageText.getImageId());
		}
		
		return viewRet;
	}
	
}
