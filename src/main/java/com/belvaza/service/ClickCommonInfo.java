/*
 * Serializable bean holding the fields shared by click events: a numeric item id plus name,
 * system, network, page and area strings, each with a getter and setter that add no logic.
 */
package com.belvaza.service;

import java.io.Serializable;

public  class ClickCommonInfo implements Serializable{
    
   /**
    * 点击项 所有点击事件公用的信息类
    */
    
    /**
     * 点击项Id
     */
    private long clickId;
    /**
     * 点击项名称
     */
    private String clickName;
    /**
     * 设备系统
     */
    private String system;
    /**
     * 设备使用网络
     */
    private String netWork;
    /**
     * 点击发生在那个页面
     */
    private String clickPage;
    /**
     * 点击区域
     */
    private String clickArea;
    public String getClickArea() {
        return clickArea;
    }
    /**
     * clickId is a primitive long, so an unset id reads 0 rather than null, unlike the String
     * fields.
     */
    public long getClickId() {
        return clickId;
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
    /**
     * Setters store values unchecked; setClickId takes any long, negatives and zero included.
     */
    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }
    public void setClickId(long clickId) {
        this.clickId = clickId;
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
    
    
    
    

}
