package com.belvaza.ecard.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 拍照识别校园卡（姓名 KEY_NAME、学号 KEY_STUDENT_NO）。
 * 本构建没有文字识别引擎：页面提示后以 RESULT_CANCELED 返回，调用方保留用户已输入的内容。
 */
public class CameraActivity extends Activity {

	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_STUDENT_NO = "KEY_STUDENT_NO";

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "暂不支持拍照识别，请手动输入", Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
