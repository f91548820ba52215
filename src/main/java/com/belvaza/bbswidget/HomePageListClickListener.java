/*
 * Click handler that makes the home page list view show its report dialog, whichever view was
 * clicked.
 */
package com.belvaza.bbswidget;

import android.view.View;

class HomePageListClickListener implements View.OnClickListener {

    final HomePageListView listView;

    HomePageListClickListener(final HomePageListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.showReportDialog();
    }
}
