package com.belvaza.topic;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.List;

/**
 * 话题词处理接口
 * 
 */
public interface TopicStyler {

    /**
     * 获取颜色值
     * 
     * @return
     */
    public int getColor();

    /**
     * 获取背景色
     * 
     * @return
     */
    public int getBackgroundColor();

    /**
     * 是否支持点击
     * 
     * @return
     */
    public boolean isClickable();

    /**
     * 获取正则
     * 
     * @return
     */
    public String getPattern();
    
    /**
     * 高亮
     * 
     * @param source
     * @return
     */
    public SpannableString highlight(CharSequence source);

    /**
     * 对已存在的Spanable再次进行高亮处理, 返回处理后的新的ForegroundColorSpan列表.
     * 
     * @param source
     * @param oldSpans
     * @return
     */
    public List<Object> highlightSpans(Spannable source, List<Object> oldSpans);
    
    /**
     * 匹配话题
     * 
     * @param source
     * @return
     */
    public List<String> findMatches(CharSequence source);
    
    public void setListener(TopicClickListener listener);
}
