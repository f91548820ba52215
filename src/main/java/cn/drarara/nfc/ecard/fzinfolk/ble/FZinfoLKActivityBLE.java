/*
 * Drives a card claim flow over a Bluetooth-connected card, with the whole screen built in code.
 * onCreate reads the intent extras, registers with EventBus and for adapter state broadcasts, then
 * checkBluetoothAndConnect either selects the card's root application directly or starts
 * BleService to connect. A ConnectionStateEvent with code 16 selects the root application, reads
 * the card, checks the local log table, and starts ReplacementQueryTask. That task's result codes
 * decide whether the unclaimed list, the empty text or the query button is shown, and a claim runs
 * ReplacementSubmitTask, which ends in broadcasts and FZinfoLKCompleteActivity. The three
 * AsyncTask fields are checked together to block exit and new work, and task callbacks post
 * CodeMessage events so UI updates run on the main thread.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.ble.adapter.ReplacementAdapter2;
import cn.drarara.nfc.ecard.fzinfolk.ble.base.FZBaseBLEActivity;
import cn.drarara.nfc.ecard.fzinfolk.ble.db.SysLogDao;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.CardInfoReader;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.DebugUtil2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.DialogUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.CommissionTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.LogUploader;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.ReplacementQueryTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.ReplacementSubmitTask;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback.TaskCallback2;
import cn.drarara.nfc.ecard.fzinfolk.ble.widget.FloatingLayerView;

import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the back button (id 4), the query button (id 11) and the claim view with id
 * 7, which the adapter reports back through setClickListener(this).
 */
public class FZinfoLKActivityBLE extends FZBaseBLEActivity implements View.OnClickListener {
    /**
     * Extra keys read by readIntentParams and reused as Bundle keys in onSaveInstanceState and
     * onRestoreInstanceState. Customer code and unit code are required; mobile, user id and school
     * name are optional.
     */
    public static final String KEY_PARAM_CUSTOMERCODE = "KEY_PARAM_CUSTOMERCODE";//入参
    public static final String KEY_PARAM_MOBILE = "KEY_PARAM_MOBILE";//入参
    public static final String KEY_PARAM_USERID = "KEY_PARAM_USERID";//入参
    public static final String KEY_PARAM_UNITCODE = "KEY_PARAM_UNITCODE";//入参
    public static final String KEY_PARAM_SCHOOLNAME = "KEY_PARAM_SCHOOLNAME";//入参
    /**
     * KEY_RES_DATA and KEY_RES_OUTID label the extras of the success broadcasts sent from
     * finishPayment and ZeroChargeCallback.
     */
    public static final String KEY_RES_DATA = "KEY_RES_DATA";
    public static final String KEY_RES_OUTID = "KEY_RES_OUTID";//学号

    /**
     * Sent by finishPayment once at least one replacement was handled. It carries outId and the
     * card info bean as a string.
     */
    public static final String ACTION_BROADCAST_BLE_LK_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_LK_SUCCESS";
    /**
     * Sent only when the zero-charge task returns RESULT 100, with outId as its only extra.
     */
    public static final String ACTION_BROADCAST_BLE_ZEROCHARGESUBSIDY_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS";
    private String logTag = "mtcle";
    private String customerCode;
    private String unitCode;
    private String mobile;
    private String userId;
    private String schoolName;
    /**
     * Filled from the card in startStatusQuery and reset to "" at each checkBluetoothAndConnect,
     * so broadcasts carry the id of the card read last.
     */
    private String outId;


    /**
     * Overlay holding the holder details, the unclaimed list, the empty text and the query button.
     * startStatusQuery shows it and resetPanel hides it.
     */
    private FloatingLayerView floatingLayer;
    private TextView nameText;
    private TextView studentNoText;
    private TextView schoolText;

    private RelativeLayout unclaimedLayout;
    private ListView claimList;
    /**
     * Holds a header (the card id) and the replacement items. startPayTask reads both, so whatever
     * the adapter holds at click time is what gets submitted.
     */
    private ReplacementAdapter2 adapter;


    private TextView emptyText;
    private Button queryButton;

    /**
     * These three fields are the only tasks the RUNNING guards inspect. A task that is PENDING or
     * FINISHED does not block exit or new work.
     */
    private ReplacementQueryTask queryTask;
    /**
     * Also reassigned by startWriteLogTask, so a log write counts as a running pay task for every
     * guard.
     */
    ReplacementSubmitTask payTask;
    private CommissionTask zeroChargeTask;
    /**
     * Built in readIntentParams from customer code, unit code and mobile.
     */
    private LogUploader prepareTask;

    /**
     * Registered in initPaddings and unregistered in onDestroy.
     */
    private MyReceiver stateReceiver;
    /**
     * Its text also works as state: the click handler in initView compares it to one exact retry
     * prompt.
     */
    TextView statusText;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return canExit();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns false with a warning while any of the three tasks is RUNNING. Otherwise it calls
     * finish and returns true. The back button in onClick reuses it and ignores the result.
     */
    private boolean canExit() {
        if ((queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING)
                || (payTask != null && payTask.getStatus() == AsyncTask.Status.RUNNING)
                || (zeroChargeTask != null && zeroChargeTask.getStatus() == AsyncTask.Status.RUNNING)
                ) {//任务正在执行
            showSnackToast("任务正在执行，请不要退出...");
            return false;
        } else {
            finish();
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentParams has to run before checkBluetoothAndConnect, which copies schoolName
        // into schoolText. Views such as schoolText and statusText must already exist by then.
        super.onCreate(savedInstanceState);
        //获取入参
        readIntentParams();

        // Enables the two onEventMainThread handlers. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Registering the state receiver before connecting means that a later STATE_ON broadcast,
        // for example after bluetoothAdapter.enable(), runs the connection check again.
        initPaddings();
        //蓝牙状态检测
        checkBluetoothAndConnect();

    }

    @Override
    protected void initView() {
        /* Root view */
        RelativeLayout rootView = new RelativeLayout(this);
        FrameLayout.LayoutParams paramsrootview = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(paramsrootview);
        rootView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        setContentView(rootView);

        /** 标题区域 */
        /* Title container */
        RelativeLayout titlebar = new RelativeLayout(this);
        // Id 1 is the anchor for the divider's BELOW rule.
        titlebar.setId(1);
        RelativeLayout.LayoutParams paramtitletitlebar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramtitletitlebar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titlebar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootView.addView(titlebar, paramtitletitlebar);

        /* Title text */
        TextView titletext = new TextView(this);
        titletext.setId(3);
        RelativeLayout.LayoutParams paramtitletext = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramtitletext.addRule(RelativeLayout.CENTER_IN_PARENT);
        // getIdentifier looks a resource up by name and returns 0 when it is absent, so the
        // literal title is used as a fallback.
        int title_string_rid = ResourceHelper.getIdentifier(this, "string", "fzinfo_ble_string_topbar_title");
        if (title_string_rid != 0) {
            titletext.setText(title_string_rid);
        } else {
            titletext.setText("2.4G领款");
        }
        titletext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titletext.setTextColor(Color.parseColor("#666666"));
        titletext.setGravity(Gravity.CENTER);
        titletext.setPadding(getPadding10(), getPadding10(), getPadding10(), getPadding10());
        titlebar.addView(titletext, paramtitletext);

        /* Title back button */
        ImageButton backbtn = new ImageButton(this);
        backbtn.setId(4);
        RelativeLayout.LayoutParams paramtitileback = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramtitileback.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramtitileback.addRule(RelativeLayout.CENTER_VERTICAL);
        backbtn.setPadding(getPadding10(), getPadding10(), getPadding15(), getPadding10());
        backbtn.setBackgroundColor(Color.parseColor("#00000000"));//透明的背景
        int back_drawable_rid = ResourceHelper.getIdentifier(this, "drawable", "fzinfo_ble_drawable_topbar_back");
        if (back_drawable_rid != 0) {
            backbtn.setImageResource(back_drawable_rid);
        }
        backbtn.setOnClickListener(this);
        titlebar.addView(backbtn, paramtitileback);

        /** 分割线视图 */
        View splitview = new View(this);
        // Id 2 anchors both the content area and the floating layer, so both start directly under
        // the title bar.
        splitview.setId(2);
        splitview.setBackgroundColor(Color.parseColor("#D9D9D9"));
        RelativeLayout.LayoutParams paramsplitview = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DialogUtil.dp2px(this, 0.8f));
        paramsplitview.addRule(RelativeLayout.BELOW, 1);
        rootView.addView(splitview, paramsplitview);


        /**内容区域主容器*/
        LinearLayout contentlayout = new LinearLayout(this);
        RelativeLayout.LayoutParams paramcontentlayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        paramcontentlayout.addRule(RelativeLayout.BELOW, 2);
        contentlayout.setOrientation(LinearLayout.VERTICAL);
        // The card container is the only weighted child, so it takes 3.5/9 of the spare height.
        // For example, 900 spare pixels give it 350, and the rest stays empty below.
        contentlayout.setWeightSum(9);
        rootView.addView(contentlayout, paramcontentlayout);

        LinearLayout cardcontainerlayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramcardcontainerlayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 3.5f);
        cardcontainerlayout.setGravity(Gravity.BOTTOM);
        contentlayout.addView(cardcontainerlayout, paramcardcontainerlayout);

        /**卡区域主容器*/
        LinearLayout cardlayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramcardlayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramcardlayout.setMargins(getPadding10() * 2, 0, getPadding10() * 2, 0);
        cardlayout.setGravity(Gravity.CENTER);
        cardlayout.setOrientation(LinearLayout.VERTICAL);
        int content_cardbg_rid = ResourceHelper.getIdentifier(this, "drawable", "fzinfo_ble_drawable_content_cardbg");
        if (content_cardbg_rid != 0) {
            cardlayout.setBackgroundResource(content_cardbg_rid);
        }
        cardcontainerlayout.addView(cardlayout, paramcardlayout);

        ImageView cardimageview = new ImageView(this);//场景图

        LinearLayout.LayoutParams paramimageview = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardlayout.addView(cardimageview, paramimageview);

        statusText = new TextView(this);
        // The retry only fires when the text equals, character for character, the prompt set in
        // checkBluetoothAndConnect. Editing either string without the other quietly disables the
        // retry.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isNotEmpty(statusText.getText().toString())){
                    if(statusText.getText().toString().equals("当前蓝牙卡需要通过拨号方式获取配置信息\n点我重试")){
                        getPhoneDialog();
                    }
                }
            }
        });
        LinearLayout.LayoutParams paramstatus = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstatus.setMargins(0, getPadding15(), 0, 0);
        statusText.setText("蓝牙模块启动中...");
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        statusText.setTextColor(Color.parseColor("#666666"));

        cardlayout.addView(statusText, paramstatus);

        // Overlays the content area from just below the divider and shares its background colour.
        // While visible it covers the status card, and it starts GONE.
        floatingLayer = new FloatingLayerView(this);
        RelativeLayout.LayoutParams paramsfloatingLayer = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        paramsfloatingLayer.setMargins(0, getPadding10(), 0, 0);
        paramsfloatingLayer.addRule(RelativeLayout.BELOW, 2);
        floatingLayer.setOrientation(LinearLayout.VERTICAL);
        floatingLayer.setVisibility(View.GONE);
        floatingLayer.setBackgroundColor(Color.parseColor("#F4F4F4"));
        rootView.addView(floatingLayer, paramsfloatingLayer);

        LinearLayout schooltitlelayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramschoollayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        schooltitlelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        schooltitlelayout.setPadding(getPadding15(), getPadding15(), getPadding10(), getPadding15());
        schooltitlelayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(schooltitlelayout, paramschoollayout);

        TextView schoollabel = new TextView(this);
        LinearLayout.LayoutParams paramschoollabel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        schoollabel.setText("学校：");
        schoollabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        schoollabel.setTextColor(Color.parseColor("#666666"));
        schooltitlelayout.addView(schoollabel, paramschoollabel);

        schoolText = new TextView(this);
        LinearLayout.LayoutParams paramschoolname = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramschoolname.setMargins(getPadding5(), 0, 0, 0);
        schoolText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        schoolText.setTextColor(Color.parseColor("#999999"));
        schooltitlelayout.addView(schoolText, paramschoolname);

        LinearLayout nametitlelayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramnamelayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nametitlelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        nametitlelayout.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        nametitlelayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(nametitlelayout, paramnamelayout);

        TextView namelabel = new TextView(this);
        LinearLayout.LayoutParams paramnamelabel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        namelabel.setText("姓名：");
        namelabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        namelabel.setTextColor(Color.parseColor("#666666"));
        nametitlelayout.addView(namelabel, paramnamelabel);

        nameText = new TextView(this);
        LinearLayout.LayoutParams paramname = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramname.setMargins(getPadding5(), 0, 0, 0);
        nameText.setText("张三");
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameText.setTextColor(Color.parseColor("#999999"));
        nametitlelayout.addView(nameText, paramname);

        LinearLayout studentnolayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramstudentnolayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        studentnolayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        studentnolayout.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        studentnolayout.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(studentnolayout, paramstudentnolayout);

        TextView studentnolabel = new TextView(this);
        LinearLayout.LayoutParams paramstudentnolabel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        studentnolabel.setText("学号：");
        studentnolabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        studentnolabel.setTextColor(Color.parseColor("#666666"));
        studentnolayout.addView(studentnolabel, paramstudentnolabel);

        studentNoText = new TextView(this);
        LinearLayout.LayoutParams paramstudentno = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstudentno.setMargins(getPadding5(), 0, 0, 0);
        studentNoText.setText("000000A1");
        studentNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        studentNoText.setTextColor(Color.parseColor("#999999"));
        studentnolayout.addView(studentNoText, paramstudentno);

        unclaimedLayout = new RelativeLayout(this);
        unclaimedLayout.setId(5);
        LinearLayout.LayoutParams paramunclaimedlayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramunclaimedlayout.setMargins(0, getPadding10(), 0, 0);
        floatingLayer.addView(unclaimedLayout, paramunclaimedlayout);

        TextView nclaimedtitletview = new TextView(this);
        nclaimedtitletview.setId(9);
        RelativeLayout.LayoutParams paramnclaimedtitletview = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramnclaimedtitletview.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nclaimedtitletview.setText("未领款");
        nclaimedtitletview.setPadding(getPadding15(), getPadding10(), getPadding10(), getPadding10());
        nclaimedtitletview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nclaimedtitletview.setTextColor(Color.parseColor("#666666"));
        nclaimedtitletview.setBackgroundColor(Color.parseColor("#FFFFFF"));
        unclaimedLayout.addView(nclaimedtitletview, paramnclaimedtitletview);


        View splitearlytsview = new View(this);
        splitearlytsview.setId(10);
        splitearlytsview.setBackgroundColor(Color.parseColor("#F2F2F2"));
        RelativeLayout.LayoutParams paramsplitearlytsview = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DialogUtil.dp2px(this, 0.8f));
        paramsplitearlytsview.addRule(RelativeLayout.BELOW, 9);
        unclaimedLayout.addView(splitearlytsview, paramsplitearlytsview);

        // Sits BELOW id 10, the thin divider under the list title with id 9.
        claimList = new ListView(this);
        claimList.setId(6);
        RelativeLayout.LayoutParams paramclaimlist = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        paramclaimlist.addRule(RelativeLayout.BELOW, 10);
        claimList.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        claimList.setDividerHeight(1);
        claimList.setCacheColorHint(Color.parseColor("#00000000"));//透明颜色
        claimList.setFocusable(true);
        claimList.setFastScrollEnabled(true);//滑动条可见
        unclaimedLayout.addView(claimList, paramclaimlist);

        // The adapter forwards clicks to this activity. The view with id 7 starts the one-tap
        // claim.
        adapter = new ReplacementAdapter2(this);
        adapter.setClickListener(this);
        claimList.setAdapter(adapter);

        // Shown by setClaimListVisible(false) when the query finds nothing to claim.
        emptyText = new TextView(this);
        emptyText.setId(8);
        LinearLayout.LayoutParams paramemptyText = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramemptyText.setMargins(getPadding15(), DialogUtil.dp2px(this, 30), getPadding15(), getPadding15());
        paramemptyText.gravity = Gravity.CENTER_HORIZONTAL;
        emptyText.setText("你已经领取全部未领款啦~");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        emptyText.setTextColor(Color.parseColor("#666666"));
        // Adds the success icon to the left of the text only when the drawable resource exists.
        int fzinfo_ble_drawable_status_lksuccess = ResourceHelper.getIdentifier(this, "drawable", "fzinfo_ble_drawable_status_lksuccess");
        if (fzinfo_ble_drawable_status_lksuccess != 0) {
            emptyText.setCompoundDrawablesWithIntrinsicBounds(fzinfo_ble_drawable_status_lksuccess, 0, 0, 0);
            emptyText.setCompoundDrawablePadding(getPadding10());
        }
        floatingLayer.addView(emptyText, paramemptyText);

        // Stays GONE until handleResult reaches its default branch or a CodeMessage with code 4
        // arrives.
        queryButton = new Button(this);
        queryButton.setId(11);
        LinearLayout.LayoutParams paramqueryButton = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DialogUtil.dp2px(this, 38));
        paramqueryButton.setMargins(getPadding15(), DialogUtil.dp2px(this, 30), getPadding15(), getPadding15());
        queryButton.setBackgroundColor(Color.parseColor("#FFB830"));
        queryButton.setText("查询未领款");
        queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        queryButton.setTextColor(Color.parseColor("#FFFFFF"));
        queryButton.setGravity(Gravity.CENTER);
        queryButton.setOnClickListener(this);
        queryButton.setVisibility(View.GONE);
        floatingLayer.addView(queryButton, paramqueryButton);
    }

    /**
     * 读取入参
     */
    private void readIntentParams() {
        // If either required extra is missing, the method shows a toast, calls finish and returns
        // early, so the optional fields and prepareTask stay unset.
        Intent intent = getIntent();

        if (!intent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
            int fzinfo_string_nfc_nocustomercode = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nocustomercode");
            // Positive ids mean the named string exists. Otherwise a hard-coded message is shown.
            if (fzinfo_string_nfc_nocustomercode > 0) {
                showToast(fzinfo_string_nfc_nocustomercode);
            } else {
                showToast("未知组织机构信息！");
            }
            finish();
            return;
        } else if (!intent.hasExtra(KEY_PARAM_UNITCODE)) {
            int fzinfo_string_nfc_nounitcode = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nounitcode");
            if (fzinfo_string_nfc_nounitcode > 0) {
                showToast(fzinfo_string_nfc_nounitcode);
            } else {
                showToast("未知系统编码！");
            }
            finish();
            return;
        }

        // hasExtra only proves the key exists, and the value can still be null or empty.
        // checkBeforeClaim tests for emptiness again before any query.
        customerCode = intent.getStringExtra(KEY_PARAM_CUSTOMERCODE);
        unitCode = intent.getStringExtra(KEY_PARAM_UNITCODE);
        if (intent.hasExtra(KEY_PARAM_MOBILE)) {
            mobile = intent.getStringExtra(KEY_PARAM_MOBILE);
        }

        if (intent.hasExtra(KEY_PARAM_USERID)) {
            userId = intent.getStringExtra(KEY_PARAM_USERID);
        }
        if (intent.hasExtra(KEY_PARAM_SCHOOLNAME)) {
            schoolName = intent.getStringExtra(KEY_PARAM_SCHOOLNAME);
        }

        prepareTask = new LogUploader(this, customerCode, unitCode, mobile);

        /**
         * 给用户暴露一个入口，手动取消
         */
        setOnDialogCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payTask != null) {
                    payTask.setSuppressed(true);
                }
            }
        });
    }

    /**
     * 绑定事件
     */
    @Override
    public void onClick(View v) {
        // Ids 4 and 11 are set in initView. Id 7 comes from views created by the adapter.
        switch (v.getId()) {
            case 4://返回
                canExit();
                break;

            case 11://查询未领款
                // With no connection, the method clears the panel, shows a progress dialog, and
                // asks BleService (task_action 1) to reconnect. The flow then resumes when
                // ConnectionStateEvent code 16 arrives.
                if (ValreviaSimManager.connected) {
                    startQueryTask();
                } else {
                    showSnackToast("蓝牙卡断开连接，请重新连接尝试！");
                    resetPanel();
                    updateCustomProgressDialog("重新连接中...", true);
                    Intent params = new Intent(activityContext, BleService.class);
                    params.putExtra("task_action", 1);
                    startService(params);
                }

                break;
            case 7://一键领款
                // A claim starts only when none of the three tasks is RUNNING. Otherwise the click
                // is ignored without any message.
                if ((queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING)
                        && (payTask == null || payTask.getStatus() != AsyncTask.Status.RUNNING)
                        && (zeroChargeTask == null || zeroChargeTask.getStatus() != AsyncTask.Status.RUNNING)
                        ) {
                    // The header is the card id set in handleResult, and the items are the parsed
                    // replacements from the latest successful query.
                    startPayTask(adapter.getHeader(), adapter.getItems());
                }
                break;
        }
    }

    /**
     * 读取卡信息，检查通过后开始查询未领款
     */
    private void startStatusQuery() {
        // A null model means nothing was read. The panel is reset, and the user is asked to place
        // the card behind the phone.
        UserCardInfoModel model = new CardInfoReader().readCardInfo();
        if (model == null) {
            showSnackToast("未读取到信息，请将卡片放置在手机背后");
            resetPanel();
        } else {
            outId = model.getOutid();
            studentNoText.setText(outId);
            nameText.setText(model.getUserName());
            if (StringUtil.isNotEmpty(model.getOrgName())) {
                schoolText.setText(model.getOrgName());
            }
            // The fare is divided by 100 for the log, so 1234 is logged as 12.34.
            DebugUtil2.logWithTag("mtcle", "当前金额：" + model.getMainFare() / 100.0f + "元");
            DebugUtil2.logWithTag("mtcle", "当前卡信息：" + model.toString());
            // The overlay is shown before checkBeforeClaim runs, so the holder details stay
            // visible even when a log-write dialog follows.
            floatingLayer.show();
            String asn = model.getAsn();
            // The lookup key is the card id followed by the asn when the card id is non-empty,
            // otherwise the asn alone. For example, "AB" and "123" give "AB123". queryLogs
            // searches by this key.
            ResData data = checkBeforeClaim(StringUtil.isNotEmpty(getCardId()) ? getCardId().concat(asn) : asn);
            // RESULT -7 means a required code is empty, and the activity closes. 100 starts the
            // query. 101, which means pending logs, stops here and leaves the next step to the
            // write dialog.
            if (data.getRESULT() == -7) {
                finish();
            } else if (data.getRESULT() == 100) {
                startQueryTask();
            }
        }
    }

    /**
     * 开始未领款信息查询任务
     */
    private void startQueryTask() {
        // A new task is created on each call, because an AsyncTask can execute only once.
        // QueryCallback captures the card id at this moment.
        queryTask = new ReplacementQueryTask(this, customerCode, unitCode, mobile, new QueryCallback(getCardId()));
        if (Build.VERSION.SDK_INT < 11) {
            queryTask.execute();
        } else {
            // From API 11, plain execute uses a serial executor. THREAD_POOL_EXECUTOR lets this
            // task run alongside other AsyncTasks.
            queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 开始支付任务
     *
     * @param cardId
     * @param replacements
     */
    private void startPayTask(String cardId, List<ResReplacementBean> replacements) {
        // The progress dialog opens before the task starts. Both PayCallback.onResult and onCancel
        // close it.
        updateCustomProgressDialog("正在领款，不要退出哦", true);
        // PayCallback reads payTask when it fires, so this field must hold the new task before
        // execute is called, which it does here.
        payTask = new ReplacementSubmitTask(this, cardId, customerCode, unitCode, mobile, replacements, new PayCallback(false));
        if (Build.VERSION.SDK_INT < 11) {
            payTask.execute();
        } else {
            payTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 重置面板，隐藏浮层，清空数据
     */
    private void resetPanel() {
        // Touches only the overlay and the adapter. The visibility of the query button and the
        // empty text is left as it was.
        floatingLayer.hide();
        adapter.clearItems();
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered first, so CodeMessages posted by tasks cancelled below are no
        // longer delivered to this activity.
        EventBus.getDefault().unregister(this);
        // Pairs with registerReceiver in initPaddings.
        unregisterReceiver(stateReceiver);
        // Closes the shared sim handle from ValreviaSimManager when one exists.
        if (ValreviaSimManager.getSim() != null) {
            ValreviaSimManager.getSim().close();
        }
        // cancel(true) also interrupts the worker thread. Only tasks still RUNNING are cancelled.
        if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
            queryTask.cancel(true);
        }
        if (payTask != null && payTask.getStatus() == AsyncTask.Status.RUNNING) {
            payTask.cancel(true);
        }
        if (zeroChargeTask != null && zeroChargeTask.getStatus() == AsyncTask.Status.RUNNING) {
            zeroChargeTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 查询未领款任务回调
     */
    class QueryCallback implements TaskCallback2 {

        String cardId;

        public QueryCallback(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
        }

        @Override
        public void onResult(ResData result) {
            closeProgressDialog();
            // The button is hidden before handleResult runs, so only its default branch brings it
            // back.
            queryButton.setVisibility(View.GONE);
            handleResult(result, false);
        }

        @Override
        public void onStatus(String status) {
            EventBus.getDefault().post(new CodeMessage(1, status));
        }

        @Override
        public void onError(String info) {
            EventBus.getDefault().post(new CodeMessage(2, info));
        }
    }

    /**
     * 处理查询结果
     *
     * @param result
     */
    private void handleResult(ResData result, boolean needConvert) {
        // Dispatches on RESULT. -1 resets the panel and shows MSG. 100 shows the parsed list when
        // it is non-empty. 101 shows the empty state. 99 offers a zero-charge dialog. 102 behaves
        // like 100 but also needs a non-empty MSG. Any other code shows the query button and the
        // message.
        List<ResReplacementBean> replacements = null;
        switch (result.getRESULT()) {
            case -1://异常

                resetPanel();
                showSnackToast(result.getMSG());
                break;
            case 100://成功

                try {
                    // BODY is parsed with fastjson as a JSON array of ResReplacementBean. Any
                    // parse error leaves replacements null, which falls through to the empty
                    // state.
                    replacements = JSONObject.parseArray(result.getBODY(), ResReplacementBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (replacements != null && replacements.size() > 0) {
                    adapter.setHeader(getCardId());
                    adapter.setItems(replacements);
                    setClaimListVisible(true);
                } else {
                    setClaimListVisible(false);
                }
                break;

            case 101:
                setClaimListVisible(false);
                break;
            case 99://冲零日期已到

                setClaimListVisible(false);
                // The dialog's positive button starts the zero-charge task. MSG is used when
                // present, otherwise a default prompt.
                DialogUtil.showDialog(this, false, new ZeroChargeRetryListener(needConvert)
                        , StringUtil.isNotEmpty(result.getMSG()) ? result.getMSG() : "冲零日期已到，请冲零！");
                break;
            case 102:
                try {
                    replacements = JSONObject.parseArray(result.getBODY(), ResReplacementBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a body with two items but an empty MSG still leads to the empty state
                // under 102.
                if (replacements != null && replacements.size() > 0 && StringUtil.isNotEmpty(result.getMSG())) {
                    adapter.setHeader(getCardId());
                    adapter.setItems(replacements);
                    setClaimListVisible(true);
                } else {
                    setClaimListVisible(false);
                }
                break;
            default:
                showQueryButton();
                if (StringUtil.isEmpty(result.getMSG())) {
                    showSnackToast("获取未领款信息失败！");
                } else {
                    // Messages over 30 characters go to a dialog, shorter ones to a snack toast. A
                    // 31-character MSG becomes a dialog, and a 30-character one does not.
                    if (result.getMSG().length() > 30) {
                        DialogUtil.showMessage(this, new String[]{result.getMSG()});
                    } else {
                        showSnackToast(result.getMSG());
                    }
                }
        }
    }

    /**
     * With a non-empty list, the method broadcasts success, sums OPFARE, opens the completion
     * screen and finishes. An empty list only resets the panel and the activity stays open.
     */
    private void finishPayment(List<ResReplacementBean> replacements, BelvaZaLKInfoBean cardInfo) {
        if (replacements.size() > 0) {
            // The user id is set before the bean is turned into the broadcast string.
            cardInfo.setUserId(userId);
            Intent sendbroadcast = new Intent(ACTION_BROADCAST_BLE_LK_SUCCESS);
            sendbroadcast.putExtra(KEY_RES_OUTID, outId);
            sendbroadcast.putExtra(KEY_RES_DATA, cardInfo.toString());
            sendBroadcast(sendbroadcast);

            int successfare = 0;
            // Example: OPFARE values 150 and 250 sum to 400, which is passed below as 4.0 with a
            // count of 2.
            for (ResReplacementBean item : replacements) {
                successfare += item.OPFARE;
            }

            Intent intent = new Intent(this, FZinfoLKCompleteActivity.class);
            intent.putExtra("KEY_PARAM_SUCCESSNUM", replacements.size());//领取笔数
            // Dividing by the float 100.00f keeps the fraction, so 405 becomes 4.05 and not 4.
            intent.putExtra("KEY_PARAM_SUCCESSFARE", successfare / 100.00f);//领取金额
            startActivity(intent);
            finish();
        } else {
            resetPanel();
        }
    }

    /**
     * Both onCancel and onResult call finishPayment with whatever list and card info payTask
     * holds. A cancelled or failed submit still reports the items in that list. Progress is posted
     * as code 3, which shows the dialog, and errors as code 2.
     */
    class PayCallback implements TaskCallback2 {

        public PayCallback(boolean needConvert) {
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
            finishPayment(payTask.getReplacements(), payTask.getCardInfo());
        }

        @Override
        public void onResult(ResData result) {
            closeProgressDialog();
            // A non-100 result only adds a toast with MSG. finishPayment still runs next.
            if (result.RESULT != 100) {
                showSnackToast(result.getMSG());
            }
            finishPayment(payTask.getReplacements(), payTask.getCardInfo());
        }

        @Override
        public void onStatus(String status) {
            EventBus.getDefault().post(new CodeMessage(3, status));
        }

        @Override
        public void onError(String info) {
            EventBus.getDefault().post(new CodeMessage(2, info));
        }
    }

    /**
     * 补助冲零任务
     */
    private void startZeroChargeTask() {
        // Created anew on each call and stored, so the RUNNING guards also cover the zero-charge
        // task.
        zeroChargeTask = new CommissionTask(this, null, customerCode, unitCode, mobile, new ZeroChargeCallback());
        if (Build.VERSION.SDK_INT < 11) {
            zeroChargeTask.execute();
        } else {
            zeroChargeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Closes the dialog on every outcome and always shows MSG. Only RESULT 100 sends the
     * zero-charge success broadcast with outId.
     */
    class ZeroChargeCallback implements TaskCallback2 {
        @Override
        public void onCancel() {
            closeProgressDialog();
        }

        @Override
        public void onResult(ResData result) {
            closeProgressDialog();
            if (result.getRESULT() == 100) {
                Intent sendbroadcast = new Intent(ACTION_BROADCAST_BLE_ZEROCHARGESUBSIDY_SUCCESS);
                sendbroadcast.putExtra(KEY_RES_OUTID, outId);
                sendBroadcast(sendbroadcast);
                showSnackToast(result.getMSG());
            } else {
                showSnackToast(result.getMSG());
            }
        }

        @Override
        public void onStatus(String status) {
            EventBus.getDefault().post(new CodeMessage(3, status));
        }

        @Override
        public void onError(String info) {
            EventBus.getDefault().post(new CodeMessage(2, info));
        }
    }

    /**
     * 界面消息更新
     *
     * @param message
     */
    public void onEventMainThread(CodeMessage message) {
        switch (message.getCode()) {
            case 2://提示信息
                showSnackToast(message.getMessage());
                break;
            case 1://更新进度
                updateCustomProgressDialog(message.getMessage());
                break;
            case 4://显示查询按钮
                showQueryButton();
                break;
            case 3://更新并显示进度
                updateCustomProgressDialog(message.getMessage(), true);
                break;
            case 5://隐藏查询按钮
                queryButton.setVisibility(View.GONE);
                break;
            case 6://重置面板
                resetPanel();
                break;
        }

    }

    /**
     * 蓝牙卡连接状态变化的处理
     *
     * @param message
     */
    public void onEventMainThread(ConnectionStateEvent message) {
        // Code 16, which this log line labels as success, marks the card connected and starts the
        // APDU exchange.
        Log.d(logTag, "mtcle 连接状态：16是成功" + message.code);
        statusText.setText("蓝牙卡连接状态：" + ApduUtil.getConnectStatusMessage(message.code));
        if (16 == message.code) {
            setConnected(true);
            closeProgressDialog();
            Log.d("mtcle", "开始执行apdu指令");
            // A RESULT of 100 means the card application was found. Only then is the card read and
            // the query started. Otherwise the user is asked whether the card was ever issued.
            ResData data = transceiveAPDU4SelRoot();
            if (data.getRESULT() == 100) {
                startStatusQuery();
            } else {
                showSnackToast("未找到卡应用，是否未发卡？");
            }
        } else if (message.code == 18) {
            statusText.setText("请先打开蓝牙开关，退出后重试！");
            // Turning the adapter on later produces a STATE_ON broadcast, which MyReceiver turns
            // into a new connection check.
            bluetoothAdapter.enable();
        } else if (message.code == 27) {
            statusText.setText("连接超时，请关闭蓝牙后重试！");
            // On code 27 the dialog closes and no reconnect is attempted. The status text asks the
            // user to retry.
            closeProgressDialog();
        } else {
            // Any other code counts as not connected. The progress dialog shows the status text
            // from ApduUtil.
            setConnected(false);
            updateCustomProgressDialog("正在连接卡【状态：" + ApduUtil.getConnectStatusMessage(message.code) + "】", true);
        }
    }

    /**
     * Only BUTTON_POSITIVE starts the zero-charge task. Any other button does nothing.
     */
    class ZeroChargeRetryListener implements DialogInterface.OnClickListener {

        public ZeroChargeRetryListener(boolean needConvert) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {

                startZeroChargeTask();
            }
        }
    }

    /**
     * Holds the card id and the pending logs found by checkBeforeClaim. Pressing the positive
     * button writes them through startWriteLogTask.
     */
    class LogWriteDialogListener implements DialogInterface.OnClickListener {

        String cardId;
        List<SysLog> logs;

        public LogWriteDialogListener(String cardId, List<SysLog> logs) {
            this.cardId = cardId;
            this.logs = logs;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {

                startWriteLogTask(cardId, logs);
            }
        }
    }

    /**
     * 开始向卡写日志的任务
     *
     * @param replacements
     */
    private void startWriteLogTask(String cardId, List<SysLog> replacements) {
        // Reuses the payTask field with a constructor that takes the logs. The exit and claim
        // guards therefore also wait for log writing. This callback only shows MSG and never calls
        // finishPayment.
        payTask = new ReplacementSubmitTask(this, cardId, customerCode, unitCode, mobile, new TaskCallback2() {
            @Override
            public void onCancel() {
                closeProgressDialog();
            }

            @Override
            public void onResult(ResData result) {
                closeProgressDialog();
                showSnackToast(result.getMSG());
            }

            @Override
            public void onStatus(String status) {
                EventBus.getDefault().post(new CodeMessage(3, status));
            }

            @Override
            public void onError(String info) {
                EventBus.getDefault().post(new CodeMessage(2, info));
            }
        }, replacements);
        if (Build.VERSION.SDK_INT < 11) {
            payTask.execute();
        } else {
            payTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Hiding the list also clears the adapter, so items from an earlier query can no longer be
     * submitted by the claim button.
     */
    private void setClaimListVisible(boolean visible) {
        if (visible) {
            emptyText.setVisibility(View.GONE);
            unclaimedLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.clearItems();
            emptyText.setVisibility(View.VISIBLE);
            unclaimedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves only the query button visible. The adapter is cleared, and both the list and the
     * empty text are hidden.
     */
    private void showQueryButton() {
        queryButton.setVisibility(View.VISIBLE);
        adapter.clearItems();
        emptyText.setVisibility(View.GONE);
        unclaimedLayout.setVisibility(View.GONE);
    }

    /**
     * 查询本地数据库中该卡的日志
     *
     * @param cardId
     * @return
     */
    private List<SysLog> queryLogs(String cardId) {
        // Never returns null. An SQLiteException is printed and the rows collected so far,
        // possibly none, are returned.
        List<SysLog> logs = new ArrayList<>();
        SysLogDao dao = null;
        Cursor cursor = null;
        try {
            dao = new SysLogDao(this);
            dao.open();
            // The query selects the id and content columns for rows matching the key. Only the
            // content is copied into each SysLog.
            cursor = dao.queryByAsn(new String[]{dao.idColumn, dao.contentColumn}, cardId);
            int count = cursor.getCount();
            // The do-while needs the cursor on its first row. The count check keeps an empty
            // cursor from being read.
            cursor.moveToFirst();
            if (count > 0) {
                do {
                    SysLog logBO = new SysLog();
                    logBO.setContent(cursor.getString(cursor.getColumnIndexOrThrow(dao.contentColumn)));
                    logs.add(logBO);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the dao, in finally, so both are released even after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
            if (dao != null) {
                dao.close();
            }
        }
        return logs;
    }

    /**
     * Checks run in order. Pending logs win and return 101 after showing the write dialog. Then an
     * empty customer code or unit code returns -7. Otherwise 100 is returned.
     */
    private ResData checkBeforeClaim(String cardId) {
        ResData result;
        List<SysLog> logs = queryLogs(cardId);
        if (logs.size() > 0) {
            // The dialog is given getCardId() alone, not the combined key used for the lookup.
            DialogUtil.showDialog(this, false, new LogWriteDialogListener(getCardId(), logs)
                    , String.format("您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！", logs.size()));
            result = new ResData(101, "");//101代表数据库中有日志存在
        } else if (StringUtil.isEmpty(customerCode)) {
            statusText.setText("未知组织机构信息！");
            showToast("未知组织机构信息！");
            result = new ResData(-7, "");
        } else if (StringUtil.isEmpty(unitCode)) {
            statusText.setText("未知系统编码！");
            showToast("未知系统编码[unitCode为空]！");
            result = new ResData(-7, "");
        } else {
            result = new ResData(100, "");
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are stored. outId and the task fields are not saved.
        super.onSaveInstanceState(outState);
        if (StringUtil.isNotEmpty(customerCode)) {
            outState.putString(KEY_PARAM_CUSTOMERCODE, customerCode);
        }
        if (StringUtil.isNotEmpty(unitCode)) {
            outState.putString(KEY_PARAM_UNITCODE, unitCode);
        }
        if (StringUtil.isNotEmpty(mobile)) {
            outState.putString(KEY_PARAM_MOBILE, mobile);
        }
        if (StringUtil.isNotEmpty(userId)) {
            outState.putString(KEY_PARAM_USERID, userId);
        }
        if (StringUtil.isNotEmpty(schoolName)) {
            outState.putString(KEY_PARAM_SCHOOLNAME, schoolName);
        }
    }

    /**
     * 应用被回收。加载异常时调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only keys that are present overwrite the fields, so values set by readIntentParams
        // survive when a key is missing.
        if (savedInstanceState.containsKey(KEY_PARAM_CUSTOMERCODE)) {
            customerCode = savedInstanceState.getString(KEY_PARAM_CUSTOMERCODE);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_UNITCODE)) {
            unitCode = savedInstanceState.getString(KEY_PARAM_UNITCODE);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_MOBILE)) {
            mobile = savedInstanceState.getString(KEY_PARAM_MOBILE);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_USERID)) {
            userId = savedInstanceState.getString(KEY_PARAM_USERID);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_SCHOOLNAME)) {
            schoolName = savedInstanceState.getString(KEY_PARAM_SCHOOLNAME);
        }
    }

    /**
     * 注册蓝牙状态广播监听
     */
    private void initPaddings() {
        // Listens only for ACTION_STATE_CHANGED.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        stateReceiver = new MyReceiver();
        registerReceiver(stateReceiver, stateFilter);
    }

    //蓝牙状态广播监听
    public class MyReceiver extends BroadcastReceiver {

        /**
         * Only STATE_ON acts, by rerunning checkBluetoothAndConnect. The other states are just
         * logged. A missing EXTRA_STATE defaults to ERROR and matches no case.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(logTag, "** ON RECEIVE **" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Log.i(logTag, "[onReceive] current state = ON");
                        checkBluetoothAndConnect();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(logTag, "[onReceive] current state = TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(logTag, "[onReceive] current state = OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(logTag, "[onReceive] current state = TURNING_OFF");
                        break;
                }
            } else {
                Log.e(logTag, "another action: " + action);
            }
        }
    }

    private void checkBluetoothAndConnect() {
        // Resets the school line to the intent value, replacing any organisation name taken from a
        // card earlier, and clears outId before any new read.
        schoolText.setText(schoolName);
        outId = "";
        // While any task is RUNNING, nothing else happens, so a state broadcast cannot restart the
        // flow mid-task.
        if ((queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING)
                && (payTask == null || payTask.getStatus() != AsyncTask.Status.RUNNING)
                && (zeroChargeTask == null || zeroChargeTask.getStatus() != AsyncTask.Status.RUNNING)
                ) {
            if (isBle()) {//支持ble功能的手机
                if (bluetoothAdapter.isEnabled()) {
                    Log.i(logTag, "Bluetooth is enable.");
                    boolean flag = haveBleParams();
                    if (flag) {
                        DebugUtil2.logWithTag(logTag, "连接状态isCon：" + ValreviaSimManager.connected);
                        // When already connected, the root-select APDU is sent directly. Otherwise
                        // BleService (task_action 1) is started, and ConnectionStateEvent
                        // continues the flow.
                        if (isConnected()) {
                            Log.d("mtcle", "开始执行apdu指令11111");
                            transceiveAPDU4SelRoot();
                        } else {
                            updateCustomProgressDialog("正在连接蓝牙卡【连接状态：开始连接】", true);
                            Log.d("mtcle", "开始执行连接");
                            Intent params = new Intent(activityContext, BleService.class);
                            params.putExtra("task_action", 1);
                            startService(params);
                        }
                    } else {
                        // This exact text is what the statusText click handler compares against to
                        // reopen the phone dialog.
                        statusText.setText("当前蓝牙卡需要通过拨号方式获取配置信息\n点我重试");
                        getPhoneDialog();
                    }
                } else {
                    Log.e(logTag, "Bluetooth is disable.");
                    // The method asks the adapter to turn on and waits. The resulting STATE_ON
                    // broadcast calls this method again.
                    bluetoothAdapter.enable();
                    showSnackToast("请先打开蓝牙开关");
                    statusText.setText("请先打开蓝牙开关后重试");
                }
            } else {
                showSnackToast("对不起，您的设备不支持蓝牙LBE功能，请更换手机后重试");
                statusText.setText("对不起，您的设备不支持蓝牙LBE功能，请更换手机后重试");
                // Without BLE support, the overlay is hidden and the adapter cleared, leaving only
                // the status message.
                resetPanel();
            }
        }
    }

}
