/*
 * Callbacks for the start of a download and for bytes read against the total.
 */
package com.belvaza.basebusiness.image.api;

public interface ProgressListener {
	void onStart();
	void onProgress(int progressBytes, int totalBytes);
}
