/*
 * Turns the administrator-list response into the admin card on InterestDetailDataActivity, writing
 * straight into that activity's views and date formatter. The response's data string is parsed as
 * InterestCircleUserAdminResut and only its first row is shown: avatar, name and appointment line.
 * With no rows, the card is hidden and the "no admin" view is shown instead. Tapping the avatar
 * hands that row to AdminHomeClickListener.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.interest.business.AdminListApi;
import com.belvaza.interest.model.InterestCircleUserAdmin;
import com.belvaza.interest.model.InterestCircleUserAdminResut;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

class AdminListResultHandler implements AdminListApi.AdminListListener {
    final InterestDetailDataActivity activity;

    AdminListResultHandler(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminList(DefaultPayResResult result) {
        // The payload is a JSON string, not an object, so it is parsed here rather than read from
        // the result.
        String data = result.getData();

        Logger2.debug("---调用管理员列表入参：" + data.toString());

        InterestCircleUserAdminResut resut = JSONObject.parseObject(data, InterestCircleUserAdminResut.class);

        if (resut != null && resut.getRows().size() > 0) {
            // Only the first admin row is displayed, even when the list holds several.
            InterestCircleUserAdmin model = resut.getRows().get(0);
            ImageLoader
                    .load(activity,model.getIcon())
                    .circle(true)
                    .placeholder(R.drawable.icon_default_avathor)
                    .into(activity.avatarView);
            activity.avatarView.setOnClickListener(new AdminHomeClickListener(this, model));
            activity.itemNameView.setText(model.getName());
            // Formats the admin time with the activity's shared dateFormat, then appends two
            // spaces and the fixed caption "serves as administrator of this interest circle".
            activity.itemCustomView.setText(activity.dateFormat.format(model.getAdminTime()) + "  " + "担任本兴趣圈管理员");
            // The two visibility calls in each branch are paired so exactly one of the admin card
            // or the empty view is visible.
            activity.customLayout.setVisibility(View.VISIBLE);
            activity.noCustomView.setVisibility(View.GONE);
        } else {
            activity.customLayout.setVisibility(View.GONE);
            activity.noCustomView.setVisibility(View.VISIBLE);
        }
    }
}
