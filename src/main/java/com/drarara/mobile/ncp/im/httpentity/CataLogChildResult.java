/*
 * Serializable holder for the FriendInfo2 list that fastjson fills from the JSON key friend; the
 * list stays null when that key is absent.
 */
package com.drarara.mobile.ncp.im.httpentity;

import java.io.Serializable;
import java.util.List;

public class CataLogChildResult implements Serializable {
    private static final long serialVersionUID = -550603792561331810L;

    private List<FriendInfo2> friend;

    public List<FriendInfo2> getFriend() {
	return friend;
    }

    public void setFriend(List<FriendInfo2> friend) {
	this.friend = friend;
    }

}
