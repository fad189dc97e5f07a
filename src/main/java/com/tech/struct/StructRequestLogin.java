/*
 * Login request: sets command MSG_CLIENT_LOGIN, then writes the header followed by the optional
 * StructUserInfo body.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataOutput;
import java.io.IOException;
import com.tech.def.MsgDefined;

public class StructRequestLogin extends StructRequest {

	private final String TAG = "Struct_" + getClass().getSimpleName();
	private char len;
	private StructUserInfo userInfo;

	public StructRequestLogin() {
		super();
		setCommand(MsgDefined.MSG_CLIENT_LOGIN);
	}

	public void setUserInfo(StructUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void writeObject(DataOutput out) throws IOException {
		// The length is updated only when userInfo is present. Without it, the header keeps its
		// previous length, zero unless set earlier, and no body follows.
		if (userInfo != null) {
			len = userInfo.getLength();
			setLength(len);
		}
		
		super.writeObject(out);
		
		if (userInfo != null) {
			userInfo.writeObject(out);
		}
		
		Log.d(TAG, "Send : " + toString());
	}

	@Override
	public String toString() {
		String s = super.toString();
		if (userInfo != null) {
			s += userInfo;
		}
		return s;
	}
}
