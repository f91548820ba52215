/*
 * Models a paged reply to a circle-type listing. The outer object carries the code_, result_ and
 * message_ envelope, DataEntity carries pageSize and the rows list, and each CircleTypeinfo row
 * describes one type with an id, name, image, path, three flags and a state number. A JSON mapper
 * fills the tree through the setters, whose names fix the keys, so code_ is read from the key
 * code_ with its trailing underscore. All three levels are Serializable, so the whole tree can be
 * passed on in one piece.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

public class InterestCircleTypeModle implements Serializable {

    /**
     * Null until the reply's data object is mapped in.
     */
    private DataEntity data;
    private int code_;
    private boolean result_;
    private String message_;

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
     * Static nested, so instances can be built without an outer object, as JSON mappers need.
     */
    public static class DataEntity implements Serializable{
        private int pageSize;
        /**
         * Null when the reply has no rows key; an empty JSON array gives an empty list instead.
         */
        private List<CircleTypeinfo> rows;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<CircleTypeinfo> getRows() {
            return rows;
        }

        public void setRows(List<CircleTypeinfo> rows) {
            this.rows = rows;
        }


        /**
         * Static nested like DataEntity, so each row can be created on its own during mapping.
         */
        public static class CircleTypeinfo implements Serializable{
            private int id;
            private String image;
            private String name;
            private String path;
            /**
             * The three flags and state keep the Java defaults, false and 0, when the reply omits
             * them.
             */
            private boolean delete;
            private boolean open;
            private boolean userApply;
            private int state;
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public boolean isUserApply() {
                return userApply;
            }

            public void setUserApply(boolean userApply) {
                this.userApply = userApply;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
