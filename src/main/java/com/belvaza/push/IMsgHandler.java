/*
 * Acts on a parsed push message for the type strings it accepts.
 */
package com.belvaza.push;

import android.content.Context;

public interface IMsgHandler {
	public void handle(Context context,IMsgBody msg);
	
	public boolean canHandle(String type);
}
