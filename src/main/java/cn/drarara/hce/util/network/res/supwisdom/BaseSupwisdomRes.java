/*
 * Serializable bean for the platform's retcode and retmsg. Its toString renders the whole object
 * as JSON through fastjson, so subclasses print their own fields too wherever the object is logged
 * or joined to a string.
 */
package cn.drarara.hce.util.network.res.supwisdom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Envelope of the card platform's answers: retcode 0 is success, retmsg tells why not.
 */
public class BaseSupwisdomRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private int retcode;
    private String retmsg;

    public BaseSupwisdomRes() {
    }

    public BaseSupwisdomRes(int retcode, String retmsg) {
        this.retcode = retcode;
        this.retmsg = retmsg;
    }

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

    @Override
    public String toString() {
        // Example: retcode 0 with retmsg null gives {"retcode":0}, because fastjson leaves out
        // null values by default.
        return JSONObject.toJSONString(this);
    }
}
