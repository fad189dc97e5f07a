/*
 * Decodes a reply of two ints, an ack then a count, from a DataInput and logs the decoded values;
 * nothing after the second int is read.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseCount {

    private final String TAG = "Struct_" + getClass().getSimpleName();
	
	int ack;
	int count;
	
	public int getAck() {
		return ack;
	}
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Reads in wire order, ack first and then count, so swapping these lines would swap the two
	 * values.
	 */
	public void readObject(DataInput dataInput) throws IOException {

		ack = dataInput.readInt();
		count = dataInput.readInt();
        Log.d(TAG, "Recv : " + this.toString());

	}

	@Override
	public String toString() {
		return "StructResponseCount{" +
				"ack = " + ack +
				", count = " + count +
				'}';
	}
}
