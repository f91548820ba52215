/*
 * Form for creating an interest circle. The user picks a header image and a cover image, each
 * cropped through the system crop intent into a temporary file, enters a name, and keeps the
 * agreement box checked. onClick starts the picker with code 1001 for the header or 2001 for the
 * cover. onActivityResult parses the picker's JSON, starts the crop as 1002 or 2002, and after the
 * crop stores the temp file as headerPath or coverPath and previews it. updateSubmitState enables
 * submit only when the same checks that submitCreate makes would pass, and submitCreate then sends
 * a multipart request. A receiver registered in onCreate and removed in onDestroy listens for the
 * success page's broadcast.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.interest.model.InterestCreateReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建兴趣小组Activity
 */
public class InterestCreateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 兴趣小组类型
	 */
	public static final String EXTRA_INTEREST_TYPE = "arg_interst_type";

	/**
	 * 兴趣小组创建成功Receiver
	 */
	private BroadcastReceiver successReceiver;

	/**
	 * 兴趣小组背景图
	 */
	private ImageView coverView;

	/**
	 * 小组头像
	 */
	private ImageView headerView;

	/**
	 * 兴趣小组创建提交按钮
	 */
	private TextView submitButton;

	/**
	 * 兴趣小组创建协议复选框
	 */
	private CheckBox agreeCheckBox;

	/**
	 * 兴趣小组名称输入框
	 */
	private EditText nameEditText;

	/**
	 * 上传小组头像布局
	 */
	private LinearLayout headerLayout;

	/**
	 * Hint over the empty cover area; hidden once a cropped cover is loaded.
	 */
	private TextView coverSettingText;

	/**
	 * 小组头像图片路径
	 */
	private String headerPath;

	/**
	 * 小组封面图片路径
	 */
	private String coverPath;

	/**
	 * 裁剪输出的临时文件路径
	 */
	private String tempImagePath;

	/**
	 * The type is stored as a long and read back in submitCreate, with -1 as the default.
	 */
	public static Intent createIntent(Context context, long interestType) {
		Intent intent = new Intent(context, InterestCreateActivity.class);
		intent.putExtra(EXTRA_INTEREST_TYPE, interestType);
		return intent;
	}

	/**
	 * Expects a JSON array of objects with a path field. For example,
	 * [{"path":"a.jpg"},{"path":"b.jpg"}] gives [a.jpg, b.jpg]. An element without path adds null,
	 * which callers catch by checking the first entry.
	 */
	private List<String> parseImagePaths(String picTakePath){
		// 解析暂存的图片信息列表
		JSONArray jsonArray = JSON.parseArray(picTakePath);
		List<String> imagePaths = new ArrayList<String>();

		for(int i = 0; i < jsonArray.size(); i++){
			String path = jsonArray.getJSONObject(i).getString("path");
			imagePaths.add(path);
		}
		return imagePaths;
	}

	/**
	 * 采集图片
	 */
	private void pickImage(int requestCode){
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);//最多选取1张图片
		startActivityForResult(intent, requestCode);
	}

	private void loadImage(String path, ImageView imageView){
		ImageLoader.load(this, path).placeholder(0).into(imageView);
	}

	/**
	 * 初始化界面
	 */
	private void initViews(){
		TitleView titleView = (TitleView) findView(R.id.titleView);
		titleView.setTitle("");
		titleView.getRightButton().setVisibility(View.VISIBLE);
		titleView.getRightImageView().setVisibility(View.GONE);
		titleView.getRightTextView().setVisibility(View.VISIBLE);
		titleView.getRightTextView().setBackgroundColor(Color.TRANSPARENT);
		titleView.getRightTextView().setTextColor(getResources().getColor(R.color.main_color));
		titleView.getRightTextView().setText("");
		titleView.getRightButton().setOnClickListener(new CreateNoticeClickListener(this));

		titleView.getBackButton().setOnClickListener(new CreateBackListener(this));

		coverView = findView(R.id.iv_interest_cover);
		headerView = findView(R.id.iv_interest_header);
		agreeCheckBox = findView(R.id.rb_agree);
		nameEditText = findView(R.id.txt_interest_name);
		nameEditText.addTextChangedListener(new CreateNameWatcher(this));
		headerLayout = findView(R.id.layout_header);
		coverSettingText = findView(R.id.tv_setting_cover);
		// Starts checked, so a fresh form needs only the two images and a valid name to enable
		// submit.
		agreeCheckBox.setChecked(true);
		submitButton = findView(R.id.btn_submit);
	}

	private void registerSuccessReceiver(){
		// Listens for ACTION_CREATE_SUCCESS, which the success page broadcasts from its onCreate;
		// the receiver is given this activity.
		successReceiver = new CreateSuccessReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
		registerReceiver(successReceiver, intentFilter);
	}

	private void submitCreate(){
		// -1 when the activity was started without the type extra.
		long type = getIntent().getLongExtra(EXTRA_INTEREST_TYPE, -1);
		String name = nameEditText.getText().toString();
		boolean agree = agreeCheckBox.isChecked();

		// Images are checked before the name, so with both images missing the user sees the image
		// message even if the name is also invalid.
		if(TextUtils.isEmpty(headerPath) || TextUtils.isEmpty(coverPath)){
			showToast("请选择封面和头像");
			Logger2.writeFileAsync("--请选择封面和头像--");
			return;
		}

		// The name is not trimmed and its length is counted in chars. For example, " ab " has
		// length 4 and passes, while 1 or 21 chars fall to the else branch. Agreement is checked
		// only once the name passes.
		if (!(TextUtils.isEmpty(name)) && name.length() >= 2 && name.length() <= 20) {
			if (!agree) {
				showToast("");
				Logger2.writeFileAsync("");
				return;
			}
		}else{
			showToast("名称字数请限制在2~20个字符之间");
			Logger2.writeFileAsync("--名称字数请限制在2~20个字符之间--");
			return;
		}

		InterestCreateReqData createData = new InterestCreateReqData();
		createData.setName(name);
		createData.setType(type);

		List<FormPart<String>> formParts = new ArrayList<FormPart<String>>();
		// The two images go as form parts holding their local file paths; the name and type travel
		// in the JSON body.
		formParts.add(new FormPart<String>("headImagePhotos", headerPath));
		formParts.add(new FormPart<String>("coverImagePhotos", coverPath));

		Logger2.writeFileAsync("");
		new SchoolCircleRequest().sendMultipartRequest(createData.getRequestMethod(), createData.toJsonString(), formParts, new CreateInterestCallback(this));
	}

	/**
	 * Passes the current, untrimmed text of the name box to the success page.
	 */
	public void openSuccessPage(){
		startActivity(InterestCreateSuccesActivity.createIntent(this, nameEditText.getText().toString()));
	}

	/**
	 * Aspect and output-size extras are added only when both values of a pair are positive, so
	 * passing 0, 0 leaves that setting to the crop app. When save is non-empty, its file URI is
	 * passed as the output extra.
	 */
	protected void cropImage(String path, int aspectX, int aspectY, int outputX, int outputY, String save, int requestCode){
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		if(aspectX > 0 && aspectY > 0){
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
		}
		if(outputX > 0 && outputY > 0){
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
		}
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		if(!TextUtils.isEmpty(save)){
			Uri save_uri = Uri.fromFile(new File(save));
			intent.putExtra("output", save_uri);
		}
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Applies the same checks as submitCreate. It is rerun in onCreate, after each crop and on
	 * agreement clicks, since each of these can change the result.
	 */
	public void updateSubmitState(){
		String name = nameEditText.getText().toString();
		boolean agree = agreeCheckBox.isChecked();
		
		if(!TextUtils.isEmpty(headerPath) &&
			!TextUtils.isEmpty(coverPath) &&
			!TextUtils.isEmpty(name) &&
			name.length() >= 2 && 
			name.length() <= 20 &&
			agree){
			submitButton.setEnabled(true);
		}else{
			submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, including a cancelled crop, so the previous header or
		// cover path is kept.
		if(resultCode != RESULT_OK) return;

		// Header pick: the first picked path is cropped square (1:1, no fixed output size) into
		// tempImagePath, and the crop returns as 1002.
		if(requestCode == 1001){
			if(data != null && data.hasExtra("picturePath")){
				String jsonData = data.getStringExtra("picturePath");
				//解析图片路径信息
				if(TextUtils.isEmpty(jsonData)) return;
				List<String> imagePaths = parseImagePaths(jsonData);
				if(imagePaths.size() > 0 && !TextUtils.isEmpty(imagePaths.get(0))){
					Logger2.writeFileAsync(""+imagePaths.get(0));
					cropImage(imagePaths.get(0), 1, 1, 0, 0, tempImagePath, 1002);
				}
			}
		}else if(requestCode == 1002){
			// The crop's result intent is not read. The image is taken from tempImagePath, the
			// file cropImage named as its output.
			headerPath = tempImagePath;
			headerLayout.setVisibility(View.GONE);
			loadImage(tempImagePath, headerView);
			updateSubmitState();
		}else if(requestCode == 2001){
			if(data != null && data.hasExtra("picturePath")){
				String jsonData = data.getStringExtra("picturePath");
				//解析图片路径信息
				if(TextUtils.isEmpty(jsonData)) return;
				List<String> imagePaths = parseImagePaths(jsonData);
				if(imagePaths.size() > 0 && !TextUtils.isEmpty(imagePaths.get(0))){
					Logger2.writeFileAsync(""+imagePaths.get(0));
					cropImage(imagePaths.get(0), 720, 394, 720, 394, tempImagePath, 2002);
				}
			}
		}else if(requestCode == 2002){
			this.coverPath = tempImagePath;
			coverSettingText.setVisibility(View.GONE);
			loadImage(tempImagePath, coverView);
			updateSubmitState();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_interest_header:
			// Each pick gets a fresh temp path stamped with the current milliseconds, so a later
			// cover crop does not overwrite the file headerPath points to. The path is set before
			// the pick because the crop step reads it.
			tempImagePath = StorageDirs.getTempDir()+ "interest_img_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
			pickImage(1001);
			break;
			
		case R.id.iv_interest_cover:
			tempImagePath = StorageDirs.getTempDir() + "interest_img_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
			pickImage(2001);
			break;
			
		case R.id.btn_submit:
			submitCreate();
			break;
			
		// A checkbox toggles before its click is handled, so this recheck sees the new checked
		// state.
		case R.id.rb_agree:
			updateSubmitState();
			break;
			
		case R.id.tv_service_declare:
			WXWebViewActivity.openUrl(this, "", "https://m.campusapp.example/h5/html/agreement.html");
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_activity_create);
		initViews();
		// Registered before anything can open the success page, whose broadcast this receiver
		// waits for.
		registerSuccessReceiver();
		// No images are chosen yet, so this starts with submit disabled.
		updateSubmitState();
	}

	@Override
	protected void onDestroy() {
		// A failing unregister is only printed, so super.onDestroy still runs.
		try{
			if(successReceiver != null){
				unregisterReceiver(successReceiver);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onDestroy();
	}
}
