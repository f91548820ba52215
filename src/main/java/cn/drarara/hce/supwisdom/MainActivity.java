/*
 * Runs a three-tab card screen (QR code, NFC, scanning) on a FragmentTabHost driven by a
 * RadioGroup, for a user passed in through the launching intent. initView builds the tabs and the
 * menu popup, then calls initData, which checks the extras, starts the HCE service when allowed,
 * adds the tabs and selects the first one. The scanning tab is not shown as a page: it opens an
 * external capture activity, and onActivityResult sends an accepted code to a QR scan task whose
 * callback opens the payment confirmation screen. The popup's confirm button runs a suspend task
 * that stops HCE and closes the screen on success.
 */
package cn.drarara.hce.supwisdom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC;
import cn.drarara.hce.supwisdom.fragment.Fragment_NFC_Nonsupport;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCode;
import cn.drarara.hce.supwisdom.fragment.Fragment_QrCodeScanning;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.widget.popup.MainPopupWindow;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends HceBaseActivity {

    public static final String B_TAB_DOUBLECLICK = "cn.drarara.hce.supwisdom.tab.doubleclick";
    /**
     * Used both as the launch intent extra and as the saved-state key for hceSupport.
     */
    public static final String KEY_PARAM_HCE_SUPPORT = "KEY_PARAM_HCE_SUPPORT";
    /**
     * Bundle key under which each tab's fragment receives its numeric tab tag.
     */
    public static final String KEY_TAB_ID = "key_tab_id";

    /**
     * Tab tags in tab order, so an index passed to tabChange selects the matching tag.
     */
    private String[] mTextviewArray;
    /**
     * 当前选中指定选项卡的托管页面
     */
    private String currentTabTag;
    private FragmentTabHost mTabHost;
    private RadioGroup mTabRg;
    /**
     * Indexes of shown tabs as strings, added without duplicates in tabChange.
     */
    private List<String> tabInited = new ArrayList<>();
    private RadioButton rbtnQrCorde;
    private RadioButton rbtnNfc;
    private RadioButton rbtnQrCordeScanning;
    /**
     * Only the intent extra or restored state sets this; HCE is started only when it is true and
     * the device check also passes.
     */
    private boolean hceSupport = false;
    /**
     * Request code for the capture activity; onActivityResult ignores results carrying any other
     * code.
     */
    private final int REQUESTCODE_ZBAR = 1009;
    /**
     * Created on the first scan and reused afterwards, keeping the customer values from that first
     * call.
     */
    private SupwisdomQrscanTask supwisdomQrscanTask;

    /**
     * Built in initView before initData runs, so onMenuClick always has a popup to show.
     */
    MainPopupWindow mainPopupWindow;

    /**
     * Created lazily on the first popup confirm and cancelled in onDestroy.
     */
    SupwisdomSuspendTask supwisdomSuspendTask;

    UserInfoVo userInfo;

    /** 初始化数据*/
    private void initData() {
        setTitle(R.string.hce_string_supwisdom_appname);
        Intent intent = getIntent();
        // Without the user info extra the screen cannot work, so it closes; the return skips all
        // tab setup.
        if(intent == null || !intent.hasExtra("KEY_PARAM_USER_INFO")) {
            showToast("未取到必要参数，可能您启动方式不对！");
            finish();
            return;
        }

        // A missing extra leaves hceSupport false, so the NFC tab falls back to the unsupported
        // page.
        if(intent.hasExtra(KEY_PARAM_HCE_SUPPORT)) {
            hceSupport = intent.getBooleanExtra(KEY_PARAM_HCE_SUPPORT, false);
        }

        // A failed cast is caught and leaves userInfo null, which the check below turns into the
        // same finish-and-return path.
        try {
            userInfo = (UserInfoVo)intent.getSerializableExtra("KEY_PARAM_USER_INFO");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(userInfo == null) {
            showToast("未取到必要参数，可能您启动参数设置有误！");
            finish();
            return;
        }
        // Each title is a resource ID written as decimal text, which is why initTabs can later
        // parse it back with Integer.parseInt.
        String[] tabTitles = {
                String.valueOf(R.string.hce_string_supwisdom_tab_qrcode),
                String.valueOf(R.string.hce_string_supwisdom_tab_nfc),
                String.valueOf(R.string.hce_string_supwisdom_tab_qrcode_scanning)
        };
        //检测设备是否支持HCE，不支持情况下，使用不支持HCE的页面
        if(HceCoreUtil.checkSupport4Hce(this)  && hceSupport) {
            //设置默认使用调用虚拟卡
            HceCoreUtil.setDefaultPaymentCategory(this);
            // 启动服务保持HCE数据发送
            Intent hceService = new Intent(this, CapecHostApduService.class);
            // 传递参数
            hceService.putExtra("com.drarara.hce.core.CARD_INFO", userInfo.toString());
            // The service receives the user info's toString() under the card info key before the
            // supported NFC fragment is added.
            startService(hceService);
            initTabs(new Class[]{
                            Fragment_QrCode.class, Fragment_NFC.class, Fragment_QrCodeScanning.class},
                    tabTitles);
        } else {
            // Same tab titles and order as the supported branch; only the middle fragment differs.
            initTabs(new Class[]{
                    Fragment_QrCode.class, Fragment_NFC_Nonsupport.class, Fragment_QrCodeScanning.class},
                    tabTitles);
        }

        //初始化后，直接设置选中第一个
        tabChange(0);
    }

    /**
     * 初始化选项卡
     *
     * @param fragmentClz 选项卡对应的Fragment
     */
    private void initTabs(Class<?>[] fragmentClz, String[] tabTitles) {
        // Passes null parameters, so each tab's bundle carries only KEY_TAB_ID.
        initTabs(fragmentClz, tabTitles, null);
    }

    /**
     * 初始化选项卡
     *
     * @param fragmentClz   选项卡对应的Fragment
     * @param tabParameters (选项卡对应的Fragment传入的参数)
     */
    private void initTabs(Class<?>[] fragmentClz, String[] tabTitles, Map<String, String>[] tabParameters) {
        // Must run after initView's mTabHost.setup, because addTab below needs a set-up host.
        mTextviewArray = tabTitles;
        // 初始化托管页面
        for (int i = 0; i < fragmentClz.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(mTextviewArray[i]);
            Bundle parameters = new Bundle();
            // Works only because every title is the text of an int, for example the value of
            // String.valueOf(R.string.hce_string_supwisdom_tab_nfc).
            parameters.putInt(KEY_TAB_ID, Integer.parseInt(mTextviewArray[i]));
            // Extra parameters are optional per tab; a null array or a null entry adds nothing
            // beyond the tab ID.
            if (tabParameters != null && tabParameters[i] != null) {
                Map<String, String> params = tabParameters[i];
                for (String paramKey : params.keySet()) {
                    String paramVal = params.get(paramKey);
                    parameters.putString(paramKey, paramVal);
                }
            }
            mTabHost.addTab(tabSpec, fragmentClz[i], parameters);
        }
        // The listener is attached after the tabs exist, so any checked change can switch to a tab
        // that is already added.
        mTabRg = findViewById(R.id.mainRadiogroup);
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Every checked change, including programmatic mTabRg.check calls, goes through
                // tabSingleClick.
                tabSingleClick(checkId);
            }
        });
    }

    /** 二维码扫码切换到支付界面 */
    private void qrScanCardPay(String customerCode,
                               String customerName,
                               String mobile,
                               String sessionId,
                               String outId,
                               String code) {
        // Built only once with the customer values from the first call; later calls reuse this
        // instance and its constructor values.
        if(supwisdomQrscanTask == null) {
            supwisdomQrscanTask = new SupwisdomQrscanTask(
                    this,
                    customerCode,
                    customerName,
                    mobile,
                    sessionId);
        }
        // The progress dialog stays open until SupwisdomQrScanCallback closes it in every one of
        // its branches.
        updateCustomProgressDialog("扫码完成，请稍候...", false);
        supwisdomQrscanTask.execute(
                outId,
                code,
                new SupwisdomQrScanCallback());
    }

    /**
     * 切换选项卡
     *
     * @param index 切换到第几个，0二维码，1 NFC，2扫码
     */
    private void tabChange(int index) {
        // Index 2 never becomes the current tab: it launches the scanner and then restores the
        // radio button of the previously shown tab.
        if(index == 2) {
            try {
                Intent intent = new Intent();
                // Targets another app's activity by explicit package and class name; if it cannot
                // start, the exception is printed and the tab state is still restored below.
                intent.setClassName("com.drarara.mobile.ncp",
                        "com.zbar.lib.CaptureActivity");
                startActivityForResult(intent, REQUESTCODE_ZBAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checking a radio button fires the change listener, which calls tabChange(0) or
            // tabChange(1) and reselects that same tab; if currentTabTag matches neither, the
            // scanning button stays checked.
            if (mTextviewArray[0].equals(currentTabTag)) {
                mTabRg.check(R.id.rbtnQrCorde);
            } else if (mTextviewArray[1].equals(currentTabTag)) {
                mTabRg.check(R.id.rbtnNfc);
            }
        } else {
            // Only the QR code and NFC tabs update currentTabTag, so it always names the last page
            // actually shown.
            currentTabTag = mTextviewArray[index];
            mTabHost.setCurrentTabByTag(currentTabTag);
            if (!tabInited.contains(String.valueOf(index))) {
                tabInited.add(String.valueOf(index));
            }
        }
    }

    /**
     * 单击刷新选项卡
     */
    final void tabSingleClick(int checkId) {
        // Maps each radio button ID to the tab index order used by initTabs: 0 QR code, 1 NFC, 2
        // scanning.
        if(checkId == R.id.rbtnQrCorde) {
            tabChange(0);
        } else if(checkId == R.id.rbtnNfc) {
            tabChange(1);
        } else if(checkId == R.id.rbtnQrCordeScanning) {
            tabChange(2);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_main;
    }

    /**
     * Returns null until initData has read the extras or onRestoreInstanceState has restored them.
     */
    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void initView() {
        super.initView();
        setBarMenuVisibility(View.VISIBLE);
        mTabHost = findViewById(android.R.id.tabhost);
        // The host must be set up with the fragment manager and content container before initTabs
        // adds any tab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        rbtnQrCorde = findViewById(R.id.rbtnQrCorde);
        // All three buttons get the same checked and unchecked text colors plus a checked-state
        // icon selector, so the selected tab is highlighted.
        rbtnQrCorde.setTextColor(ViewUtil.createColorStateList4Check(
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_white),
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_tab_pressed_text))
        );
        rbtnQrCorde.setCompoundDrawablesWithIntrinsicBounds(null,
                ViewUtil.newSelector4Check(
                    this,
                    R.drawable.hce_drawable_tab_qrcorde_normal,
                    R.drawable.hce_drawable_tab_qrcorde_selected)
                , null, null);

        rbtnNfc = findViewById(R.id.rbtnNfc);
        rbtnNfc.setTextColor(ViewUtil.createColorStateList4Check(
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_white),
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_tab_pressed_text))
        );
        rbtnNfc.setCompoundDrawablesWithIntrinsicBounds(null,
                ViewUtil.newSelector4Check(
                        this,
                        R.drawable.hce_drawable_tab_nfc_normal,
                        R.drawable.hce_drawable_tab_nfc_selected)
                , null, null);

        rbtnQrCordeScanning = findViewById(R.id.rbtnQrCordeScanning);
        rbtnQrCordeScanning.setTextColor(ViewUtil.createColorStateList4Check(
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_white),
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_tab_pressed_text))
        );
        rbtnQrCordeScanning.setCompoundDrawablesWithIntrinsicBounds(null,
                ViewUtil.newSelector4Check(
                        this,
                        R.drawable.hce_drawable_tab_qrcode_scanning_normal,
                        R.drawable.hce_drawable_tab_qrcode_scanning_selected)
                , null, null);

        mainPopupWindow = new MainPopupWindow(this);
        mainPopupWindow.setOnDialogConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.显示正在处理进度框
                // 2.SupwisdomSuspendTask启动服务处理
                // 3.通过回调函数接受服务器返回值
                // 4.完成后提示并退出
                if(supwisdomSuspendTask == null) {
                    // Uses the current userInfo fields for the first confirm only; later confirms
                    // reuse this task.
                    supwisdomSuspendTask = new SupwisdomSuspendTask(
                            MainActivity.this,
                            userInfo.getCustomerCode(),
                            userInfo.getCustomerName(),
                            userInfo.getMobile(),
                            userInfo.getSessionId());
                }
                // The dialog is non-cancelable and is closed in both callback paths, together with
                // the popup.
                updateCustomProgressDialog("正在处理，请稍候...", false);
                supwisdomSuspendTask.execute(
                        userInfo.getOutId(),
                        new SupwisdomSuspendCallback() {
                            @Override
                            public void onCancelled() {
                                // 用户取消，或其他原因导致未完成
                                closeProgressDialog();
                                mainPopupWindow.dismiss();
                            }

                            @Override
                            public void onPostExecute(ResSupwisdomSuspend response) {
                                mainPopupWindow.dismiss();
                                closeProgressDialog();
                                // Only retcode 0 counts as success; any other code shows the
                                // server's message and keeps the screen open.
                                if (response.getRetcode() == 0) {
                                    // 处理完成后，直接关闭界面，并停止使用HCE
                                    if(HceCoreUtil.checkSupport4Hce(MainActivity.this)) {
                                        // Depends only on the device check, not on hceSupport, so
                                        // it runs even when HCE was never started here.
                                        SupwisdomVirtualCardHelper.stopHCEService(MainActivity.this, 5);
                                    }
                                    showToast("已暂停，再次使用需要重新激活！");
                                    finish();
                                } else {
                                    // 返回内容非成功时，直接消息提示
                                    showSnackToast(response.getRetmsg());
                                }
                            }
                        });
            }
        });

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or a result without a "result" extra is ignored silently.
        if (requestCode == REQUESTCODE_ZBAR && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null
                    && data.getExtras().containsKey("result")) {
                String resultValue = data.getExtras().getString("result");
                // Codes rejected by this local check never reach the server.
                if(HceCoreUtil.checkQrCodeSupportSupwisdom(resultValue)) {
                    // All customer fields come from userInfo, and the scanned text is sent as the
                    // code.
                    qrScanCardPay(
                            userInfo.getCustomerCode(),
                            userInfo.getCustomerName(),
                            userInfo.getMobile(),
                            userInfo.getSessionId(),
                            userInfo.getOutId(),
                            resultValue);
                } else {
                    showSnackToast("不支持此二维码！");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 禁止截屏，并使用半透明窗口格式
        try {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; each window
            // call has its own try so a failure in one still lets the other run.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the suspend task is cancelled here; a running QR scan task is left as it is.
        if(supwisdomSuspendTask != null) {
            supwisdomSuspendTask.cancelTasks();
        }
    }

    @Override
    protected void onMenuClick(View anchor) {
        super.onMenuClick(anchor);
        // Passes userInfo so the popup can show the current user beside the menu anchor.
        mainPopupWindow.show(userInfo, anchor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key keeps whatever userInfo already holds.
        if(savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        // Defaults to false when the key is absent.
        hceSupport = savedInstanceState.getBoolean(KEY_PARAM_HCE_SUPPORT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null userInfo is not saved, so a restore then leaves userInfo unchanged.
        if(userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        outState.putBoolean(KEY_PARAM_HCE_SUPPORT, hceSupport);
    }

    /**
     * Receives the QR scan task's result; every branch closes the progress dialog before showing
     * anything.
     */
    class SupwisdomQrScanCallback implements SupwisdomQrscanCallback {

        public SupwisdomQrScanCallback() {
        }

        @Override
        public void onCancelled() {
            closeProgressDialog();
        }

        @Override
        public void onPostExecute(ResSupwisdomQrScan response) {
            if(response.getRetcode() == -11113) {
                // -11113是无效或不支持此二维码，屏蔽之
                closeProgressDialog();
                showSnackToast("不支持此二维码！");
            } else if (response.getRetcode() == 0) {
                // Success passes both the user info and the whole scan response to
                // PayConfirmActivity and keeps this screen open.
                closeProgressDialog();
                // 扫码成功，跳转到支付确认界面
                Intent intent = new Intent(MainActivity.this, PayConfirmActivity.class);
                intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
                intent.putExtra("key_extra_qrscan", response);
                startActivity(intent);
            } else {
                // Any retcode other than 0 and -11113 shows the server's message.
                closeProgressDialog();
                // 返回内容非成功时，直接消息提示
                showSnackToast(response.getRetmsg());
            }
        }
    }
}
