/*
 * Builds the outgoing email alert settings: four 32-bit ints (type, isEnable, pemNum, rec1), then
 * key with size 256 and rec with size 32, both through StreamUtil.writeString.
 * getByteArrayOutputStream makes a buffer wrapped in ReverseDataOutput and delegates to
 * writeObject, so the two paths share one layout.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.io.ReverseDataOutput;
import com.tech.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * email发送告警信息设置
 * 
 *
 */
public class StructPushInfo {
	private final String TAG = "Struct_" + getClass().getSimpleName();

	/**
	 * 0：不发送；
	 * 1：email
	 */
	int type ;
	
	/**
	 * 是否启用 0：不启用 1：启用
	 */
	int isEnable;
	
	/**
	 * int emailPemNum, /*保留项，1:小区用户获取告警信息时，发送email告警信息;2:小区用户获干扰信息是，发送email告警信息
	 */
	int pemNum;
	
	/**
	 * 备用
	 */
	int rec1;
	
	/**
	 * email:xxxx,smtp:smtp.xxx.com
	 */
	String key = "";
	
	/**
	 * 备用
	 */
	String rec = "";
	
	public void setType(int type) {
		this.type = type;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public void setPemNum(int pemNum) {
		this.pemNum = pemNum;
	}

	public void setRec1(int rec1) {
		this.rec1 = rec1;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRec(String rec) {
		this.rec = rec;
	}

	public ByteArrayOutputStream getByteArrayOutputStream()
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
		
		writeObject(out);
		
		return baos;
	}
	
	/**
	 * The ints take 16 bytes ahead of the strings. key and rec default to empty rather than null.
	 * The whole record, key included, goes to the debug log.
	 */
	public void writeObject(DataOutput out) throws IOException {
		out.writeInt(type);
		out.writeInt(isEnable);
		out.writeInt(pemNum);
		out.writeInt(rec1);
		StreamUtil.writeString(out, key, 256);
		StreamUtil.writeString(out, rec, 32);
		
		Log.d(TAG, "Send : " + toString());
	}

	@Override
	public String toString() {
		return "{type  = " + type 
				+ ", isEnable  = " + isEnable + ", pemNum  = " + pemNum
				+ ", rec1  = " +	rec1
				+ ", key  = '" + key 
				+ '\'' + ", rec = '"+ rec
				+ '\'' + '}';
	}
}
