/*
 * Reads a page of area records: total and count as 32-bit ints, then count StructAreaInfo records
 * read back-to-back from the same stream.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseAreaInfo {

	private final String TAG = "Struct_" + getClass().getSimpleName();

	int total;
	int count;

	List<StructAreaInfo> listDataAreaInfo;

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

	public List<StructAreaInfo> getListAreaInfo() {
		return this.listDataAreaInfo;
	}

	/**
	 * Only count drives the loop; total is kept for the caller. A count of 3 reads three records,
	 * and zero or negative reads none, leaving an empty list. The log line runs before the records
	 * are read, and the list is replaced on each call and is null until the first.
	 */
	public void readObject(DataInput in) throws IOException {
		total = in.readInt();
		count = in.readInt();

		Log.d(TAG, "Recv : " + toString());
		listDataAreaInfo = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			StructAreaInfo stAreaInfo = new StructAreaInfo();
			stAreaInfo.readObject(in);
			listDataAreaInfo.add(stAreaInfo);
		}
	}

	@Override
	public String toString() {
		return "StructResponseAreaInfo{" +
				"total = " + total +
				", count = " + count +
				"}";
	}
}
