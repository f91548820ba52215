/*
 * Long-press handler on each page's PhotoView: it reads the two save tags set by
 * ViewPagerItemView.bindData and, if either holds a value, shows a one-item dialog whose choice
 * SaveImageClickListener handles.
 */
package com.belvaza.im.viewpager;

import android.app.AlertDialog;
import android.view.View;

import com.drarara.qhus.R;

import uk.co.senab.photoview.PhotoView;

class SaveImageLongClickListener implements View.OnLongClickListener {

    final ViewPagerAdapter adapter;

    SaveImageLongClickListener(ViewPagerAdapter viewPagerAdapter) {
        adapter = viewPagerAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object childIndex = v.getTag(R.id.tag_childindex);
        Object groupIndex = v.getTag(R.id.tag_groupindex);
        if (childIndex != null || groupIndex != null) {
            final PhotoView view = (PhotoView) v;
            new AlertDialog.Builder(adapter.activity).setItems(new String[] { "保存到手机" },
                    new SaveImageClickListener(this, childIndex, view, groupIndex)).show();
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
