/*
 * Response type that adds no fields or logic to BaseSupwisdomRes, so it carries only what the base
 * class holds.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPwdPaySwitch extends BaseSupwisdomRes {
    private static final long serialVersionUID = -7080665243733482595L;


    public ResSupwisdomCardPwdPaySwitch() {
    }

    public ResSupwisdomCardPwdPaySwitch(int code, String msg) {
        super(code, msg);
    }

}
