/*
 * Base of the table-shaped answers: a return code and message, a function number, and a table. In
 * the table, colname and coldesc give the columns and each rowdata row holds one string per
 * column. Every field has a setter, so a JSON parser can fill it through the implicit no-argument
 * constructor.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer in the column/row table shape: retcode 0 is success, retmsg tells why not; colname and
 * coldesc name the columns of each rowdata row.
 */
public class ResBaseSupWisdom implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so a code that is never set stays 0.
     */
    private int retcode;
    private String retmsg;
    private int funcno;
    /**
     * Nothing ties rowcnt to the size of rowdata; the two are set independently.
     */
    private int rowcnt;
    private List<String> colname;
    private List<String> coldesc;
    /**
     * A row's cells line up with colname by position, so cell i of a row holds the value of column
     * colname.get(i).
     */
    private List<List<String>> rowdata;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public int getFuncno() {
        return funcno;
    }

    public void setFuncno(int funcno) {
        this.funcno = funcno;
    }

    public int getRowcnt() {
        return rowcnt;
    }

    public void setRowcnt(int rowcnt) {
        this.rowcnt = rowcnt;
    }

    public List<String> getColname() {
        return colname;
    }

    public void setColname(List<String> colname) {
        this.colname = colname;
    }

    public List<String> getColdesc() {
        return coldesc;
    }

    public void setColdesc(List<String> coldesc) {
        this.coldesc = coldesc;
    }

    public List<List<String>> getRowdata() {
        return rowdata;
    }

    public void setRowdata(List<List<String>> rowdata) {
        this.rowdata = rowdata;
    }
}
