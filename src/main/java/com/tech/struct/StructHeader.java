/*
 * Message header that StructRequest and StructResponse extend. writeObject and readObject move the
 * same five fields in the same order: head and length as 16-bit values, type and channel as single
 * bytes, and command as 16 bits, eight bytes in all.
 */
package com.tech.struct;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StructHeader {

	/**
	 * The char type keeps the 16-bit values unsigned, so readChar and toString give 0 to 65535.
	 * head defaults to 0xaa55 and is written as that unless setHead replaces it.
	 */
	private char head = 0xaa55;
	private char length = 0;
	private byte type = 0;
	private byte channel = 0;
	private char command = 0;
	
	public char getHead() {
		return head;
	}
	public void setHead(char head) {
		this.head = head;
	}
	public char getLength() {
		return length;
	}
	public void setLength(char length) {
		this.length = length;
	}
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public byte getChannel() {
		return channel;
	}
	public void setChannel(byte channel) {
		this.channel = channel;
	}
	public char getCommand() {
		return command;
	}
	public void setCommand(char command) {
		this.command = command;
	}
	
	public void writeObject(DataOutput out) throws IOException {
		out.writeShort(head);
		out.writeShort(length);
		out.writeByte(type);
		out.writeByte(channel);
		out.writeShort(command);
	}
	
	public void readObject(DataInput in) throws IOException {
		head = in.readChar();
		length = in.readChar();
		type = in.readByte();
		channel = in.readByte();
		command = in.readChar();
	}
	
	@Override
	public String toString() {
		return "Header{ " +
				"head = 0x" + Integer.toHexString(head)  + ", " +
				"length = " + (int)length + ", " +
				"type = " + type + ", " +
				"channel = " + channel + ", " +
				"command = 0x" + Integer.toHexString(command) +
				" }";
	}
}
