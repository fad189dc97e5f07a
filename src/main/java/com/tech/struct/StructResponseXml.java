/*
 * Decodes a reply whose body, after the StructResponse header, is UTF-8 text, taking the body's
 * byte length from the base class.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructResponseXml extends StructResponse{

    private final String TAG = "Struct_" + getClass().getSimpleName();

    String xml;

    public String getXml() {
        return xml;
    }

    @Override
    public void readObject(DataInput dataInput) throws IOException {
        super.readObject(dataInput);
        // The byte count comes from the base class, so the header is read first by the super call
        // above.
        xml = StreamUtil.readStringUtf8(dataInput, getLength());
        Log.d(TAG, "Res: " + this.toString());
    }

    @Override
    public String toString() {
        return super.toString() +
                "{" +
                "xml = " + xml +
                "}";
    }
}
