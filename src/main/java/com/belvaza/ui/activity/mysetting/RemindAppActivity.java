/*
 * Shows the message-reminder switches and sends each change to the server. onCreate reads the user
 * saved in ApplicationPreference to decide which rows appear, namely the three circle rows and the
 * virtual-card voice row. loadCheckedStates then fills the checkboxes from the LoginUserResult
 * bean, except virtual-card voice, which comes from the saved user. A click sends the checkbox's
 * new state. Six switches go through updateSwitch with a TYPE_ code, and virtual-card voice goes
 * through GetVirtualCardVoiceApi as 1 or 0. Each callback receives the requested state.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL006ReqData;
import com.belvaza.setting.request.GetVirtualCardVoiceApi;
import com.belvaza.ui.common.AppBaseActivity;

//新消息提醒
public class RemindAppActivity extends AppBaseActivity implements View.OnClickListener
{

    private CheckBox replyCheckBox;//评论提醒
    private CheckBox likerCheckBox;//点赞提醒
    private CheckBox callMeCheckBox;//@我的提醒
    private CheckBox voiceCheckBox;//语音提醒
    private CheckBox ecardCheckBox;//校园卡消息提醒
    private CheckBox appNoticeCheckBox;//app消息提醒
    private CheckBox virtualCardVoiceCheckBox;//虚拟卡语音开关

    LoginUserResult loginUser;

    private LinearLayout replyLayout;
    private LinearLayout likerLayout;
    private LinearLayout callMeLayout;

    /**虚拟卡语音功能开关*/
    LinearLayout virtualCardVoiceLayout;

    /**
     * These codes are sent as decimal strings in the request, so TYPE_ECARD goes out as "4". The
     * same int is also given to RemindNoticeCallback.
     */
    public static final int TYPE_REPLY = 0;
    public static final int TYPE_LIKER = 1;
    public static final int TYPE_CALL_ME = 2;
    public static final int TYPE_VOICE = 3;

    public static final int TYPE_ECARD = 4;
    public static final int TYPE_APP_NOTICE = 5;

    private boolean stuCircleShow = false;

    /**
     * The user saved in ApplicationPreference, which is separate from loginUser, the
     * LoginUserResult bean read in loadCheckedStates.
     */
    LoginUserResult cachedUser;

    @Override
    protected void onCreate()
    {
        // Must be set before initViews, which reads stuCircleShow and the customer virtual-card
        // flag from it.
        cachedUser = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
        stuCircleShow = cachedUser.isStuCircleShow();
        initViews();
        loadCheckedStates();
    }

    private void loadCheckedStates()
    {
        setTitleMessage("新消息提醒");
        // The other switches take their state from the bean, while the virtual-card switch below
        // uses cachedUser.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        replyCheckBox.setChecked(loginUser.isReplyNotice());
        likerCheckBox.setChecked(loginUser.isLikeNotice());
        callMeCheckBox.setChecked(loginUser.isChatNotice());
        voiceCheckBox.setChecked(loginUser.isSoundNotice());
        ecardCheckBox.setChecked(loginUser.isCardNotice());
        appNoticeCheckBox.setChecked(loginUser.isAppNotice());
        //用户虚拟卡语音状态
        virtualCardVoiceCheckBox.setChecked(cachedUser.isUserVirtualCardVoice());
    }

    private void updateSwitch(int type, boolean targetState)
    {
        // Sends one switch per request, with its value and its type code. RemindNoticeCallback
        // receives the type and the requested state, so it can tell which switch the reply is for.
        GRZL006ReqData openPusher = new GRZL006ReqData();
        openPusher.setSwitchValue(targetState);
        openPusher.setSwitchType(String.valueOf(type));
        requestRemoteText(openPusher, this, new RemindNoticeCallback(this, type, targetState));
    }

    /**
     * 设置虚拟卡语音开关
     */
    private void updateVirtualCardVoice(boolean targetState)
    {
        // The API takes an int, so a true state becomes 1 and false becomes 0. VoiceSwitchCallback
        // still gets the original boolean.
        final int switchState = targetState ? 1 : 0;
        GetVirtualCardVoiceApi api = new GetVirtualCardVoiceApi();
        api.fetchVirtualCardVoice(switchState, new VoiceSwitchCallback(this, targetState));
    }

    private void initViews()
    {
        likerCheckBox = (CheckBox) getViewById(R.id.ckbBbsLiker);
        replyCheckBox = (CheckBox) getViewById(R.id.ckbReplyOrDiscuss);
        callMeCheckBox = (CheckBox) getViewById(R.id.ckbBbsCallMe);
        voiceCheckBox = (CheckBox) getViewById(R.id.ckbAppVoice);
        ecardCheckBox = (CheckBox) getViewById(R.id.ckbEcardNotice);
        appNoticeCheckBox = (CheckBox) getViewById(R.id.ckbAppNotice);
        replyLayout = (LinearLayout) getViewById(R.id.llBbsReplyOrDiscuss);
        likerLayout = (LinearLayout) getViewById(R.id.llBbsLiker);
        callMeLayout = (LinearLayout) getViewById(R.id.llBbsCallMe);

        // When the circle is off, its three rows are hidden. Their checkboxes are still bound and
        // listened to.
        if (stuCircleShow == false)
        {
            replyLayout.setVisibility(View.GONE);
            likerLayout.setVisibility(View.GONE);
            callMeLayout.setVisibility(View.GONE);
        }

        virtualCardVoiceLayout = (LinearLayout) getViewById(R.id.llVirtualCardVoice);
        virtualCardVoiceCheckBox = (CheckBox) getViewById(R.id.ckbVirtualCardVoice);

        //虚拟卡语音只有运营商开启了才显示
        if (cachedUser.isCustomerVirtualCardVoice())
        {
            virtualCardVoiceLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            virtualCardVoiceLayout.setVisibility(View.GONE);
        }

        // A CheckBox toggles itself before its click listener runs, so isChecked() in onClick
        // already returns the new state the user asked for.
        likerCheckBox.setOnClickListener(this);
        replyCheckBox.setOnClickListener(this);
        callMeCheckBox.setOnClickListener(this);
        voiceCheckBox.setOnClickListener(this);
        ecardCheckBox.setOnClickListener(this);
        appNoticeCheckBox.setOnClickListener(this);
        virtualCardVoiceCheckBox.setOnClickListener(this);

    }

    @Override
    protected int setContentViewId()
    {
        return R.layout.activity_app_setting_reminds;
    }

    @Override
    public void onClick(View v)
    {
        // Each case sends the clicked box's current state. The UI does not wait for the server
        // reply.
        switch (v.getId())
        {
        case R.id.ckbReplyOrDiscuss:
            updateSwitch(TYPE_REPLY, replyCheckBox.isChecked());
            break;
        case R.id.ckbBbsLiker:
            updateSwitch(TYPE_LIKER, likerCheckBox.isChecked());
            break;
        case R.id.ckbBbsCallMe:
            updateSwitch(TYPE_CALL_ME, callMeCheckBox.isChecked());
            break;
        case R.id.ckbEcardNotice:
            updateSwitch(TYPE_ECARD, ecardCheckBox.isChecked());
            break;
        case R.id.ckbAppNotice:
            updateSwitch(TYPE_APP_NOTICE, appNoticeCheckBox.isChecked());
            break;
        case R.id.ckbVirtualCardVoice:
            updateVirtualCardVoice(virtualCardVoiceCheckBox.isChecked());
            break;
        case R.id.ckbAppVoice:
        {
            updateSwitch(TYPE_VOICE, voiceCheckBox.isChecked());
        }
            break;
        }

    }

}
