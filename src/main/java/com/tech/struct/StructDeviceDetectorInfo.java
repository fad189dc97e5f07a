/*
 * Carries one detector record (id, type, status, address, reserved text) in a layout of 16 + 1 + 1
 * + 16 + 32 = 66 bytes. The same write sequence appears twice: writeObject writes to a stream the
 * caller supplies, while getByteArrayOutputStream builds a standalone buffer through a
 * ReverseDataOutput wrapper. readObject decodes the same layout as GBK, so a layout change must be
 * made in all three methods.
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

public class StructDeviceDetectorInfo {
    private final String TAG = "Struct_" + getClass().getSimpleName();

    /**
     * Strings default to empty, so a fresh instance can be written without setting every field
     * first.
     */
    String detectorId = "";
    byte type;
    byte status;
    String address = "";
    String rec = "";

    public String getDetectorId() {
        return detectorId;
    }

    public void setDetectorId(String detectorId) {
        this.detectorId = detectorId;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRec() {
        return rec;
    }

    public void setRec(String rec) {
        this.rec = rec;
    }

    /**
     * Returns the underlying buffer itself, from which the caller takes the encoded record, for
     * example with toByteArray.
     */
    public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));

        StreamUtil.writeString(out, detectorId, 16);
        // DataOutput.write(int) keeps only the low 8 bits, so each byte field takes exactly one
        // byte whatever its sign.
        out.write(type);
        out.write(status);
        StreamUtil.writeString(out, address, 16);
        StreamUtil.writeString(out, rec, 32);

        Log.d(TAG, "Send : " + this.toString());

        return baos;
    }

    public void readObject(DataInput in) throws IOException {
        this.detectorId = StreamUtil.readStringGbk(in, 16);
        this.type = in.readByte();
        this.status = in.readByte();
        this.address = StreamUtil.readStringGbk(in, 16);
        this.rec = StreamUtil.readStringGbk(in, 32);

        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * Emits the same sequence as getByteArrayOutputStream, but directly to the caller's stream
     * with no wrapper.
     */
    public void writeObject(DataOutput out) throws IOException {
        StreamUtil.writeString(out, detectorId, 16);
        out.write(type);
        out.write(status);
        StreamUtil.writeString(out, address, 16);
        StreamUtil.writeString(out, rec, 32);
        Log.d(TAG, "Send : " + this.toString());
    }

    @Override
    public String toString() {
        return "StructDeviceDetectorInfo{" +
                "detectorId = '" + detectorId + '\'' +
                ", type = " + type +
                ", status = " + status +
                ", address = '" + address + '\'' +
                ", rec = '" + rec + '\'' +
                '}';
    }
}
