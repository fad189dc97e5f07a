/*
 * Incoming message type; it reads and writes exactly the StructHeader fields.
 */
package com.tech.struct;

public class StructResponse extends StructHeader {
	
	public StructResponse() {
	}
	
}
