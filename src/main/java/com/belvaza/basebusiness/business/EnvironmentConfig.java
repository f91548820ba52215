/*
 * Picks one of three deployment profiles and writes its endpoints into process-wide static
 * settings. configure() reads currentEnvironment and calls exactly one private profile method.
 * That method assigns the URL fields on ApplicationPreference and ApiEndpoints, then switches the
 * advert, qhzx, Huanxin and log modules to the matching server. Nothing is returned; the only
 * effect is the change to shared static state. Code that reads these fields before configure()
 * runs sees whatever values they held before.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.advert.adhub.AdHubController;
import com.belvaza.advert.xunfei.XunfeiAdvert;
import com.belvaza.qhzx.config.QhzxConfig;
import com.belvaza.rest.entities.ApiEndpoints;
import com.belvaza.service.LogService;
import com.zz.it.kefu_huanxin.HuanxinConfig;

/**
 * 应用环境配置类，用于管理不同环境（生产、测试、开发）的配置
 *
 */
public class EnvironmentConfig {
    
    /**
     * Each constant maps to exactly one branch in configure() and so to one private profile
     * method.
     */
    public enum APPEnvironment {
        Release,    // 生产环境
        Beta,      // 测试环境
        Alpha       // 开发环境
    }
    
    /**
     * Only configure() reads this field. It is private and never reassigned in the shown class, so
     * changing the profile means changing this initializer.
     */
    private static APPEnvironment currentEnvironment = APPEnvironment.Release; // 默认生产环境
    
    /**
     * 配置应用环境
     */
    public static void configure() {
        // All three constants have a case, so each call runs exactly one profile method. Calling
        // configure() again simply repeats the same static assignments.
        switch (currentEnvironment) {
            case Release:
                // The Release profile is the only one that calls XunfeiAdvert.resetBaseUrl() and
                // LogService.useDefaultIntervals(). Beta and Alpha instead pick named servers and
                // the test intervals.
                configureRelease();
                break;
            case Beta:
                // Beta pairs the test servers for AdHub, qhzx and Huanxin with
                // XunfeiAdvert.useReleaseServer(). Alpha uses XunfeiAdvert.useTestServer()
                // instead.
                configureBeta();
                break;
            // Alpha does not set ApiEndpoints.ocrDealUrl or audioUploadUrl, so those keep their
            // previous values, which are the class defaults if no other branch ran earlier.
            case Alpha:
                configureAlpha();
                break;
        }
    }
    
    /**
     * 生产环境配置
     */
    private static void configureRelease() {
        // 应用服务器地址
        ApplicationPreference.SERVER_CAMPUS_URL = "https://server.campus-app.example/campus/";
        
        // 分享服务地址
        ApplicationPreference.SHARE_BASE_URL = "https://share.campus-app.example/";
        
        // OCR服务地址
        ApiEndpoints.ocrDealUrl = "https://ocr.campus-app.example/ocr/ocrService/ocrDeal.action";
        
        // 音频服务地址
        ApiEndpoints.audioUploadUrl = "https://class.campus-app.example/mobile/common/file/audio/app";
        
        // 日志服务地址
        ApplicationPreference.LOCAL_CAMPUS_URL = "https://applog.campus-app.example/campus";
        
        // AdHub广告配置
        AdHubController.useOnlineServer();
        
        // 讯飞广告配置
        XunfeiAdvert.resetBaseUrl();
        
        // qhzx配置
        QhzxConfig.useReleaseServer();
        
        // 环信客服配置
        HuanxinConfig.useReleaseServer();
        
        // Log配置
        LogService.useDefaultIntervals();
    }
    
    /**
     * 测试环境配置
     */
    private static void configureBeta() {
        // 应用服务器地址
        ApplicationPreference.SERVER_CAMPUS_URL = "https://opentest.campus-app.example/campus/";
        
        // 分享服务地址
        ApplicationPreference.SHARE_BASE_URL = "http://opentest.campus-app.example:8802/share/";
        
        // OCR服务地址
        ApiEndpoints.ocrDealUrl = "http://opentest.campus-app.example/ocr/ocrService/ocrDeal.action";
        
        // 音频服务地址
        ApiEndpoints.audioUploadUrl = "http://classtest.campus-app.example/mobile/common/file/audio/app";
        
        // 日志服务地址
        ApplicationPreference.LOCAL_CAMPUS_URL = "http://opentest.campus-app.example:8088/campus";
        
        // AdHub广告配置
        AdHubController.useTestServer();
        
        // 讯飞广告配置
        XunfeiAdvert.useReleaseServer();
        
        // qhzx配置
        QhzxConfig.useTestServer();
        
        // 环信客服配置
        HuanxinConfig.useTestServer();
        
        // Log配置
        LogService.useTestIntervals();
    }
    
    /**
     * 开发环境配置
     */
    private static void configureAlpha() {
        // 应用服务器地址
        ApplicationPreference.SERVER_CAMPUS_URL = "http://192.168.3.63:8090/campus/";
        
        // 分享服务地址
        ApplicationPreference.SHARE_BASE_URL = "http://192.168.3.63:8008/share/";
        
        // 日志服务地址
        ApplicationPreference.LOCAL_CAMPUS_URL = "http://192.168.3.63:8001/campus";
        
        // AdHub广告配置
        AdHubController.useLocalServer();
        
        // 讯飞广告配置
        XunfeiAdvert.useTestServer();
        
        // qhzx配置
        QhzxConfig.useTestServer();
        
        // 环信客服配置
        HuanxinConfig.useTestServer();
        
        // Log配置
        LogService.useTestIntervals();
    }
}
