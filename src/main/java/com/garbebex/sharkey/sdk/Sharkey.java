package com.garbebex.sharkey.sdk;

/**
 * 设备实体, 包含设备的基本信息.
 * 
 */
public class Sharkey {
	/** 普通模式. */
	public static final int NORMAL_MODE = 1;
	/** 安全模式. */
	public static final int SAFE_MODE = 2;
	/** 数字验证配对. */
	public static final int PAIR_TYPE_NUMCODE = 0;
	/** 点击验证配对. */
	public static final int PAIR_TYPE_CLICK = 1;

	/** 点击验证配对. */
	public static final int SAFE_PAIR_TYPE_CLICK = 1;
	/** 三选一验证配对. */
	public static final int SAFE_PAIR_TYPE_SEL = 0;
	// 序列号
	private String serNum;
	// 设备名称
	private String name;
	// 设备MAC地址
	private String mac;
	// 设备类型
	private int type = -1;
	/**
	 * Copied from BleDevice by SharkeyConverter; no mode or type check is applied here.
	 */
	private String version;
	// 设备类型对应的型号名
	private String typeName;
	// 配对方式
	private int pairType;
	// NORMAL_MODE：普通模式，SAFE_MODE：安全模式
	private int commMode;

	/**
	 * Holds SAFE_PAIR_TYPE_CLICK or SAFE_PAIR_TYPE_SEL; note SEL is 0, so an unset field reads as
	 * SEL.
	 */
	private int SafePairType;

	/**
	 * get commMode.
	 * @return commMode
	 */
	public int getCommMode() {
		return commMode;
	}

	/**
	 * get mac.
	 * @return mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * get name.
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * get pairType.
	 * @return pairType
	 */
	public int getPairType() {
		return pairType;
	}

	/**
	 * get SafePairType.
	 */
	public int getSafePairType() {
		// Meaningful alongside commMode SAFE_MODE; pairType carries the normal-mode choice.
		return SafePairType;
	}

	/**
	 * get serNum.
	 * @return serNum
	 */
	public String getSerNum() {
		return serNum;
	}

	/**
	 * get type.
	 * @return type
	 */
	public int getType() {
		// Stays -1 until a type is set, so -1 marks a device whose type was never filled in.
		return type;
	}

	/**
	 * get typeName.
	 * @return typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * get version.
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * set comMode.
	 * @param pCommMode 普通模式:NORMAL_MODE,安全模式:SAFE_MODE
	 */
	public void setCommMode(final int pCommMode) {
		// No range check; values other than NORMAL_MODE or SAFE_MODE are stored as given, and 0 is
		// the default before any set.
		this.commMode = pCommMode;
	}

	/**
	 * set mac.
	 * @param pMac pMac
	 */
	public void setMac(final String pMac) {
		this.mac = pMac;
	}

	/**
	 * set name.
	 * @param pName pName
	 */
	public void setName(final String pName) {
		this.name = pName;
	}

	/**
	 * set pairType.
	 * @param pPairType
	 *            PAIR_TYPE_NUMCODE：数字配对，PAIR_TYPE_CLICK：点击配对
	 */
	public void setPairType(final int pPairType) {
		// PAIR_TYPE_NUMCODE is 0, so a Sharkey whose pair type was never set reports numeric-code
		// pairing.
		this.pairType = pPairType;
	}

	/**
	 * set SafePairType.
	 * @param safePairType SAFE_PAIR_TYPE_CLICK:点击配对,SAFE_PAIR_TYPE_SEL:三选一配对.
	 */
	public void setSafePairType(final int safePairType) {
		SafePairType = safePairType;
	}

	/**
	 * set serNum.
	 * @param pSerNum pSerNum
	 */
	public void setSerNum(final String pSerNum) {
		this.serNum = pSerNum;
	}

	/**
	 * set type.
	 * @param pType pType
	 */
	public void setType(final int pType) {
		this.type = pType;
	}

	/**
	 * set typeName.
	 * @param pTypeName pTypeName
	 */
	public void setTypeName(final String pTypeName) {
		this.typeName = pTypeName;
	}

	/**
	 * set version.
	 * @param pVersion pVersion
	 */
	public void setVersion(final String pVersion) {
		this.version = pVersion;
	}

}
