/*
 * Header with friend, group and contact tabs. Each tap is first recorded with BehaviorAnalysisUtil
 * and then forwarded to an optional HeaderActionListener.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class ConversationHeaderWidget extends AbsLinearLayout implements View.OnClickListener{

    /**
     * May be null or set after creation; taps are still tracked while it is null.
     */
    private HeaderActionListener listener;

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    public ConversationHeaderWidget(Context context) {
        super(context);

    }

    public ConversationHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_widget_conversation_header;
    }

    /**
     * The contact tab is hidden when the logged-in user's getPerfertType() is 0 and shown for any
     * other value. This is decided once, when the view is created.
     */
    @Override
    protected void initView() {
        getViewById(R.id.tv_friend).setOnClickListener(this);
        getViewById(R.id.tv_group).setOnClickListener(this);
        getViewById(R.id.tv_contact).setOnClickListener(this);
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		if(loginUserResult.getPerfertType() == 0){
			getViewById(R.id.tv_contact).setVisibility(GONE);
		}else {
			getViewById(R.id.tv_contact).setVisibility(VISIBLE);
		}
    }

    @Override
    public void onClick(View v) {
        // Each case records its tab label before the callback, so tracking happens even when no
        // listener is set.
        switch (v.getId()) {
            case R.id.tv_friend:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "好友");
                if (listener != null) {
                    listener.onFriendClick();
                }
                break;
            case R.id.tv_group:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "群组");
                if (listener != null) {
                    listener.onGroupClick();
                }
                break;
            case R.id.tv_contact:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "校讯录");
                if (listener != null) {
                    listener.onContactClick();
                }
                break;
        }
    }


    /**
     * One callback per header tab, called from onClick only when a listener has been set.
     */
    public interface HeaderActionListener{
        void onFriendClick();
        void onGroupClick();
        void onContactClick();
    }
}
