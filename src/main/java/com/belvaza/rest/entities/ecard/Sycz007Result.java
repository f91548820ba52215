/*
 * Wraps the data list of MyCardInfo entries; it stays null when the parsed JSON has no data key.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;
import java.util.ArrayList;

public class Sycz007Result implements Serializable {

    private static final long serialVersionUID = -3637522003905601746L;
    private ArrayList<MyCardInfo> data;

    public ArrayList<MyCardInfo> getData() {
        return this.data;
    }

    public void setData(ArrayList<MyCardInfo> data) {
        this.data = data;
    }

}
