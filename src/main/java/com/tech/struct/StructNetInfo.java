/*
 * Serialises a network endpoint record into a fixed 264-byte outgoing layout. name and domain go
 * through StreamUtil.writeString, the port as a 32-bit int, then id, psw, did and uuid through
 * writeString8859, then four single bytes. getByteArrayOutputStream builds its own buffer wrapped
 * in ReverseDataOutput, while writeObject writes the same sequence to a stream the caller
 * supplies. Both log the masked toString. No read method exists here.
 */
package com.tech.struct;

import android.util.Log;

import com.tech.io.ReverseDataOutput;
import com.tech.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class StructNetInfo {

	private final String TAG = "Struct_" + getClass().getSimpleName();

	/**
	 * Per-field sizes passed to StreamUtil. Together with the 4-byte port and the four trailing
	 * bytes, they must add up to the 264 reported by getSize.
	 */
	private int STR_SIZE_NAME = 32;
	private int STR_SIZE_DOMAIN = 128;
	private int STR_SIZE_ID = 32;
	private int STR_SIZE_PSW = 16;
	private int STR_SIZE_DID = 32;
	private int STR_SIZE_UUID = 16;
	private String name = "";
	private String domain = "";
	private int port = 0;
	private String id = "";
	private String psw = "";
	private String did = "";
	private String uuid = "";
	/**
	 * Stored as char but written with DataOutput.write, which keeps only the low eight bits.
	 * setCh(300) stores 300 yet emits 300 & 0xFF = 44.
	 */
	private char ch = 0;
	private char type = 0; // 0:宇视， 1:海康， 2:大华
	private char res1 = 0;
	private char res2 = 0;

	/**
	 * Fixed size of the full layout: 32+128+4+32+16+32+16+4 single bytes = 264.
	 */
	public static int getSize() {
		return 264;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getCh() {
		return ch;
	}

	public void setCh(int ch) {
		this.ch = (char) ch;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getType() {
		return type;
	}

	/**
	 * The int is narrowed to char, so setType(-1) makes getType return 65535 while the byte
	 * written is 0xFF.
	 */
	public void setType(int type) {
		this.type = (char) type;
	}

	public String getTAG() {
		return TAG;
	}

	/**
	 * Emits all 264 bytes, including the two reserved bytes after ch and type.
	 */
	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutput out = new ReverseDataOutput(new DataOutputStream(baos));
		// name and domain use writeString and the other strings use writeString8859; keep that
		// split identical to writeObject.
		StreamUtil.writeString(out, name, STR_SIZE_NAME);
		StreamUtil.writeString(out, domain, STR_SIZE_DOMAIN);
		out.writeInt(port);
		StreamUtil.writeString8859(out, id, STR_SIZE_ID);
		StreamUtil.writeString8859(out, psw, STR_SIZE_PSW);
		StreamUtil.writeString8859(out, did, STR_SIZE_DID);
		StreamUtil.writeString8859(out, uuid, STR_SIZE_UUID);
		// Four single bytes close the layout. res1 and res2 stay zero because nothing here sets
		// them.
		out.write(ch);
		out.write(type);
		out.write(res1);
		out.write(res2);
		Log.d(TAG, "Send : " + toString());
		return baos;
	}

	/**
	 * Same 264 bytes as getByteArrayOutputStream, written to the caller's stream.
	 */
	public void writeObject(DataOutput out) throws IOException {
		StreamUtil.writeString(out, name, STR_SIZE_NAME);
		StreamUtil.writeString(out, domain, STR_SIZE_DOMAIN);
		out.writeInt(port);
		StreamUtil.writeString8859(out, id, STR_SIZE_ID);
		StreamUtil.writeString8859(out, psw, STR_SIZE_PSW);
		StreamUtil.writeString8859(out, did, STR_SIZE_DID);
		StreamUtil.writeString8859(out, uuid, STR_SIZE_UUID);
		out.write(ch);
		out.write(type);
		out.write(res1);
		out.write(res2);
		Log.d(TAG, "Send : " + toString());
	}
	// The password is masked because this text ends up in the send log.
	@Override
	public String toString() {
		return "{" + "name  = '" + name + '\'' + ", domain  = '" + domain
				+ '\'' + ", port = " + port + ", " + "id = '" + id + '\''
				+ ", " + "psw = '***'" + ", did = '" + did + '\''
				+ ", uuid = '" + uuid + '\'' + ", " + "ch = " + (int) ch
				+ ", type = " + (int) type + '}';
	}
}
