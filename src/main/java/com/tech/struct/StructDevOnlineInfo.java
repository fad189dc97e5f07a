/*
 * Holds one device's online record (identity, display name, type, online flag, status and area)
 * and fills it from a binary stream in readObject, with getters and setters for each field.
 * readObject must start at the beginning of a record, because it reads every field in a fixed
 * order and at a fixed width. After reading, it logs the result through toString.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructDevOnlineInfo {
    private final String TAG = "Struct_" + getClass().getSimpleName();
    /**
     * Byte widths of the fixed-size string fields. They are static, so every instance shares them,
     * and changing one changes the layout for all records.
     */
    private static int STR_SIZE_USER_ID = 32;
    private static int STR_SIZE_USER_PASSWORD = 32;
    private static int STR_SIZE_USER_NAME = 64;
    private static int STR_SIZE_AREA_NAME = 64;

    /**
     * Strings start empty rather than null, so toString and the getters give usable text before
     * readObject has run.
     */
    private String userId = "";
    private String password = "";
    private String userName = "";
    private int devType;
    private int isOnline;
    private int devStatus;
    private String areaName = "";
    private int areaIndex;

    public StructDevOnlineInfo() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(int devStatus) {
        this.devStatus = devStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    /**
     * Reads, in order: the 32-byte user id and 32-byte password as UTF-8, the 64-byte user name as
     * GBK, three 4-byte ints, the 64-byte area name as GBK and a final int. If each string helper
     * consumes its full width, one record spans 32+32+64+12+64+4 = 208 bytes.
     */
    public void readObject(DataInput in) throws IOException {
        this.userId = StreamUtil.readStringUtf8(in, STR_SIZE_USER_ID);
        this.password = StreamUtil.readStringUtf8(in, STR_SIZE_USER_PASSWORD);
        // The charset is chosen per field: the identifiers above are decoded as UTF-8, while both
        // name fields use GBK.
        this.userName = StreamUtil.readStringGbk(in, STR_SIZE_USER_NAME);
        this.devType = in.readInt();
        this.isOnline = in.readInt();
        this.devStatus = in.readInt();
        this.areaName = StreamUtil.readStringGbk(in, STR_SIZE_AREA_NAME);
        this.areaIndex = in.readInt();

        Log.d(TAG, this.toString());
    }

    @Override
    public String toString() {
        // the password is masked so it never ends up in the log
        return "StructDevOnlineInfo{" +
                "userId='" + userId + '\'' +
                ", password='" + "***" +
                ", userName='" + userName +
                ", devType=" + devType +
                ", isOnline=" + isOnline +
                ", devStatus=" + devStatus +
                ", areaName=" + areaName +
                ", areaIndex=" + areaIndex +
                '}';
    }
}
