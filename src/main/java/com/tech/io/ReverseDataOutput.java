/*
 * Mirror of ReverseDataInput: wraps a DataOutputStream and reverses the bytes of each multi-byte
 * numeric write, so values go out low byte first. Single bytes, byte arrays and strings written
 * through writeBytes or writeUTF pass through unchanged.
 */
package com.tech.io;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * DataOutput over a DataOutputStream that writes multi-byte values in little-endian order, the
 * byte order of the server's packets.
 */
public class ReverseDataOutput implements DataOutput
{
	private DataOutputStream m_dataOutputStream;

	public ReverseDataOutput(DataOutputStream dataOutputStream)
	{
		m_dataOutputStream = dataOutputStream;
	}

	public void write(int b) throws IOException
	{
		m_dataOutputStream.write(b);
	}

	public void write(byte[] b) throws IOException
	{
		m_dataOutputStream.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		m_dataOutputStream.write(b, off, len);
	}

	public void writeBoolean(boolean v) throws IOException
	{
		m_dataOutputStream.writeBoolean(v);
	}

	public void writeByte(int v) throws IOException
	{
		m_dataOutputStream.writeByte(v);
	}

	public void writeShort(int v) throws IOException
	{
		// The cast keeps only the low 16 bits of v; 0x1234 goes out as bytes 0x34 0x12.
		m_dataOutputStream.writeShort(Short.reverseBytes((short) v));
	}

	public void writeChar(int v) throws IOException
	{
		// Chars take the same little-endian 16-bit path as shorts.
		writeShort(v);
	}

	public void writeInt(int v) throws IOException
	{
		m_dataOutputStream.writeInt(Integer.reverseBytes(v));
	}

	public void writeLong(long v) throws IOException
	{
		m_dataOutputStream.writeLong(Long.reverseBytes(v));
	}

	public void writeFloat(float v) throws IOException
	{
		writeInt(Float.floatToIntBits(v));
	}

	public void writeDouble(double v) throws IOException
	{
		writeLong(Double.doubleToLongBits(v));
	}

	public void writeBytes(String s) throws IOException
	{
		// Writes only the low byte of each char, so characters above 0xFF lose their upper bits.
		m_dataOutputStream.writeBytes(s);
	}

	public void writeChars(String s) throws IOException
	{
		// Each char goes out low byte first, unlike DataOutputStream.writeChars, which writes the
		// high byte first.
		for (int i = 0; i < s.length(); i++)
		{
			writeChar(s.charAt(i));
		}
	}

	public void writeUTF(String s) throws IOException
	{
		// The length prefix stays big-endian, as DataOutputStream writes it.
		m_dataOutputStream.writeUTF(s);
	}
}
