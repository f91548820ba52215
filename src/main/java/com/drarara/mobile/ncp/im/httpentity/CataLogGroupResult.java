/*
 * Serializable holder for the GroupItem list that fastjson fills from the JSON key data; the list
 * stays null when the key is absent.
 */
package com.drarara.mobile.ncp.im.httpentity;

import java.io.Serializable;
import java.util.List;

public class CataLogGroupResult implements Serializable {
    private static final long serialVersionUID = -550603792561331810L;

    private List<GroupItem> data;

    public List<GroupItem> getData() {
	return data;
    }

    public void setData(List<GroupItem> data) {
	this.data = data;
    }

}
