/*
 * Click listener on a member row of the group operation screen. It reads the row index stored
 * under the tag_childindex key, fetches that member from the member adapter, and passes it to
 * onMemberClick.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.qhus.R;

class MemberRemoveClickListener implements View.OnClickListener {

    final CgroupOperateActivity activity;

    MemberRemoveClickListener(CgroupOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 这个view就是ChildView

        int childIndex = Integer.parseInt(view.getTag(R.id.tag_childindex)
                .toString());

        // The tag goes through toString and parseInt, so it must be set and must hold a decimal
        // index into the member adapter.
        CgroupRltUserInfo entity = (CgroupRltUserInfo) activity.memberAdapter.getItem(childIndex);
        activity.onMemberClick(entity);
    }

}
