/*
 * Keeps device records, area records and a set of alarm IDs in one SQLite file, opened writable
 * once per DataBase object through a helper shared by the whole process. Tables are not set up by
 * the helper: insertDevData, insertAreaData and isInsertAlarmId each check isTableExist and run
 * their own CREATE TABLE, so the fetch and update methods rely on an insert having run first. Bulk
 * inserts go through largeDataWriteBegin and largeDataWriteEnd so a whole list is written in one
 * transaction. Device rows map to StructComUserBasicInfoEx and area rows to StructAreaInfo, field
 * by field, using the column-name constants below, so the insert and fetch code for a table must
 * name the same columns.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.tech.struct.StructAreaInfo;
import com.tech.struct.StructComUserBasicInfoEx;
import com.tech.struct.StructDevRegInfoEx;

import java.util.ArrayList;
import java.util.List;

public class DataBase 
{
	/**
	 * BaseColumns._ID is the "_id" row key; each table declares it INTEGER PRIMARY KEY, so SQLite
	 * assigns it on insert and none of the insert paths supply it.
	 */
	public static String KEY_ID = BaseColumns._ID;
	
	/**
	 * Device table and its columns. An existing table keeps the names it was created with, because
	 * the CREATE step is skipped once the table exists, so renaming a constant here makes queries
	 * on an older file name a column that is not there.
	 */
	public static String TABLE_DEV 							= "table_dev";
	public static String KEY_DEV_ID 						= "dev_id";
	public static String KEY_DEV_USER_ID 					= "dev_user_id";
	public static String KEY_DEV_PSW 						= "dev_psw";
	public static String KEY_DEV_NAME 						= "dev_name";
	public static String KEY_DEV_AREA_ID 					= "dev_area_id";
	public static String KEY_DEV_AREA_NAME 					= "dev_area_name";
	public static String KEY_DEV_PERMISS_ID 				= "dev_permiss_id";
	public static String KEY_DEV_PERMISS_NAME 				= "dev_permiss_name";
	public static String KEY_DEV_USER_TYPE_ID_INDEX 		= "dev_user_type_id_index";
	public static String KEY_DEV_USER_TYPE_NAME 			= "dev_user_type_name";
	public static String KEY_DEV_CREATE_TIME 				= "dev_create_time";
	public static String KEY_DEV_END_TIME 					= "dev_end_time";
	public static String KEY_DEV_LINK_NAME_1 				= "dev_link_name_1";
	public static String KEY_DEV_LINK_PHONE_1 				= "dev_link_phone_1";
	public static String KEY_DEV_LINK_MOBILE_1 				= "dev_link_mobile_1";
	public static String KEY_DEV_LINK_ADDRESS_1 			= "dev_link_address_1";
	public static String KEY_DEV_LINK_NAME_2 				= "dev_link_name_2";
	public static String KEY_DEV_LINK_PHONE_2 				= "dev_link_phone_2";
	public static String KEY_DEV_LINK_MOBILE_2 				= "dev_link_mobile_2";
	public static String KEY_DEV_LINK_ADDRESS_2 			= "dev_link_address_2";
	public static String KEY_DEV_EMAIL 						= "dev_email";
	public static String KEY_DEV_REMARK 					= "dev_remark";
	public static String KEY_DEV_DEV_ADDRESS 				= "dev_dev_address";
	public static String KEY_DEV_COM_USER_MANAGER_ID_INDEX 	= "dev_com_user_manager_id_index";
	public static String KEY_DEV_ALARM_LONGITUDE 			= "dev_alarm_longitude";
	public static String KEY_DEV_ALARM_LATITUDE 			= "dev_alarm_latitude";
	public static String KEY_DEV_IS_ONLINE 					= "dev_is_online";
	public static String KEY_DEV_DEVICE_STATUS 				= "dev_device_status";
	public static String KEY_DEV_DEVICE_VALUE 				= "dev_device_value";
	
	/**
	 * Area table, one row per StructAreaInfo, with its parent area id stored alongside.
	 */
	public static String TABLE_AREA 						= "table_area";
	public static String KEY_AREA_ID 						= "area_id";
	public static String KEY_AREA_PARENT_ID 				= "area_parent_id";
	public static String KEY_AREA_NAME 						= "area_name";
	public static String KEY_AREA_TYPE 						= "area_type";
	
	/**
	 * One-column table that isInsertAlarmId uses as a record of alarm IDs already seen.
	 */
	public static String TABLE_ALARM_ID 					= "table_alarm_id";
	public static String KEY_ALARM_ID 						= "alarm_id";


	/**
	 * File name inside the app's databases directory, used both to open the file and to delete it.
	 */
	private static String DB_NAME = "sql.db";

	private static String DB_CREATE_DRIVE_TABLE = "";

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to decide whether
	 * onCreate or onUpgrade runs; getVersion reads the stored value back.
	 */
	private static int DB_VERSION = 1;
	private Context m_context = null;

	/**
	 * Opened in the constructor and used by every method that follows.
	 */
	private SQLiteDatabase m_sqliteDatabase = null;

	/**
	 * Same helper object for every DataBase instance, since it comes from
	 * DatabaseHelper.getInstance.
	 */
	private DatabaseHelper m_databaseHelper = null;

	/**
	 * Opens the single database file. Tables are created lazily by DataBase's insert methods, so
	 * the create and upgrade callbacks carry no schema.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper 
	{
		/**
		 * Built on the first getInstance call; later calls return it whatever Context they pass.
		 */
		private static DatabaseHelper m_instance = null;
		DatabaseHelper(Context context)
		{
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Runs when the file is first created; being empty, a new file has no tables until one of
		 * the insert methods creates one.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{

		}

		/**
		 * Nothing is migrated when DB_VERSION changes; existing tables stay as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
		}

		/**
		 * Removes the file by name through the given Context and returns Context.deleteDatabase's
		 * result, true only when a file was deleted.
		 */
		public boolean deleteDatabase(Context context)
		{
			return context.deleteDatabase(DB_NAME);
		}

		/**
		 * Synchronized so two threads calling at the same moment cannot each build a helper; the
		 * first caller's Context is the one kept.
		 */
		static synchronized DatabaseHelper getInstance(Context context)   
		{
			if(null == m_instance) 
			{
				m_instance = new DatabaseHelper(context);
			}

			return m_instance;
		}
	}

	/**
	 * Opens the database immediately, so every method can use m_sqliteDatabase without checking
	 * it; getWritableDatabase may create the file and does disk I/O on the calling thread.
	 */
	public DataBase(Context context) 
	{
		m_context = context;

		m_databaseHelper = DatabaseHelper.getInstance(m_context);

		m_sqliteDatabase = m_databaseHelper.getWritableDatabase();
	}

	/**
	 * Description: 获取版本号
	 */
	public int getVersion()
	{
		// Reads the version number stored in the file, which matches DB_VERSION once the helper
		// has opened it.
		return m_sqliteDatabase.getVersion();
	}

	/**
	 * Description: 创建表
	 */
	public void createTable(String strSql) 
	{	
		// Runs the caller's SQL exactly as given; a malformed statement throws SQLException.
		m_sqliteDatabase.execSQL(strSql);
	}

	/**
	 * Description: 删除数据库
	 */
	public boolean deleteDatabase(Context context)
	{
		// Delegates to the helper, which deletes the whole file rather than a single table.
		return m_databaseHelper.deleteDatabase(context);
	}

	/**
	 * Description: 删除表
	 */
	public void deleteTable(String strTable)
	{
		// DROP TABLE on a missing table raises an error, so the check makes deleting an absent
		// table a no-op.
		if(isTableExist(strTable))
		{
			m_sqliteDatabase.execSQL("DROP TABLE " + strTable);
		}
	}

	/**
	 * Description: 判断某张表是否存在
	 */
	public boolean isTableExist(String strTabName) 
	{
		// Stays false for a null name and when the lookup throws, since the catch below leaves it
		// untouched.
		boolean bIsResult = false;

		if(strTabName != null)
		{
			try
			{
				// sqlite_master lists the schema; counting its entries of type table with this
				// name gives 0 when absent and 1 when present.
				String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
				
				// The name is trimmed and bound as a parameter, so " table_dev " is looked up as
				// table_dev.
				Cursor cursor = m_sqliteDatabase.rawQuery(sql, new String[] { strTabName.trim() });
				
				// An aggregate count(*) with no GROUP BY yields exactly one row, so this step
				// reaches the count whenever the query ran.
				if(cursor.moveToNext())
				{
					int s32Count = cursor.getInt(0);
					
					if(s32Count > 0)
					{
						bIsResult = true;
					}	
				}
				cursor.close();
			}
			catch(Exception e)
			{
			}
		}

		return bIsResult;
	}
	
	/**
	 * Description: 增加设备数据
	 */
	public void insertDevData(List<StructComUserBasicInfoEx> listComUserBasicInfoEx)
	{
		// First call creates the table; later calls skip this block and append to the existing
		// rows.
		if (false == isTableExist(TABLE_DEV)) 
		{
			Log.d("TAG", "Create table");
			
			// KEY_ID INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so it increases
			// with each inserted row.
			String strSql = "CREATE TABLE " + TABLE_DEV + " (" 
					+ KEY_ID + " INTEGER PRIMARY KEY," 
					+ KEY_DEV_ID + " INTERGER," 
					+ KEY_DEV_USER_ID + " TEXT," 
					+ KEY_DEV_PSW + " TEXT," 
					+ KEY_DEV_NAME + " TEXT," 
					+ KEY_DEV_AREA_ID + " INTERGER," 
					+ KEY_DEV_AREA_NAME + " TEXT,"
					+ KEY_DEV_PERMISS_ID + " INTERGER,"
					+ KEY_DEV_PERMISS_NAME + " TEXT,"
					+ KEY_DEV_USER_TYPE_ID_INDEX + " INTERGER," 
					+ KEY_DEV_USER_TYPE_NAME + " TEXT,"
					+ KEY_DEV_CREATE_TIME + " TEXT," 
					+ KEY_DEV_END_TIME + " TEXT,"
					+ KEY_DEV_LINK_NAME_1 + " TEXT," 
					+ KEY_DEV_LINK_PHONE_1 + " TEXT," 
					+ KEY_DEV_LINK_MOBILE_1 + " TEXT,"
					+ KEY_DEV_LINK_ADDRESS_1 + " TEXT," 
					+ KEY_DEV_LINK_NAME_2 + " TEXT," 
					+ KEY_DEV_LINK_PHONE_2 + " TEXT," 
					+ KEY_DEV_LINK_MOBILE_2 + " TEXT," 
					+ KEY_DEV_LINK_ADDRESS_2 + " TEXT," 
					+ KEY_DEV_EMAIL + " TEXT," 
					+ KEY_DEV_REMARK + " TEXT," 
					+ KEY_DEV_DEV_ADDRESS + " TEXT," 
					+ KEY_DEV_COM_USER_MANAGER_ID_INDEX + " INTERGER," 
					+ KEY_DEV_ALARM_LONGITUDE + " TEXT," 
					+ KEY_DEV_ALARM_LATITUDE + " TEXT," 
					+ KEY_DEV_IS_ONLINE + " INTERGER," 
					+ KEY_DEV_DEVICE_STATUS + " INTERGER,"
					+ KEY_DEV_DEVICE_VALUE + " INTERGER)";
			
			createTable(strSql);
		}
		
		// One transaction for the whole list, so a list of N devices is committed once instead of
		// N separate implicit commits; an empty list opens and commits an empty transaction.
		largeDataWriteBegin();
		
		// Rows are only appended, never matched against existing ones: passing the same list twice
		// stores each device twice, and updateDevData then changes both copies.
		for (int i = 0; i < listComUserBasicInfoEx.size(); i++) 
		{
			StructComUserBasicInfoEx stComUserBasicInfoEx = listComUserBasicInfoEx.get(i);
			
			Log.i("TAG", "listComUserBasicInfoEx:" + stComUserBasicInfoEx.getUserId());
	
			// A fresh ContentValues per device, so no field carries over from the previous row.
			ContentValues initialValues = new ContentValues();

			initialValues.put(KEY_DEV_ID, stComUserBasicInfoEx.getId());
			initialValues.put(KEY_DEV_USER_ID, stComUserBasicInfoEx.getUserId());
			initialValues.put(KEY_DEV_PSW, stComUserBasicInfoEx.getPsw());
			initialValues.put(KEY_DEV_NAME, stComUserBasicInfoEx.getUserName());
			initialValues.put(KEY_DEV_AREA_ID, stComUserBasicInfoEx.getAreaId());
			initialValues.put(KEY_DEV_AREA_NAME, stComUserBasicInfoEx.getAreaName());
			initialValues.put(KEY_DEV_PERMISS_ID, stComUserBasicInfoEx.getPermissId());
			initialValues.put(KEY_DEV_PERMISS_NAME, stComUserBasicInfoEx.getPermissName());
			initialValues.put(KEY_DEV_USER_TYPE_ID_INDEX, stComUserBasicInfoEx.getUserTypeIdIndex());
			initialValues.put(KEY_DEV_USER_TYPE_NAME, stComUserBasicInfoEx.getUserTypeName());
			initialValues.put(KEY_DEV_CREATE_TIME, stComUserBasicInfoEx.getCreateTime());
			initialValues.put(KEY_DEV_END_TIME, stComUserBasicInfoEx.getEndTime());
			initialValues.put(KEY_DEV_LINK_NAME_1, stComUserBasicInfoEx.getLinkName1());
			initialValues.put(KEY_DEV_LINK_PHONE_1, stComUserBasicInfoEx.getLinkPhone1());
			initialValues.put(KEY_DEV_LINK_MOBILE_1, stComUserBasicInfoEx.getLinkMobile1());
			initialValues.put(KEY_DEV_LINK_ADDRESS_1, stComUserBasicInfoEx.getAddress1());
			initialValues.put(KEY_DEV_LINK_NAME_2, stComUserBasicInfoEx.getLinkName2());
			initialValues.put(KEY_DEV_LINK_PHONE_2, stComUserBasicInfoEx.getLinkPhone2());
			initialValues.put(KEY_DEV_LINK_MOBILE_2, stComUserBasicInfoEx.getLinkMobile2());
			initialValues.put(KEY_DEV_LINK_ADDRESS_2, stComUserBasicInfoEx.getAddress2());
			initialValues.put(KEY_DEV_EMAIL, stComUserBasicInfoEx.getEmail());
			initialValues.put(KEY_DEV_REMARK, stComUserBasicInfoEx.getRemark());
			initialValues.put(KEY_DEV_DEV_ADDRESS, stComUserBasicInfoEx.getDevAddress());
			initialValues.put(KEY_DEV_COM_USER_MANAGER_ID_INDEX, stComUserBasicInfoEx.getComUserManagerIdIndex());
			initialValues.put(KEY_DEV_ALARM_LONGITUDE, stComUserBasicInfoEx.getAlarmLongitude());
			initialValues.put(KEY_DEV_ALARM_LATITUDE, stComUserBasicInfoEx.getAlarmLatitude());
			initialValues.put(KEY_DEV_IS_ONLINE, stComUserBasicInfoEx.getIsOnline());
			initialValues.put(KEY_DEV_DEVICE_STATUS, stComUserBasicInfoEx.getDeviceStatus());
			initialValues.put(KEY_DEV_DEVICE_VALUE, stComUserBasicInfoEx.getDeviceValue());
			
			// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so
			// one bad row does not stop the loop.
			m_sqliteDatabase.insert(TABLE_DEV, null, initialValues);
		}
		
		// Commits every row inserted since largeDataWriteBegin.
		largeDataWriteEnd();
	}
	
	
	/**
	 * Description: 根据用户id更新设备状态
	 */
	public void updateDevData(StructDevRegInfoEx stDevRegInfoEx)
	{
		// Before any device list has been inserted the table is absent and the call does nothing.
		if (isTableExist(TABLE_DEV)) 
		{
			ContentValues contentValues = new ContentValues();
			
			// Only the online flag and device status change; every other column keeps the value
			// written by insertDevData.
			contentValues.put(KEY_DEV_IS_ONLINE, stDevRegInfoEx.getIsOnline());
			contentValues.put(KEY_DEV_DEVICE_STATUS, stDevRegInfoEx.getDevStatus());
			
			// Matches on the stored user id text, so every row with that user id is updated,
			// including duplicates left by repeated inserts.
			final String WHERE = KEY_DEV_USER_ID + "=?";
			
			// String.valueOf turns the user id into text for the bound argument; no matching row
			// simply updates zero rows without an error.
			m_sqliteDatabase.update(TABLE_DEV, contentValues, WHERE,
					new String[] { String.valueOf(stDevRegInfoEx.getUserId()) });
		}
	}

	/**
	 * Description: 获取设备数据
	 */
	public Cursor fetchDevAllData()
	{
		// Returns an open cursor that the caller must close; the projection includes _id, which
		// Android's CursorAdapter requires.
		return m_sqliteDatabase.query(TABLE_DEV, new String[] {
			KEY_ID, KEY_DEV_ID, KEY_DEV_USER_ID, KEY_DEV_PSW, 
			KEY_DEV_NAME, KEY_DEV_AREA_ID, KEY_DEV_AREA_NAME,
			KEY_DEV_PERMISS_ID, KEY_DEV_PERMISS_NAME,
			KEY_DEV_USER_TYPE_ID_INDEX, KEY_DEV_USER_TYPE_NAME, 
			KEY_DEV_CREATE_TIME, KEY_DEV_END_TIME, KEY_DEV_LINK_NAME_1, 
			KEY_DEV_LINK_PHONE_1, KEY_DEV_LINK_MOBILE_1, KEY_DEV_LINK_ADDRESS_1,
			KEY_DEV_LINK_NAME_2, KEY_DEV_LINK_PHONE_2,
			KEY_DEV_LINK_MOBILE_2, KEY_DEV_LINK_ADDRESS_2,
			KEY_DEV_EMAIL, KEY_DEV_REMARK, KEY_DEV_DEV_ADDRESS,
			KEY_DEV_COM_USER_MANAGER_ID_INDEX, KEY_DEV_ALARM_LONGITUDE,
			KEY_DEV_ALARM_LATITUDE, KEY_DEV_IS_ONLINE, KEY_DEV_DEVICE_STATUS, KEY_DEV_DEVICE_VALUE
            }, null, null, null, null, null);
	}
		
	/**
	 * Description: 获取设备数据
	 */
	public List<StructComUserBasicInfoEx> fetchDevData()
	{
		// Stays empty when the table has no rows.
		List<StructComUserBasicInfoEx> listComUserBasicInfoEx = new ArrayList<StructComUserBasicInfoEx>();
		
		// No orderBy is given, so rows come back in whatever order SQLite scans them.
		Cursor cursor = m_sqliteDatabase.query(TABLE_DEV, new String[] {
				KEY_ID, KEY_DEV_ID, KEY_DEV_USER_ID, KEY_DEV_PSW, 
				KEY_DEV_NAME, KEY_DEV_AREA_ID, KEY_DEV_AREA_NAME,
				KEY_DEV_PERMISS_ID, KEY_DEV_PERMISS_NAME,
				KEY_DEV_USER_TYPE_ID_INDEX, KEY_DEV_USER_TYPE_NAME, 
				KEY_DEV_CREATE_TIME, KEY_DEV_END_TIME, KEY_DEV_LINK_NAME_1, 
				KEY_DEV_LINK_PHONE_1, KEY_DEV_LINK_MOBILE_1, KEY_DEV_LINK_ADDRESS_1,
				KEY_DEV_LINK_NAME_2, KEY_DEV_LINK_PHONE_2,
				KEY_DEV_LINK_MOBILE_2, KEY_DEV_LINK_ADDRESS_2,
				KEY_DEV_EMAIL, KEY_DEV_REMARK, KEY_DEV_DEV_ADDRESS,
				KEY_DEV_COM_USER_MANAGER_ID_INDEX, KEY_DEV_ALARM_LONGITUDE,
				KEY_DEV_ALARM_LATITUDE, KEY_DEV_IS_ONLINE, KEY_DEV_DEVICE_STATUS, KEY_DEV_DEVICE_VALUE
		}, null, null, null, null, null);
		
		while (cursor.moveToNext()) 
		{
			StructComUserBasicInfoEx stComUserBasicInfoEx = new StructComUserBasicInfoEx();
			
			// Each column is found by name, so the order of the projection above does not matter;
			// integer columns are read with getInt and text columns with getString.
			stComUserBasicInfoEx.setId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_ID)));
			stComUserBasicInfoEx.setUserId(cursor.getString(cursor.getColumnIndex(KEY_DEV_USER_ID)));
			stComUserBasicInfoEx.setPsw(cursor.getString(cursor.getColumnIndex(KEY_DEV_PSW)));
			stComUserBasicInfoEx.setUserName(cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME)));
			stComUserBasicInfoEx.setAreaId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_AREA_ID)));
			stComUserBasicInfoEx.setAreaName(cursor.getString(cursor.getColumnIndex(KEY_DEV_AREA_NAME)));
			stComUserBasicInfoEx.setPermissId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_PERMISS_ID)));
			stComUserBasicInfoEx.setPermissName(cursor.getString(cursor.getColumnIndex(KEY_DEV_PERMISS_NAME)));
			stComUserBasicInfoEx.setUserTypeIdIndex(cursor.getInt(cursor.getColumnIndex(KEY_DEV_USER_TYPE_ID_INDEX)));
			stComUserBasicInfoEx.setUserTypeName(cursor.getString(cursor.getColumnIndex(KEY_DEV_USER_TYPE_NAME)));
			stComUserBasicInfoEx.setCreateTime(cursor.getString(cursor.getColumnIndex(KEY_DEV_CREATE_TIME)));
			stComUserBasicInfoEx.setEndTime(cursor.getString(cursor.getColumnIndex(KEY_DEV_END_TIME)));
			stComUserBasicInfoEx.setLinkName1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_NAME_1)));
			stComUserBasicInfoEx.setLinkPhone1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_PHONE_1)));
			stComUserBasicInfoEx.setLinkMobile1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_MOBILE_1)));
			stComUserBasicInfoEx.setAddress1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_ADDRESS_1)));
			stComUserBasicInfoEx.setLinkName2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_NAME_2)));
			stComUserBasicInfoEx.setLinkPhone2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_PHONE_2)));
			stComUserBasicInfoEx.setLinkMobile2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_MOBILE_2)));
			stComUserBasicInfoEx.setAddress2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_ADDRESS_2)));
			stComUserBasicInfoEx.setEmail(cursor.getString(cursor.getColumnIndex(KEY_DEV_EMAIL)));
			stComUserBasicInfoEx.setRemark(cursor.getString(cursor.getColumnIndex(KEY_DEV_REMARK)));
			stComUserBasicInfoEx.setDevAddress(cursor.getString(cursor.getColumnIndex(KEY_DEV_DEV_ADDRESS)));
			stComUserBasicInfoEx.setComUserManagerIdIndex(cursor.getInt(cursor.getColumnIndex(KEY_DEV_COM_USER_MANAGER_ID_INDEX)));
			stComUserBasicInfoEx.setAlarmLongitude(cursor.getString(cursor.getColumnIndex(KEY_DEV_ALARM_LONGITUDE)));
			stComUserBasicInfoEx.setAlarmLatitude(cursor.getString(cursor.getColumnIndex(KEY_DEV_ALARM_LATITUDE)));
			stComUserBasicInfoEx.setIsOnline(cursor.getInt(cursor.getColumnIndex(KEY_DEV_IS_ONLINE)));
			stComUserBasicInfoEx.setDeviceStatus(cursor.getInt(cursor.getColumnIndex(KEY_DEV_DEVICE_STATUS)));
			stComUserBasicInfoEx.setDeviceValue(cursor.getInt(cursor.getColumnIndex(KEY_DEV_DEVICE_VALUE)));
			
			// Logged per row, mirroring the log in insertDevData, so both directions of the copy
			// can be followed by user id.
			Log.i("TAG", "listComUserBasicInfoEx2:" + stComUserBasicInfoEx.getUserId());
			
			listComUserBasicInfoEx.add(stComUserBasicInfoEx);
		}
		cursor.close();
		
		return listComUserBasicInfoEx;
	}

	/**
	 * Description: 获取设备数据
	 */
	public StructComUserBasicInfoEx fetchDevData(String strUserId)
	{
		// Returned as null when no row has this user id.
		StructComUserBasicInfoEx stComUserBasicInfoEx = null;

		// The user id is bound as a selection argument and compared with the text column, so "12"
		// matches only a stored "12".
		Cursor cursor = m_sqliteDatabase
			.query(TABLE_DEV, 
				new String[] { KEY_ID, KEY_DEV_ID, KEY_DEV_USER_ID, KEY_DEV_PSW, 
							   KEY_DEV_NAME, KEY_DEV_AREA_ID, KEY_DEV_AREA_NAME,
							   KEY_DEV_PERMISS_ID, KEY_DEV_PERMISS_NAME,
						       KEY_DEV_USER_TYPE_ID_INDEX, KEY_DEV_USER_TYPE_NAME, 
						       KEY_DEV_CREATE_TIME, KEY_DEV_END_TIME, KEY_DEV_LINK_NAME_1, 
						       KEY_DEV_LINK_PHONE_1, KEY_DEV_LINK_MOBILE_1, KEY_DEV_LINK_ADDRESS_1,
						       KEY_DEV_LINK_NAME_2, KEY_DEV_LINK_PHONE_2,
						       KEY_DEV_LINK_MOBILE_2, KEY_DEV_LINK_ADDRESS_2,
						       KEY_DEV_EMAIL, KEY_DEV_REMARK, KEY_DEV_DEV_ADDRESS,
						       KEY_DEV_COM_USER_MANAGER_ID_INDEX, KEY_DEV_ALARM_LONGITUDE,
						       KEY_DEV_ALARM_LATITUDE, KEY_DEV_IS_ONLINE, KEY_DEV_DEVICE_STATUS, KEY_DEV_DEVICE_VALUE
					         },
				KEY_DEV_USER_ID + "=?", new String[] {strUserId}, null, null, null, null);

		// Only the first matching row is read; if insertDevData stored the same user id more than
		// once, the other copies are not returned.
		if (cursor.moveToNext()) 
		{
			stComUserBasicInfoEx = new StructComUserBasicInfoEx();
			
			stComUserBasicInfoEx.setId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_ID)));
			stComUserBasicInfoEx.setUserId(cursor.getString(cursor.getColumnIndex(KEY_DEV_USER_ID)));
			stComUserBasicInfoEx.setPsw(cursor.getString(cursor.getColumnIndex(KEY_DEV_PSW)));
			stComUserBasicInfoEx.setUserName(cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME)));
			stComUserBasicInfoEx.setAreaId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_AREA_ID)));
			stComUserBasicInfoEx.setAreaName(cursor.getString(cursor.getColumnIndex(KEY_DEV_AREA_NAME)));
			stComUserBasicInfoEx.setPermissId(cursor.getInt(cursor.getColumnIndex(KEY_DEV_PERMISS_ID)));
			stComUserBasicInfoEx.setPermissName(cursor.getString(cursor.getColumnIndex(KEY_DEV_PERMISS_NAME)));
			stComUserBasicInfoEx.setUserTypeIdIndex(cursor.getInt(cursor.getColumnIndex(KEY_DEV_USER_TYPE_ID_INDEX)));
			stComUserBasicInfoEx.setUserTypeName(cursor.getString(cursor.getColumnIndex(KEY_DEV_USER_TYPE_NAME)));
			stComUserBasicInfoEx.setCreateTime(cursor.getString(cursor.getColumnIndex(KEY_DEV_CREATE_TIME)));
			stComUserBasicInfoEx.setEndTime(cursor.getString(cursor.getColumnIndex(KEY_DEV_END_TIME)));
			stComUserBasicInfoEx.setLinkName1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_NAME_1)));
			stComUserBasicInfoEx.setLinkPhone1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_PHONE_1)));
			stComUserBasicInfoEx.setLinkMobile1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_MOBILE_1)));
			stComUserBasicInfoEx.setAddress1(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_ADDRESS_1)));
			stComUserBasicInfoEx.setLinkName2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_NAME_2)));
			stComUserBasicInfoEx.setLinkPhone2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_PHONE_2)));
			stComUserBasicInfoEx.setLinkMobile2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_MOBILE_2)));
			stComUserBasicInfoEx.setAddress2(cursor.getString(cursor.getColumnIndex(KEY_DEV_LINK_ADDRESS_2)));
			stComUserBasicInfoEx.setEmail(cursor.getString(cursor.getColumnIndex(KEY_DEV_EMAIL)));
			stComUserBasicInfoEx.setRemark(cursor.getString(cursor.getColumnIndex(KEY_DEV_REMARK)));
			stComUserBasicInfoEx.setDevAddress(cursor.getString(cursor.getColumnIndex(KEY_DEV_DEV_ADDRESS)));
			stComUserBasicInfoEx.setComUserManagerIdIndex(cursor.getInt(cursor.getColumnIndex(KEY_DEV_COM_USER_MANAGER_ID_INDEX)));
			stComUserBasicInfoEx.setAlarmLongitude(cursor.getString(cursor.getColumnIndex(KEY_DEV_ALARM_LONGITUDE)));
			stComUserBasicInfoEx.setAlarmLatitude(cursor.getString(cursor.getColumnIndex(KEY_DEV_ALARM_LATITUDE)));
			stComUserBasicInfoEx.setIsOnline(cursor.getInt(cursor.getColumnIndex(KEY_DEV_IS_ONLINE)));
			stComUserBasicInfoEx.setDeviceStatus(cursor.getInt(cursor.getColumnIndex(KEY_DEV_DEVICE_STATUS)));
			stComUserBasicInfoEx.setDeviceValue(cursor.getInt(cursor.getColumnIndex(KEY_DEV_DEVICE_VALUE)));
			
			// The cursor is closed on both branches before returning.
			cursor.close();
		}
		else
		{
			Log.i("TAG", "fetchDevData null:" + strUserId);
			cursor.close();
		}
		
		return stComUserBasicInfoEx;
	}

	/**
	 * Description: 增加区域数据
	 */
	public void insertAreaData(List<StructAreaInfo> listDataAreaInfo)
	{		
		// Area table is created on the first insert, in the same lazy way as the device table.
		if (false == isTableExist(TABLE_AREA)) 
		{
			Log.d("TAG", "Create table");
			
			String strSql = "CREATE TABLE " + TABLE_AREA + " (" 
					+ KEY_ID + " INTEGER PRIMARY KEY," 
					+ KEY_AREA_ID + " INTERGER,"
					+ KEY_AREA_PARENT_ID + " INTERGER," 
					+ KEY_AREA_NAME + " TEXT," 
					+ KEY_AREA_TYPE + " INTERGER)";
			
			createTable(strSql);
		}
		
		// Same single-transaction batching as insertDevData.
		largeDataWriteBegin();
				
		// Each area is appended; an area id already present is stored again rather than replaced.
		for (int i = 0; i < listDataAreaInfo.size(); i++) 
		{
			StructAreaInfo stAreaInfo = listDataAreaInfo.get(i);
			
			ContentValues initialValues = new ContentValues();

			initialValues.put(KEY_AREA_ID, stAreaInfo.getAreaId());
			initialValues.put(KEY_AREA_PARENT_ID, stAreaInfo.getParentAreaId());
			initialValues.put(KEY_AREA_NAME, stAreaInfo.getAreaName());
			initialValues.put(KEY_AREA_TYPE, stAreaInfo.getType());
			
			m_sqliteDatabase.insert(TABLE_AREA, null, initialValues);
		}
		
		largeDataWriteEnd();
	}


	/**
	 * Description: 获取区域数据
	 */
	public List<StructAreaInfo> fetchAreaData()
	{
		// Returns every stored area as a flat list; the parent id is copied as stored and the list
		// is not arranged by it.
		List<StructAreaInfo> listAreaInfo = new ArrayList<StructAreaInfo>();
		
		Cursor cursor = m_sqliteDatabase.query(TABLE_AREA, new String[] {
				KEY_ID, KEY_AREA_ID, KEY_AREA_PARENT_ID, KEY_AREA_NAME, KEY_AREA_TYPE
		}, null, null, null, null, null);
				
		while (cursor.moveToNext()) 
		{
			StructAreaInfo stAreaInfo = new StructAreaInfo();
			
			stAreaInfo.setAreaId(cursor.getInt(cursor.getColumnIndex(KEY_AREA_ID)));
			stAreaInfo.setParentAreaId(cursor.getInt(cursor.getColumnIndex(KEY_AREA_PARENT_ID)));
			stAreaInfo.setAreaName(cursor.getString(cursor.getColumnIndex(KEY_AREA_NAME)));
			stAreaInfo.setType(cursor.getInt(cursor.getColumnIndex(KEY_AREA_TYPE)));
			
			listAreaInfo.add(stAreaInfo);
		}
		cursor.close();
		
		return listAreaInfo;
	}

	
	/**
	 * Description: 是否能插入报警ID
	 */
	public boolean isInsertAlarmId(String strAlarmId)
	{
		// Works as check-and-record: a true result also stores the ID, so the same ID yields true
		// only the first time.
		boolean bIsInsert = false;
		
		// The table is created on first use, so the first call on a fresh file always finds no
		// match.
		if (false == isTableExist(TABLE_ALARM_ID)) 
		{		
			String strTableCreate = "CREATE TABLE " + TABLE_ALARM_ID + " (" 
								+ KEY_ID + " INTEGER PRIMARY KEY," 
								+ KEY_ALARM_ID + " TEXT)";
			
			createTable(strTableCreate);
		}
		
		// Example: the first call with "A1" finds no row, inserts "A1" and returns true; a second
		// call with "A1" finds that row and returns false.
		Cursor cursor = m_sqliteDatabase.query(TABLE_ALARM_ID,
									new String[] { KEY_ALARM_ID },
									KEY_ALARM_ID + "=?", new String[] { strAlarmId }, null, null, null, null);
		

		if (cursor.moveToNext()) 
		{
			bIsInsert = false;
			cursor.close();
		}
		else
		{
			// The cursor is closed before the insert, on this branch as on the other.
			cursor.close();

			bIsInsert = true;
			
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_ALARM_ID, strAlarmId);
			// KEY_ID is SQLite's null-column hack, used only when the values are empty; here
			// alarm_id is always set, so it has no effect.
			m_sqliteDatabase.insert(TABLE_ALARM_ID, KEY_ID, initialValues);
		}
		
		return bIsInsert;
	}
	
	/**
	 * Description: 开始写入
	 */
	public void largeDataWriteBegin()
	{
		// Starts a transaction on the shared handle; each call must be paired with
		// largeDataWriteEnd on the same thread, and writes from other threads wait until it ends.
		m_sqliteDatabase.beginTransaction();
	}

	/**
	 * Description: 结束写入
	 */
	public void largeDataWriteEnd()
	{
		// Marks the transaction successful; without this step endTransaction would roll back every
		// insert made since largeDataWriteBegin.
		m_sqliteDatabase.setTransactionSuccessful();
		// Commits because of the success mark above.
		m_sqliteDatabase.endTransaction();
	}
}
