/*
 * Outgoing message type; adds nothing beyond the eight-byte StructHeader fields.
 */
package com.tech.struct;

public class StructRequest extends StructHeader {
	
}
