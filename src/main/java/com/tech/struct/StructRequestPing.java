/*
 * Keep-alive request with no body. The constructor sets length 0 and type 1, so only the eight
 * header bytes are sent, with command left at zero.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataOutput;
import java.io.IOException;

public class StructRequestPing extends StructRequest {

	private final String TAG = "Struct_" + getClass().getSimpleName();
	
	public StructRequestPing() {
		super();
		
		setLength((char)0);
		setType((byte)1);
	}

	@Override
	public void writeObject(DataOutput out) throws IOException {
		super.writeObject(out);
		Log.d(TAG, "Send : " + toString());
	}
	
}
