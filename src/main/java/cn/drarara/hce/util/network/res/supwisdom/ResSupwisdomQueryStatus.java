/*
 * Status query response holding a status text, meant for comparison with STATUS_DISABLE and
 * STATUS_ENABLE, plus two independent booleans, b and enabled.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomQueryStatus extends BaseSupwisdomRes {
    /**
     * status is plain text, so any value other than these two matches neither constant.
     */
    public static final String STATUS_DISABLE = "disable";// 禁用
    public static final String STATUS_ENABLE = "enable"; // 启用状态
    private static final long serialVersionUID = 5418067274398791530L;
    private boolean b;
    private String status;

    public ResSupwisdomQueryStatus() {

    }

    public ResSupwisdomQueryStatus(int code, String msg) {

        super(code, msg);

    }

    /** Whether the device can use HCE, as the support check found; set by the status task. */
    private boolean enabled;

    /**
     * Not derived from status: status "enable" with enabled false is possible, since each has its
     * own setter.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getStatus() {
        return status;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
