/*
 * Receives the outcome of an image pick: the chosen file paths, or a cancel.
 */
package com.belvaza.common.lib.image.picker;

/**
 * 选图结果
 */
public interface ImageChooseListener {
	/** 选中的图片文件路径 */
	void choose(String[] files);

	void cancel();
}
