/*
 * Plain bean for one group entry, holding its numeric id and its name, parsed from each element of
 * the data array in CataLogGroupResult.
 */
package com.drarara.mobile.ncp.im.httpentity;

public class GroupItem {
    
    /**
     * Stays 0 when the JSON omits the key.
     */
    private long groupId;                        //分组id
    private String groupName;                    //分组名称
    
    public String getGroupName() {
        return groupName;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public long getGroupId() {
        return groupId;
    }

}
