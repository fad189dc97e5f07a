/*
 * Decodes a mobile alarm notice: alarm and user identity, alarm code and its name, picture and
 * recording references, time, channel, area and zone, position and a streaming type. readObject
 * fills every field in one fixed-order pass. The setters let callers build or adjust an instance,
 * but the class has no method to encode it. Unlike the other alarm record, it keeps no log tag and
 * does not log after reading.
 */
package com.tech.struct;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructEavsAlarmInfoMobile {
    /**
     * Most strings start empty. zoneName has no initializer, so it is null until readObject or
     * setZoneName sets it, and toString prints "null" for it on a fresh instance.
     */
    String alarmId = "";
    String userId = "";
    String userName = "";
    String alarmCode = "";
    String alarmCodeName = "";
    String alarmPicture = "";
    String alarmRecord = "";
    String alarmDateTime = "";
    /**
     * Numeric fields are zero until a read or a setter changes them.
     */
    int channel;
    int defenceArea;
    String zoneName;
    float longitude;
    float latitude;
    float height;
    int streamingType;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getAlarmCodeName() {
        return alarmCodeName;
    }

    public void setAlarmCodeName(String alarmCodeName) {
        this.alarmCodeName = alarmCodeName;
    }

    public String getAlarmPicture() {
        return alarmPicture;
    }

    public void setAlarmPicture(String alarmPicture) {
        this.alarmPicture = alarmPicture;
    }

    public String getAlarmRecord() {
        return alarmRecord;
    }

    public void setAlarmRecord(String alarmRecord) {
        this.alarmRecord = alarmRecord;
    }

    public String getAlarmDateTime() {
        return alarmDateTime;
    }

    public void setAlarmDateTime(String alarmDateTime) {
        this.alarmDateTime = alarmDateTime;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDefenceArea() {
        return defenceArea;
    }

    public void setDefenceArea(int defenceArea) {
        this.defenceArea = defenceArea;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getStreamingType() {
        return streamingType;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    /**
     * Reads everything as GBK strings, 4-byte ints and 4-byte floats. If each string helper
     * consumes its full width, the eight leading strings take 32+32+64+32+128+128+128+32 = 576
     * bytes. Channel and area bring this to 584, the 64-byte zone name to 648, the three floats to
     * 660 and the streaming type to 664.
     */
    public void readObject(DataInput in) throws IOException {
        alarmId = StreamUtil.readStringGbk(in, 32);
        userId = StreamUtil.readStringGbk(in, 32);
        userName = StreamUtil.readStringGbk(in, 64);
        alarmCode = StreamUtil.readStringGbk(in, 32);
        alarmCodeName = StreamUtil.readStringGbk(in, 128);
        alarmPicture = StreamUtil.readStringGbk(in, 128);
        alarmRecord = StreamUtil.readStringGbk(in, 128);
        alarmDateTime = StreamUtil.readStringGbk(in, 32);
        // Channel and area sit between the time string and the zone name, so inserting or widening
        // a field here shifts every later offset.
        channel = in.readInt();
        defenceArea = in.readInt();
        zoneName = StreamUtil.readStringGbk(in, 64);
        longitude = in.readFloat();
        latitude = in.readFloat();
        height = in.readFloat();
        streamingType = in.readInt();
    }

    /**
     * Prints the fields in read order without the class name, quoting strings and leaving numbers
     * bare.
     */
    @Override
    public String toString() {
        return "{" +
                "alarmId = '" + alarmId + '\'' +
                ", userId  = '" + userId + '\'' +
                ", userName  = '" + userName + '\'' +
                ", alarmCode = '" + alarmCode + '\'' +
                ", alarmCodeName = '" + alarmCodeName + '\'' +
                ", alarmPicture = '" + alarmPicture + '\'' +
                ", alarmRecord = '" + alarmRecord + '\'' +
                ", alarmDateTime = '" + alarmDateTime + '\'' +
                ", channel = " + channel +
                ", defenceArea = " + defenceArea +
                ", zoneName = '" + zoneName + '\'' +
                ", longitude = " + longitude +
                ", latitude = " + latitude +
                ", height = " + height +
                ", streamingType = " + streamingType +
                '}';
    }
}
