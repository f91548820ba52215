/*
 * Builds a table-shaped request: lists of column names and descriptions, rows of string cells, a
 * row count and a function number. Columns are added through addColname, addColdesc or
 * addColnameDesc, and cells through addRowdata by row index. toString serializes the object
 * through its getters with fastjson, so subclass properties are included. Subclasses set their
 * funcno in their constructors.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqBaseSupWisdom implements Serializable {

    /**
     * Function numbers that the subclass constructors pass to setFuncno.
     */
    public static final int FUNCNO_NOTIFYWRITECARDINFO = 1105;
    public static final int FUNCNO_GETWRITECARDINFO=1010;
    //请求未领
    public static final int FUNCNO_REQUNCLAIMEDINIT=1009;
    public static final int FUNCNO_QUERYUNCLAIMEDDETAIL=1008;
    private static final long serialVersionUID = 1L;
    /**
     * Column descriptions. They are kept in the same order as colname when added through
     * addColnameDesc.
     */
    private List<String> coldesc;
    /**
     * Each inner list is one row of cells. The list is created lazily, so it stays null until a
     * row is added or set.
     */
    private List<List<String>> rowdata;
    private List<String> colname;
    /**
     * Never updated by the add methods. Callers must set it to match rowdata if the receiver needs
     * it.
     */
    private int rowcnt;
    private int funcno;

    /**
     * Creates the list on first use, so a fresh instance serializes coldesc as null rather than as
     * an empty list.
     */
    public void addColdesc(String coldesc) {
        if (this.coldesc == null) {
            this.coldesc = new ArrayList<String>();
        }
        this.coldesc.add(coldesc);
    }

    public void addColname(String colname) {
        if (this.colname == null) {
            this.colname = new ArrayList<String>();
        }
        this.colname.add(colname);
    }

    public void addColnameDesc(String colname, String coldesc) {
        this.addColname(colname);
        this.addColdesc(coldesc);
    }

    /**
     * Puts every value into row 0, so repeated calls build one row whose cells line up with
     * colname and coldesc.
     */
    public void addColnameDescRowdata(String colname, String coldesc, String rowdata) {
        this.addColnameDesc(colname, coldesc);
        this.addRowdata(0, rowdata);
    }

    /**
     * The index may be an existing row, which appends a cell, or exactly the row count, which
     * opens a new row. For example, on an empty table addRowdata(0, "a") creates row 0 holding
     * "a", while addRowdata(1, "a") throws.
     */
    public void addRowdata(int index, String rowdata) {
        if (this.rowdata == null) {
            this.rowdata = new ArrayList<List<String>>();
        }
        if (this.rowdata.size() > index) {
            this.rowdata.get(index).add(rowdata);
        } else if (this.rowdata.size() == index) {
            List<String> temp = new ArrayList<String>();
            temp.add(rowdata);
            this.rowdata.add(temp);
        } else {
            throw new RuntimeException("数据索引超出支持范围");
        }
    }

    /**
     * Appends the given list itself as a new row. Later changes to that list show up in this
     * request.
     */
    public void addRowdatas(List<String> rowdata) {
        if (this.rowdata == null) {
            this.rowdata = new ArrayList<List<String>>();
        }
        this.rowdata.add(rowdata);
    }

    public List<String> getColdesc() {
        return coldesc;
    }

    public List<String> getColname() {
        return colname;
    }

    public int getFuncno() {
        return funcno;
    }

    public int getRowcnt() {
        return rowcnt;
    }

    public List<List<String>> getRowdata() {
        return rowdata;
    }

    public void setColdesc(List<String> coldesc) {
        this.coldesc = coldesc;
    }

    public void setColname(List<String> colname) {
        this.colname = colname;
    }

    public void setFuncno(int funcno) {
        this.funcno = funcno;
    }

    public void setRowcnt(int rowcnt) {
        this.rowcnt = rowcnt;
    }

    public void setRowdata(List<List<String>> rowdata) {
        this.rowdata = rowdata;
    }

    @Override
    public String toString() {
        // The output reflects whichever getters exist at call time, including those of subclasses.
        return JSONObject.toJSONString(this);
    }
}
