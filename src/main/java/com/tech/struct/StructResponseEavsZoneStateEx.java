/*
 * Decodes a zone state reply: an ack, a count, then count StructEavsZoneStateEx records read one
 * after another. The records are collected into a fresh list on each call.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseEavsZoneStateEx
{
	private final String TAG = "Struct_" + getClass().getSimpleName();
	
	int ack;
	int count;
	List<StructEavsZoneStateEx> listEavsZoneStateEx;
	
	public int getAck() {
		return ack;
	}
	
	public int getCount() {
		return count;
	}
	
	public List<StructEavsZoneStateEx> getListEavsZoneStateEx() {
		return listEavsZoneStateEx;
	}
	
	public void readObject(DataInput dataInput) throws IOException {

		ack = dataInput.readInt();
		count = dataInput.readInt();
		Log.d(TAG, "Recv : " + this.toString());
		
		// A new list on every read keeps records from an earlier reply out of this one, and it
		// leaves an empty list, not null, when count is zero.
		listEavsZoneStateEx = new ArrayList<>();

		for(int i = 0; i < count; i++) {
			StructEavsZoneStateEx stEavsZoneStateEx = new StructEavsZoneStateEx();
			stEavsZoneStateEx.readObject(dataInput);
			listEavsZoneStateEx.add(stEavsZoneStateEx);
		}
		// The closing log repeats only ack and count, because toString does not print the records.
		Log.d(TAG, "Recv finish: " + this.toString());
	}

	@Override
	public String toString() {
		return "StructResponseEavsZoneStateEx{" +
				"ack = " + ack +
				", count = " + count +
				'}';
	}
}
