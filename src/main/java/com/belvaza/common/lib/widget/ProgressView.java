package com.belvaza.common.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下载进度：已知总大小时显示百分比，总大小未知（0 或负数）时显示“加载中”
 */
public class ProgressView extends TextView {

	private long totalSize;
	private long progress;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		update();
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
		update();
	}

	/** 已下载的字节数 */
	public void setProgress(long progress) {
		this.progress = progress;
		update();
	}

	private void update() {
		if (totalSize > 0) {
			long percent = Math.min(100, progress * 100 / totalSize);
			setText(percent + "%");
		} else {
			setText("加载中...");
		}
	}
}
