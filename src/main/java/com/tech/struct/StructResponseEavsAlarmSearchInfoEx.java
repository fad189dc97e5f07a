/*
 * Decodes an alarm search reply: an ack, a count, then count StructEavsAlarmInfo records read back
 * to back from the same stream. Each call replaces the list, so it holds only the latest reply.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseEavsAlarmSearchInfoEx {
    private final String TAG = "Struct_" + getClass().getSimpleName();

    int ack;
    int count;
    List<StructEavsAlarmInfo> listEavsAlarmInfo;

	public int getAck() {
		return ack;
	}
	
	public int getCount() {
		return count;
	}
	
	public List<StructEavsAlarmInfo> getListEavsAlarmInfo() {
		return listEavsAlarmInfo;
	}
	
	public void readObject(DataInput dataInput) throws IOException {

		ack = dataInput.readInt();
		count = dataInput.readInt();
        // This is logged before the records are read, so it shows the header values only.
        Log.d(TAG, "Recv : " + this.toString());

        // The list is created before the loop, so it is empty rather than null for a count of zero
        // or less; a negative count simply skips the loop.
        listEavsAlarmInfo = new ArrayList<>();

		for(int i = 0; i < count; i++) {
			StructEavsAlarmInfo stEavsAlarmInfo = new StructEavsAlarmInfo();
			stEavsAlarmInfo.readObject(dataInput);
            Log.d(TAG, "Recv finish1:");
			listEavsAlarmInfo.add(stEavsAlarmInfo);
            Log.d(TAG, "Recv finish2:");
		}
        Log.d(TAG, "Recv finish: " + this.toString());
	}

	@Override
	public String toString() {
		return "StructResponseEavsAlarmSearchInfoEx{" +
				"ack = " + ack +
				", count = " + count +
				'}';
	}
}
