/*
 * Bean for the reply that lists the user's own and other cards: the status triple plus a data list
 * of Card_Modle entries. The fields are declared after the accessors, which changes nothing for
 * fastjson because it binds through the setters. Each entry has the card fields of
 * AddEcardOkInfoResult except code_, message_, result_ and repeatStatus, and the two classes share
 * no type, so moving data between them means copying field by field.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;
import java.util.List;

public class GetMyCardAndOtherCardInfoResult implements Serializable {


    private int code_;

    /**
     * Null when the reply has no data key; an empty JSON array gives an empty list.
     */
    public List<Card_Modle> getData() {
        return data;
    }

    public void setData(List<Card_Modle> data) {
        this.data = data;
    }

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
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
     * The element type is Card_Modle, so fastjson converts each array element into one through its
     * setters.
     */
    private List<Card_Modle> data;
    private String message_;
    private boolean result_;


    /**
     * Static nested class, so fastjson can create entries without an enclosing
     * GetMyCardAndOtherCardInfoResult instance.
     */
    public static class Card_Modle implements Serializable {
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOutid() {
            return outid;
        }

        public void setOutid(String outid) {
            this.outid = outid;
        }

        public String getEcardCustomerid() {
            return ecardCustomerid;
        }

        public void setEcardCustomerid(String ecardCustomerid) {
            this.ecardCustomerid = ecardCustomerid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSchoolCustomerId() {
            return schoolCustomerId;
        }

        public void setSchoolCustomerId(int schoolCustomerId) {
            this.schoolCustomerId = schoolCustomerId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public boolean isHaveThirdPay() {
            return haveThirdPay;
        }

        public void setHaveThirdPay(boolean haveThirdPay) {
            this.haveThirdPay = haveThirdPay;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCashDesk() {
            return cashDesk;
        }

        public void setCashDesk(boolean cashDesk) {
            this.cashDesk = cashDesk;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardImagePath() {
            return cardImagePath;
        }

        public void setCardImagePath(String cardImagePath) {
            this.cardImagePath = cardImagePath;
        }

        public boolean isDefalut() {
            return defalut;
        }

        public void setDefalut(boolean defalut) {
            this.defalut = defalut;
        }

        /**
         * id is an int while ecardCustomerid and outid are Strings, so a non-numeric id in the
         * JSON makes the parse fail.
         */
        private int id;
        private String outid;
        private String ecardCustomerid;
        private String name;
        private int schoolCustomerId;
        private String schoolName;
        private int type;
        private String cardName;
        private String cardImagePath;
        /**
         * Bound under the key defalut, the same spelling AddEcardOkInfoResult uses.
         */
        private boolean defalut;
        /**
         * Like the other booleans here, it is left false when its key is absent.
         */
        private boolean haveThirdPay;
        private boolean cashDesk;
    }

}
