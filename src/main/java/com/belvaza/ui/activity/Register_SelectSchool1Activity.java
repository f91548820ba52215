/*
 * Lets the user pick a school from a list fetched through SchoolListApi, narrowing it by typed
 * search, and returns the chosen SchoolResult to the caller via setResult. The listener and
 * callback objects created in initViews and loadSchools each receive this activity. filterSchools
 * builds matches from allSchools, refreshList shows either the full list or searchResults, and
 * chooseSchool answers the caller. The launch mode, set by startSelectSchool or
 * startSelectSchoolWithPush, decides what the result carries and whether push user labels are
 * fetched again.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ecard.schoolcache.SchoolDbHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.qhzx.api.SchoolListApi;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.ui.activity.circleadapter.SchoolListAdapter;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择学校界面
 */
public class Register_SelectSchool1Activity extends AppBaseActivity {
	/**
	 * Launch modes stored under ARG_FLAG_KEY. chooseSchool answers only for these two values, so a
	 * launch without the extra (read as -1) returns nothing on selection.
	 */
	private static final int MODE_SELECT_PUSH = 2;

    private static final int MODE_SELECT = 1;

    private static final String ARG_FLAG_KEY = "arg_flag";

    EditText schoolNameEdit;

	ImageView clearButton;

	LinearLayout locationLayout;

	TextView cancelView;

	private ListView schoolListView;

	private SchoolListAdapter schoolAdapter;

	private ProgressBar progressBar;

	private SchoolDbHelper schoolCache;

    /**
     * filterSchools iterates this list without a null check, so it has to be filled before any
     * search is filtered.
     */
    List<SchoolResult> allSchools;

    /**
     * refreshList shows this list as it stands whenever the search text is non-empty, and treats
     * null like an empty list when deciding on the empty view.
     */
    List<SchoolResult> searchResults;

	private int mode;

	private View emptyView;
    /**
     * Keeps a school when its name contains the input anywhere or its jianpin equals the input
     * exactly. For example, input "ab" matches jianpin "ab" but not "abc", while any name
     * containing "ab" matches. Results keep the order of allSchools.
     */
    List<SchoolResult> filterSchools(String inputText) {
    	List<SchoolResult> results = new ArrayList<SchoolResult>();
    	for (int i = 0; i < allSchools.size(); i++) {
			SchoolResult result = allSchools.get(i);
			if (result.getSchoolname().contains(inputText)
					|| result.getJianpin().equals(inputText)) {
				results.add(result);
			}
		}
    	return results;
	}

    void chooseSchool(int position) {
        SchoolListAdapter adapter = schoolAdapter;
        List<?> itemObjects = adapter.getItems();
        // Ignores taps when the adapter has no items or the position is past the end of the shown
        // list.
        if (itemObjects == null || position >= itemObjects.size()) {
            return;
        }

        SchoolResult schoolInfo = (SchoolResult) schoolAdapter.getItems().get(position);
        // 将选择的学校信息传回
        if (MODE_SELECT_PUSH == mode) {
            // Push mode also puts the school name under itemInfo and calls
            // PushUtils.fetchUserLabels before answering. MODE_SELECT returns only the serialized
            // SchoolResult under schoolInfo.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putString("itemInfo", schoolInfo.getSchoolname());
            bundle.putSerializable("schoolInfo", schoolInfo);
            intent.putExtras(bundle);
            PushUtils.fetchUserLabels();
            setResult(RESULT_OK, intent);
            finish();

        }
        else if(MODE_SELECT == mode) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putSerializable("schoolInfo", schoolInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The caller receives the school in onActivityResult under the given requestCode, in the
     * schoolInfo extra.
     */
    public static void startSelectSchool(Activity context, int requestCode) {
        Intent intent = new Intent(context, Register_SelectSchool1Activity.class);
        intent.putExtra(ARG_FLAG_KEY, MODE_SELECT);
        context.startActivityForResult(intent, requestCode);
    }

	private void initViews() {
        setTitleMessage(getString(R.string.regist_selectschool));
        schoolNameEdit = getViewById(R.id.edit_schoolname);
        clearButton = getViewById(R.id.btn_register_deleteinputedschoolname);
        clearButton.setVisibility(View.GONE);
		cancelView = getViewById(R.id.btn_cancle);
		cancelView.setVisibility(View.GONE);
		locationLayout = getViewById(R.id.layout_location);

        schoolListView = getViewById(R.id.listView_schoollist);
        schoolAdapter = new SchoolListAdapter(this);
        schoolListView.setAdapter(schoolAdapter);
        emptyView = getViewById(R.id.layout_empty_data);
        emptyView.setVisibility(View.GONE);

        // The progress bar id comes from the zbar module's R class, not the app's.
        progressBar = getViewById(com.belvaza.zbar.R.id.progressBar1);
        progressBar.setVisibility(View.GONE);

		schoolNameEdit.addTextChangedListener(new SchoolSearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        cancelView.setOnClickListener(new ClearInputClickListener(this));
        locationLayout.setOnClickListener(new SchoolSearchClickListener(this));
        schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));

    }

    /**
     * 选择学校后会重新获取标签
     * @param context
     */
    public static void startSelectSchoolWithPush(Activity context, int requestCode) {
        Intent intent = new Intent(context, Register_SelectSchool1Activity.class);
        intent.putExtra(ARG_FLAG_KEY, MODE_SELECT_PUSH);
        context.startActivityForResult(intent, requestCode);
    }

	private void loadSchools() {
        // The list arrives asynchronously in SchoolListCallback; nothing is shown until then.
        SchoolListApi.getInstance(this).requestSchoolList(new SchoolListCallback(this));
	}

	/**
	 * Example: an empty search restores allSchools and hides the empty view. A search with zero
	 * matches clears the adapter, sets searchResults and shows the empty view.
	 */
	final void refreshList() {
		String search = schoolNameEdit.getText().toString();
		if (TextUtils.isEmpty(search)) {
            schoolAdapter.setItems(allSchools);
			emptyView.setVisibility(View.GONE);
		} else {
			schoolAdapter.clearItems();
            schoolAdapter.setItems(searchResults);
			if (searchResults == null || searchResults.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Clears both progress indicators: the inline bar and the base activity's progress dialog.
     */
    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
        closeProgressDialog();
    }

    @Override
	public void finish() {
		// Hides the soft keyboard before every close, including the ones in chooseSchool. Flag 2
		// is InputMethodManager.HIDE_NOT_ALWAYS.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(schoolNameEdit.getWindowToken(), 2);
        super.finish();
	}

    @Override
    protected void onCreate() {
        initViews();

        // Read after initViews. A missing extra gives -1, which matches neither mode.
        mode = getIntent().getIntExtra(ARG_FLAG_KEY, -1);
        if (MODE_SELECT_PUSH == mode) {
            setTitleMessage("");
        }
        else if(MODE_SELECT == mode) {
            setTitleMessage("");
        }

        loadSchools();
    }

    final void noop() {}

    @Override
    protected int setContentViewId() {
        return R.layout.activity_register_selectschool;
    }
}
