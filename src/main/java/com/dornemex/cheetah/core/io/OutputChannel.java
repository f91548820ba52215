/*
 * Collects fields in order; getBytes encodes them for an InputChannel to read.
 */
package com.dornemex.cheetah.core.io;

import java.nio.ByteBuffer;

public interface OutputChannel {
	
	ByteBuffer getBytes();
	
	void putBoolean(boolean v);
	
	void putBytes(byte[] v);
	
	void putINT(int v);	
	
	void putObject(SerializeBean v);
	
	void putUTF(String v);
}
