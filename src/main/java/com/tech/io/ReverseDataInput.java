/*
 * Wraps a DataInputStream and reverses the bytes of every multi-byte numeric read, so values
 * stored low byte first come out right. Byte-sized reads, skips and readFully pass through
 * unchanged. Floats and doubles are read as little-endian int or long bits and then reinterpreted.
 */
package com.tech.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * DataInput over a DataInputStream that reads multi-byte values in little-endian order, the byte
 * order of the server's packets.
 */
public class ReverseDataInput implements DataInput
{
	private DataInputStream m_dataInputStream;

	public ReverseDataInput(DataInputStream dataInputStream)
	{
		m_dataInputStream = dataInputStream;
	}

	public void readFully(byte[] b) throws IOException
	{
		m_dataInputStream.readFully(b);
	}

	public void readFully(byte[] b, int off, int len) throws IOException
	{
		m_dataInputStream.readFully(b, off, len);
	}

	public int skipBytes(int n) throws IOException
	{
		return m_dataInputStream.skipBytes(n);
	}

	public boolean readBoolean() throws IOException
	{
		return m_dataInputStream.readBoolean();
	}

	public byte readByte() throws IOException
	{
		return m_dataInputStream.readByte();
	}

	public int readUnsignedByte() throws IOException
	{
		return m_dataInputStream.readUnsignedByte();
	}

	public short readShort() throws IOException
	{
		// DataInputStream reads big-endian, so stream bytes 0x34 0x12 give 0x3412, and reversing
		// yields 0x1234.
		return Short.reverseBytes(m_dataInputStream.readShort());
	}

	public int readUnsignedShort() throws IOException
	{
		// The mask removes the sign extension: bytes 0xFF 0xFF read as -1 become 65535.
		return readShort() & 0xFFFF;
	}

	public char readChar() throws IOException
	{
		return Character.reverseBytes(m_dataInputStream.readChar());
	}

	public int readInt() throws IOException
	{
		return Integer.reverseBytes(m_dataInputStream.readInt());
	}

	public long readLong() throws IOException
	{
		return Long.reverseBytes(m_dataInputStream.readLong());
	}

	public float readFloat() throws IOException
	{
		return Float.intBitsToFloat(readInt());
	}

	public double readDouble() throws IOException
	{
		return Double.longBitsToDouble(readLong());
	}

	@Deprecated
	public String readLine() throws IOException
	{
		return m_dataInputStream.readLine();
	}

	public String readUTF() throws IOException
	{
		// Not reversed, so the string's two-byte length prefix stays big-endian, as
		// DataInputStream defines it.
		return m_dataInputStream.readUTF();
	}
}
