/*
 * Orders chat messages by ascending time, casting the untyped arguments before comparing them.
 */
package com.drarara.mobile.ncp.im;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;

import java.util.Comparator;

public class ChatMessageTimeComparator implements Comparator {


	public int compareByTime(ChatMessageInfo vo1,ChatMessageInfo vo2){

		long t = vo1.getTime() - vo2.getTime();

		// Reduces the long difference to its sign instead of narrowing it to an int.
		return t>0 ? 1 : (t < 0 ? -1 : 0);
	}

	public int compare(Object o1, Object o2) {

		return compareByTime((ChatMessageInfo)o1, (ChatMessageInfo)o2);
	}
}
