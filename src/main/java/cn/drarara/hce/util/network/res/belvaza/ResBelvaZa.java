/*
 * Serializable response holder with a result flag, a numeric code, a message and a string payload.
 * Unlike the BaseResp subclasses, it does not extend BaseResp and keeps its own fields and
 * accessors. Both constructors leave _result false, so a caller must call set_result(true) to mark
 * success.
 */
package cn.drarara.hce.util.network.res.belvaza;

import java.io.Serializable;

public class ResBelvaZa implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean _result;
    public int _code;
    public String _message;

    /**
     * Raw string payload that stays null until setData is called; no parsing happens here.
     */
    private String data;

    /**
     * Nothing in this class compares _code with this value, so callers do that check themselves.
     */
    public static final int CODE_SUCCESS = 100;

    public ResBelvaZa()
    {
        this._result = false;
    }

    public ResBelvaZa(int code, String message) {
        this._result = false;
        this._code = code;
        this._message = message;
    }

    public String getData() {
        return this.data;
    }

    public int get_code() {
        return this._code;
    }

    public String get_message() {
        return this._message;
    }

    public boolean is_result() {
        return this._result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void set_code(int _code) {
        this._code = _code;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public void set_result(boolean _result) {
        this._result = _result;
    }
}
