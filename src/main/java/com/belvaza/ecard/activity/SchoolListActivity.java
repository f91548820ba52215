/*
 * Shows a searchable list of schools with a letter side bar, read from a local SchoolDbHelper.
 * onCreate starts a SchoolSyncTask with SchoolListRefreshListener as its listener. It then builds
 * the views, fills the list from the database and attaches the title, search, side bar and item
 * listeners. refreshList reloads every school and either creates the adapter or gives the new list
 * to the existing one. showProgress and dismissProgress keep at most one progress dialog open.
 */
package com.belvaza.ecard.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ecard.adapter.SchoolAdapter;
import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.ecard.schoolcache.SchoolDbHelper;
import com.belvaza.ecard.sync.SchoolSyncTask;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SchoolListActivity extends BaseActivity {

    /**
     * Static, so it outlives any single activity and is replaced by each onCreate; refreshList
     * needs it assigned first.
     */
    private static SchoolDbHelper schoolDataSource;
    /**
     * Set to this in onCreate; refreshList passes it as the adapter's context.
     */
    SchoolListActivity self;
    private TitleView titleView;
    private SearchView searchView;
    ListView listView;
    TextView emptyText;
    SchoolAdapter adapter;
    private TextView dialogText;
    SideBar sideBar;

    List<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
    private List<SchoolInfo> filteredList = new ArrayList<SchoolInfo>();
    private List<SchoolInfo> sortedList = new ArrayList<SchoolInfo>();
    List<SchoolInfo> selectedSchools = new ArrayList<SchoolInfo>();
    private String lastQuery = "0";
    private ProgressDialog progressDialog;

    public void refreshList() {

        // Replaces the list reference with a fresh read of every school.
        schoolList = schoolDataSource.getAllSchools();
        if (adapter == null) {
            adapter = new SchoolAdapter(self, schoolList);
            // The first call creates the adapter; later calls reuse it.
            listView.setAdapter(adapter);
        } else {
            // The existing adapter takes the new list with flag 1, and notifyDataSetChanged makes
            // the ListView redraw it.
            adapter.update(schoolList, 1);
            adapter.notifyDataSetChanged();
        }
    }

    public void showProgress(String message) {
        // Defaults to a dialog the back key can cancel.
        showProgress(message, true);
    }

    public void showProgress(String message, boolean progressCancelable) {
        // Any dialog already open is closed first, so the field never loses track of a visible
        // one.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, message, true, true);
        // Outside touches never cancel it, while the back key follows progressCancelable, which
        // overrides the cancelable true passed to show.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(progressCancelable);
    }

    public void initViews() {
        titleView = (TitleView) findViewById(R.id.tv_titleView);
        titleView.setTitle("搜索学校");
        titleView.getMenuView().setVisibility(View.GONE);
        emptyText = (TextView) findView(R.id.myText);
        searchView = findView(R.id.searchView1);
        searchView.setHint("搜索学校");
        EditText et_input = searchView.getEditText();
        et_input.setHintTextColor(getResources().getColor(R.color.popup_list_view_divider));
        et_input.setTextColor(getResources().getColor(R.color.index_textcharge));
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView(dialogText);
        listView = (ListView) findView(R.id.xListView1);
    }

    public void bindListeners() {
        titleView.getBackView().setOnClickListener(new SchoolListCloseListener(this));
        searchView.setOnSearchListener(new SchoolListSearchListener(this));
        searchView.setOnCloseListener(new SchoolListSearchCloseListener(this));
        sideBar.setOnTouchingLetterChangedListener(new SchoolListSideBarListener(this));
        listView.setOnItemClickListener(new SchoolListItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.activity_imnew_friend_list);
        SchoolSyncTask task = new SchoolSyncTask(self);
        task.setListener(new SchoolListRefreshListener(this));
        task.start();
        // Assigned after the sync task starts but before refreshList, which reads it.
        schoolDataSource = new SchoolDbHelper(self);
        // Order matters: refreshList needs listView from initViews, and bindListeners needs every
        // view found there.
        initViews();
        refreshList();
        bindListeners();
    }

    public void dismissProgress() {
        // Only a dialog that exists and is showing gets dismissed, so calling this repeatedly or
        // before any showProgress is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
