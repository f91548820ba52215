/*
 * Serializable container for the home-page payload: an id, one SchoolInfo, four separate
 * BannerInfo lists, recommend positions, a talent tab name with its TalentInfo list, and SubApp
 * entries. Every member is a plain getter or setter with no copying and no defaults, so any list
 * absent from the parsed JSON stays null and callers must check before iterating.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

/**
 * 首页相关信息响应结果
 * 
 * 
 */
public class IndexInfoResult implements Serializable {

    private static final long serialVersionUID = 2451089693763218044L;

    private long id;

    private SchoolInfo schoolInfo;

    /**
     * bannerInfo, iflyBannerInfo, chuanXBannerInfo and adHubBannerInfo are independent lists of
     * the same element type, each mapped from its own key.
     */
    private List<BannerInfo> bannerInfo;
    
    /**
     * Declared with BannerInfo elements, so JSON parsing fills it with plain BannerInfo objects;
     * IflyBannerInfo instances, being a subclass, can still be placed here through the setter.
     */
    private List<BannerInfo> iflyBannerInfo;
    
    private List<BannerInfo> chuanXBannerInfo;
    
    private List<BannerInfo> adHubBannerInfo;
    
    private List<RecommendPosiInfo> recommendPosiInfo;
    
    private String talentTabName;
    
    private List<TalentInfo> talentInfo;
    
    /**
     * SubApp implements Comparable, so sorting this list orders entries by index, then by name.
     */
    private List<SubApp>subApps;
    
    /**
     * Getters return the stored list itself, so changes made through a returned list change this
     * result.
     */
    public List<BannerInfo> getAdHubBannerInfo(){
    	return this.adHubBannerInfo;
    }
    
    public List<BannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public List<BannerInfo> getChuanXBannerInfo(){
    	return this.chuanXBannerInfo;
    }
    
    public long getId() {
        return id;
    }
    
    public List<BannerInfo> getIflyBannerInfo(){
    	return this.iflyBannerInfo;
    }
    
    public List<RecommendPosiInfo> getRecommendPosiInfo(){
    	return this.recommendPosiInfo;
    }
    
    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }
    
    public List<SubApp> getSubApps(){
    	return this.subApps;
    }
    
    public List<TalentInfo> getTalentInfo(){
    	return this.talentInfo;
    }
    
    public String getTalentTabName(){
    	return this.talentTabName;
    }

    public void setAdHubBannerInfo(List<BannerInfo> adHubBannerInfo){
    	this.adHubBannerInfo = adHubBannerInfo;
    }
    
    public void setBannerInfo(List<BannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }
    
    public void setChuanXBannerInfo(List<BannerInfo> chuanXBannerInfo){
    	this.chuanXBannerInfo = chuanXBannerInfo;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public void setIflyBannerInfo(List<BannerInfo> iflyBannerInfo){
    	this.iflyBannerInfo = iflyBannerInfo;
    }

    public void setRecommendPosiInfo(List<RecommendPosiInfo> recommendPosiInfo) {
        this.recommendPosiInfo = recommendPosiInfo;
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }
    
    public void setSubApps(List<SubApp>subApps){
    	this.subApps = subApps;
    }
    
    public void setTalentInfo(List<TalentInfo> talentInfo){
    	this.talentInfo = talentInfo;
    }
    
    public void setTalentTabName(String talentTabName){
    	this.talentTabName  = talentTabName;
    }
}
