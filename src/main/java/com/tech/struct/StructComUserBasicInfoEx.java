/*
 * Carries one alarm user record of twenty-one GBK strings and eight ints and converts it to and
 * from a binary stream. readObject overwrites every field from a DataInput, writeObject emits the
 * same sequence with the same length arguments, and getByteArrayOutputStream runs writeObject into
 * a fresh buffer through ReverseDataOutput. The leading fields match StructClubUserInfoEx up to
 * permissName. After that, userTypeIdIndex and userTypeName come next here, so the two layouts
 * part from that point and one cannot be read as the other. Each read and write logs the record
 * through toString, which masks the password.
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
 * 描    述：报警用户信息
 */
public class StructComUserBasicInfoEx {
    /**
     * Computed per instance from the runtime class, giving the log tag
     * "Struct_StructComUserBasicInfoEx".
     */
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    /**
     * Fields are package-private and declared in stream order. Strings start empty and ints start
     * at zero, so a fresh object has no nulls before setters or readObject run.
     */
    int id = 0;    /* ID值 */
    String userId = "";    /* 账号，登陆后不可更改 */
    String psw = "";    /* 登陆密码 */
    String userName = "";    /* 企业名称 */
    int areaId = 0;        /* 区域ID */
    String areaName = "";    /* 区域名称 */
    int permissId;    /* 权限ID */
    String permissName = "";    /* 权限名称 */
    int userTypeIdIndex;    /* 用户类型值 */
    String userTypeName = "";    /* 用户类型名称 */
    String createTime = "";    /* 创建时间 */
    String endTime = "";    /* 结束时间 */
    String linkName1 = "";    /* 联系人姓名1 */
    String linkPhone1 = "";    /* 联系人固话1 */
    String linkMobile1 = "";    /* 联系人手机号码1 */
    String address1 = "";    /* 地址1 */
    String linkName2 = "";    /* 联系人姓名2 */
    String linkPhone2 = "";    /* 联系人固话2 */
    String linkMobile2 = "";    /* 联系人手机号码2 */
    String address2 = "";    /* 地址2 */
    String email = "";    /* 联系人邮箱 */
    String remark = "";    /* 备注 */
    String devAddress = "";    /* 主机地址 */
    int comUserManagerIdIndex;    /* 企业管理用户ID值 */
    /**
     * The coordinates are kept as text, not numbers, and each travels as a string with length
     * argument 32.
     */
    String alarmLongitude = "";    /* 报警定位经度 */
    String alarmLatitude = "";    /* 报警定位纬度 */
    /**
     * These three ints close the record. The code stores whatever values arrive and never checks
     * them against the codes noted in readObject.
     */
    int isOnline = 0;    /* 主机是否在线状态 */
    int deviceStatus = 0;    /* 主机状态 */
    int deviceValue = 0;    /* 主机状态数值 */

    /**
     * Replaces every field in stream order, and the string length arguments sum to 1888. readInt
     * throws EOFException when the stream runs out, and fields read before that point stay
     * overwritten.
     */
    public void readObject(DataInput in) throws IOException {
        id = in.readInt();    /* ID值 */
        userId = StreamUtil.readStringGbk(in, 32);    /* 账号，登陆后不可更改 */
        psw = StreamUtil.readStringGbk(in, 32);    /* 登陆密码 */
        userName = StreamUtil.readStringGbk(in, 64);    /* 企业名称 */
        areaId = in.readInt();        /* 区域ID */
        areaName = StreamUtil.readStringGbk(in, 64);    /* 区域名称 */
        permissId = in.readInt();    /* 权限ID */
        permissName = StreamUtil.readStringGbk(in, 64);    /* 权限名称 */
        // This pair is where this layout departs from StructClubUserInfoEx, which goes straight on
        // to createTime at this point.
        userTypeIdIndex = in.readInt();    /* 用户类型值 */
        userTypeName = StreamUtil.readStringGbk(in, 32);   /* 用户类型名称 */
        createTime = StreamUtil.readStringGbk(in, 32);    /* 创建时间 */
        // endTime follows createTime here; StructClubUserInfoEx has no such field.
        endTime = StreamUtil.readStringGbk(in, 32);    /* 结束时间 */
        linkName1 = StreamUtil.readStringGbk(in, 64);    /* 联系人姓名1 */
        linkPhone1 = StreamUtil.readStringGbk(in, 64);    /* 联系人固话1 */
        linkMobile1 = StreamUtil.readStringGbk(in, 64);    /* 联系人手机号码1 */
        address1 = StreamUtil.readStringGbk(in, 256);    /* 地址1 */
        linkName2 = StreamUtil.readStringGbk(in, 64);    /* 联系人姓名2 */
        linkPhone2 = StreamUtil.readStringGbk(in, 64);    /* 联系人固话2 */
        linkMobile2 = StreamUtil.readStringGbk(in, 64);    /* 联系人手机号码2 */
        address2 = StreamUtil.readStringGbk(in, 256);    /* 地址2 */
        email = StreamUtil.readStringGbk(in, 64);    /* 联系人邮箱 */
        remark = StreamUtil.readStringGbk(in, 256);    /* 备注 */
        // devAddress and comUserManagerIdIndex follow remark here. At the same point
        // StructClubUserInfoEx continues with its closing ints.
        devAddress = StreamUtil.readStringGbk(in, 256);    /* 主机地址 */
        comUserManagerIdIndex = in.readInt();    /* 企业管理用户ID值 */
        alarmLongitude = StreamUtil.readStringGbk(in, 32);    /* 报警定位经度 		*/
        alarmLatitude = StreamUtil.readStringGbk(in, 32);    /* 报警定位纬度 		*/
        isOnline = in.readInt();    /* 主机是否在线状态 1在线  0不在线 		*/
        deviceStatus = in.readInt();    /* 主机状态  0正常 1断电  2报警  3反撤防 */
        deviceValue = in.readInt();    /* 主机等级040-001  040以上为正常    040-001主机状态数值 */

        // Logged once, after the final field is read, so a read that throws leaves no Recv entry.
        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * Makes a fresh buffer per call holding the current fields. An exception from writeObject
     * propagates and no stream is returned.
     */
    public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
        writeObject(out);
        return baos;
    }

    /**
     * Accepts any DataOutput, so the record can be appended to a larger message. Order and length
     * arguments must mirror readObject field for field.
     */
    public void writeObject(DataOutput out) throws IOException {
        out.writeInt(id);    /* ID值 */
        StreamUtil.writeStringGbk(out, userId, 32);    /* 账号，登陆后不可更改 */
        // The password is written as stored; only the log text is masked.
        StreamUtil.writeStringGbk(out, psw, 32);    /* 登陆密码 */
        StreamUtil.writeStringGbk(out, userName, 64);    /* 企业名称 */
        out.writeInt(areaId);        /* 区域ID */
        StreamUtil.writeStringGbk(out, areaName, 64);    /* 区域名称 */
        out.writeInt(permissId);    /* 权限ID */
        StreamUtil.writeStringGbk(out, permissName, 64);    /* 权限名称 */
        out.writeInt(userTypeIdIndex);    /* 用户类型值 */
        StreamUtil.writeStringGbk(out, userTypeName, 32);    /*  用户类型名称 */
        StreamUtil.writeStringGbk(out, createTime, 32);    /* 创建时间 */
        StreamUtil.writeStringGbk(out, endTime, 32);    /* 结束时间 */
        StreamUtil.writeStringGbk(out, linkName1, 64);    /* 联系人姓名1 */
        StreamUtil.writeStringGbk(out, linkPhone1, 64);    /* 联系人固话1 */
        StreamUtil.writeStringGbk(out, linkMobile1, 64);    /* 联系人手机号码1 */
        StreamUtil.writeStringGbk(out, address1, 256);    /* 地址1 */
        StreamUtil.writeStringGbk(out, linkName2, 64);    /* 联系人姓名2 */
        StreamUtil.writeStringGbk(out, linkPhone2, 64);    /* 联系人固话2 */
        StreamUtil.writeStringGbk(out, linkMobile2, 64);    /* 联系人手机号码2 */
        StreamUtil.writeStringGbk(out, address2, 256);    /* 地址2 */
        StreamUtil.writeStringGbk(out, email, 64);    /* 联系人邮箱 */
        StreamUtil.writeStringGbk(out, remark, 256);    /* 备注 */
        StreamUtil.writeStringGbk(out, devAddress, 256);    /* 主机地址 */
        out.writeInt(comUserManagerIdIndex);    /* 企业管理用户ID值 */
        StreamUtil.writeStringGbk(out, alarmLongitude, 32);    /* 报警定位经度 		*/
        StreamUtil.writeStringGbk(out, alarmLatitude, 32);    /* 报警定位纬度 		*/
        out.writeInt(isOnline);    /* 主机是否在线状态 1在线  0不在线 		*/
        out.writeInt(deviceStatus);    /* 主机状态  0正常 1断电  2报警  3反撤防 */
        out.writeInt(deviceValue);    /* 主机等级040-001  040以上为正常    040-001主机状态数值 */
        // The log call comes after the last write, so a write that throws leaves no Send entry.
        Log.d(TAG, "Send : " + this.toString());
    }

    @Override
    public String toString() {
        // Prints every field in stream order except psw, which always appears as ***, so the Recv
        // and Send logs never show the stored password.
        return "StructComUserBasicInfoEx{" +
                "id = " + id +
                ", userId = '" + userId + '\'' +
                ", psw = '***'" +
                ", userName = '" + userName + '\'' +
                ", areaId = " + areaId +
                ", areaName = '" + areaName + '\'' +
                ", permissId = " + permissId +
                ", permissName = '" + permissName + '\'' +
                ", userTypeIdIndex = " + userTypeIdIndex +
                ", userTypeName = '" + userTypeName + '\'' +
                ", createTime = '" + createTime + '\'' +
                ", endTime = '" + endTime + '\'' +
                ", linkName1 = '" + linkName1 + '\'' +
                ", linkPhone1 = '" + linkPhone1 + '\'' +
                ", linkMobile1 = '" + linkMobile1 + '\'' +
                ", address1 = '" + address1 + '\'' +
                ", linkName2 = '" + linkName2 + '\'' +
                ", linkPhone2 = '" + linkPhone2 + '\'' +
                ", linkMobile2 = '" + linkMobile2 + '\'' +
                ", address2 = '" + address2 + '\'' +
                ", email = '" + email + '\'' +
                ", remark = '" + remark + '\'' +
                ", devAddress = '" + devAddress + '\'' +
                ", comUserManagerIdIndex = " + comUserManagerIdIndex +
                ", alarmLongitude = '" + alarmLongitude + '\'' +
                ", alarmLatitude = '" + alarmLatitude + '\'' +
                ", isOnline = " + isOnline +
                ", deviceStatus = " + deviceStatus +
                ", deviceValue = " + deviceValue +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Setters store values unchecked, and writeObject later sends whatever they hold, including
     * lengths or codes the stream layout may not expect.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPermissId(int permissId) {
        this.permissId = permissId;
    }

    public void setPermissName(String permissName) {
        this.permissName = permissName;
    }

    public void setUserTypeIdIndex(int userTypeIdIndex) {
        this.userTypeIdIndex = userTypeIdIndex;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLinkName1(String linkName1) {
        this.linkName1 = linkName1;
    }

    public void setLinkPhone1(String linkPhone1) {
        this.linkPhone1 = linkPhone1;
    }

    public void setLinkMobile1(String linkMobile1) {
        this.linkMobile1 = linkMobile1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setLinkName2(String linkName2) {
        this.linkName2 = linkName2;
    }

    public void setLinkPhone2(String linkPhone2) {
        this.linkPhone2 = linkPhone2;
    }

    public void setLinkMobile2(String linkMobile2) {
        this.linkMobile2 = linkMobile2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDevAddress(String devAddress) {
        this.devAddress = devAddress;
    }

    public void setComUserManagerIdIndex(int comUserManagerIdIndex) {
        this.comUserManagerIdIndex = comUserManagerIdIndex;
    }

    public void setAlarmLongitude(String alarmLongitude) {
        this.alarmLongitude = alarmLongitude;
    }

    public void setAlarmLatitude(String alarmLatitude) {
        this.alarmLatitude = alarmLatitude;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceValue(int deviceValue) {
        this.deviceValue = deviceValue;
    }

    /**
     * Getters return each field as last set or read, without conversion.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the actual password, unlike toString.
     */
    public String getPsw() {
        return psw;
    }

    public String getUserName() {
        return userName;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getPermissId() {
        return permissId;
    }

    public String getPermissName() {
        return permissName;
    }

    public int getUserTypeIdIndex() {
        return userTypeIdIndex;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLinkName1() {
        return linkName1;
    }

    public String getLinkPhone1() {
        return linkPhone1;
    }

    public String getLinkMobile1() {
        return linkMobile1;
    }

    public String getAddress1() {
        return address1;
    }

    public String getLinkName2() {
        return linkName2;
    }

    public String getLinkPhone2() {
        return linkPhone2;
    }

    public String getLinkMobile2() {
        return linkMobile2;
    }

    public String getAddress2() {
        return address2;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    public String getDevAddress() {
        return devAddress;
    }

    public int getComUserManagerIdIndex() {
        return comUserManagerIdIndex;
    }

    public String getAlarmLongitude() {
        return alarmLongitude;
    }

    /**
     * Returns the latitude as the text that was received, so callers needing a number must parse
     * it.
     */
    public String getAlarmLatitude() {
        return alarmLatitude;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Raw int from the stream or setter, with no range check applied.
     */
    public int getDeviceValue() {
        return deviceValue;
    }
}
