/*
 * Collects a new club user's fields in a five-row list and submits them. Labels in arrayOption and
 * values in arrayEnter are parallel by index, and updateList turns them into the rows the adapter
 * shows. Tapping row 0 opens an area picker whose result arrives in onActivityResult; rows 1 to 4
 * open a text dialog that writes both the array slot and the matching field of stClubUserInfoEx.
 * Save hands that object to the NetManage singleton, and the handler closes the screen once the
 * add is acknowledged with arg1 0.
 */
package com.daldanix;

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
import com.tech.struct.StructClubUserInfoEx;
import com.tech.struct.StructTextText;
import com.tech.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClubUserInfoExActivity extends BaseActivity
{
	String[] arrayOption;
	String[] arrayEnter;
	ListView lvList;
	List<StructTextText> listTextText;
	AdapterTextText adapterTextText;
	/**
	 * Created at the end of onCreate with the create time and user type preset; the input dialogs
	 * and the area result fill the rest, and save sends it as it stands.
	 */
	StructClubUserInfoEx stClubUserInfoEx;

	View.OnClickListener btnOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.tv_other:
				{
					///< 保存

					NetManage.getSingleton().setHandler(handler);
					// The handler is registered first; it is where the MSG_CLIENT_ADD_CLUB_USER_EX
					// reply is handled.
					NetManage.getSingleton().addClubUser(stClubUserInfoEx);

					break;
				}
				default:
					break;
			}
		}
	};
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			Log.d("TAG", "message");
			switch (msg.what)
			{
				// The screen closes when arg1 acks 0; a refused add keeps the entries and says so.
				case MsgDefined.MSG_CLIENT_ADD_CLUB_USER_EX:
				{
					Log.d("TAG", "MsgDefined.MSG_CLIENT_ADD_CLUB_USER_EX = " + msg.arg1);

					if (msg.arg1 == 0)
					{
						finish();
					}
					else
					{
						ToastUtil.showTips("操作失败");
					}

					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);

		TextView tvBack = findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// 设置标题
		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText("用户信息");

		// 设置保存
		TextView tvOther = findViewById(R.id.tv_other);
		tvOther.setText("保存 ");
		tvOther.setOnClickListener(btnOnClickListener);

		arrayOption = new String[5];
		arrayOption[0] = "区域ID";
		arrayOption[1] = "用户ID";
		arrayOption[2] = "用户密码";
		arrayOption[3] = "用户名称";
		arrayOption[4] = "创建时间";
		// All five slots start null; only slot 4 is filled here, with the formatted current time.
		arrayEnter = new String[5];

		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strCreateTime = formatter.format(curDate);
		// The same string is also stored as the create time of stClubUserInfoEx further down, so
		// list and object agree until row 4 is edited.
		arrayEnter[4] = strCreateTime;

		// 填充数据
		listTextText = new ArrayList<StructTextText>();
		for (int i = 0; i < arrayOption.length; i++)
		{
			StructTextText stTextText = new StructTextText();
			stTextText.setOption(arrayOption[i]);
			stTextText.setEnter(arrayEnter[i]);
			listTextText.add(stTextText);
		}
		// 自定义的adapter
		adapterTextText = new AdapterTextText(this, listTextText);
		// 实例listview列表
		ListView listView = findViewById(R.id.lv_list);
		// listview设置adapter
		listView.setAdapter(adapterTextText);
		// 设置每项的监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int s32Position, long id)
			{
				// Row 0 is the area ID, chosen on SelectAreaIdActivity with request code 0 rather
				// than typed.
				if (s32Position == 0)
				{
					Intent intent = new Intent();
					intent.setClass(ClubUserInfoExActivity.this, SelectAreaIdActivity.class);
					startActivityForResult(intent, 0);
				}
				else
				{
					final EditText editText = new EditText(ClubUserInfoExActivity.this);
					AlertDialog.Builder inputDialog = new AlertDialog.Builder(ClubUserInfoExActivity.this);
					inputDialog.setTitle("请输入").setView(editText);

					inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int s32Which)
						{
							// The tapped position is captured as final so the dialog writes the
							// right slot; positions 1 to 4 map to user id, password, name and
							// create time.
							arrayEnter[s32Position] = editText.getText().toString();

							if (s32Position == 1)
							{
								stClubUserInfoEx.setUserId(arrayEnter[s32Position]);
							}
							else if (s32Position == 2)
							{
								stClubUserInfoEx.setPsw(arrayEnter[s32Position]);
							}
							else if (s32Position == 3)
							{
								stClubUserInfoEx.setUserName(arrayEnter[s32Position]);
							}
							else if (s32Position == 4)
							{
								// Editing row 4 replaces the generated create time with whatever
								// text was typed.
								stClubUserInfoEx.setCreateTime(arrayEnter[s32Position]);
							}

							updateList();
						}
					}).show();
				}
			}
		});

		stClubUserInfoEx = new StructClubUserInfoEx();
		stClubUserInfoEx.setCreateTime(strCreateTime);
		stClubUserInfoEx.setUserType(0x03);

	}

	void updateList()
	{
		// The same list object is cleared and refilled because the adapter holds that reference;
		// notifyDataSetChanged then redraws every row.
		listTextText.clear();

		for (int i = 0; i < arrayOption.length; i++)
		{
			StructTextText stTextText = new StructTextText();
			stTextText.setOption(arrayOption[i]);
			stTextText.setEnter(arrayEnter[i]);
			listTextText.add(stTextText);
		}

		adapterTextText.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int s32RequestCode, int s32ResultCode, Intent intent)
	{
		super.onActivityResult(s32RequestCode, s32ResultCode, intent);

		// Any request code is accepted and only RESULT_OK is used; a missing extra yields area 0,
		// and the id is shown as decimal text, e.g. 12 becomes "12".
		if (s32ResultCode == RESULT_OK)
		{
			int s32AreaId = intent.getIntExtra("IT_AREA_ID", 0);
			stClubUserInfoEx.setAreaId(s32AreaId);

			arrayEnter[0] = stClubUserInfoEx.getAreaId() + "";
			updateList();
		}
	}

}
