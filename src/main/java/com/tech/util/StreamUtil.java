/*
 * Reads and writes fixed-size binary fields through DataInput and DataOutput: int arrays as one
 * unsigned byte per element, and strings as zero-padded byte fields in a chosen charset. Readers
 * must be given the same sizes the writers used.
 */
package com.tech.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StreamUtil
{
    /**
     * writeByte keeps only the low 8 bits, so 300 reads back through readByteToInt as 44, and -1
     * reads back as 255.
     */
    public static void writeIntToByte(DataOutput out, int src[]) throws IOException
    {
        for (int i = 0; i < src.length; i++) {
            out.writeByte(src[i]);
        }
    }
    
    /**
     * Rows are written back to back with no sizes; readByteToIntInt recovers them only when every
     * row has the same length y.
     */
    public static void writeIntIntToByte(DataOutput out, int src[][]) throws IOException
    {
        for (int i = 0; i < src.length; i++) {
            for (int j = 0; j < src[i].length; j++) {
                out.writeByte(src[i][j]);
            }
        }
    }
    
    public static int[] readByteToInt(DataInput is, int length) throws IOException
    {
        int[] buff = new int[length];
        for (int i = 0; i < length; i++) {
            buff[i] = is.readByte() & 0xFF;
        }
        return buff;
    }
    
    public static int[][] readByteToIntInt(DataInput is, int x, int y) throws IOException
    {
        int[][] buff = new int[x][y];
        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                buff[i][j] = is.readByte() & 0xFF;
            }
        }
        return buff;
    }
    
    /**
     * trim() drops characters up to U+0020, which covers the zero padding that the write methods
     * add.
     */
    public static String readStringUtf8(DataInput is, int length) throws IOException
    {
        return readString(is, length, "utf8").trim();
    }
    
    public static String readString8859(DataInput is, int length) throws IOException
    {
        return readString(is, length, "ISO-8859-1").trim();
    }
    
    public static String readStringGbk(DataInput is, int length) throws IOException
    {
        return readString(is, length, "GBK").trim();
    }
    
    public static String readString(DataInput is, int length, String encode) throws IOException
    {
        byte[] buff = new byte[length];
        // readFully blocks until all length bytes arrive and throws EOFException if the stream
        // ends first.
        is.readFully(buff);
        return new String(buff, encode);
    }
    
    public static void writeString(DataOutput out, String src, int length) throws IOException
    {
        byte dst[] = new byte[length];
        // Uses the default charset. Writing "ab" into 4 bytes gives 'a', 'b', 0, 0, and a source
        // longer than length throws from arraycopy before anything is written.
        byte[] source = src.getBytes();
        System.arraycopy(source, 0, dst, 0, source.length);
        out.write(dst);
    }
    
    public static void writeString8859(DataOutput out, String src, int length) throws IOException
    {
        byte dst[] = new byte[length];
        byte[] source = src.getBytes("ISO-8859-1");
        System.arraycopy(source, 0, dst, 0, source.length);
        out.write(dst);
    }
    
    public static void writeStringGbk(DataOutput out, String src, int length) throws IOException
    {
        byte dst[] = new byte[length];
        byte[] source = src.getBytes("GBK");
        System.arraycopy(source, 0, dst, 0, source.length);
        out.write(dst);
    }
}
