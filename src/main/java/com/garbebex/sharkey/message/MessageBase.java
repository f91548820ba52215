package com.garbebex.sharkey.message;

/**
 * <Body>...</Body>
 * 
 *
 */
public abstract class MessageBase {
	
}
