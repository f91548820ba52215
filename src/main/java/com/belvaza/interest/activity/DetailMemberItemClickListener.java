/*
 * Routes taps on the detail page's member grid. The last adapter position opens the full member
 * list for the current circle. Any other position opens that member's home page, keyed by user_id.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.utils.Logger2;

class DetailMemberItemClickListener implements AdapterView.OnItemClickListener {
	final InterestDetailDataActivity activity;

	DetailMemberItemClickListener(InterestDetailDataActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 最后一项打开全部成员列表
		if (position == activity.memberAdapter.getCount() - 1) {
			Intent intent = InterestCircleUserActivity.createIntent(activity,
					activity.interestDetail.getId());
			activity.startActivity(intent);
		} else {
			InterestCircleUser member = (InterestCircleUser) activity.memberAdapter
					.getItem(position);

			Logger2.debug("打开圈成员主页：" + member.getUserId());
			Intent intent = new Intent(activity, HomePageActivity.class);
			intent.putExtra("user_id", member.getUserId());
			activity.startActivity(intent);
		}
	}
	
}
