/*
 * Wraps an incoming alarm message: a 32-bit ack followed by a StructEavsAlarmInfoMobile record.
 * The class extends nothing, so the super call in toString yields Object's class-name-and-hash
 * text, and ack is never printed.
 */
package com.tech.struct;

import com.tech.util.LogUtil;

import java.io.DataInput;
import java.io.IOException;

public class StructRequestEavsAlarmInfoMobile {

	private int ack;
	private StructEavsAlarmInfoMobile eavsAlarminfoMobile;
	
	public int getAck() {return ack;}
	public void setAck(int ack) {this.ack = ack;}

	public StructEavsAlarmInfoMobile getEavsAlarminfoMobile() {return eavsAlarminfoMobile;}
	public void setEavsAlarminfoMobile(StructEavsAlarmInfoMobile eavsAlarminfoMobile) {
		this.eavsAlarminfoMobile = eavsAlarminfoMobile;
	}

	public void readObject(DataInput in) throws IOException {
		ack = in.readInt();
		// Reuses a record supplied through the setter and creates one only when none is present.
		if(eavsAlarminfoMobile == null){eavsAlarminfoMobile = new StructEavsAlarmInfoMobile();}
		eavsAlarminfoMobile.readObject(in);
		LogUtil.d("Recv : " + toString());
	}
	
	@Override
	public String toString() {
		return super.toString() + "StructRequestEavsAlarmInfoMobile{ "+eavsAlarminfoMobile+'}';
	}
}
