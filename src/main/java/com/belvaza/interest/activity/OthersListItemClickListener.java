/*
 * Opens InterestHomeActivity for the tapped circle in the others' circle list, passing the
 * circle's id and name.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.interest.model.InterestCircleListInfo;

class OthersListItemClickListener implements AdapterView.OnItemClickListener {

    final InterestOthersListActivty activity;

    OthersListItemClickListener(InterestOthersListActivty ac) {
        this.activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 跳过列表头部
        if (position >= 1) {
            InterestCircleListInfo.InterestCircleModle model = (InterestCircleListInfo.InterestCircleModle) activity.listView.getAdapter()
                    .getItem(position);

            Intent intent = InterestHomeActivity.createIntent(activity.activity, model.getId(),
                    model.getName());
            activity.activity.startActivity(intent);
        }
    }

}
