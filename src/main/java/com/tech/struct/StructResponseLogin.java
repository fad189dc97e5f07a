/*
 * Decodes a login reply into a status and three nested records (user, permission and area info).
 * Each record reads its own layout from the stream in turn.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseLogin extends StructResponse
 {
	 
	private final String TAG = "Struct_" + getClass().getSimpleName();

	private int												status;					//登陆成功后存得状态（信息）
	
	/**
	 * The nested records are created up front so readObject can fill them in place, and the
	 * getters return these same objects.
	 */
	private StructUserInfo				userInfo				= new StructUserInfo();
	private StructPermissInfo				permissInfo					= new StructPermissInfo();
	private StructAreaInfo				areaInfo				= new StructAreaInfo();
	
	public int getStatus()
	{
		return status;
	}

	
	public StructUserInfo getUserInfo() 
	{
		return userInfo;
	}



	public StructPermissInfo getPermissInfo()
	{
		return permissInfo;
	}


	public StructAreaInfo getAreaInfo()
	{
		return areaInfo;
	}

	
	@Override
	public void readObject( DataInput dataInput) throws IOException
	{
		// No super.readObject call is made here, so the stream is read starting at status. The
		// order status, user, permission, area must match the sender's.
		status = dataInput.readInt();
		userInfo.readObject( dataInput);
		permissInfo.readObject( dataInput);
		areaInfo.readObject( dataInput);
		Log.d(TAG, "Recv : " + this.toString());
		
	}

	@Override
	public String toString() {
		return "StructResponseLogin{"
				+ "status=" + status +  "}"
				+ userInfo + permissInfo +  areaInfo;
	}
}
