/*
 * Carries one enterprise account record of sixteen GBK strings and six ints and converts it to and
 * from a binary stream. readObject overwrites every field from a DataInput in declaration order.
 * writeObject emits the same order with the same length arguments, and getByteArrayOutputStream
 * runs writeObject into a fresh buffer through ReverseDataOutput. The two methods must stay in
 * step, because reordering a field or changing a length in one but not the other shifts every
 * later field. Each read and write logs the record through toString, which masks the password.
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
 * 描    述：联网企业信息
 */

public class StructClubUserInfoEx {
    /**
     * Computed per instance from the runtime class, giving the log tag
     * "Struct_StructClubUserInfoEx".
     */
    private final String TAG = "Struct_" + this.getClass().getSimpleName();

    /**
     * Fields are package-private and declared in stream order, and the string fields start as
     * empty strings, so a fresh object holds no null strings before setters or readObject run.
     */
    int idIndex;    /* ID值 */
    String userId = "";    /* 账号，登陆后不可更改 */
    String psw = "";    /* 登陆密码 */
    String userName = "";    /* 企业名称 */
    int areaId;        /* 区域ID */
    String areaName = "";    /* 区域名称 */
    int permissId;    /* 权限ID */
    String permissName = "";    /* 权限名称 */
    String createTime = "";    /* 创建时间 */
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
    int userPoints;    /* 企业积分 */
    int smsCount;  /* 短信总数 */
    int userType;	/* 企业类型：1=管理者 0=用户 3=安装商 8=登陆权限可移植账号 */

    /**
     * Reads a whole record and replaces every field. The string length arguments sum to 1504, and
     * the ints sit first, fifth, seventh and in the last three places. readInt throws EOFException
     * if the stream runs out, and any fields already assigned keep their new values, because
     * nothing is rolled back.
     */
    public void readObject(DataInput in) throws IOException {
        idIndex = in.readInt();    /* ID值 */
        userId = StreamUtil.readStringGbk(in, 32);    /* 账号，登陆后不可更改 */
        // The password is read into psw as plain text; only toString hides it.
        psw = StreamUtil.readStringGbk(in, 32);    /* 登陆密码 */
        userName = StreamUtil.readStringGbk(in, 64);    /* 企业名称 */
        areaId = in.readInt();        /* 区域ID */
        areaName = StreamUtil.readStringGbk(in, 64);    /* 区域名称 */
        permissId = in.readInt();    /* 权限ID */
        permissName = StreamUtil.readStringGbk(in, 64);    /* 权限名称 */
        createTime = StreamUtil.readStringGbk(in, 32);    /* 创建时间 */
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
        userPoints = in.readInt();    /* 企业积分 */
        smsCount = in.readInt();  /* 短信总数 */
        userType = in.readInt();	/* 企业类型：1=管理者 0=用户 3=安装商 8=登陆权限可移植账号 */
        // Logged once, after all fields are set, so the entry shows the complete record with psw
        // masked.
        Log.d(TAG, "Recv : " + this.toString());
    }

    /**
     * Serializes the current fields into a new buffer, and callers take the bytes from the
     * returned stream, for example with toByteArray. An exception from writeObject propagates and
     * no stream is returned.
     */
    public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
        writeObject(out);
        return baos;
    }

    /**
     * Takes any DataOutput, so a caller can append this record to a larger message instead of
     * going through getByteArrayOutputStream.
     */
    public void writeObject(DataOutput out) throws IOException {
        out.writeInt(idIndex);    /* ID值 */
        StreamUtil.writeStringGbk(out, userId, 32);    /* 账号，登陆后不可更改 */
        // psw is written exactly as stored; masking applies only to the log text.
        StreamUtil.writeStringGbk(out, psw, 32); /* 登陆密码 */
        StreamUtil.writeStringGbk(out, userName, 64);    /* 企业名称 */
        out.writeInt(areaId);        /* 区域ID */
        StreamUtil.writeStringGbk(out, areaName, 64); /* 区域名称 */
        out.writeInt(permissId);    /* 权限ID */
        StreamUtil.writeStringGbk(out, permissName, 64);  /* 权限名称 */
        StreamUtil.writeStringGbk(out, createTime, 32);   /* 创建时间 */
        StreamUtil.writeStringGbk(out, linkName1, 64);    /* 联系人姓名1 */
        StreamUtil.writeStringGbk(out, linkPhone1, 64);    /* 联系人固话1 */
        StreamUtil.writeStringGbk(out, linkMobile1, 64);    /* 联系人手机号码1 */
        StreamUtil.writeStringGbk(out, address1, 256);    /* 地址1 */
        StreamUtil.writeStringGbk(out, linkName2, 64);    /* 联系人姓名2 */
        StreamUtil.writeStringGbk(out, linkPhone2, 64);    /* 联系人固话2 */
        StreamUtil.writeStringGbk(out, linkMobile2, 64);    /* 联系人手机号码2 */
        StreamUtil.writeStringGbk(out, address2, 256);    /* 地址2 */
        StreamUtil.writeStringGbk(out, email, 64);    /* 联系人邮箱 */
        StreamUtil.writeStringGbk(out, remark, 256);  /* 备注 */
        out.writeInt(userPoints);    /* 企业积分 */
        out.writeInt(smsCount); /* 短信总数 */
        out.writeInt(userType);	/* 企业类型：1=管理者 0=用户 3=安装商 8=登陆权限可移植账号 */
        // The log call comes after the last write, so a write that throws leaves no Send entry.
        Log.d(TAG, "Send : " + this.toString());
    }

    @Override
    public String toString() {
        // Lists every field in stream order except psw, which is always shown as ***, so the Recv
        // and Send logs never print the stored password.
        return "StructClubUserInfoEx{" +
                "idIndex = " + idIndex +
                ", userId = '" + userId + '\'' +
                ", psw = '***'" +
                ", userName = '" + userName + '\'' +
                ", areaId = " + areaId +
                ", areaName = '" + areaName + '\'' +
                ", permissId = " + permissId +
                ", permissName = '" + permissName + '\'' +
                ", createTime = '" + createTime + '\'' +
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
                ", userPoints = " + userPoints +
                ", smsCount = " + smsCount +
                ", userType = " + userType +
                '}';
    }


    public int getIdIndex() {
        return idIndex;
    }

    public void setIdIndex(int idIndex) {
        this.idIndex = idIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the real password, unlike toString.
     */
    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getPermissId() {
        return permissId;
    }

    public void setPermissId(int permissId) {
        this.permissId = permissId;
    }

    public String getPermissName() {
        return permissName;
    }

    public void setPermissName(String permissName) {
        this.permissName = permissName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLinkName1() {
        return linkName1;
    }

    public void setLinkName1(String linkName1) {
        this.linkName1 = linkName1;
    }

    public String getLinkPhone1() {
        return linkPhone1;
    }

    public void setLinkPhone1(String linkPhone1) {
        this.linkPhone1 = linkPhone1;
    }

    public String getLinkMobile1() {
        return linkMobile1;
    }

    public void setLinkMobile1(String linkMobile1) {
        this.linkMobile1 = linkMobile1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getLinkName2() {
        return linkName2;
    }

    public void setLinkName2(String linkName2) {
        this.linkName2 = linkName2;
    }

    public String getLinkPhone2() {
        return linkPhone2;
    }

    public void setLinkPhone2(String linkPhone2) {
        this.linkPhone2 = linkPhone2;
    }

    public String getLinkMobile2() {
        return linkMobile2;
    }

    public void setLinkMobile2(String linkMobile2) {
        this.linkMobile2 = linkMobile2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public int getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }

    /**
     * Returns the raw int as read or set; nothing limits it to the codes listed at the field.
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Stores any int unchecked, and writeObject sends it as given.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }
}
