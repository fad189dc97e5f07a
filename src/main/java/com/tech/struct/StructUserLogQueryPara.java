/*
 * Holds the filter for a user log query: user id and name, log type, user type, and begin and end
 * times. The fields are set through setters and turned into bytes by writeObject.
 * getByteArrayOutputStream routes that output through ReverseDataOutput into a byte buffer and
 * returns the filled buffer, while readObject decodes the same field order from a stream.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.io.ReverseDataOutput;
import com.tech.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class StructUserLogQueryPara{
    private final String TAG = "Struct_" + getClass().getSimpleName();

	public static final int TYPE_SUPER = 1;
	public static final int TYPE_OPERATIVE = 3;
	public static final int TYPE_DEVICE = 5;
	public static final int TYPE_GROUP = 9;
	
	/**
	 * The string fields start as empty strings, so writeObject gets non-null text even when a
	 * setter is never called.
	 */
	String userId = "";
	String userName = "";
	int logType;
	int userType;
	String logTimeB = "";
	String logTimeE = "";
	
	public String getUserId() {
		return userId;
	}
	public void setUserId( String userId) {
		this.userId = userId;
	}
	public void setUserName( String userName) {
		this.userName = userName;
	}
	public void setLogType( int logType) {
		this.logType = logType;
	}
	public void setUserType( int userType) {
		this.userType = userType;
	}
	public void setLogTimeB( String logTimeB) {
		this.logTimeB = logTimeB;
	}
	public void setLogTimeE( String logTimeE) {
		this.logTimeE = logTimeE;
	}
	public String getUserName() {
		return userName;
	}
	public int getLogType() {
		return logType;
	}
	public int getUserType() {
		return userType;
	}
	public String getLogTimeB() {
		return logTimeB;
	}
	public String getLogTimeE() {
		return logTimeE;
	}

    /**
     * Widths 32, 64, 4, 4, 32 and 32 make 168 bytes in this order. Text here is decoded as GBK,
     * and the two ints sit between the name and the times.
     */
    public void readObject(DataInput dataInput) throws IOException {
        userId = StreamUtil.readStringGbk(dataInput, 32);
        userName = StreamUtil.readStringGbk(dataInput, 64);
        logType = dataInput.readInt();
        userType = dataInput.readInt();
        logTimeB = StreamUtil.readStringGbk(dataInput, 32);
        logTimeE = StreamUtil.readStringGbk(dataInput, 32);
        Log.d(TAG, "Recv : " + this.toString());
    }
	
	public void writeObject( DataOutput dataOutput) throws IOException
	{
		// Writes the same field order and widths as readObject, 32 + 64 + 4 + 4 + 32 + 32 = 168
		// bytes, with text passed through writeString8859. The order must stay matched with
		// readObject and with the receiver.
		StreamUtil.writeString8859(dataOutput, userId, 32);
		StreamUtil.writeString8859(dataOutput, userName, 64);
		dataOutput.writeInt(logType);
		dataOutput.writeInt(userType);
		StreamUtil.writeString8859(dataOutput, logTimeB, 32);
		StreamUtil.writeString8859(dataOutput, logTimeE, 32);
		Log.d(TAG, "Send : " + this.toString());
	}
	
	/**
	 * A new buffer is made on each call, so the returned stream holds only this object's bytes,
	 * written through ReverseDataOutput over a DataOutputStream.
	 */
	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutput dataOutput = new ReverseDataOutput( new DataOutputStream( outputStream));
		writeObject( dataOutput);
		return outputStream;
	}
	
	@Override
	public String toString() {
		// Every field is printed, including both times, so the Send and Recv logs show the full
		// filter.
		return "StructUserLogQueryPara{" +
				"userId = '" + userId + '\'' +
				", userName = '" + userName + '\'' +
				", logType = " + logType +
				", userType = " + userType +
				", logTimeB = '" + logTimeB + '\'' +
				", logTimeE = '" + logTimeE + '\'' +
				'}';
	}
}
