/*
 * Edit screen for a single text field of an interest circle, chosen by an int extra whose values
 * are layout ids. onCreate reads the mode, the initial text and the circle id, then setupEditor
 * caps the input length for that mode (20, 60, 6 or 6) and attaches a text watcher and an
 * editor-action listener. On confirm, the trimmed text is broadcast under a mode-specific action.
 * It is also written into the one request field that belongs to the mode, with the other three
 * cleared, and sent through SchoolCircleRequest with a save callback.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.ModifyInterestCircleReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

/**
 * 小组信息修改
 * 需传递参数：flag,flag=R.id.llModify_grzl(小组名称),flag=R.id.llModify_pwd(小组描述),flag=R.id.llEcard_Unbind(成员头衔),flag=R.id.llMsgRemind(帖子名称);
 * itemInfo为输入框的初始内容
 */
public class InterestCircleModifyActivity extends BaseActivity implements View.OnClickListener{

	private TitleView titleView;
	private EditText contentEditText;
	private Button confirmButton;
	private String initialText;
	/**
	 * Defaults to the name mode when the intent has no flag. A value that matches none of the four
	 * modes gets no length cap or listeners, and confirm then does nothing.
	 */
	private int mode = R.id.llModify_grzl;
	/**
	 * Stays 0 unless onCreate finds its key in the extras. It is sent both in the broadcast and as
	 * the request id.
	 */
	private long interestId;
	/**
	 * One request object is reused for every confirm, so each branch in onClick nulls the three
	 * fields it does not set; values from an earlier submit are therefore not carried into the
	 * next one.
	 */
	private ModifyInterestCircleReqData reqData;

	/**
	 * The mode checks are separate ifs, but mode holds one value, so at most one branch runs
	 * before the shared text setup at the end.
	 */
	private void setupEditor(){
		if(mode == R.id.llModify_grzl){
			titleView.setTitle("");
			contentEditText.setHint("");
			//最长输入字数为20
			InputFilter[] filters = {new InputFilter.LengthFilter(20)};
			contentEditText.setFilters(filters);
			bindEditor(contentEditText, 20);
		}
		if(mode == R.id.llModify_pwd){
			titleView.setTitle("");
			contentEditText.setSelection(0);
			contentEditText.setHint("");
			// The description mode gets a taller box with at least five lines for its longer
			// 60-character text.
			contentEditText.setHeight(getResources().getDimensionPixelSize(R.dimen.maign_maign_190dp));
			contentEditText.setMinLines(5);
			//最长输入字数为60
			InputFilter[] filters = {new InputFilter.LengthFilter(60)};
			contentEditText.setFilters(filters);
			bindEditor(contentEditText, 60);
		}
		if(mode == R.id.llEcard_Unbind){
			titleView.setTitle("");
			contentEditText.setHint("请输入成员头衔，限6个字符");
			//默认最长输入字数为6
			InputFilter[] filters = {new InputFilter.LengthFilter(6)};
			contentEditText.setFilters(filters);
			bindEditor(contentEditText, 6);
		}
		if(mode == R.id.llMsgRemind){
			titleView.setTitle("");
			contentEditText.setHint("请输入帖子名称，限6个字符");
			//默认最长输入字数为6
			InputFilter[] filters = {new InputFilter.LengthFilter(6)};
			contentEditText.setFilters(filters);
			bindEditor(contentEditText, 6);
		}
		// Set after the length filter is installed, so an initial text longer than the mode's cap
		// is cut down to it.
		contentEditText.setText(initialText);
		//移动光标到末尾
		Editable text = contentEditText.getText();
		// Puts the cursor after the last character, for example at index 5 for a five-character
		// text.
		Selection.setSelection(text, text.length());
	}
	
	/**
	 * The watcher gets the same maxLength as the filter; both listeners receive this activity.
	 */
	private void bindEditor(EditText editText, int maxLength){
		editText.addTextChangedListener(new ModifyTextWatcher(InterestCircleModifyActivity.this, editText, maxLength));
		editText.setOnEditorActionListener(new ModifyEditorActionListener(this));
	}

	private void submitModify(ModifyInterestCircleReqData modifyRequest, final String data){
		// Logs the request JSON to file before the same JSON is sent, using the method name the
		// request object supplies.
		Logger2.writeFileAsync(""+modifyRequest.toJsonString());
		SchoolCircleRequest schoolCircleRequest = new SchoolCircleRequest();
		schoolCircleRequest.sendRequest(modifyRequest.getRequestMethod(), modifyRequest.toJsonString(),new ModifySaveCallback(this, data));
	}

	/**
	 * 广播修改内容
	 * @param data
	 */
	private void broadcastModify(String data){
		// An unknown mode leaves intent null, so nothing is broadcast. Receivers read the circle
		// id and the new text from the extras.
		Intent intent = null;
		if(mode == R.id.llModify_grzl){
			intent = new Intent("action_interest_modify_name");
		} else if(mode == R.id.llModify_pwd){
			intent = new Intent("action_interest_modify_dec");
		} else if(mode == R.id.llEcard_Unbind){
			intent = new Intent("action_interest_modify_title");
		} else if(mode == R.id.llMsgRemind){
			intent = new Intent("action_interest_modify_bbs_name");
		}
		if(intent != null){
			intent.putExtra("arg_interest_id", interestId);
			intent.putExtra("arg_interest_data", data);
			sendBroadcast(intent);
		}
	}

	private void initViews(){
		titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.getBackButton().setVisibility(View.VISIBLE);
        titleView.getBackButton().setOnClickListener(new ModifyBackListener(InterestCircleModifyActivity.this));
		contentEditText = findView(R.id.etSuggest);
		confirmButton = findView(com.belvaza.hce.R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the confirm button is handled. The text is trimmed first, so input made only of
		// spaces counts as empty.
		switch (view.getId()) {
			case com.belvaza.hce.R.id.btnConfirm:
				// 获取输入内容
				String data = contentEditText.getText().toString().trim();
				// 设置小组id
				reqData.setId(interestId);
				// 小组名称不能为空
				if (android.text.TextUtils.isEmpty(data) && mode == R.id.llModify_grzl) {
					// Reached only in the name mode. The other modes go on to broadcast and submit
					// the empty text as it is.
					showToast("");
					contentEditText.requestFocus();
					return;
				}

				// The broadcast goes out before the request is sent, so listeners see the new
				// value whatever the later save result is.
				if (mode == R.id.llModify_grzl) {
					broadcastModify(data);
					reqData.setName(data);
					reqData.setIntroduce(null);
					reqData.setUserTitle(null);
					reqData.setShareTitle(null);
					submitModify(reqData, data);
				} else if (mode == R.id.llModify_pwd) {
					broadcastModify(data);
					reqData.setName(null);
					reqData.setIntroduce(data);
					reqData.setUserTitle(null);
					reqData.setShareTitle(null);
					submitModify(reqData, data);
				} else if (mode == R.id.llEcard_Unbind) {
					broadcastModify(data);
					reqData.setName(null);
					reqData.setIntroduce(null);
					reqData.setUserTitle(data);
					reqData.setShareTitle(null);
					submitModify(reqData, data);
				} else if (mode == R.id.llMsgRemind) {
					broadcastModify(data);
					reqData.setName(null);
					reqData.setIntroduce(null);
					reqData.setUserTitle(null);
					reqData.setShareTitle(data);
					submitModify(reqData, data);
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest__circle_modify);
		reqData = new ModifyInterestCircleReqData();
		// Each extra is read only when the extras exist and contain its key. A launch without
		// extras keeps the defaults: name mode, empty initial text and id 0.
		if (getIntent().getExtras()!= null && getIntent().getExtras().containsKey("flag")) {
			mode = getIntent().getExtras().getInt("flag");
		}
		if (getIntent().getExtras()!= null && getIntent().getExtras().containsKey("itemInfo")) {
			initialText = getIntent().getExtras().getString("itemInfo");
		}else{
			initialText = "";
		}
		if (getIntent().getExtras()!= null && getIntent().getExtras().containsKey("")) {
			interestId = getIntent().getExtras().getLong("");
		}
		// initViews must run first because setupEditor uses titleView and contentEditText.
		initViews();
		setupEditor();
	}
}
