/*
 * Holds the six text fields of an alarm search and converts them to and from a fixed-width binary
 * layout. readObject fills every field from a DataInput through StreamUtil.readStringGbk.
 * writeObject and getByteArrayOutputStream emit the same six fields, in the same order, through
 * StreamUtil.writeString8859, each with width STR_SIZE. The order camId, userName, alarmCode,
 * alarmDateTimeS, alarmDateTimeE, alarmType is itself the layout, so reader and writers must keep
 * it matched. Each direction logs the resulting toString under TAG.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.io.ReverseDataOutput;
import com.tech.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 扩充的平台信息
 * 
 *
 */
public class StructEavsAlarmSearchInfoEx {
	/**
	 * Log tag built from the runtime class name, so a subclass would log under its own name.
	 */
	private final String TAG = "Struct_" + getClass().getSimpleName();
	/**
	 * Size argument passed to StreamUtil for all six fields, on both the read and the write side.
	 */
	private static int STR_SIZE = 32;

	/*
	 * 摄像机ID
	 */
	private String camId = "";
	
	/**
	 * 平台名称
	 */
	private String userName = "";
	
	/**
	 * 告警代码：报警分类-ID + 报警类型-ID（暂用8字节）
	 */
	private String alarmCode = "";
	
	/**
	 * 告警起始时间,格式如19801010 12:23:04   1980/10/10 12:23:04
	 */
	private String alarmDateTimeS = "";
	
	/**
	 * 告警结束时间,格式如19801010 12:23:04   1980/10/10 12:23:04
	 */
	private String alarmDateTimeE = "";
	
	/**
	 * 告警类型<br>
	 * 值： 0 - 全部报警<br>
	 * 			 1 - 未处理报警<br>
	 * 			 2 - 已处理未确认<br>
	 * 			 3 - 已处理已确认
	 */
	private String alarmType = "";
	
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

	public String getAlarmCode() {
		return alarmCode;
	}

	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}

	public String getAlarmDateTimeS() {
		return alarmDateTimeS;
	}

	public void setAlarmDateTimeS(String alarmDateTimeS) {
		this.alarmDateTimeS = alarmDateTimeS;
	}
	
	public String getAlarmDateTimeE() {
		return alarmDateTimeE;
	}

	public void setAlarmDateTimeE(String alarmDateTimeE) {
		this.alarmDateTimeE = alarmDateTimeE;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * Reads the fields in the fixed order, overwriting every earlier value. If StreamUtil or the
	 * input throws midway, the fields already read are replaced and the later ones keep their old
	 * values.
	 */
	public void readObject(DataInput in) throws IOException {
		camId = StreamUtil.readStringGbk(in, STR_SIZE);
		userName = StreamUtil.readStringGbk(in, STR_SIZE);
		alarmCode = StreamUtil.readStringGbk(in, STR_SIZE);
		alarmDateTimeS = StreamUtil.readStringGbk(in, STR_SIZE);
		alarmDateTimeE = StreamUtil.readStringGbk(in, STR_SIZE);
		alarmType = StreamUtil.readStringGbk(in, STR_SIZE);
		Log.d(TAG, "Recv : " + toString());
	}
	
	/**
	 * Writes straight to the caller's stream without wrapping, unlike getByteArrayOutputStream,
	 * which routes the same six calls through ReverseDataOutput.
	 */
	public void writeObject(DataOutput out) throws IOException {
		StreamUtil.writeString8859(out, camId, STR_SIZE);
		StreamUtil.writeString8859(out, userName, STR_SIZE);
		StreamUtil.writeString8859(out, alarmCode, STR_SIZE);
		StreamUtil.writeString8859(out, alarmDateTimeS, STR_SIZE);
		StreamUtil.writeString8859(out, alarmDateTimeE, STR_SIZE);
		StreamUtil.writeString8859(out, alarmType, STR_SIZE);
		Log.d(TAG, "Send : " + toString());
	}
	
	/**
	 * Builds a fresh buffer, wraps it in DataOutputStream and then ReverseDataOutput, and repeats
	 * writeObject's six writes inline. A change to the layout must therefore be made in both
	 * methods.
	 */
	public ByteArrayOutputStream getByteArrayOutputStream()
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
		StreamUtil.writeString8859(out, camId, STR_SIZE);
		StreamUtil.writeString8859(out, userName, STR_SIZE);
		StreamUtil.writeString8859(out, alarmCode, STR_SIZE);
		StreamUtil.writeString8859(out, alarmDateTimeS, STR_SIZE);
		StreamUtil.writeString8859(out, alarmDateTimeE, STR_SIZE);
		StreamUtil.writeString8859(out, alarmType, STR_SIZE);
		Log.d(TAG, "Send : " + toString());
		return baos;
	}
	
	@Override
	public String toString() {
		return "{" + "camId  = '" + camId + '\'' + ", userName  = '"
				+ userName + '\'' + ", alarmCode = '" + alarmCode + '\''
				+ ", alarmDateTimeS = '" + alarmDateTimeS + '\''
				+ ", alarmDateTimeE = '" + alarmDateTimeE + '\''
				+ ", alarmType = '" + alarmType + '\''
				+ '}';
	}
}
