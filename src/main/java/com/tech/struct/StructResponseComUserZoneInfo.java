/*
 * Reads zone records for organisation users: total and count as 32-bit ints, followed by count
 * StructComUserZoneInfo entries in order.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseComUserZoneInfo {

	private final String TAG = "Struct_" + getClass().getSimpleName();

	int total;
	int count;

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

	List<StructComUserZoneInfo> listComUserZoneInfo;

	public List<StructComUserZoneInfo> getListComUserZoneInfo() {
		return listComUserZoneInfo;
	}

	/**
	 * total is stored without affecting the loop, so total 10 with count 4 reads exactly four
	 * entries. A count of zero or below yields an empty list, which is null before the first call.
	 */
	public void readObject(DataInput in) throws IOException {
		total = in.readInt();
		count = in.readInt();

		Log.d(TAG, "Recv : " + toString());
		listComUserZoneInfo = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			StructComUserZoneInfo stComUserZoneInfo = new StructComUserZoneInfo();
			stComUserZoneInfo.readObject(in);
			listComUserZoneInfo.add(stComUserZoneInfo);
		}
	}

	@Override
	public String toString() {
		return "StructResponseComUserZoneInfo{" +
				"total = " + total +
				", count = " + count +
				"}";
	}
}
