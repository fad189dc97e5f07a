/*
 * Reads the online state of organisation users: ack and count as 32-bit ints, then count
 * StructComUserOnlineInfo records decoded one after another.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseComUserOnlineInfo {

	private final String TAG = "Struct_" + getClass().getSimpleName();

	int ack;
	int count;

	public int getAck() {
		return ack;
	}

	public int getCount() {
		return count;
	}

	List<StructComUserOnlineInfo> listComUserOnlineInfo;

	public List<StructComUserOnlineInfo> getListComUserOnlineInfo() {
		return listComUserOnlineInfo;
	}

	/**
	 * The logged text shows only ack and count, since the list is filled afterwards. Each call
	 * replaces the list, so a list returned earlier is not updated. A count of zero or below
	 * yields an empty list.
	 */
	public void readObject(DataInput in) throws IOException {
		ack = in.readInt();
		count = in.readInt();

		Log.d(TAG, "Recv : " + toString());
		listComUserOnlineInfo = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			StructComUserOnlineInfo stComUserOnlineInfo = new StructComUserOnlineInfo();
			stComUserOnlineInfo.readObject(in);
			listComUserOnlineInfo.add(stComUserOnlineInfo);
		}
	}

	@Override
	public String toString() {
		return "StructResponseComUserOnlineInfo{" +
				"ack = " + ack +
				", count = " + count +
				"}";
	}
}
