/*
 * Decodes a user log reply: an ack, a count, and count StructUserLog records, each a fixed run of
 * text fields. The records are gathered into a list rebuilt on every call.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseUserLog
{
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    int ack;
    int count;
    List<StructUserLog> listUserLog;

	public int getAck() {
		return ack;
	}
	
	public int getCount() {
		return count;
	}
	
	public List<StructUserLog> getListUserLog() {
		return listUserLog;
	}

	public void readObject( DataInput dataInput) throws IOException {

		ack = dataInput.readInt();
		count = dataInput.readInt();

		Log.d(TAG, "Recv : " + this.toString());
		
		// The list is replaced on each read, so it is empty, not null, when count is zero or
		// negative.
		listUserLog = new ArrayList<>();

		// Records have no separators, so each readObject must consume exactly one record's bytes
		// for the next one to line up.
		for(int i = 0; i < count; i++) {
			StructUserLog userLog = new StructUserLog();
			userLog.readObject(dataInput);
			listUserLog.add(userLog);
		}
		Log.d(TAG, "Recv finish: " + this.toString());
	}
	
	@Override
	public String toString() {
		return "StructResponseUserLog{" +
				"ack = " + ack +
				", count = " + count +
				'}';
	}
}
