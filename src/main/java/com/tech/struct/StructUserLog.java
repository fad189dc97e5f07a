/*
 * Holds one user log entry read from fixed-width GBK text fields, in the order user id, IP, event,
 * info, date-time and user name. It has getters only and is filled solely by readObject.
 */
package com.tech.struct;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructUserLog {
	String userId;
	String ip;
	String logEven;
    String logInfo;
	String dateTime;
	String userName;
	
	public String getUserId() {
		return userId;
	}
	public String getIp() {
		return ip;
	}
	public String getLogEven() {
		return logEven;
	}
	public String getLogInfo() {
		return logInfo;
	}
	public String getDateTime() {
		return dateTime;
	}
	public String getUserName() {
		return userName;
	}

	public void readObject( DataInput dataInput) throws IOException
	{
        // The widths 16, 64, 32, 64, 32 and 32 add up to 240 bytes per entry, provided each call
        // consumes its full width; changing any width shifts every field after it.
        userId = StreamUtil.readStringGbk(dataInput, 16);
        ip = StreamUtil.readStringGbk(dataInput, 64);
        logEven = StreamUtil.readStringGbk(dataInput, 32);
        logInfo = StreamUtil.readStringGbk(dataInput, 64);
        dateTime = StreamUtil.readStringGbk(dataInput, 32);
        userName = StreamUtil.readStringGbk(dataInput, 32);
    }
	

	@Override
    public String toString()
    {
        // Fields stay null until readObject runs and print as null here.
        return "StructUserLog{" +
                "userId = '" + userId + '\'' +
                ", ip = '" + ip + '\'' +
                ", logEven = '" + logEven + '\'' +
                ", logInfo = '" + logInfo + '\'' +
                ", dateTime = '" + dateTime + '\'' +
                ", userName = '" + userName + '\'' +
                " }";
    }

}
