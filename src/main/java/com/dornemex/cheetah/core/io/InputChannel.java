/*
 * Reads fields back in the order an OutputChannel wrote them.
 */
package com.dornemex.cheetah.core.io;

public interface InputChannel {

	static String EMPTY_STRING = "";
	
	boolean readBoolean();
	
	byte[] readBytes(); 
	
	int readINT();	
	
	Object readObject();
	
	String readUTF();
	
	Object readUnstable();
}
