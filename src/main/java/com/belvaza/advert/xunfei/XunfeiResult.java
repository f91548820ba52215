/*
 * Describes the ad server's response: a code, a message and a result that holds session data and a
 * list of ad entries. Each entry carries tracking URL lists, an image, a landing URL and a deep
 * link. `XunfeiModel` and `XunfeiInfo` are inner, non-static classes, so every instance is tied to
 * an enclosing `XunfeiResult` and cannot be created without one.
 */
package com.belvaza.advert.xunfei;

import java.io.Serializable;
import java.util.List;

public class XunfeiResult implements Serializable {
    private int code;
    private String msg;
    /**
     * Nothing gives `result` a default, so callers must handle null before reading
     * `getResult().getBatch_ma()`.
     */
    private XunfeiModel result;
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public XunfeiModel getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(XunfeiModel result) {
        this.result = result;
    }

    /**
     * 讯飞广告数据Model
     */
    public class XunfeiModel implements Serializable {
        private String adtype;//广告形式编号
        private String sessionid;//会话ID
        /**
         * `batch_cnt` is an `int` here, while the request sends its own `batch_cnt` as the string
         * "1".
         */
        private int batch_cnt;//广告数目
        private String info_cn;//兼容中文编码
        private int is_voice_ad;// 是否语音广告
        private String matype;//素材类型 1.直投 2.竞价分析广告 默认为1
        /**
         * The ad entries themselves. The list is null until set, and nothing here checks its size
         * against `batch_cnt`.
         */
        private List<XunfeiInfo> batch_ma;//广告明细

        public String getAdtype() {
            return adtype;
        }

        public int getBatch_cnt() {
            return batch_cnt;
        }

        public List<XunfeiInfo> getBatch_ma() {
            return batch_ma;
        }

        public String getInfo_cn() {
            return info_cn;
        }

        public int getIs_voice_ad() {
            return is_voice_ad;
        }

        public String getMatype() {
            return matype;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setBatch_cnt(int batch_cnt) {
            this.batch_cnt = batch_cnt;
        }

        public void setBatch_ma(List<XunfeiInfo> batch_ma) {
            this.batch_ma = batch_ma;
        }

        public void setInfo_cn(String info_cn) {
            this.info_cn = info_cn;
        }

        public void setIs_voice_ad(int is_voice_ad) {
            this.is_voice_ad = is_voice_ad;
        }

        public void setMatype(String matype) {
            this.matype = matype;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }

    //广告详情
    public class XunfeiInfo implements Serializable{
        private String ad_source_mark;//广告来源标识
        private String adtype;//素材类型
        /**
         * `deep_link` is the only public field, so it can be read directly as well as through
         * `getDeep_link`.
         */
        public String deep_link;//点击跳转地址
        /**
         * `click_url` and `impr_url` are lists, so one entry can carry several tracking URLs; both
         * are null until set.
         */
        private List<String> click_url;//点击监测地址
        private List<String> impr_url;//展示监测地址
        private String image;//广告图片地址
        private String landing_url;//落地页URL
        private int protocol;//协议 1.http
        private String title;//广告名称
        private int voice_ad_type;// 是否为语音广告 0:非语音广告 1:语音自有流量广告

        public String getAd_source_mark() {
            return ad_source_mark;
        }

        public String getAdtype() {
            return adtype;
        }

        public List<String> getClick_url() {
            return click_url;
        }

        public String getDeep_link() {
            return deep_link;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImpr_url() {
            return impr_url;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public int getProtocol() {
            return protocol;
        }

        public String getTitle() {
            return title;
        }

        public int getVoice_ad_type() {
            return voice_ad_type;
        }

        public void setAd_source_mark(String ad_source_mark) {
            this.ad_source_mark = ad_source_mark;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setClick_url(List<String> click_url) {
            this.click_url = click_url;
        }

        public void setDeep_link(String deep_link) {
            this.deep_link = deep_link;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImpr_url(List<String> impr_url) {
            this.impr_url = impr_url;
        }

        public void setLanding_url(String landing_url) {
            this.landing_url = landing_url;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoice_ad_type(int voice_ad_type) {
            this.voice_ad_type = voice_ad_type;
        }
    }
}
