/*
 * Decodes the reply to a set-device-status request as the StructResponse header followed by a
 * single int ack, and logs the result.
 */
package com.tech.struct;

import android.util.Log;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseSetYcamDeviceStatus extends StructResponse
{

    private final String TAG = "Struct_" + getClass().getSimpleName();

    int                                                 ack;

    public int getAck()
	{
		return ack;
	}

	@Override
	public void readObject( DataInput dataInput) throws IOException
	{
		// The header must be consumed before ack; otherwise ack would be read from header bytes.
		super.readObject( dataInput);
		ack = dataInput.readInt();
		Log.d(TAG, "Res: " + this.toString());
		
	}

	@Override
	public String toString() {
		return super.toString() +
				"{" +
				"ack = " + ack +
				"}";
	}
}
