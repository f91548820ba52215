/*
 * Serializable holder for an amount string (jine) together with an id, an int check state and a
 * boolean flag. Each constructor fills only its own pair of fields and leaves the rest at null, 0
 * or false.
 */
package com.belvaza.ui.activity.ecard;

import java.io.Serializable;

public class MoneyInfo implements Serializable {

    private static final long serialVersionUID = 3222862601528914665L;

    private String jine;
    private int ischecked;
    private String id;
    private boolean isValue;

    public MoneyInfo(String jine, int ischecked){
        this.jine= jine;
        this.ischecked = ischecked;
    }

    /**
     * The id comes first here, so new MoneyInfo("1", "50") sets id "1" and jine "50". The other
     * two constructors differ only in the type of their second argument.
     */
    public MoneyInfo(String id, String jine){
        this.id= id;
        this.setJine(jine);
    }

    public MoneyInfo(String jine, boolean isValue){
        this.jine= jine;
        this.isValue = isValue;
    }

    public String getId() {
        return id;
    }

    public int getIschecked() {
        return ischecked;
    }

    public String getJine() {
        return jine;
    }

    public boolean isValue() {
        return isValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public void setValue(boolean isValue) {
        this.isValue = isValue;
    }
}
