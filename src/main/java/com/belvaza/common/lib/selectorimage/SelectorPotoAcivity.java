/*
 * Obtains an image file path for a caller from the camera, from the gallery, or after asking the
 * user through ImageSourceDialog, as set by the FunctionConfig passed in the "config" extra. Each
 * source starts another activity for a result. onActivityResult then either sends the image on to
 * a crop activity or returns its path as the "picturePath" extra with RESULT_OK and finishes.
 * captureImage stores cameraFile, and the capture result reads it back, so both steps depend on
 * that field.
 */
package com.belvaza.common.lib.selectorimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class SelectorPotoAcivity extends Activity {


	private static final String TAG = "SelectorPotoAcivity";

	/**
	 * These request codes tell onActivityResult which step a result belongs to.
	 */
	private static final int REQUEST_CAPTURE = 1;//相机

	private static final int REQUEST_PICK = 2;//相册
	private static final int REQUEST_CROP = 3;//裁剪

	/**
	 * The camera gets this Uri as its output target, while cameraFile keeps the same location as a
	 * path for the result.
	 */
	private Uri cameraUri;
	private  File cameraFile;  //相机拍摄的本地路径

	private FunctionConfig config ;

	 /**
	  * From Android N on, a file is shared through the app's FileProvider using the package name
	  * plus ".fileprovider" as the authority, which must match the provider declared in the
	  * manifest. Earlier versions use a plain file Uri.
	  */
	 private Uri toContentUri(Context  mContext, File file) {
         Uri mUri;
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

         	mUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

         }else{
         	mUri = Uri.fromFile(file);

         }
         return mUri;
     }
	
	/**从相册选择图片*/
	final void pickImage() {
		Intent intent;
		// Below KitKat this uses a generic content picker filtered to images; from KitKat on it
		// picks straight from the external images collection.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_PICK);
	}

	private void handlePickedImage(Uri srcUri, FunctionConfig config) {
		// The path is read from the DATA column. A null path, or the text "null", only logs a
		// warning and neither sets a result nor finishes.
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor c = getContentResolver().query(srcUri, filePathColumn, null, null, null);
		if(c != null){
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(filePathColumn[0]);
			String picturePath = c.getString(columnIndex);
			c.close();
			if (picturePath == null || picturePath.equals("null")) {
				Log.w(TAG, "没有找到图片");
			}else{
				Log.w(TAG, picturePath);
				
				if(config.isCopy()){
					//剪切
					cropImage(config, picturePath);
				}else{
					Intent intent = new Intent();
					intent.putExtra("picturePath", picturePath);
					setResult(RESULT_OK, intent);
					finish();
				}
				
				
			}
		}else{
			// With no cursor, the Uri's own path is treated as a file path, as it would be for a
			// file Uri.
			String path = srcUri.getPath();
			File file = new File(path);
			if (!file.exists()) {
				Log.w(TAG, "没有找到图片");
			}else{
				if(config.isCopy()){
					//剪切
					cropImage(config, file.getAbsolutePath());
				}else{
					Intent intent = new Intent();
					intent.putExtra("picturePath", file.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				}
				Log.w(TAG, file.getAbsolutePath());
			}
		}
		

	}

	
	

	private void cropImage(FunctionConfig config, String url) {
		// 裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		//可以选择图片类型，如果是*表明所有类型的图片
		intent.setDataAndType(toContentUri(this, new File(url)), "image/*");
		
		// The read and write grants let the crop activity use the content Uri produced by
		// toContentUri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "ture"); // 可裁剪
        intent.putExtra("aspectX", config.getAspectX()); // x方向比例 
        intent.putExtra("aspectY", config.getAspectY());// y方向比例
        intent.putExtra("outputX", config.getOutputX());// 输出width 
        intent.putExtra("outputY", config.getOutputY());// 输出height 
        intent.putExtra("scale", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra("return-data", false);

        // The crop output is written to copyUrl after its folder is created; the crop result
        // handler returns this same path.
        File file=new File(config.getCopyUrl());
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, REQUEST_CROP);
	
	}

	/**拍照事件*/
	final void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// With no camera path configured, a time value of 12345 would give <external
		// storage>/<package name>/temp/12345.jpg.
		if(TextUtils.isEmpty(config.getCemeraUrl())){
			cameraFile = new File(Environment.getExternalStorageDirectory(), getPackageName()+"/temp/" + System.currentTimeMillis() + ".jpg");
		}else{
			cameraFile = new File(config.getCemeraUrl());
		}
		if (!cameraFile.getParentFile().exists()){
			cameraFile.getParentFile().mkdirs();
		}
		// The camera writes the photo to cameraFile through this Uri; the read grant covers the
		// FileProvider Uri on newer versions.
		cameraUri = toContentUri(this,cameraFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}


	 /**判断是否存在外存*/
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancel at any step, including the crop, finishes without calling setResult.
		if(resultCode == RESULT_CANCELED){
			finish();
			return;
		}
		Log.w(TAG, "请求码"+requestCode + "-----------" + "结果码"+resultCode );
		switch (requestCode) {
			case REQUEST_CAPTURE: //拍照
				// The photo path is used only when external storage is mounted; otherwise a toast
				// is shown and the activity stays open.
				if (isSdCardMounted()) {
					Log.w(TAG, cameraFile.getAbsolutePath());
					if(config.isCopy()){
						//剪切
						cropImage(config, cameraFile.getAbsolutePath());
					}else{
						Intent intent2 = new Intent();
						intent2.putExtra("picturePath", cameraFile.getAbsolutePath());
						setResult(RESULT_OK, intent2);
						finish();
					}

				} else {

					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();

				}

				break;

			case REQUEST_PICK: //选取图片
				// A missing intent or data Uri ends this step without finishing.
				if (intent != null) {
					Uri selectedImage = intent.getData();
					if (selectedImage != null) {
						handlePickedImage(selectedImage, config);
					}
				}
				break;

			case REQUEST_CROP:
				// The crop result's own data is not read; the path returned is the copyUrl that
				// the crop was told to write to.
				Log.w(TAG, config.getCopyUrl());
				Intent intent3 = new Intent();
				intent3.putExtra("picturePath", config.getCopyUrl());
				setResult(RESULT_OK, intent3);
				finish();
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must pass a FunctionConfig under "config". For type 3, the dialog's choices
		// come back through ActivityImageSourceListener, which calls captureImage or pickImage.
		config = (FunctionConfig) getIntent().getSerializableExtra("config");
		if(config.getType() == 1){
			captureImage();
		}else if(config.getType() == 2){
			pickImage();
		}else if((config.getType() == 3)){
		    ImageSourceDialog dialog = new ImageSourceDialog(this);
            dialog.setListener(new ActivityImageSourceListener(this));
            dialog.show();
		}
	}
	
	
}
