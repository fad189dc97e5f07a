/*
 * Holds one area record of four fields and moves it to and from a binary stream. readObject fills
 * the fields from a DataInput in the order areaId, parentAreaId, a GBK name with length argument
 * 64, then type. writeObject emits the same sequence, so a record written by one is read back by
 * the other. getByteArrayOutputStream runs writeObject into a fresh in-memory buffer wrapped in
 * ReverseDataOutput, and each read and write logs the record through toString.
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

/**
 * 描    述：区域信息
 */
public class StructAreaInfo {
    /* 区域ID */
    private int areaId;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(int parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /* 上级ID */
    private int parentAreaId;

    /* 地区名称 */
    private String areaName = "";

    /* 区域类型:0代表国家 1代表省  2代表城市  3代表区县 */
    private int type;

    /**
     * Built from the runtime class on each instance, so this class logs under the tag
     * "Struct_StructAreaInfo".
     */
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    /**
     * The field order and the length 64 here must stay in step with writeObject, or every later
     * field is read from the wrong place.
     */
    public void readObject(DataInput in) throws IOException {
        areaId = in.readInt();
        parentAreaId = in.readInt();
        areaName = StreamUtil.readStringGbk(in, 64);
        type = in.readInt();
        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * A new buffer is made on each call, so two calls give two separate copies of the field values
     * current at that time.
     */
    public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
        writeObject(out);
        return baos;
    }

    public void writeObject(DataOutput out) throws IOException {
        out.writeInt(areaId);
        out.writeInt(parentAreaId);
        StreamUtil.writeStringGbk(out, areaName, 64);
        out.writeInt(type);
        Log.d(TAG, "Send : " + this.toString());
    }

    @Override
    public String toString() {
        return "StructAreaInfo{" +
                "areaId = " + areaId +
                ", parentAreaId = " + parentAreaId +
                ", areaName = '" + areaName + '\'' +
                ", type = " + type +
                '}';
    }
}
