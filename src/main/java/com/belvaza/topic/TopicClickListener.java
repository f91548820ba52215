/*
 * Callback for a tapped topic, given the view and matched text.
 */
package com.belvaza.topic;

import android.view.View;

/**
 * 话题点击监听
 * 
 */
public interface TopicClickListener {
    public void onClick(View v, String topic, Object...params);
}
