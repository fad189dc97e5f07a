/*
 * Request for the online device list. It writes a header carrying command
 * MSG_CLIENT_GET_ONLINE_DEV, an optional StructUserInfo body, then onlineStatus as a 32-bit int,
 * which the constructor sets to -1.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataOutput;
import java.io.IOException;
import com.tech.def.MsgDefined;

public class StructRequestDevOnlineInfo extends StructRequest {

	private final String TAG = "Struct_" + getClass().getSimpleName();
	
	private char len;
	private StructUserInfo userInfo;
	
	int onlineStatus;
	
	public StructRequestDevOnlineInfo() {
		super();
		setCommand(MsgDefined.MSG_CLIENT_GET_ONLINE_DEV);
		onlineStatus = -1;
	}
	
	public void setUserInfo(StructUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	@Override
	public void writeObject(DataOutput out) throws IOException {
		// The header length must be set before super.writeObject emits it. It is 4 for
		// onlineStatus plus the user info length, so 100 gives 104. The char arithmetic wraps past
		// 65535.
		len = 4;
		if (userInfo != null) {
			len += userInfo.getLength();
		}
		setLength(len);
		
		super.writeObject(out);
		
		if (userInfo != null) {
			userInfo.writeObject(out);
		}
		
		out.writeInt(onlineStatus);
		Log.d(TAG, "Req: " + toString());
	}
	
	@Override
	public String toString() {
		return super.toString() + userInfo + "CmsGetOnlineDevRequest{ " +
				"onlineStatus = " + onlineStatus +
				"}";
	}
}
