/*
 * Shows the current user's profile, taken from the shared LoginUserResult bean, and sends each
 * editable row to its own editor. onCreate binds the views, fills them through refreshProfileView
 * and registers a receiver for mobile and avatar change broadcasts. Rows open dialogs, open
 * ModifyNickNameActivity (request codes 7 and 8) or binding screens (codes 1 and 2), or send
 * remote requests whose callbacks are built with this activity. Results come back through
 * onActivityResult, which updates loginUser, saves it through ApplicationPreference and redraws.
 * Every pause and back press broadcasts PROFILE_UPDATE_ACTION, and the receiver is unregistered in
 * onDestroy.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.image.picker.ImagePicker;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL001ReqData;
import com.belvaza.rest.entities.profile.GRZL005ReqData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;

/**
 * 个人资料页面修改
 */
public class MyProfileActivity extends AppBaseActivity implements View.OnClickListener
{
    
    /** 广播该action通知刷新个人信息 */
    public static final String PROFILE_UPDATE_ACTION = "ACTION_UPDATE_MYPROFILE";

    /**校园卡绑定的请求*/
    private static int ECARD_BIND_REQUEST = 1;
    /**学生绑定的请求*/
    private static int STUDENT_BIND_REQUEST = 2;

    /** 学号 */
    private TextView stunoText;

    /** 姓名 */
    private TextView usernameText;

    /** 手机号码 */
    TextView mobileText;

    /** 性别 */
    TextView sexText;

    /** 昵称 */
    private TextView nicknameText;

    /** 学校 */
    private TextView customText;

    /** 头像 */
    MarkImageView myPicImage;

    /** 个性签名的 */
    private TextView signSayText;

    /** 昵称layout */
    private LinearLayout nicknameLayout;

    /** 手机号码layout */
    private LinearLayout mobileLayout;

    /** 性别layout */
    private LinearLayout sexLayout;

    /** 学校layout */
    private LinearLayout customLayout;

    /** 姓名layout,点击更新 */
    private LinearLayout usernameLayout;

    /** 学号layout */
    private LinearLayout stunoLayout;

    /** 个性签名layout */
    private LinearLayout signSayLayout;

    /** 修改我的头像layout */
    private RelativeLayout myPicLayout;

    /** 校园卡信息 */
    private LinearLayout ecardInfoLayout;

    /** 当前用户信息 */
    LoginUserResult loginUser;

    /** 学号后面图标 */
    private ImageView ecardIcon1;

    /** 姓名后面图标 */
    private ImageView ecardIcon2;

    /**
     * Loaded in onCreate from the bean factory.
     */
    UserPreferences supportConfig;

    /**
     * Built with this activity so it can refresh the page. It is registered in onCreate for the
     * two actions below and unregistered in onDestroy.
     */
    private BroadcastReceiver userInfoReceiver = new ProfileUpdateReceiver(this);

    /**
     * Sends an implicit broadcast with PROFILE_UPDATE_ACTION and no extras. It is called from both
     * onBackClick and onPause, so a single back press can send it twice.
     */
    final void broadcastProfileUpdate()
    {
        Intent intent = new Intent();
        intent.setAction(PROFILE_UPDATE_ACTION);
        sendBroadcast(intent);
    }

    /**
     * 选择性别dialog
     */
    private void showSexDialog(View v)
    {
        // The view argument is not used. The chosen sex goes to MyProfileDialogCallback.
        SexSelectDialog sexSelectDialog = new SexSelectDialog(this);
        sexSelectDialog.setListener(new MyProfileDialogCallback(this));
        sexSelectDialog.show();
    }

    /**
     * 注册广播接收器
     */
    private void registerUserInfoReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts carrying these two action strings reach userInfoReceiver while this activity
        // is alive.
        intentFilter.addAction("MODIFIED_MOBILE_NUMBER");
        intentFilter.addAction("IMAGE_UPDATE_PIC");
        registerReceiver(userInfoReceiver, intentFilter);
    }

    /**
     * 重新赋值
     */
    final void refreshProfileView()
    {
        // Title and back listener are set again on every refresh, which is harmless because each
        // call replaces the previous one.
        setTitleMessage("个人资料修改");
        setHeadBackClickListener(new MyProfileCloseListener(this));
        // loginUser is reloaded from the bean factory on every refresh, so changes that other
        // screens made to that bean show up here.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        nicknameText.setText(loginUser.getNickname());
        customText.setText(loginUser.getCustomName_());
        sexText.setText(loginUser.getSex());
        signSayText.setText(loginUser.getPersionSignature());
        // The number is shown only when isBindMobile is true. Otherwise the row reads "未设置" even
        // if a number is stored.
        if (loginUser.isBindMobile())
        {
            mobileText.setText(loginUser.getMobile());
        }
        else
        {
            mobileText.setText("未设置");
        }
        System.out.print("***********头像上传前初始化" + loginUser.getCustomPicPath() + "\n");
        //判断是否绑定校园卡
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard())
        {
            myPicImage.setMarkResource(R.drawable.icon_real_v);
        }
        else
        {
            myPicImage.setMarkResource(-1);
        }
        // The avatar is drawn as a circle, with the default picture as placeholder while it loads.
        ImageLoader.load(this, loginUser.getCustomPicPath()).circle(true).placeholder(R.drawable.icon_default_mypicture)
               .into(myPicImage);

        //根据绑定状态刷新姓名、学号
        updateBindViews();

        // Name and student number are filled in only when the e-card flag is true. Otherwise both
        // read "未设置", whatever updateBindViews chose to show.
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard())
        {
            usernameText.setText(loginUser.getName());
            stunoText.setText(loginUser.getUserSn());
        }
        else
        {
            usernameText.setText("未设置");
            stunoText.setText("未设置");
        }
    }

    private void updateBindViews()
    {

        // When a card or student binding exists, the rows stay visible but their clicks are
        // removed. The arrow icons become INVISIBLE rather than GONE, so the row layout keeps its
        // spacing.
        if (loginUser.getBindCard() || loginUser.getBindStu())
        {
            usernameLayout.setOnClickListener(null);
            stunoLayout.setOnClickListener(null);
            stunoLayout.setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.VISIBLE);
            ecardInfoLayout.setVisibility(View.VISIBLE);
            ecardIcon1.setVisibility(View.INVISIBLE);
            ecardIcon2.setVisibility(View.INVISIBLE);
        }
        else
        {

            // With no binding, getPerfertType picks the layout: 0 hides the rows and the info
            // block, and 1 and 2 make them clickable with icons. Any other value leaves the views
            // as they were before.
            if (loginUser.getPerfertType() == 0)
            {
                //影藏姓名，学号，信息层
                stunoLayout.setVisibility(View.GONE);
                usernameLayout.setVisibility(View.GONE);
                ecardInfoLayout.setVisibility(View.GONE);
            }
            else if (loginUser.getPerfertType() == 1)
            {
                usernameLayout.setOnClickListener(this);
                stunoLayout.setOnClickListener(this);
                stunoLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
                ecardInfoLayout.setVisibility(View.VISIBLE);
                ecardIcon1.setVisibility(View.VISIBLE);
                ecardIcon2.setVisibility(View.VISIBLE);
            }
            else if (loginUser.getPerfertType() == 2)
            {
                usernameLayout.setOnClickListener(this);
                stunoLayout.setOnClickListener(this);
                stunoLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
                ecardInfoLayout.setVisibility(View.VISIBLE);
                ecardIcon1.setVisibility(View.VISIBLE);
                ecardIcon2.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews()
    {
        ecardInfoLayout = (LinearLayout) getViewById(R.id.ll_ecard_info);
        myPicLayout = (RelativeLayout) getViewById(R.id.my_profile_mypic);
        customLayout = (LinearLayout) getViewById(R.id.my_profile_custom);
        sexLayout = (LinearLayout) getViewById(R.id.my_profile_sex);
        nicknameLayout = (LinearLayout) getViewById(R.id.my_profile_nickname);
        signSayLayout = (LinearLayout) getViewById(R.id.my_profile_signsay);
        mobileLayout = (LinearLayout) getViewById(R.id.my_profile_mobile);
        usernameLayout = (LinearLayout) getViewById(R.id.my_profile_username);
        stunoLayout = (LinearLayout) getViewById(R.id.my_profile_stuno);
        ecardIcon1 = (ImageView) getViewById(R.id.imgEcard1);
        ecardIcon2 = (ImageView) getViewById(R.id.imgEcard2);

        // Every row gets a click listener here. updateBindViews may later remove the listeners
        // from the name and student-number rows.
        myPicLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signSayLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        stunoLayout.setOnClickListener(this);

        myPicImage = (MarkImageView) getViewById(R.id.imgMyPic);
        myPicImage.setOnClickListener(this);
        customText = (TextView) getViewById(R.id.tvMyCustom);
        sexText = (TextView) getViewById(R.id.tvMySex);
        nicknameText = (TextView) getViewById(R.id.tvMyNickName);
        signSayText = (TextView) getViewById(R.id.tvMySignSay);
        mobileText = (TextView) getViewById(R.id.tvMyMobile);
        usernameText = (TextView) getViewById(R.id.tvMyUsername);
        stunoText = (TextView) getViewById(R.id.tvMyStuno);
    }

    /**
     * 选择头像
     */
    private void showAvatarPicker()
    {
        // Configures a square crop scaled to 180×180 with ImageChooseCallback. The builder is
        // passed to PhotoPickerCallback so the dialog's choice can start it.
        ImagePicker.Builder ImageOps = ImagePicker.with(this)
                                                    .aspect(1, 1)
                                                    .outputSize(180, 180)
                                                    .callback(new ImageChooseCallback(this));
        HeaderSelectDialog schoolSelectDialog = new HeaderSelectDialog(this);
        schoolSelectDialog.setListener(new PhotoPickerCallback(this, ImageOps));
        schoolSelectDialog.show();

    }

    /**
     * Both dialogs are created on first use and then reused, so the content and buttons set inside
     * the null checks are applied only once.
     */
    MyDialog schoolChangeDialog;

    MyDialog mobileBindDialog;

    /**
     * 修改学校提示dialog
     */
    private void showSchoolChangeDialog()
    {
        if (schoolChangeDialog == null)
        {
            schoolChangeDialog = new MyDialog(this);
            schoolChangeDialog.setContent("学校只能修改一次，修改后\n将会清空校园卡信息，是否继续？");
            schoolChangeDialog.setDismissOnOutsideTouch(true);
            schoolChangeDialog.setPositiveButton("继续", new SelectSchoolClickListener(this));
            schoolChangeDialog.setNegativeButton("取消", new DismissClickListener(this));
        }
        schoolChangeDialog.show();
    }

    /**
     * 绑定手机号提示dialog
     */
    private void showMobileBindDialog()
    {
        if (mobileBindDialog == null)
        {
            mobileBindDialog = new MyDialog(this);
            mobileBindDialog.setContent("你现在还没有绑定手机号，现在就去绑定");
            mobileBindDialog.setDialogTitle("温馨提示");
            // The back key does not close this prompt; only its buttons do.
            mobileBindDialog.setDismissOnBack(false);
            mobileBindDialog.setPositiveButton("确定", new BindMobileClickListener2(this));
            mobileBindDialog.setNegativeButton("取消", new DismissClickListener3(this));
        }
        mobileBindDialog.show();
    }

    protected void modifySchool(SchoolResult schoolResult)
    {
        // The progress dialog is shown before the request. The school id is sent as a string, and
        // SchoolChangeCallback handles the reply.
        showProgressDialog("正在修改学校···");
        GRZL005ReqData param = new GRZL005ReqData(String.valueOf(schoolResult.getId()));
        requestRemoteText(param, getBaseContext(), new SchoolChangeCallback(this));
    }

    protected void updateCustomName(String name)
    {
        // Sends the given name in a GRZL001ReqData. SexUpdateCallback also receives the name, so
        // it has the value after the reply.
        GRZL001ReqData param = new GRZL001ReqData(name);
        requestRemoteText(param, getBaseContext(), new SexUpdateCallback(this, name));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request codes: 6 is school selection, 7 is nickname, 8 is signature, and 1 and 2 are the
        // binding screens.
        super.onActivityResult(requestCode, resultCode, intent);
        // 选择学校
        if (requestCode == 6 && resultCode == RESULT_OK)
        {
            // The result is used only when the extras hold "schoolInfo". An OK result without it
            // does nothing.
            if (intent.getExtras() != null && intent.getExtras().containsKey("schoolInfo"))
            {
                SchoolResult schoolResult = (SchoolResult) intent.getExtras().get("schoolInfo");
                modifySchool(schoolResult);
            }
        }
        else if (requestCode == 7 && resultCode == RESULT_OK)
        // 昵称filed
        {
            // The nickname is written to the view and to loginUser, marked as checked and saved.
            // The broadcast call below runs even when the extra is missing.
            if (intent.getExtras() != null && intent.getExtras().containsKey("itemInfo"))
            {
                nicknameText.setText(intent.getExtras().getString("itemInfo"));
                loginUser.setNickname(intent.getExtras().getString("itemInfo"));
                loginUser.setCheckNickname(true);
                getApplicationPreference().setUserInfo(loginUser);
            }
            setUserInfoChangeBroadcast();
        }
        else if (requestCode == 8 && resultCode == RESULT_OK)
        // 签名
        {
            if (intent.getExtras() != null && intent.getExtras().containsKey("itemInfo"))
            {
                signSayText.setText(intent.getExtras().getString("itemInfo"));
                loginUser.setPersionSignature(intent.getExtras().getString("itemInfo"));
                getApplicationPreference().setUserInfo(loginUser);
            }
            setUserInfoChangeBroadcast();
        }
        else if (requestCode == 1 && resultCode == RESULT_OK)
        {
            refreshProfileView();
        }
        //绑卡返回刷新
        else if (requestCode == ECARD_BIND_REQUEST || requestCode == STUDENT_BIND_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {

                // 更新配置信息
                loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
                refreshProfileView();
                updateBindViews();
            }
        }
    }

    @Override
    protected boolean onBackClick()
    {
        broadcastProfileUpdate();
        return super.onBackClick();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 我的头像的layout
        case R.id.my_profile_mypic:
            showAvatarPicker();
            break;
        // 学校
        case R.id.my_profile_custom:
            // The isSingle string is parsed with Boolean.valueOf, so "true" in any letter case
            // skips the dialog. Any other text, for example "false", shows it.
            if (!Boolean.valueOf(getString(R.string.isSingle)))
            {
                showSchoolChangeDialog();
            }
            break;
        case R.id.my_profile_sex:
            showSexDialog(v);
            break;
        case R.id.my_profile_nickname:
            // The nickname and signature rows open the same editor. They pass their own row id as
            // "flag" and the current text as "itemInfo", and request codes 7 and 8 tell the
            // replies apart.
            Bundle bundle2 = new Bundle();
            bundle2.putInt("flag", R.id.my_profile_nickname);
            bundle2.putString("itemInfo", nicknameText.getText().toString());
            openActivtyForResult(ModifyNickNameActivity.class, bundle2, 7);
            break;
        case R.id.my_profile_signsay:
            Bundle bundle3 = new Bundle();
            bundle3.putInt("flag", R.id.my_profile_signsay);
            bundle3.putString("itemInfo", signSayText.getText().toString());
            openActivtyForResult(ModifyNickNameActivity.class, bundle3, 8);
            break;
        // 手机号码
        case R.id.my_profile_mobile:
            // This check reads the user saved in ApplicationPreference, not loginUser.
            if (getApplicationPreference().getUserInfo().isBindMobile())
            {
                // 更改手机号码
                BehaviorAnalysisUtil.trackMySettingPage(this, "修改手机号");
                openActivity(ModifyMobileAuthienActivity.class);
            }
            else
            {
                BehaviorAnalysisUtil.trackMySettingPage(this, "绑定手机号");
                showMobileBindDialog();
            }

            break;
        // 名字
        case R.id.my_profile_username:
            Bundle bundle4 = new Bundle();
            bundle4.putInt("flag", R.id.my_profile_username);
            //如果可以以校园卡绑定
            if (loginUser.getIsLineCard() && !loginUser.getBindCard())
            {
                openActivtyForResult(EcardBindActivity.class, bundle4, ECARD_BIND_REQUEST);
            }
            //否则去学生绑定
            else
            {
                openActivtyForResult(StudentBindActivity.class, bundle4, STUDENT_BIND_REQUEST);
            }

            break;
        // 学号
        case R.id.my_profile_stuno:
            Bundle bundle5 = new Bundle();
            bundle5.putInt("flag", R.id.my_profile_stuno);
            //如果可以以校园卡绑定
            if (loginUser.getIsLineCard() && !loginUser.getBindCard())
            {
                openActivtyForResult(EcardBindActivity.class, bundle5, ECARD_BIND_REQUEST);
            }
            //否则去学生绑定
            else
            {
                openActivtyForResult(StudentBindActivity.class, bundle5, STUDENT_BIND_REQUEST);
            }
            break;
        }

    }

    @Override
    protected void onCreate()
    {
        supportConfig = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
        // Views must be bound before refreshProfileView writes into them. The receiver is
        // registered last.
        initViews();
        refreshProfileView();
        registerUserInfoReceiver();
    }

    @Override
    protected int setContentViewId()
    {
        return R.layout.activity_my_profile_new;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // userInfoReceiver is assigned when the field is initialised and is never reassigned in
        // this class.
        if (userInfoReceiver != null)
        {
            unregisterReceiver(userInfoReceiver);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Runs on every pause, including when this screen opens a child editor, so listeners get
        // the broadcast before a change comes back.
        this.broadcastProfileUpdate();
    }

}
