/*
 * Reads one zone record for a host from a binary stream and exposes it through getters only.
 * readObject fills all fifteen fields in declaration order, mixing ints with GBK strings whose
 * length arguments are 32, 32, 12, 64, 64 and then 12 three times, and it logs the result. There
 * is no writeObject. Until readObject runs, the strings are null and the ints are 0, and toString
 * prints them as they are.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

/**
 * 描    述：获取主机的防区信息
 */

public class StructComUserZoneInfo {
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    /* ID值 */
    int id;
    /* 企业账号 */
    String userId;
    /* 探测器类型 */
    int zoneType;
    /* 探测器名称 */
    String typeName;
    /* 探测器ID */
    String detectorId;
    /* 防区名称 */
    String zoneName;
    /* 第几防区 */
    int zoneNum;
    /* 房间坐标X */
    int x;
    /* 房间坐标Y */
    int y;
    /*防区描述*/
    String mark;
    /*探测器状态：0正常，1报警，2断线，3USN*/
    int status;
    /*探测器类型： 6--21 16路单线 22--25 4路单线 5 远-近距离无线 26 6路DC防区*/
    String zoneAddress1;
    /*探测器模块地址：单线-555-000代表 总线-555-000代表 无线-660-000代表 虚拟-980-000代表*/
    String zoneAddress2;
    /*探测器模块输入位置：单线-555-001代表 总线-555-001代表 无线-660-050代表 虚拟-980-001代表*/
    String zoneAddress3;
    /*--防区联网状态，在线-1，离线-0*/
    int linkStatus;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getZoneType() {
        return zoneType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDetectorId() {
        return detectorId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getZoneNum() {
        return zoneNum;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Raw int as read, with no check against the codes noted at the field.
     */
    public int getStatus() {
        return status;
    }

    public String getZoneAddress1() {
        return zoneAddress1;
    }

    public String getZoneAddress2() {
        return zoneAddress2;
    }

    public String getZoneAddress3() {
        return zoneAddress3;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    /**
     * Order matters: x is read before y, and the three address strings come between status and
     * linkStatus. readInt throws EOFException if the stream ends early, and fields read before
     * that point stay overwritten.
     */
    public void readObject(DataInput in) throws IOException {
        id = in.readInt();
        userId = StreamUtil.readStringGbk(in, 32);
        zoneType = in.readInt();
        typeName = StreamUtil.readStringGbk(in, 32);
        detectorId = StreamUtil.readStringGbk(in, 12);
        zoneName = StreamUtil.readStringGbk(in, 64);
        zoneNum = in.readInt();
        x = in.readInt(); //X坐标
        y = in.readInt(); //Y坐标
        mark = StreamUtil.readStringGbk(in, 64);
        status = in.readInt();
        zoneAddress1 = StreamUtil.readStringGbk(in, 12);
        zoneAddress2 = StreamUtil.readStringGbk(in, 12);
        zoneAddress3 = StreamUtil.readStringGbk(in, 12);
        linkStatus = in.readInt();
        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * Includes every field, so each Recv log shows the full zone record.
     */
    @Override
    public String toString() {
        return "StructComUserZoneInfo{" +
                "id = " + id +
                ", userId = '" + userId + '\'' +
                ", zoneType = " + zoneType +
                ", typeName = '" + typeName + '\'' +
                ", detectorId = '" + detectorId + '\'' +
                ", zoneName = '" + zoneName + '\'' +
                ", zoneNum = " + zoneNum +
                ", x = " + x +
                ", y = " + y +
                ", mark = '" + mark + '\'' +
                ", status = " + status +
                ", zoneAddress1 = '" + zoneAddress1 + '\'' +
                ", zoneAddress2 = '" + zoneAddress2 + '\'' +
                ", zoneAddress3 = '" + zoneAddress3 + '\'' +
                ", linkStatus = " + linkStatus +
                '}';
    }
}
