/*
 * Provides the shared shell for the search result tabs. It inflates one layout holding a progress
 * bar, a load-more list, a retry view and a subclass-supplied empty view, and switches which one
 * is visible. A subclass supplies the adapter, the empty view and loadData; reload starts a
 * first-page load, the load-more listener calls loadMore, and a retry click calls reload. search
 * stores a new keyword and resets the state to idle, so a later loadIfNeeded starts a fresh load.
 */
package com.belvaza.basebusiness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drarara.qhus.R;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;

/**
 * 模块描述 搜索结果通用基类
 */
public abstract class SearchBaseFragment extends Fragment {

    protected ProgressBar progressBar;

    protected AutoLoadMoreListView listView;

    protected View errorView;

    private View emptyView;

    protected String keyword;

    private View rootView;

    /**
     * The states are numbered 0 to 4. STATE_IDLE is 0, which is also the default value of state,
     * so a new fragment counts as idle until a show method runs.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = STATE_IDLE + 1;
    private static final int STATE_EMPTY = STATE_LOADING + 1;
    private static final int STATE_LIST = STATE_EMPTY + 1;
    private static final int STATE_ERROR = STATE_LIST + 1;

    private int state;

    protected abstract void setupAdapter();

    protected abstract void loadData(boolean refresh);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The root view is built once and kept when the view is recreated; later calls return the
        // same tree without redoing setup or loading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.basebusiness_fragment_search_base, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
            listView = (AutoLoadMoreListView) rootView.findViewById(R.id.search_list_view);
            // The list starts in its no-more state with empty text until a reply sets its paging
            // state.
            listView.showNoMore("");
            listView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
            errorView = rootView.findViewById(R.id.tv_error);
            errorView.setOnClickListener(new SearchRetryClickListener(this));
            // The empty view is optional. When a subclass returns one, it is centred over the
            // other children, which requires the inflated root to be a FrameLayout for the cast
            // below.
            emptyView = createEmptyView();
            if (emptyView != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
                ((FrameLayout) rootView).addView(emptyView, layoutParams);
            }
            // setupAdapter must run after listView is found, because subclasses use it. hideAll
            // then makes the state idle, so loadIfNeeded starts the first load.
            setupAdapter();
            hideAll();
            loadIfNeeded();
        }
        return rootView;
    }

    public void loadIfNeeded() {
        // Only an idle fragment loads, so calling this again while loading or showing results does
        // nothing.
        if (state == STATE_IDLE) {
            reload();
        }
    }

    protected void reload() {
        showLoading();
        loadData(true);
    }

    public void search(String keyword) {
        // Stores the keyword and goes idle without loading; a load starts only through
        // loadIfNeeded, reload or load more.
        this.keyword = keyword;
        hideAll();
    }

    protected void loadMore() {
        loadData(false);
    }

    protected abstract View createEmptyView();

    public void hideAll() {
        state = STATE_IDLE;
        // A non-null progressBar means the views have been created. Before onCreateView these
        // setters are skipped and only the state changes.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        state = STATE_LOADING;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the subclass's empty view, hides the rest and records STATE_EMPTY. Result callbacks
     * call this when the adapter holds no rows.
     */
    public void showError() {
        state = STATE_EMPTY;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    public void showList() {
        state = STATE_LIST;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry view and records STATE_ERROR. Result callbacks call this when a refresh
     * fails, and clicking the view calls reload.
     */
    public void showEmpty() {
        state = STATE_ERROR;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

}
