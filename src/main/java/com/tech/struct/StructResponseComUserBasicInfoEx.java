/*
 * Reads a richer organisation list: ack and count, then count StructComUserBasicInfoEx records in
 * sequence from the same input. They are stored in a list that is created anew on each call.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 更加丰富的组织信息
 * 
 *
 */
public class StructResponseComUserBasicInfoEx {
	private final String TAG = "Struct_" + getClass().getSimpleName();

	/**
	 * 是否成功，OP_TRUE=1 成功更新 OP_FL=0 操作失败
	 */
	int ack;

	/**
	 * 个数
	 */
	int count;

	public int getAck() {
		return ack;
	}

	public int getCount() {
		return count;
	}

	List<StructComUserBasicInfoEx> listComUserBasicInfoEx;

	public List<StructComUserBasicInfoEx> getListComUserBasicInfoEx() {
		return listComUserBasicInfoEx;
	}

	/**
	 * The loop runs count times whatever ack holds, so ack 0 with count 2 still reads two records.
	 * A count of zero or below gives an empty list. The getter returns null until the first call.
	 */
	public void readObject(DataInput in) throws IOException {
		ack = in.readInt();
		count = in.readInt();

		Log.d(TAG, "Recv : " + toString());
		listComUserBasicInfoEx = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			StructComUserBasicInfoEx stComUserBasicInfoEx = new StructComUserBasicInfoEx();
			stComUserBasicInfoEx.readObject(in);
			listComUserBasicInfoEx.add(stComUserBasicInfoEx);
		}
	}

	@Override
	public String toString() {
		return "StructResponseComUserBasicInfoEx{" +
				"ack = " + ack +
				", count = " + count +
				"}";
	}
}
