/*
 * Plain bean for one friend entry. fastjson fills it through its setters from each element of the
 * friend array in CataLogChildResult, matching JSON keys to property names.
 */
package com.drarara.mobile.ncp.im.httpentity;

public class FriendInfo2 {
    
    /**
     * When the JSON omits a key, id and updateTime keep their default of 0 and the string fields
     * stay null, so a 0 id cannot be told apart from a missing one.
     */
    private long id;                          //好友id
    private long updateTime;
    private String nickName;
    private String headImage;
    private String signature;
    private String remark;
    
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
    public String getNickName() {
        return nickName;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getHeadImage() {
        return headImage;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getSignature() {
        return signature;
    }
    public String getRemark() {
        return remark;
    }
    

}
