/*
 * Works as a relay between the caller and the picker. It launches SelectorPotoAcivity with the
 * config, waits for its result, removes the listener that ImagePicker stored under the intent's
 * key, and reports either a single path or a cancel before it closes.
 */
package com.belvaza.common.lib.image.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvaza.common.lib.selectorimage.SelectorPotoAcivity;

/**
 * 透明的中转页：打开选图页，把得到的图片路径交给 ImagePicker 登记的回调。
 */
public class ImagePickerActivity extends Activity {

	static final String EXTRA_KEY = "picker_key";
	static final String EXTRA_CONFIG = "config";

	private static final int REQUEST_SELECT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This check runs only on a first creation, so an activity recreated after a configuration
		// change does not open the selector a second time.
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, SelectorPotoAcivity.class);
			intent.putExtra("config", getIntent().getSerializableExtra(EXTRA_CONFIG));
			startActivityForResult(intent, REQUEST_SELECT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The listener is taken whatever the requestCode is. Taking it also removes it from
		// ImagePicker's map.
		ImageChooseListener listener = ImagePicker.takeListener(getIntent().getStringExtra(EXTRA_KEY));
		String path = data == null ? null : data.getStringExtra("picturePath");
		if (listener != null) {
			// A pick counts only when the result is RESULT_OK and the "picturePath" extra is
			// present. Anything else, including a null data intent, is reported as a cancel.
			if (resultCode == RESULT_OK && path != null) {
				listener.choose(new String[] { path });
			} else {
				listener.cancel();
			}
		}
		finish();
	}
}
