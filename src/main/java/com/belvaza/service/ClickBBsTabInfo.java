/*
 * Serializable holder for a tap on a forum tab: area, item name, page, network, device system and
 * user id, all kept as strings with a plain getter and setter each.
 */
package com.belvaza.service;

import java.io.Serializable;

/**
 * 点击论坛标签对应的信息类
 */
public class ClickBBsTabInfo implements Serializable{
    
    /**
     * 点击区域
     */
    private String clickArea;
    /**
     * 点击项名称
     */
    private String clickName;
    /**
     * 点击所在页面
     */
    private String clickPage;
    
    private String netWork;
    
    /**
     * 设备系统
     */
    private String system;
    /**
     * 用户ID
     */
    private String userId;
    
    
    /**
     * Getters return the stored reference as is; every field stays null until its setter is
     * called.
     */
    public String getClickArea() {
        return clickArea;
    }
    public String getClickName() {
        return clickName;
    }
    public String getClickPage() {
        return clickPage;
    }
    public String getNetWork() {
        return netWork;
    }
    public String getSystem() {
        return system;
    }
    public String getUserId() {
        return userId;
    }
    /**
     * Setters store any value given, null or empty included, with no checks or trimming.
     */
    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }
    public void setClickName(String clickName) {
        this.clickName = clickName;
    }
    public void setClickPage(String clickPage) {
        this.clickPage = clickPage;
    }
    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }
    public void setSystem(String system) {
        this.system = system;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    
    
}
