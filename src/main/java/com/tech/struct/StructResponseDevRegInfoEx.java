/*
 * Decodes a reply made of an int ack followed by one StructDevRegInfoEx record. The record is
 * either one set earlier through the setter or one created on the first read, and the result is
 * logged.
 */
package com.tech.struct;

import com.tech.util.LogUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseDevRegInfoEx {
    private int ack;
    private StructDevRegInfoEx devRegInfoEx;

    public int getAck() {
        return ack;
    }

    public StructDevRegInfoEx getDevRegInfoEx() {
        return devRegInfoEx;
    }

    public void setDevRegInfoEx(StructDevRegInfoEx devRegInfoEx) {
        this.devRegInfoEx = devRegInfoEx;
    }

    public void readObject(DataInput dataInput) throws IOException {
        ack = dataInput.readInt();
        // A record set beforehand is filled in place rather than replaced, so the caller's object
        // sees the decoded fields.
        if (devRegInfoEx == null) {
            devRegInfoEx = new StructDevRegInfoEx();
        }
        devRegInfoEx.readObject(dataInput);
        LogUtil.d("Recv : " + this.toString());
    }

    @Override
    public String toString() {
        // Here super is Object, so the text starts with the class name and hash code, and ack is
        // not printed.
        return super.toString() + "StructDevRegInfoEx{ " +
                devRegInfoEx +
                "}";
    }
}
