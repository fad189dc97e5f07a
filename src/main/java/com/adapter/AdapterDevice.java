/*
 * Binds cursor rows to a list item made of a name, an id and an online-state icon, replacing the
 * default SimpleCursorAdapter binding. The constructor keeps the from and to arrays, and bindView
 * reads them by index to pair each column with its view.
 */
package com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldanix.R;

public class AdapterDevice extends SimpleCursorAdapter
{
	private LayoutInflater m_inflater = null;// 布局装载器对象
	private String[] m_arrayFrom = null;
	private int[] m_arrayTo = null;
	private int m_s32Layout = 0;
	
	public AdapterDevice(Context _context, int _s32Layout,
			Cursor _cursor, String _from[], int _to[])
	{
		super(_context, _s32Layout, _cursor, _from, _to);
		
		// from and to are matched by index and need at least three entries: 0 is the name, 1 the
		// id and 2 the online flag shown as an image.
		m_arrayFrom = _from;
		m_s32Layout = _s32Layout;
		m_arrayTo = _to;
	}
	
	@Override
	public void bindView(View _view, Context _context, Cursor _cursor)
	{
		LinearLayout linearLayout = null;
		if (_view != null)
		{
			linearLayout = (LinearLayout) _view;
		}
		
		TextView tvName = linearLayout.findViewById(m_arrayTo[0]);
		tvName.setText(_cursor.getString(_cursor.getColumnIndex(m_arrayFrom[0])));
		
		TextView tvId = linearLayout.findViewById(m_arrayTo[1]);
		tvId.setText(_cursor.getString(_cursor.getColumnIndex(m_arrayFrom[1])));
		
		ImageView ivImage = linearLayout.findViewById(m_arrayTo[2]);
		int s32IsOnline = _cursor.getInt(_cursor.getColumnIndex(m_arrayFrom[2]));
		// Only the exact value 1 counts as online; 0 or any other value, such as 2, shows the
		// offline drawable.
		if (1 == s32IsOnline)
		{
			ivImage.setBackgroundResource(R.drawable.device_online);
		}
		else
		{
			ivImage.setBackgroundResource(R.drawable.device_not_online);
		}
	}
}
