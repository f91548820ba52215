package com.belvaza.basebusiness.business;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.AnalyticsConfig;

/**
 * Thin static wrappers around Baidu StatService, so call sites do not depend on the SDK directly.
 */
public class StatisticsTracker {
    
    /**
     * 初始化百度统计服务
     * @param context 应用上下文
     */
    public static void initAnalytics(Context context) {
        // 设置渠道
        StatService.setAppChannel(context, AnalyticsConfig.getChannel(context), true);
        
        // 关闭调试模式
        StatService.setDebugOn(false);
        
        // 开启自动追踪功能
        StatService.autoTrace(context, true, false);
        
        // 设置列表跟踪策略
        StatService.setFeedTrack(MtjConfig.FeedTrackStrategy.TRACK_ALL);
    }
    
    /**
     * 绑定WebView与百度统计
     * @param context 应用上下文
     * @param webView 要绑定的WebView
     * @param webViewClient WebViewClient
     */
    public static void bindJsInterface(Context context, WebView webView, WebViewClient webViewClient) {
        // Lets pages loaded in this WebView report events through the same StatService session as
        // the native screens.
        StatService.bindJSInterface(context, webView, webViewClient);
    }
    
    /**
     * 开始页面统计
     * @param context 上下文
     * @param pageName 页面名称
     */
    public static void trackPageStart(Context context, String pageName) {
        // Must be paired with trackPageEnd using the same pageName, or the page duration is not
        // closed.
        StatService.onPageStart(context, pageName);
    }
    
    /**
     * 结束页面统计
     * @param context 上下文
     * @param pageName 页面名称
     */
    public static void trackPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }
    
    /**
     * 设置列表名称
     * @param view 列表视图
     * @param listName 列表名称
     */
    public static void setViewListName(View view, String listName) {
        StatService.setListName(view, listName);
    }
}
