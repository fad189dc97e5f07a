/*
 * Form screen for creating an area. A two-row list shows the parent area ID, picked in
 * SelectAreaIdActivity, and the area name, typed into a dialog, and both are copied into
 * m_stAreaInfo. Saving sends the area through NetManage with this activity's handler. The add
 * reply triggers a request for child area info, and that reply closes the screen. m_arrayEnter
 * holds the displayed values, and updateList rebuilds the adapter rows from it and m_arrayOption.
 */
package com.daldanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterTextText;
import com.seldeto.manage.NetManage;
import com.tech.def.MsgDefined;
import com.tech.struct.StructAreaInfo;
import com.tech.struct.StructTextText;

import java.util.ArrayList;
import java.util.List;

public class AreaInfoActivity extends BaseActivity
{
	AdapterTextText m_adapterTextText;
	
	ListView m_lvList;	
	String[] m_arrayOption;
	/**
	 * Values shown in each row, parallel to m_arrayOption. Entries start null until they are
	 * picked or typed.
	 */
	String[] m_arrayEnter;
	List<StructTextText> m_listTextText;
	
	/**
	 * Filled in by the row callbacks and sent as-is on save. Any field never set keeps
	 * StructAreaInfo's default.
	 */
	StructAreaInfo m_stAreaInfo;
	
	View.OnClickListener m_onClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.tv_other:
					//添加区域
					NetManage.getSingleton().setHandler(m_handler);
					// The handler set just before this call is the one that receives the add
					// reply.
					NetManage.getSingleton().addArea(m_stAreaInfo);
					break;				
				default:
					break;
			}
		}
	};
	
	Handler m_handler = new Handler()
	{
		public void handleMessage(Message msg)  
		{
			super.handleMessage(msg);
			
			Log.d("TAG", "message");
			switch (msg.what) 
			{
				// The add reply triggers the refresh regardless of arg1, and the refresh reply
				// finishes the activity, so the screen closes only after both round trips.
				case MsgDefined.MSG_CLIENT_GET_CLIENT_ADD_AREA:
					Log.d("TAG", "MsgDefined.MSG_CLIENT_GET_CLIENT_ADD_AREA = "+msg.arg1);
					//刷新区域信息列表
					NetManage.getSingleton().getChildrenAreaInfo();
					break;
				case MsgDefined.MSG_CLIENT_GET_CHILDREN_AREA_INFO:
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_device);
		
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();		
			}
		});
		
		((TextView)findViewById(R.id.tv_title)).setText("区域信息");
		
		TextView tvOther = findViewById(R.id.tv_other);
		
		tvOther.setText("保存 ");
		tvOther.setOnClickListener( m_onClickListener);
		
		//设置区域父区域信息
		
		m_arrayOption = new String[2];
		// Row 0 is labelled area ID but holds the parent area chosen in SelectAreaIdActivity; row
		// 1 holds the name.
		m_arrayOption[0] = "区域ID";
		m_arrayOption[1] = "区域名称";
		m_arrayEnter = new String[2];
		m_listTextText = new ArrayList<StructTextText>();		
		for(int i=0; i<m_arrayOption.length; i++)
		{
			StructTextText stTextText = new StructTextText();
			stTextText.setOption(m_arrayOption[i]);
			stTextText.setEnter(m_arrayEnter[i]);
			m_listTextText.add(stTextText);
		}
		m_adapterTextText = new AdapterTextText(this, m_listTextText);
		
		ListView listView = findViewById(R.id.lv_list);
		listView.setAdapter(m_adapterTextText);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, final int s32Position, long id)
			{
				
				// Row 0 opens the picker for a result. Every other row opens a text dialog, and
				// only row 1 also writes into m_stAreaInfo.
				if(s32Position == 0)
				{
					//父区域
					Intent intent = new Intent();					
					intent.setClass(AreaInfoActivity.this, SelectAreaIdActivity.class);
					startActivityForResult(intent, 0);
				}
				else
				{
					final EditText editText = new EditText(AreaInfoActivity.this);
					AlertDialog.Builder dialogInput = new AlertDialog.Builder(AreaInfoActivity.this);
					dialogInput.setTitle("请输入").setView(editText);
					dialogInput.setPositiveButton("确定", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int s32Which)
						{
							// The position is final so the dialog callback stores the text into
							// the row that was tapped.
							m_arrayEnter[s32Position] = editText.getText().toString();
							if(s32Position == 1)
							{
								m_stAreaInfo.setAreaName(m_arrayEnter[s32Position]);
							}
							updateList();  
						}
					}).show();
				}
				
			}
		});		
		
		// Created last in onCreate. It is first read in the click and result callbacks, which run
		// only after onCreate returns.
		m_stAreaInfo = new StructAreaInfo();
	}
	
	void updateList()
	{	
		// Rebuilds every row from the two arrays instead of changing one row in place, then tells
		// the adapter to redraw.
		m_listTextText.clear();
		for(int i=0; i<m_arrayOption.length; i++)
		{
			StructTextText stTextText = new StructTextText();
			stTextText.setOption(m_arrayOption[i]);
			stTextText.setEnter(m_arrayEnter[i]);
			m_listTextText.add(stTextText);
		}	
		m_adapterTextText.notifyDataSetChanged();
	}
	
	protected void onActivityResult(int s32RequestCode, int s32ResultCode, Intent intent)
	{  
		super.onActivityResult(s32RequestCode, s32ResultCode, intent);
		
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the form unchanged,
		// and the request code is not checked. Example: picking area 5 sets the parent ID to 5 and
		// row 0 shows "5"; a missing extra yields 0.
		if (s32ResultCode == Activity.RESULT_OK)
		{     
			int s32AreaId = intent.getIntExtra(ApplicationMain.IT_AREA_ID, 0);
			
			m_stAreaInfo.setParentAreaId(s32AreaId);
			
			m_arrayEnter[0] = ""+m_stAreaInfo.getParentAreaId();

			updateList();			
		}  
	}
}
