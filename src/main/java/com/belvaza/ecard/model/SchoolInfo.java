/*
 * Bean for one school entry as listed in GetSchoolListInfoResult. fastjson can build it through
 * the no-argument constructor and the setters, or code can build it directly through the full
 * constructor.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class SchoolInfo implements Serializable {

    private String areaCode;


    /**
     * A long, unlike the int ids of the card beans.
     */
    private long id;
    /**
     * index, jianpin and pinyin are kept as Strings exactly as received.
     */
    private String index;
    private String jianpin;
    private String pinyin;
    /**
     * <p>
     * code <code>schoolname</code>   学校名称
     * </p>
     */
    private String schoolname;
    /**
     * <p>
     * code <code>enable</code>  是否有效
     * </p>
     */
    private boolean enable;

    /**
     * Needed so fastjson can create an instance before it calls the setters.
     */
    public SchoolInfo() {
    }

    /**
     * The parameter order is id, index, schoolname, areaCode, jianpin, enable, pinyin, not the
     * field order, and several String parameters sit side by side, so swapped arguments still
     * compile.
     */
    public SchoolInfo(long id,
                      String index, String schoolname,
                      String areaCode, String jianpin, boolean enable,
                      String pinyin) {
        this.id = id;
        this.index = index;
        this.schoolname = schoolname;
        this.areaCode = areaCode;
        this.jianpin = jianpin;
        this.enable = enable;
        this.pinyin = pinyin;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public long getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getJianpin() {
        return jianpin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }


}
