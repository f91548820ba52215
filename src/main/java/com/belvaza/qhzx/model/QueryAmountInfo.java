/*
 * Holds the decoded result of the amount query: a return code, a return message and a list of
 * Payorder records. QueryAmountResponse fills it by handing the JSON "data" object to fastjson,
 * which matches keys to these setters, so a JSON key is kept only if it equals a property name
 * here. Every field stays a String exactly as received, amounts and times included, and nothing is
 * parsed or checked. The list is stored and returned by reference, so changes made by a caller
 * show through.
 */
package com.belvaza.qhzx.model;

import java.io.Serializable;
import java.util.List;

public class QueryAmountInfo implements Serializable {

    /**
     * Return code as sent by the server; left null when the JSON has no returncode key.
     */
    private String returncode;
    private String returnmsg;
    /**
     * The orders from the response; null when the key is missing and possibly empty, so callers
     * should check both before iterating.
     */
    private List<Payorder> businessData;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Payorder> getBusinessData() {
        return businessData;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setBusinessData(List<Payorder> businessData) {
        this.businessData = businessData;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    /**
     * One order entry. It is a static nested class, so fastjson can create it without an outer
     * instance, and it is Serializable, so the list serializes along with its parent.
     */
    public static class Payorder implements Serializable{

        private String schoolcode;
        private String idserial;
        private String payflag;
        /**
         * Creation time as raw text, in whatever format the server sent; no parsing happens here.
         */
        private String createtime;
        private String payproid;
        private String payproendtime;
        private String payproname;
        private String subpayproid;
        private String subpayproname;
        private String orderno;
        private String thirdorderno;
        private String merchantno;
        private String payorderno;
        /**
         * Amount kept as text; convert it before any arithmetic, and expect null or a non-numeric
         * value if the server sends one.
         */
        private String orderamt;
        private String username;
        private String payaccnum;
        private String payaccname;
        private String reservestr1;
        private String description;

        public String getCreatetime() {
            return createtime;
        }

        public String getDescription() {
            return description;
        }

        public String getIdserial() {
            return idserial;
        }

        public String getMerchantno() {
            return merchantno;
        }

        public String getOrderamt() {
            return orderamt;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getPayaccname() {
            return payaccname;
        }

        public String getPayaccnum() {
            return payaccnum;
        }

        public String getPayflag() {
            return payflag;
        }

        public String getPayorderno() {
            return payorderno;
        }

        public String getPayproendtime() {
            return payproendtime;
        }

        public String getPayproid() {
            return payproid;
        }

        public String getPayproname() {
            return payproname;
        }

        public String getReservestr1() {
            return reservestr1;
        }

        public String getSchoolcode() {
            return schoolcode;
        }

        public String getSubpayproid() {
            return subpayproid;
        }

        public String getSubpayproname() {
            return subpayproname;
        }

        public String getThirdorderno() {
            return thirdorderno;
        }

        public String getUsername() {
            return username;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIdserial(String idserial) {
            this.idserial = idserial;
        }

        public void setMerchantno(String merchantno) {
            this.merchantno = merchantno;
        }

        public void setOrderamt(String orderamt) {
            this.orderamt = orderamt;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setPayaccname(String payaccname) {
            this.payaccname = payaccname;
        }

        public void setPayaccnum(String payaccnum) {
            this.payaccnum = payaccnum;
        }

        public void setPayflag(String payflag) {
            this.payflag = payflag;
        }

        public void setPayorderno(String payorderno) {
            this.payorderno = payorderno;
        }

        public void setPayproendtime(String payproendtime) {
            this.payproendtime = payproendtime;
        }

        public void setPayproid(String payproid) {
            this.payproid = payproid;
        }

        public void setPayproname(String payproname) {
            this.payproname = payproname;
        }

        public void setReservestr1(String reservestr1) {
            this.reservestr1 = reservestr1;
        }

        public void setSchoolcode(String schoolcode) {
            this.schoolcode = schoolcode;
        }

        public void setSubpayproid(String subpayproid) {
            this.subpayproid = subpayproid;
        }

        public void setSubpayproname(String subpayproname) {
            this.subpayproname = subpayproname;
        }

        public void setThirdorderno(String thirdorderno) {
            this.thirdorderno = thirdorderno;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
