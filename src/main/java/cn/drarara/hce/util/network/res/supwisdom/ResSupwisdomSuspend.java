/*
 * Response type that adds no fields to BaseSupwisdomRes; it carries only what the base class
 * holds.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomSuspend extends BaseSupwisdomRes {
    // {"message":"成功","serverutc":"1517981622"}
    private static final long serialVersionUID = 5418067274398791530L;

    public ResSupwisdomSuspend() {

    }

    public ResSupwisdomSuspend(int code, String msg) {

        super(code, msg);

    }

}
