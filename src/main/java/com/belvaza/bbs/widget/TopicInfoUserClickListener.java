/*
 * Opens the home page of a topic's author when the topic info header is tapped, passing the author
 * id as an intent extra.
 */
package com.belvaza.bbs.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

class TopicInfoUserClickListener implements View.OnClickListener {

    final TopicInfoViewNew view;

    final TopicDetailResult result;

    TopicInfoUserClickListener(TopicInfoViewNew view,
            TopicDetailResult result) {
        this.view = view;
        this.result = result;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), HomePageActivity.class);
        // This listener builds the intent itself with the "user_id" key rather than calling
        // HomePageActivity.start.
        intent.putExtra("user_id",result.getUserId());
        view.getContext().startActivity(intent);
    }
}
