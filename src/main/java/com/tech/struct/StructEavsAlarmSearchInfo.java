/*
 * Carries alarm search criteria: camera id, user name, alarm code, start and end time, and alarm
 * type, each a string field of the same width and always in this order. The constructor sets every
 * field to an empty string, so a fresh instance holds no nulls. readObject decodes the fields as
 * GBK, while writeObject and getByteArrayOutputStream encode them through
 * StreamUtil.writeString8859. The two writers emit identical field sequences and must be kept in
 * step.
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

public class StructEavsAlarmSearchInfo {
    private final String TAG = "Struct_" + getClass().getSimpleName();
    /**
     * One width shared by all six fields and by every instance, so changing it changes every
     * field. At 32, a record is 6 × 32 = 192 bytes, if each helper reads or writes exactly that
     * width.
     */
    private static int STR_SIZE = 32;
    private String camId;
    private String userName;
    private String alarmCode;
    private String alarmDateTimeS;
    private String alarmDateTimeE;
    private String alarmType;

    public StructEavsAlarmSearchInfo() {
        camId = "";
        userName = "";
        alarmCode = "";
        alarmDateTimeS = "";
        alarmDateTimeE = "";
        alarmType = "";
    }

    public String getCamId() {
        return camId;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getAlarmDateTimeS() {
        return alarmDateTimeS;
    }

    public void setAlarmDateTimeS(String alarmDateTimeS) {
        this.alarmDateTimeS = alarmDateTimeS;
    }

    public String getAlarmDateTimeE() {
        return alarmDateTimeE;
    }

    public void setAlarmDateTimeE(String alarmDateTimeE) {
        this.alarmDateTimeE = alarmDateTimeE;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void readObject(DataInput in) throws IOException {
        this.camId = StreamUtil.readStringGbk(in, STR_SIZE);
        this.userName = StreamUtil.readStringGbk(in, STR_SIZE);
        this.alarmCode = StreamUtil.readStringGbk(in, STR_SIZE);
        this.alarmDateTimeS = StreamUtil.readStringGbk(in, STR_SIZE);
        this.alarmDateTimeE = StreamUtil.readStringGbk(in, STR_SIZE);
        this.alarmType = StreamUtil.readStringGbk(in, STR_SIZE);

        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * Writes directly to the caller's stream with no wrapper, so any further transformation is up
     * to that stream.
     */
    public void writeObject(DataOutput out) throws IOException {
        StreamUtil.writeString8859(out, this.camId, STR_SIZE);
        StreamUtil.writeString8859(out, this.userName, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmCode, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmDateTimeS, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmDateTimeE, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmType, STR_SIZE);

        Log.d(TAG, "Send : " + this.toString());
    }

    /**
     * Writes the same six fields into a fresh buffer, through a ReverseDataOutput wrapped around a
     * DataOutputStream, and returns that buffer for the caller to send or copy.
     */
    public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));

        StreamUtil.writeString8859(out, this.camId, STR_SIZE);
        StreamUtil.writeString8859(out, this.userName, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmCode, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmDateTimeS, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmDateTimeE, STR_SIZE);
        StreamUtil.writeString8859(out, this.alarmType, STR_SIZE);

        Log.d(TAG, "Send : " + this.toString());

        return baos;
    }

    @Override
    public String toString() {
        // The text starts with a bare "{", so in the log the record is identified only by TAG.
        return "{" +
                "camId  = '" + camId + '\'' +
                ", userName  = '" + userName + '\'' +
                ", alarmCode = '" + alarmCode + '\'' +
                ", alarmDateTimeS = '" + alarmDateTimeS + '\'' +
                ", alarmDateTimeE = '" + alarmDateTimeE + '\'' +
                ", alarmType = '" + alarmType + '\'' +
                '}';
    }
}
