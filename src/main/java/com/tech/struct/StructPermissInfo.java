/*
 * Decodes one organisation's permission record from a DataInput. It reads the id as a 32-bit int,
 * then the user name through StreamUtil.readStringGbk with size 64. Six more 32-bit ints follow
 * for the main, sub and four spare permission values, 24 bytes after the name. The setters let
 * callers build or adjust a record in memory, but nothing here writes it back out. Before
 * readObject runs, the name is null and every int is zero.
 */
package com.tech.struct;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

/**
 * 组织信息
 * 
 *
 */
public class StructPermissInfo {

	/**
	 * 组织Id
	 */
	private int permissId;

	/**
	 * 组织用户名, ascii, 1-64个字符
	 */
	private String userName;

	/**
	 * 主权限
	 */
	private int mainPermiss;

	/**
	 * 子权限
	 */
	private int subPermiss;

	/**
	 * 备用权限，参考oracle Default权限表
	 */
	private int permiss1;

	/**
	 * 备用权限，参考oracle Default权限表
	 */
	private int permiss2;
	
	/**
	 * 在线生效状态
	 * 0:成功
	 * 1：失败
	 */
	private int permiss3;
	
	/**
	 * 能否开启实时告警通知
	 */
	private int permiss4;

	public int getPermissId() {
		return permissId;
	}

	public void setPermissId(int permissId) {
		this.permissId = permissId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getMainPermiss() {
		return mainPermiss;
	}

	public void setMainPermiss(int mainPermiss) {
		this.mainPermiss = mainPermiss;
	}

	public int getSubPermiss() {
		return subPermiss;
	}

	public void setSubPermiss(int subPermiss) {
		this.subPermiss = subPermiss;
	}

	public int getPermiss1() {
		return permiss1;
	}

	public void setPermiss1(int permiss1) {
		this.permiss1 = permiss1;
	}

	public int getPermiss2() {
		return permiss2;
	}

	public void setPermiss2(int permiss2) {
		this.permiss2 = permiss2;
	}

	public int getPermiss3() {
		return permiss3;
	}

	public void setPermiss3(int permiss3) {
		this.permiss3 = permiss3;
	}

	public int getPermiss4() {
		return permiss4;
	}

	public void setPermiss4(int permiss4) {
		this.permiss4 = permiss4;
	}

	/**
	 * No logging or checks happen here: values are stored exactly as read, so a permiss3 outside
	 * the documented 0 and 1 passes through. A failed read leaves the earlier fields overwritten.
	 */
	public void readObject(DataInput in) throws IOException {
		permissId = in.readInt();
		userName = StreamUtil.readStringGbk(in, 64);
		mainPermiss = in.readInt();
		subPermiss = in.readInt();
		permiss1 = in.readInt();
		permiss2 = in.readInt();
		permiss3 = in.readInt();
		permiss4 = in.readInt();
	}

	@Override
	public String toString() {
		return "StructPermissInfo{" +
				"permissId = " + permissId +
				", userName = '" + userName + '\'' +
				", mainPermiss = " + mainPermiss +
				", subPermiss = " + subPermiss +
				", permiss1 = " + permiss1 +
				", permiss2 = " + permiss2 +
				", permiss3 = " + permiss3 +
				", permiss4 = " + permiss4 +
				'}';
	}
}
