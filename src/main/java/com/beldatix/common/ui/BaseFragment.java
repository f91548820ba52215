/*
 * Fragment base that caches its host activity in onCreate and offers a view lookup that tolerates
 * a missing view. getApp calls getActivity each time, so it throws NullPointerException while the
 * fragment is detached.
 */
package com.beldatix.common.ui;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseFragment extends Fragment {
    protected FragmentActivity activity;

    protected Application getApp() {
        return getActivity().getApplication();
    }

    protected View findView(int id) {
        // Returns null before the view is created or after it is destroyed.
        if (getView() != null) {
            return getView().findViewById(id);
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
}
