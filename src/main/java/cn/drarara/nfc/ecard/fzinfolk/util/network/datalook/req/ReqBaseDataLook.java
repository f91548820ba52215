package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fields every card-service request carries: the card, the school and the transaction date
 * (yyyyMMdd, taken when the request is made). Sent as JSON.
 */
public class ReqBaseDataLook implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardid;
    private String schoolcode;
    private String txdate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getTxdate() {
        return txdate;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
