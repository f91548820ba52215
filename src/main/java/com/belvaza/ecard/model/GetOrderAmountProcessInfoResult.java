/*
 * Bean for the order-amount reply: the status triple plus a nested DataEntity that carries a bill
 * number and an integer price.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class GetOrderAmountProcessInfoResult implements Serializable{

    private int code_;
    private DataEntity data;
    private String message_;

    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    /**
     * Declared between the accessors; its position does not affect binding.
     */
    private boolean result_;


    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    /**
     * Static nested, so fastjson can build it from the data key by itself; it is null when that
     * key is absent.
     */
    public static class DataEntity implements Serializable{

        private String bill_no;
        /**
         * Primitive int, left at 0 if the key is absent.
         */
        private int price;

        public String getBill_no() {
            return bill_no;
        }

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
