/*
 * Serializable, sortable description of one sub-application: identity fields, version strings,
 * icon, index, type, path, open type, descriptions, deletable and red-dot flags, binding and
 * mobile requirements, and classification data. Three constructors fill different subsets of
 * fields, and the no-argument one leaves everything at defaults so setters can fill it afterwards.
 * compareTo orders apps by their index string parsed as an integer and falls back to name, so
 * sorting a list of SubApp puts apps in numeric index order with names breaking ties.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

public class SubApp implements Serializable,  Comparable<SubApp>{
	
	
	/**
	 * Leaves every field null, false or 0; used wherever an instance is created first and filled
	 * by setters.
	 */
	public SubApp(){
		
	}
	
	
	/**
	 * Full constructor: fills the identity, version, display and launch fields plus the two
	 * binding flags; appFileSize, promoteText, needMobile, redDotId and the classify fields are
	 * left for setters.
	 */
	public SubApp(String id, String name, String versionName,
            String versionCode, String icon, String index, String type,
            String path, boolean isDelable, String openType, String appDesc,
            String appVersionDesc, boolean isRedDotShow, String sn ,String fullClassName,boolean isBindEcard,boolean isBindStudent) {
        super();
        this.id = id;
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.index = index;
        this.type = type;
        this.path = path;
        this.isDelable = isDelable;
        this.openType = openType;
        this.appDesc = appDesc;
        this.appVersionDesc = appVersionDesc;
        this.sn = sn;
        this.fullClassName = fullClassName;
        this.isBindEcard = isBindEcard;
        this.isBindStudent = isBindStudent;
    }

	/**
	 * Minimal constructor with id, name and description only; index stays null, so compareTo
	 * orders this instance by name alone.
	 */
	public SubApp(String id, String name,String appDesc){
        super();
        this.id = id;
        this.name = name;
        this.appDesc = appDesc;
    }
	
	/**
	 * Same as the full constructor without the red-dot and binding arguments, so both binding
	 * flags start false.
	 */
	public SubApp(String id, String name, String versionName,
            String versionCode, String icon, String index, String type,
            String path, boolean isDelable, String openType, String appDesc,
            String appVersionDesc,String sn,String fullClassName) {
        super();
        this.id = id;
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.index = index;
        this.type = type;
        this.path = path;
        this.isDelable = isDelable;
        this.openType = openType;
        this.appDesc = appDesc;
        this.appVersionDesc = appVersionDesc;
        this.sn=sn;
        this.fullClassName = fullClassName;
    }
	/**
     * 卡片、学生信息是否绑定
     */
    private boolean isBindEcard;//一卡通
    private boolean isBindStudent;//学生信息
    /**
     * isDelable and id are public, so they can be changed directly as well as through setDelable
     * and setId.
     */
    public boolean isDelable;


	/**
     * 应用开发版本号
     */
    private String appVersionDesc;

    /**
     * 开放类型
     */
    private String openType;

    private String sn;
    
    public String id;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用版本号
     */
    private String versionName;

    private String versionCode;

    /**
     * 应用图标地址
     */
    private String icon;

    /**
     * Kept as a string but parsed with Integer.parseInt in compareTo, so any non-null value must
     * be a decimal integer such as "3".
     */
    private String index;

    private String type;

    private String path;

    /**
     * 应用描述
     */
    private String appDesc;
    
    /**
     * 应用大小
     */
    private String appFileSize;

    /**
     * 是否已经开启红点显示
     */
    private boolean isRedDotShow;

    /**
     * 推荐文案
     */
    private String promoteText;
    
    /**
     * 是否等需要手机号
     */
    private boolean needMobile;
    
    /**
     * 分类名称
     */
    private String classifyName;
    
    /**
     * 分类ID
     */
    private long classifyId;
    
    /**
     * 分类展示顺序
     */
    private long classifyOrder;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getIcon() {
		return icon;
	}

	public String getIndex() {
		return index;
	}

	public String getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public String getAppDesc() {
		return appDesc;
	}

	/**
     * @return the appVersionDesc
     */
    public String getAppVersionDesc() {
        return appVersionDesc;
    }

    /**
     * @return the openType
     */
    public String getOpenType() {
        return openType;
    }

    public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * setDelable and isDelable() both map to a bean property named delable.
	 */
	public void setDelable(boolean isDelable) {
		this.isDelable = isDelable;
	}

	/**
     * @param appVersionDesc
     *            the appVersionDesc to set
     */
    public void setAppVersionDesc(String appVersionDesc) {
        this.appVersionDesc = appVersionDesc;
    }

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
	/**
     * @param sn the sn to set
     */
    public void setSn(String sn) {
        this.sn = sn;
    }


    /**
     * @return the sn
     */
    public String getSn() {
        return sn;
    }


    /**
     * @return the isRedDotShow
     */
    public boolean getIsRedDotShow() {
        return isRedDotShow;
    }


    /**
     * @param isRedDotShow the isRedDotShow to set
     */
    public void setIsRedDotShow(boolean isRedDotShow) {
        this.isRedDotShow = isRedDotShow;
    }


    /**
     * @return the promoteText
     */
    public String getPromoteText() {
        return promoteText;
    }


    /**
     * @param promoteText the promoteText to set
     */
    public void setPromoteText(String promoteText) {
        this.promoteText = promoteText;
    }


    /**
     * @return the isDelable
     */
    public boolean isDelable() {
        return isDelable;
    }


    /**
     * @param openType the openType to set
     */
    public void setOpenType(String openType) {
        this.openType = openType;
    }


    /**
     * No constructor sets this field; only setRedDotId fills it.
     */
    private String redDotId;


    /**
     * @return the redDotId
     */
    public String getRedDotId() {
        return redDotId;
    }


    /**
     * @param redDotId the redDotId to set
     */
    public void setRedDotId(String redDotId) {
        this.redDotId = redDotId;
    }


    public String getFullClassName() {
        return fullClassName;
    }


    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    private String fullClassName;


	public String getAppFileSize() {
		return appFileSize;
	}


	public void setAppFileSize(String appFileSize) {
		this.appFileSize = appFileSize;
	}


	/**
	 * The doubled prefix isIsBindEcard makes the bean property isBindEcard, matching the field and
	 * setIsBindEcard; isIsBindStudent works the same way.
	 */
	public boolean isIsBindEcard() {
		return isBindEcard;
	}


	public void setIsBindEcard(boolean isBindEcard) {
		this.isBindEcard = isBindEcard;
	}


	public boolean isIsBindStudent() {
		return isBindStudent;
	}


	public void setIsBindStudent(boolean isBindStudent) {
		this.isBindStudent = isBindStudent;
	}

	public boolean isNeedMobile() {
		return needMobile;
	}

	public void setNeedMobile(boolean needMobile) {
		this.needMobile = needMobile;
	}
	
	/**
	 * classifyName, classifyId and classifyOrder are filled only through their setters; no
	 * constructor touches them.
	 */
	public String getClassifyName() {
		return classifyName;
	}
	
	public void setClassifyName(String ClassifyName) {
		this.classifyName = ClassifyName;
	}
	
	public long getClassifyId() {
		return classifyId;
	}
	
	public void setClassifyId(long ClassifyId) {
		this.classifyId = ClassifyId;
	}
	
	public long getClassifyOrder() {
		return classifyOrder;
	}
	
	public void setClassifyOrder(long ClassifyOrder) {
		this.classifyOrder = ClassifyOrder;
	}
	
	@Override
	public int compareTo(SubApp another) {
	    // Index order applies only when this app has an index; the other app's index must then be
	    // a non-null decimal integer too, or Integer.parseInt throws NumberFormatException.
	    if(this.index != null){
	      // Difference of the parsed indices: "2" against "5" gives -3, so this app sorts first,
	      // and parsing puts "10" after "9", unlike string order.
	      int result =   Integer.parseInt(this.index) - Integer.parseInt( another.getIndex());//排序
	      if(result == 0){
	          // Equal indices fall back to case-sensitive String.compareTo on the names, which
	          // throws NullPointerException if either name is null.
	          return this.name.compareTo(another.name);
	      }else{
	         return result;
	      }
	    }else{
	        // With no index on this app, names alone decide the order, e.g. "Alpha" before "Beta".
	        return this.name.compareTo(another.name);
	    }
	}

}
