/*
 * Serializable bean for a click on a module, holding the module id, network, system, page and area
 * as strings; toString prints all five.
 */
package com.belvaza.service;

import java.io.Serializable;

public class ClickOnModuleInfo implements Serializable{
    
    /**
     * 模块Id
     */
    private String clickId;
    /**
     * 设备使用的网络
     */
    private String netWork;
    /**
     * 设备系统
     */
    private String system;
    
    /**
     * 点击所在的页面
     */
    private String clickPage;
    /**
     * 点击发生在那个区域
     */
    private String clickArea;
    public String getClickArea() {
        return clickArea;
    }
    /**
     * Here the id is a String, so an unset id reads null, not 0 as in ClickCommonInfo.
     */
    public String getClickId() {
        return clickId;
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
     * Setters store the value as given, with no validation.
     */
    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }
    public void setClickId(String clickId) {
        this.clickId = clickId;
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
    /**
     * Each value is wrapped in single quotes, so with clickId "42" and no area set the output
     * contains clickId='42' and clickArea='null'.
     */
    @Override
    public String toString() {
        return "ClickOnModuleInfo{" +
                "clickId='" + clickId + '\'' +
                ", netWork='" + netWork + '\'' +
                ", system='" + system + '\'' +
                ", clickPage='" + clickPage + '\'' +
                ", clickArea='" + clickArea + '\'' +
                '}';
    }
    
    
    

}
