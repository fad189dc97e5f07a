/*
 * Reads one device online-status record from a binary stream: three GBK strings with length
 * arguments 32, 64 and 32, then one int. Only readObject fills the fields and there is no writer.
 * Before readObject runs, every string is null and onlineInfo is 0, and toString prints them that
 * way. Each read is logged.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

/**
 * 描    述：获取设备在线状态
 */

public class StructComUserOnlineInfo {
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    String userId;  /* 企业号 */
    String userName;    /* 企业名称 */
    String logTime; /* 时间 */
    int onlineInfo; /* 0 离线 1在线 */

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogTime() {
        return logTime;
    }

    public int getOnlineInfo() {
        return onlineInfo;
    }

    public void readObject(DataInput in) throws IOException {
        userId = StreamUtil.readStringGbk(in, 32);
        userName = StreamUtil.readStringGbk(in, 64);
        logTime = StreamUtil.readStringGbk(in, 32);
        onlineInfo = in.readInt();
        Log.d(TAG, "Recv : " + this.toString());
    }

    @Override
    public String toString() {
        return "StructComUserOnlineInfo{" +
                "userId = '" + userId + '\'' +
                ", userName = '" + userName + '\'' +
                ", logTime = '" + logTime + '\'' +
                ", onlineInfo = " + onlineInfo +
                '}';
    }
}
