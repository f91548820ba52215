/*
 * Bean for the school-list reply: the status triple plus a DataEntity holding maxTime and two
 * lists of SchoolInfo.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;
import java.util.List;

public class GetSchoolListInfoResult implements Serializable{

    private int code_;
    private DataEntity data;
    private String message_;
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

    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    /**
     * Inner rather than static, so each DataEntity belongs to an enclosing GetSchoolListInfoResult
     * instance and cannot be created without one.
     */
    public class DataEntity implements Serializable{

        /**
         * Kept as the raw String from the reply; no parsing happens here.
         */
        private String maxTime;
        /**
         * add and update are separate lists read from their own keys, and either one is null when
         * its key is missing.
         */
        private List<SchoolInfo> add;
        private List<SchoolInfo> update;

        public List<SchoolInfo> getAdd() {
            return add;
        }

        public void setAdd(List<SchoolInfo> add) {
            this.add = add;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public List<SchoolInfo> getUpdate() {
            return update;
        }

        public void setUpdate(List<SchoolInfo> update) {
            this.update = update;
        }
    }
}
