/*
 * Decodes one alarm event: user, alarm code and text, detector, event and handling times, area and
 * zone, handling flag and remark, record index, handler id, position and display colour. The
 * record is read-only: its fields are package-private with getters only, and readObject fills them
 * in one pass and then logs the whole record.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructEavsAlarmInfo {
    private final String TAG = "Struct_" + getClass().getSimpleName();
    public StructEavsAlarmInfo() {
    }

    /**
     * Every field stays null or zero until readObject has run.
     */
    String userId;
    String userName;
    String alarmCode;
    String alarmText;
    String detectorId;
    String detectorName;
    String alarmDateTime;
    String dealWithTime;
    int defenceArea;
    int defenceZone;
    int isDealWith;
    String delWithRemark;
    int idIndex;
    String dealWithId;
    float longitude;
    float latitude;
    float height;
    int showColor;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public String getAlarmText() {
        return alarmText;
    }

    public String getDetectorId() {
        return detectorId;
    }

    public String getDetectorName() {
        return detectorName;
    }

    public String getAlarmDateTime() {
        return alarmDateTime;
    }

    public String getDealWithTime() {
        return dealWithTime;
    }

    public int getDefenceArea() {
        return defenceArea;
    }

    public int getDefenceZone() {
        return defenceZone;
    }

    public int getIsDealWith() {
        return isDealWith;
    }

    public String getDelWithRemark() {
        return delWithRemark;
    }

    public int getIdIndex() {
        return idIndex;
    }

    public String getDealWithId() {
        return dealWithId;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getHeight() {
        return height;
    }

    public int getShowColor() {
        return showColor;
    }

    /**
     * Field order and widths must match the sender exactly, because nothing delimits the fields.
     * If each string helper consumes its full width, the eight leading strings take
     * 24+64+12+128+24+64+32+32 = 380 bytes. The three ints bring this to 392, the 256-byte remark
     * to 648, the index to 652, the 32-byte handler id to 684, the three 4-byte floats to 696 and
     * the colour int to 700.
     */
    public void readObject(DataInput in) throws IOException {
        this.userId = StreamUtil.readStringGbk(in, 24);
        this.userName = StreamUtil.readStringGbk(in, 64);
        this.alarmCode = StreamUtil.readStringGbk(in, 12);
        this.alarmText = StreamUtil.readStringGbk(in, 128);
        this.detectorId = StreamUtil.readStringGbk(in, 24);
        this.detectorName = StreamUtil.readStringGbk(in, 64);
        this.alarmDateTime = StreamUtil.readStringGbk(in, 32);
        this.dealWithTime = StreamUtil.readStringGbk(in, 32);
        this.defenceArea = in.readInt();
        this.defenceZone = in.readInt();
        this.isDealWith = in.readInt();
        this.delWithRemark = StreamUtil.readStringGbk(in, 256);
        this.idIndex = in.readInt();
        this.dealWithId = StreamUtil.readStringGbk(in, 32);
        // Under the DataInput contract, readFloat takes four bytes as an IEEE 754 single, so
        // coordinates keep roughly seven significant digits.
        this.longitude = in.readFloat();
        this.latitude = in.readFloat();
        this.height = in.readFloat();
        this.showColor = in.readInt();

        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * The text leaves out the class name, so in the log the record is identified only by TAG.
     */
    @Override
    public String toString() {
        return "{" +
                "userId  = '" + userId + '\'' +
                ", userName  = '" + userName + '\'' +
                ", alarmCode = '" + alarmCode + '\'' +
                ", alarmText = '" + alarmText + '\'' +
                ", detectorId = '" + detectorId + '\'' +
                ", detectorName = '" + detectorName + '\'' +
                ", alarmDateTime = '" + alarmDateTime + '\'' +
                ", dealWithTime = '" + dealWithTime + '\'' +
                ", defenceArea = " + defenceArea +
                ", defenceZone = " + defenceZone +
                ", isDealWith = " + isDealWith +
                ", delWithRemark = '" + delWithRemark + '\'' +
                ", idIndex = " + idIndex +
                ", dealWithId = '" + dealWithId + '\'' +
                ", longitude = " + longitude +
                ", latitude = " + latitude +
                ", height = " + height +
                ", showColor = " + showColor +
                '}';
    }
}
