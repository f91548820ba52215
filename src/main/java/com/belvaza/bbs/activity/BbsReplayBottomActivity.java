/*
 * Shows a reply input pinned over a transparent background, prefilled from the intent's
 * draftReplay, imagePath, noteName and replayTips extras. The user can type text with emoji,
 * attach at most one image through PhotoSelectorActivity, or remove the image. Closing reports
 * back through setResult: either a draft under KEY_INPUT and KEY_IMAGE_PATH, or a send under
 * "sendReplay" and "sendImagePath". Cancel and send both hide the keyboard first, then close
 * through a task posted 250 ms later. onCreate builds the top views before the input views, then
 * links an EmojiKeyboardHelper to the layout, emoji panel, input and emoji button.
 */
package com.belvaza.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.business.EmojiKeyboardHelper;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.EmojiManager;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;

public class BbsReplayBottomActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys for the draft result, so the caller can restore unsent text and image.
	 */
	public static final String KEY_IMAGE_PATH = "mImagePath";
	public static final String KEY_INPUT = "etInput";
	/**
	 * Request code for the photo picker; onActivityResult checks only the result code and the
	 * picturePath extra, not this value.
	 */
	private static final int REQUEST_PICK_IMAGE = 0x241;// 添加图片来源
	private String draftReplay;
	TextView sendText;
	String replayTips, noteName;
	/**
	 * imagePath is the image currently attached: set from the intent, from the picker, or cleared
	 * to null on removal.
	 */
	String originalText, imagePath;
	EmojiEditText inputEdit;
	private View replayView;
	private String replyText;
	private ImageView replayImage, popImage, cancelImage;
	/**
	 * The image passed in by the caller; cleared when the user removes it and no picked image
	 * exists.
	 */
	private String initialImagePath;
	/**
	 * Created lazily in pickImage; while it is empty, another image may be picked.
	 */
	private ArrayList<String> selectedImages;
	private FrameLayout popContainer;
	private TextView nameText;
	RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
	private LinearLayout replayLayout;

	private void initTopViews() {
		nameText = (TextView) findViewById(R.id.bbs_replay_username);
		nameText.setText(noteName);
		cancelImage = (ImageView) findViewById(com.belvaza.zbar.R.id.tvCancel);
		cancelImage.setOnClickListener(this);
		replayLayout = (LinearLayout) findViewById(R.id.ll_replay);
		replayImage = (ImageView) findViewById(R.id.replay_image);
		popImage = (ImageView) findViewById(R.id.popwindow_imageview);
		popImage.setOnClickListener(this);
		popContainer = (FrameLayout) findViewById(R.id.popwindow_container);
		replayView = (View) findViewById(R.id.bbs_replay_view);
		replayView.setOnClickListener(new ReplayBottomSendClickListener(this));
		// An image from the intent is shown at once and becomes the current imagePath.
		if (!TextUtils.isEmpty(initialImagePath)) {
			imagePath = initialImagePath;
			popContainer.setVisibility(View.VISIBLE);
			ImageLoader.load(this, initialImagePath).placeholder(R.drawable.default_b).into(replayImage);
		}
	}

	/**
	 * Time of the last empty-message toast, used to show that toast at most once every 5 seconds.
	 */
	long lastSendTime = 0l;

	private void initInputViews() {
		sendText = (TextView) findViewById(R.id.btnSendContent);
		sendText.setOnClickListener(this);

		picButton = (ImageButton) findView(R.id.bottom_pic_onclick);
		picButton.setOnClickListener(this);
		inputEdit = (EmojiEditText) findViewById(R.id.bbs_note_post_edit);
		inputEdit.setHint(replayTips);
		// The draft is parsed into emoji spans, and the send text turns main_color.
		if (!TextUtils.isEmpty(draftReplay)) {
			SpannableString spannableString = EmojiManager.getInstance().parseExpressions(this, draftReplay);
			inputEdit.setText(spannableString);
			sendText.setTextColor(getResources().getColor(R.color.main_color));

		}
		inputEdit.requestFocus();
		// Taken after the draft is inserted, so it holds the prefilled text.
		originalText = inputEdit.getText().toString();
		inputEdit.addTextChangedListener(new ReplayBottomTextWatcher(this));
		inputEdit.setOnKeyListener(new ReplayBottomKeyListener(this));
		emojiButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
		// Without the input or the emoji container, the emoji panel is left unbound.
		if (inputEdit == null || faceLayout == null) {
			return;
		}
		faceLayout.bindInputEdit(inputEdit);
		faceLayout.bindSendView(emojiButton);
		faceLayout.setVisibilityListener(new FaceToggleListener(this));
		faceLayout.setVisibility(View.GONE); // 隐藏底部按钮布局
		// The hide-face task runs 250 ms after setup.
		new Handler().postDelayed(new ReplayBottomHideFaceTask(this), 250);
	}

	private ImageButton picButton;
	protected ImageButton emojiButton;
	protected FaceRelativeLayout faceLayout;

	private void pickImage() {
		if (selectedImages == null) {
			selectedImages = new ArrayList<String>();
		}

		// Only one image is allowed per reply, so the picker opens with a max size of 1 and only
		// when nothing is selected yet.
		if (selectedImages.size() == 0) {
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		} else {
			showToast("评论只能添加一张图片");
		}
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, passing HIDE_NOT_ALWAYS as the hide flag.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	public void setResultDraft(String draftText, String imagePath) {
		Intent data = new Intent();
		data.putExtra(KEY_INPUT, draftText);
		data.putExtra(KEY_IMAGE_PATH, imagePath);
		setResult(RESULT_OK, data);
	}

	/**
	 * Uses different keys from setResultDraft, so the caller can tell a send from a saved draft.
	 */
	public void sendResult(String replayText, String imagePath) {
		Intent data = new Intent();
		data.putExtra("sendReplay", replayText);
		data.putExtra("sendImagePath", imagePath);
		setResult(RESULT_OK, data);
	}

	public boolean dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns whether the keyboard was actually hidden.
		return imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// picturePath holds a JSON array, and only an array with exactly one element is used; its
		// "path" field becomes imagePath. selectedImages already exists here, because pickImage
		// creates it before launching the picker.
		if (resultCode == RESULT_OK && data != null && data.hasExtra("picturePath")) {
			String picPath = data.getStringExtra("picturePath");
			if (!TextUtils.isEmpty(picPath)) {
				JSONArray jsonArray = JSON.parseArray(picPath);
				if (jsonArray != null && jsonArray.size() == 1) {
					JSONObject imgjson = jsonArray.getJSONObject(0);
					imagePath = imgjson.getString("path");
					if (replayImage != null && !TextUtils.isEmpty(imagePath)) {
						popContainer.setVisibility(View.VISIBLE);
						selectedImages.add(imagePath);
						ImageLoader.load(this, imagePath).placeholder(R.drawable.default_b).into(replayImage);

					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belvaza.zbar.R.id.tvCancel:
			hideKeyboard();
			// The keyboard is hidden first; the save-and-finish task runs 250 ms later.
			new Handler().postDelayed(new ReplayBottomSaveFinishTask(this), 250);
			break;
		case R.id.btnSendContent:
			// The send text's color serves as its enabled state, so a click only acts when the
			// color equals send_code.
			if (sendText.getCurrentTextColor() == getResources().getColor(R.color.send_code)) {
				LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);// 判断是否为校园圈成员
				if (loginUser.isStudentCircle()) {
					showToastFromResource(R.string.isStudentCircle);
				} else {
					// Example: a toast at 0 ms and an empty send at 3000 ms gives 3000, which is
					// not over 5000, so there is no toast. At 6000 ms the toast shows and the time
					// is reset.
					long sendTime = System.currentTimeMillis() - lastSendTime;
					// Whitespace-only text counts as empty, but non-empty text is sent untrimmed.
					if (inputEdit.getText().toString().trim().length() > 0) {
						replyText = inputEdit.getText().toString();
						sendResult(replyText, imagePath);
						hideKeyboard();
						new Handler().postDelayed(new ReplayBottomCloseTask(this), 250);
					} else if (sendTime > 5 * 1000) {
						lastSendTime = System.currentTimeMillis();
						showToast("不能发布空消息");

					}
				}
			}
			break;
		case R.id.popwindow_imageview:
			// Removing the image clears the picked list if it has one, otherwise the intent's
			// image; in both cases imagePath becomes null.
			popContainer.setVisibility(View.GONE);
			if (selectedImages != null && selectedImages.size() > 0) {
				selectedImages.clear();
				imagePath = null;
			} else if (!TextUtils.isEmpty(initialImagePath)) {
				initialImagePath = null;
				imagePath = null;
			}

			break;
		case R.id.bottom_pic_onclick:
			pickImage();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setContentView(R.layout.bbs_activity_replay_bottom);
		setSwipeBackEnable(false);
		StatusBarUtils.setSystemBarStyle(this, 0, true, Color.WHITE, true);
		Intent intent = getIntent();
		draftReplay = intent.getStringExtra("draftReplay");
		initialImagePath = intent.getStringExtra("imagePath");
		noteName = intent.getStringExtra("noteName");
		replayTips = intent.getStringExtra("replayTips");
		initTopViews();
		initInputViews();
		// Built after both init methods, because it needs replayLayout, faceLayout, inputEdit and
		// emojiButton.
		EmojiKeyboardHelper keyboardHelper = new EmojiKeyboardHelper(this, replayLayout, faceLayout, inputEdit, emojiButton);
		keyboardHelper.setKeyboardStateListener(new ReplayBottomKeyboardListener(this));
	}

}
