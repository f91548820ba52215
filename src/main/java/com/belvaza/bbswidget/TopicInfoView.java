/*
 * Header view for a topic that inflates its layout into itself and offers setters for the image,
 * title, description, post count and hot count. The title setter also stores the title as the text
 * to prefill when posting. gotoPost uses that text and, depending on the logged-in user's binding
 * state and type, either opens the post editor or sends the user to a binding screen.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.ui.widget.ellipsizeTextView;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.NumberFormatter;

public class TopicInfoView extends LinearLayout {
    private ImageView topicImage;

    private ellipsizeTextView topicTitle;

    private TextView descriptionView;

    private TextView bbsNumberView;

    private TextView hotNumberView;

    private Button actionButton;

    /**
     * Set by setTopicTitle and read by gotoPost as the prefilled post content.
     */
    private String postTopic;

    public TopicInfoView(Context context) {
        super(context);
        initViews();
    }

    public TopicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with this view as root and attached, so the lookups below search
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_topic_info, this, true);

        topicImage = (ImageView) findViewById(R.id.iv_topic);
        topicTitle = (ellipsizeTextView) findViewById(R.id.tv_topic);
        topicTitle.setEllipsisText("...#");

        descriptionView = (TextView) findViewById(R.id.tv_description);
        bbsNumberView = (TextView) findViewById(R.id.tv_bbs_number);
        hotNumberView = (TextView) findViewById(R.id.tv_hot);
    }

    public void setBbsNumber(long number) {
        // Formats the count through NumberFormatter before showing it; setHotNumber does the same.
        bbsNumberView.setText(NumberFormatter.formatCount(number));
    }

    /**
     * Reads the logged-in user from the bean factory; the prefilled content comes from the field
     * set by setTopicTitle.
     */
    protected void gotoPost(Context context, final String postTopic) {
        LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(
                LoginUserResult.class);
        Intent intent = new Intent();
        // A user with a bound card or a bound student identity may post, unless isStudentCircle is
        // true, in which case only a toast is shown.
        if (userResult.getBindCard() || userResult.getBindStu()) {
            if (userResult.isStudentCircle()) {
                ToastUtils.showToastRes(getContext(),R.string.isStudentCircle);
            } else {
                intent.setClass(context, BbsPostNoteActivity.class);
                intent.putExtra("arg_title", "参与话题");
                intent.putExtra("arg_content", this.postTopic);
                // Opens the post editor with a fixed title and the stored topic as its content.
                AppUtils.startActivity(context, intent);
            }
        } else {
            // Without either binding, perfertType decides: 0 acts like the bound case, 1 opens the
            // student binding screen, 2 the card binding screen, and any other value does nothing.
            if (userResult.getPerfertType() == 0) {
                if (userResult.isStudentCircle()) {
                    ToastUtils.showToastRes(getContext(),R.string.isStudentCircle);
                } else {
                    intent.setClass(context, BbsPostNoteActivity.class);
                    intent.putExtra("arg_title", "参与话题");
                    intent.putExtra("arg_content", this.postTopic);
                    AppUtils.startActivity(context, intent);
                }
            } else if (userResult.getPerfertType() == 1) {
                Bundle b2 = new Bundle();
                b2.putInt("flag", R.id.Activity_index_main_content);
                AppUtils.startActivityOfClass(context, StudentBindActivity.class);
            } else if (userResult.getPerfertType() == 2) {
                Bundle b1 = new Bundle();
                b1.putInt("flag", R.id.Activity_index_main_content);
                AppUtils.startActivityOfClass(context, EcardBindActivity.class);
            }
        }
    }

    /**
     * A null or empty URL leaves the current image in place; otherwise ImageLoader loads the URL
     * into the topic image.
     */
    public void loadTopicImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(getContext(), url).into(topicImage);
        }
    }

    public void setHotNumber(long hotNumber) {
        hotNumberView.setText(NumberFormatter.formatCount(hotNumber));
    }

    public void setTopicTitle(String title) {
        // Stored before it is shown, so gotoPost uses the title that was set last.
        postTopic = title;
        topicTitle.setText(title);
    }

    public void setDescription(String description) {
        // A null or empty description is cleared and hidden with GONE, so it takes no space; a
        // non-empty one is shown.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setText("");
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setText(description);
            descriptionView.setVisibility(VISIBLE);
        }
    }

}
