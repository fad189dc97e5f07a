/*
 * Decodes a read-only extended registration record: id, password and two single-byte codes,
 * followed by the same name, type, status and area fields as the online record. The
 * package-private fields have no initial values, so the getters return null or zero until
 * readObject has run.
 */
package com.tech.struct;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructDevRegInfoEx {
    private final String TAG = "Struct_" + getClass().getSimpleName();
    public StructDevRegInfoEx() {
    }

    String userId;
    String psw;
    byte sourceType;
    byte intension;

    String userName;
    int devType;
    int isOnline;
    int devStatus;
    String areaName;
    int areaIndex;

    public String getUserId() {
        return userId;
    }

    public String getPsw() {
        return psw;
    }

    public byte getSourceType() {
        return sourceType;
    }

    public byte getIntension() {
        return intension;
    }

    public String getUserName() {
        return userName;
    }

    public int getDevType() {
        return devType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    /**
     * The widths are 32 + 30 + 1 + 1 + 64 + 4×3 + 64 + 4. If each string helper consumes its full
     * width, one record is 208 bytes, and the two single bytes after the 30-byte password bring
     * the offset to 64 before the user name. Every string here is decoded as GBK.
     */
    public void readObject(DataInput in) throws IOException {
        this.userId = StreamUtil.readStringGbk(in, 32);
        this.psw = StreamUtil.readStringGbk(in, 30);
        this.sourceType = in.readByte();
        this.intension = in.readByte();
        this.userName = StreamUtil.readStringGbk(in, 64);
        this.devType = in.readInt();
        this.isOnline = in.readInt();
        this.devStatus = in.readInt();
        this.areaName = StreamUtil.readStringGbk(in, 64);
        this.areaIndex = in.readInt();
    }

    @Override
    public String toString() {
        return "StructDevRegInfoEx{" +
                "userId = '" + userId + '\'' +
                ", psw = '" + psw + '\'' +
                ", sourceType = '" + sourceType + '\'' +
                ", intension = " + intension +
                ", userName = '" + userName + '\'' +
                ", devType = " + devType +
                ", isOnline = " + isOnline +
                ", devStatus = " + devStatus +
                ", areaName = '" + areaName + '\'' +
                ", areaIndex = " + areaIndex +
                '}';
    }
}
