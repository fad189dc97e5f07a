/*
 * Decodes a reply of an int ack followed by one StructDeviceDetectorInfo record. The record may be
 * supplied beforehand through the setter; otherwise it is created on the first read. The setters
 * also allow building a reply by hand.
 */
package com.tech.struct;

import com.tech.util.LogUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseDeviceDetectorInfo {
    private int ack;
    private StructDeviceDetectorInfo deviceDetectorInfo;

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public StructDeviceDetectorInfo getDeviceDetectorInfo() {
        return deviceDetectorInfo;
    }

    public void setDeviceDetectorInfo(StructDeviceDetectorInfo deviceDetectorInfo) {
        this.deviceDetectorInfo = deviceDetectorInfo;
    }

    public void readObject(DataInput dataInput) throws IOException {
        ack = dataInput.readInt();
        // Because the record is created lazily, a second readObject call overwrites the same
        // object instead of allocating a new one.
        if(null == deviceDetectorInfo) {
            deviceDetectorInfo = new StructDeviceDetectorInfo();
        }
        deviceDetectorInfo.readObject(dataInput);
        LogUtil.d("Recv : " + this.toString());
    }

    @Override
    public String toString() {
        // Only the nested record appears in the text, and ack is left out.
        return super.toString() + "StructResponseDeviceDetectorInfo{ " + deviceDetectorInfo + "}";
    }
}
