/*
 * Decodes a device online-info reply: the base StructResponse header, then status, a record count,
 * and that many StructDevOnlineInfo records read one after another from the same stream. Callers
 * get the results through the getters once readObject returns.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StructResponseDevOnlineInfo extends StructResponse
{
	private final String TAG = "Struct_" + getClass().getSimpleName();

	private int status;
	private int count;
	private List<StructDevOnlineInfo> listDevOnlineInfo;
	
	public int getStatus()
	{
		return status;
	}
	public List<StructDevOnlineInfo> getListDevOnlineInfo()
	{
		return listDevOnlineInfo;
	}

	@Override
	public void readObject(DataInput dataInput) throws IOException
	{
		// The base header is consumed first so that status and count are read from the bytes right
		// after it.
		super.readObject(dataInput);
		status = dataInput.readInt();
		count = dataInput.readInt();
		Log.d(TAG, "Res: " + this.toString());
        // The list is created only for a positive count, so getListDevOnlineInfo returns null when
        // count is zero or negative, or before readObject runs.
        if(count > 0){
            listDevOnlineInfo = new ArrayList<>();
        }
		for(int i = 0; i < count; i++) {
			StructDevOnlineInfo stDevOnlineInfo = new StructDevOnlineInfo();
			stDevOnlineInfo.readObject(dataInput);
			listDevOnlineInfo.add(stDevOnlineInfo);
		}
	}

	@Override
	public String toString() {
		return super.toString() +
                " " + "StructResponseDevOnline{" +
				"status = " + status +
				", count=" + count +
				'}';
	}
}
