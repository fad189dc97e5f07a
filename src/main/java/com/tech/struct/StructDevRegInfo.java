/*
 * Encodes a device registration record (id, type, password, reserved text) into a fixed layout of
 * 16 + 4 + 16 + 48 = 84 bytes, and reads the same layout back. writeObject and readObject must
 * keep the same field order and widths, or sender and receiver will misalign.
 */
package com.tech.struct;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StructDevRegInfo {
    private final String TAG = "Struct_" + getClass().getSimpleName();

    private static int STR_SIZE_USER_ID = 16;
    private static int STR_SIZE_USER_PASSWORD = 16;
    private static int STR_SIZE_REC = 48;
    private String userId = "";
    private int type;
    private String password = "";
    private String rec = "";
    /**
     * Returned by getLength but never written or read, so it is not part of the encoded layout.
     */
    private char len = 'T';

    public StructDevRegInfo() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRec() {
        return rec;
    }

    public void setRec(String rec) {
        this.rec = rec;
    }

    public char getLength() {
        return len;
    }

    /**
     * Each string is encoded as ISO-8859-1 into a zero-filled buffer of its field width, so
     * shorter values are padded with zero bytes. A longer value, for example a 20-byte id against
     * a width of 16, makes System.arraycopy throw IndexOutOfBoundsException.
     */
    public void writeObject(DataOutput out) throws IOException {
        byte[] userIDByte = new byte[STR_SIZE_USER_ID];
        byte[] passwordByte = new byte[STR_SIZE_USER_PASSWORD];
        byte[] recByte = new byte[STR_SIZE_REC];

        byte[] tempByte;
        try {
            // Characters outside Latin-1 are replaced by '?' during encoding, one byte per
            // character.
            tempByte = this.userId.getBytes("8859_1");
            System.arraycopy(tempByte, 0, userIDByte, 0, tempByte.length);

            tempByte = this.password.getBytes("8859_1");
            System.arraycopy(tempByte, 0, passwordByte, 0, tempByte.length);

            tempByte = this.rec.getBytes("8859_1");
            System.arraycopy(tempByte, 0, recByte, 0, tempByte.length);

            // The writes start only after all three buffers are filled, so an encoding failure
            // above leaves the output untouched.
            out.write(userIDByte);
            out.writeInt(this.type);
            out.write(passwordByte);
            out.write(recByte);
        } catch (UnsupportedEncodingException e) {
            // The exception is printed and swallowed, so the caller sees a normal return even
            // though nothing was written.
            e.printStackTrace();
        }
    }

    public void readObject(DataInput in) throws IOException {
        this.userId = StreamUtil.readString8859(in, STR_SIZE_USER_ID);
        this.type = in.readInt();
        this.password = StreamUtil.readString8859(in, STR_SIZE_USER_PASSWORD);
        this.rec = StreamUtil.readString8859(in, STR_SIZE_REC);
    }

    @Override
    public String toString() {
        return "StructDevRegInfo{" + "  userId = '" + userId + '\'' +
                ", type = " + type +
                ", password = '" + password + '\'' +
                ", rec = '" + rec + '\'' +
                " }";
    }
}
