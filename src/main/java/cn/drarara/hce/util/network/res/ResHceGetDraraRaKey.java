/*
 * BaseResp response carrying fields d, e, t2 and t3, a server time string, a version, an expiry
 * flag and two locally kept numbers, cacheTime and timeDiff. setTime trims the server time in one
 * case; every other setter stores its argument unchanged.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceGetDraraRaKey extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Both setCTime and setCacheTime write this field, so either call gives the same result.
     */
    private long cacheTime = 0;// 缓存的时间
    /**
     * Defaults to 0 and is never computed here from time; it changes only through setTimeDiff.
     */
    private long timeDiff = 0;// 和服务器时间差距

    private String d;
    private String e;
    private int t2;
    private float t3;
    private String time;// 服务器时间

    /**
     * False by default, so an instance that is never marked reads as not expired.
     */
    private boolean keyExpired = false;
    private String version;

    public ResHceGetDraraRaKey() {

    }

    public ResHceGetDraraRaKey(int errCode, String errMsg) {
        super(errCode, errMsg);

    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public int getT2() {
        return t2;
    }

    public float getT3() {
        return t3;
    }

    public String getTime() {
        return time;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public String getVersion() {
        return version;
    }

    public boolean isKeyExpired() {
        return keyExpired;
    }

    public void setCTime(long cacheTime) {
        this.cacheTime = cacheTime;

    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setKeyExpired(boolean keyExpired) {
        this.keyExpired = keyExpired;
    }

    public void setT2(int t2) {
        this.t2 = t2;
    }

    public void setT3(float t3) {
        this.t3 = t3;
    }

    /**
     * Only a string of exactly 16 characters loses its last two, so 16 characters become 14; a 14-
     * or 17-character string and null are stored as given.
     */
    public void setTime(String time) {

        if (time != null && time.length() == 16) {
            this.time = time.substring(0, time.length() - 2);
        } else {
            this.time = time;
        }

    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
