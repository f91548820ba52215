/*
 * Single amount entry inside a BelvaZaLKInfoBean, holding an int amount, a description, an int
 * notecase, an int business type and a reset date string. The values can be read and written
 * through the public fields or through the accessors. toString renders the entry as JSON with
 * fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BelvaZaLKInfoChildBean implements Serializable {

	private static final long serialVersionUID = 8825070756673706872L;

	/**
	 * Leaves the three ints at 0 and both strings null until the setters or fields are written.
	 */
	public BelvaZaLKInfoChildBean() {
    }
    
    /**
     * Argument order must match the call in BelvaZaLKInfoBean.addChild: amount, description,
     * notecase, business type, reset date.
     */
    public BelvaZaLKInfoChildBean(int opfare,String accdescrp,int notecase,int businesstype,String resetdt) {
        this.opfare = opfare;
        this.accdescrp = accdescrp;
        this.notecase = notecase;
        this.businesstype = businesstype;
        this.resetdt = resetdt;
    }
    public String getAccdescrp() {
        return accdescrp;
    }
    public int getBusinesstype() {
        return businesstype;
    }
    public int getNotecase() {
        return notecase;
    }
    public int getOpfare() {
        return opfare;
    }
    public String getResetdt() {
        return resetdt;
    }
    
    public void setAccdescrp(String accdescrp) {
        this.accdescrp = accdescrp;
    }
    public void setBusinesstype(int businesstype) {
        this.businesstype = businesstype;
    }
    public void setNotecase(int notecase) {
        this.notecase = notecase;
    }
    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }
    public void setResetdt(String resetdt) {
        this.resetdt = resetdt;
    }
    /**
     * Public as well as exposed through accessors, so code may assign them directly and skip the
     * setters.
     */
    public int opfare;
    public String accdescrp;
    public int notecase;
    public int businesstype;
    public String resetdt;
    
    @Override
    public String toString() {
        // Produces the same JSON shape whether the entry came from the constructor or from
        // setters.
        return JSONObject.toJSONString(this);
    }
}
