/*
 * Serializable record of public fields plus a private batchno that only a constructor sets and
 * only getBatchno reads. clone builds a new instance from an existing one with an OPFARE supplied
 * by the caller, and copies every other field across.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResReplacementBean implements Serializable {

    private static final long serialVersionUID = 8825070756673706872L;

    public int ID;             // 账本Id
    public int OPFARE;         // 补贴额
    public String ACCDESCRP;   // 账本描述
	
    public int NOTECASE;       // 账户类型
    public int BUSINESSTYPE;   // 业务类型
    public String RESETDT;     // 重置日期
    public int SYSSUBSIDYVER;  // 补助版本
    public int SUBSIDYYER = -1;     // 补助年度,无补助年度时为默认值 -1
    public int COUNT;          // 补助个数
    public int ISECARDE;       // 电子钱包功能是否开通 0：未开通 1：开通
    public int ACCCODE;        // 科目代码

    private String batchno;    // 批次号

    public ResReplacementBean(){
    }

	/**
	 * 创建一个带账本信息的响应对象
	 *
	 * @param id、opFare、desc
	 */
    public ResReplacementBean(int id, int opFare, String desc) {
    	// Leaves batchno null and the remaining fields at their defaults, with SUBSIDYYER at -1.
    	this.ID = id;
    	this.OPFARE = opFare;
    	this.ACCDESCRP = desc;
    }

	/**
	 * 创建一个带账本信息的响应对象
	 *
	 * @param id、opFare、desc、batchno
	 */
	public ResReplacementBean(int id, int opFare, String desc, String batchno) {
		this.ID = id;
		this.OPFARE = opFare;
		this.ACCDESCRP = desc;
		this.batchno = batchno;
	}

	/**
     * 从ResReplacementBean中复制返回数据更新OPFARE
     * @param opFare
     * @param bean
     */
    public static ResReplacementBean clone(int opFare, ResReplacementBean bean) {
    	// Example: clone(500, b) returns a new bean equal to b except that OPFARE is 500; b itself
    	// is left unchanged.
    	ResReplacementBean replacementBean = new ResReplacementBean(bean.ID, opFare, bean.ACCDESCRP, bean.getBatchno());
    	replacementBean.NOTECASE = bean.NOTECASE;
    	replacementBean.BUSINESSTYPE = bean.BUSINESSTYPE;
    	replacementBean.RESETDT = bean.RESETDT;
    	replacementBean.SYSSUBSIDYVER = bean.SYSSUBSIDYVER;
    	replacementBean.SUBSIDYYER = bean.SUBSIDYYER;
    	replacementBean.COUNT = bean.COUNT;
    	replacementBean.ISECARDE = bean.ISECARDE;
    	replacementBean.ACCCODE = bean.ACCCODE;
        return replacementBean;
    }
    
    @JSONField(serialize=false)
	public String getBatchno() {
		// Marked serialize=false, so fastjson does not output batchno through this getter.
		return batchno;
	}
}
