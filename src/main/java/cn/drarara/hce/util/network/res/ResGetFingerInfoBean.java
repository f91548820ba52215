/*
 * Serializable fingerprint record with public string fields for merchant, consumer, packet data
 * and four finger-encoding slots, plus a formatted cache timestamp; toString emits it as fastjson
 * JSON.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.CacheTimeUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;

public class ResGetFingerInfoBean implements Serializable {
    private static final long serialVersionUID = 6124356885280029043L;
    public String VER;// 版本号
    public String DPID;// 商户编号
    public String SCARDSNR;// 生物特征消费者序列号
    public String OUTID;// 消费者流水号
    public int FINGERCOUNT;// 数据包内指纹集合的数量
    public String FINGERDATE;// 数据包
    public String FIRSTFINGER;// 指纹编码1
    public String SECONDFINGER;// 指纹编码2
    public String THIRDFINGER;// 指纹编码3
    public String FOURTHFINGER;

    public String getCacheTime() {
        return cacheTime;
    }

    /**
     * Turns an epoch-millisecond value into text with the shared CacheTimeUtil.format; if
     * formatting throws, the stack trace is printed and cacheTime keeps its previous value.
     */
    public void setCTime(long ctime) {
        try {

            this.cacheTime = CacheTimeUtil.format.format(new Date(ctime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String cacheTime;// 缓存信息时间

    /**
     * Stores the text as given, bypassing the formatter that setCTime uses.
     */
    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
