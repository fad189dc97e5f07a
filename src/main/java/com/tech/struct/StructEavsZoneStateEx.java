/*
 * Decodes a zone-state record: three text fields of size 32, then two 32-bit ints for the online
 * flag and zone state, then an ip text field of size 64. Only reading is supported. Fields start
 * as null and zero and keep those values until readObject runs, so toString before then prints
 * null.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

/**
 * 布防防区状态透传
 * 
 *
 */
public class StructEavsZoneStateEx {
	private final String TAG = "Struct_" + getClass().getSimpleName();

	/*
	 * 摄像机ID
	 */
	String camId;
	
	/**
	 * 平台名称
	 */
	String userName;
	
	/**
	 * 上线时间
	 */
	String alarmDateTime;
	
	/**
	 * 是否在线<br>
	 * 1 - 在线<br>
	 * 0 - 离线
	 */
	int isOnline;
	
	/**
	 * 布防状态<br>
	 * 0 - 正常状态(防区没有产生过报警或者已经消除报警)<br>
	 * 1 - 报警状态(防区产生了报警)
	 */
	int zoneState;

	/**
	 * 平台ip
	 */
	String ip ;
	
	public String getCamId() {
		return camId;
	}

	public void setCamId(String camId) {
		this.camId = camId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAlarmDateTime() {
		return alarmDateTime;
	}

	public void setAlarmDateTime(String alarmDateTime) {
		this.alarmDateTime = alarmDateTime;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public int getZoneState() {
		return zoneState;
	}

	public void setZoneState(int zoneState) {
		this.zoneState = zoneState;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Reads strictly in layout order; each readInt takes four bytes, so isOnline and zoneState sit
	 * between the third string and ip. Values outside the documented 0 and 1 are stored as read,
	 * and a failed read leaves the earlier fields overwritten.
	 */
	public void readObject(DataInput in) throws IOException {
		camId = StreamUtil.readStringGbk(in, 32);
		userName = StreamUtil.readStringGbk(in, 32);
		alarmDateTime = StreamUtil.readStringGbk(in, 32);
		isOnline = in.readInt();
		zoneState = in.readInt();
		ip = StreamUtil.readStringGbk(in, 64);
		Log.d(TAG, "Recv : " + toString());
	}
	
	@Override
	public String toString() {
		return "{" + "camId  = '" + camId + '\'' + ", userName  = '"
				+ userName + '\'' + ", alarmDateTime = '" + alarmDateTime
				+ '\'' + ", alarmDateTime = '" + alarmDateTime + '\'' + ", isOnline = "
				+ isOnline + ", zoneState = " + zoneState + ", ip = '" + ip + '\''
				+ '}';
	}
}
