/*
 * Shows whether the device can use card emulation for the virtual card by switching between a
 * supported panel and an unsupported panel. initView binds the views and calls initData. initData
 * first sets the panels from a local device check, then starts a background check that sends the
 * user's details taken from the host activity. When that reply arrives, the panels are set again
 * from it, so the server's answer replaces the local one. Help buttons open the FAQ dialog, and
 * the unsupported tip opens a list of supported phones in a web view.
 */
package com.drarara.mobile.virtualcard.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.task.comm.DelegateRespCallback;
import cn.drarara.hce.util.task.comm.DelegateRespTask;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.VirtualCardActivity;
import com.drarara.mobile.virtualcard.base.BaseFragment;
import com.drarara.mobile.virtualcard.utils.BelvazaUtil;

public class Fragment_NFC extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "cap_vcard_nfc";

    /**
     * Built lazily on the first check and then kept; every call to checkSupport4Hce executes this
     * same object.
     */
    private DelegateRespTask checkSupportHceTask;
    View viewNfcSupport;
    private TextView tvNfcSupportTip;
    private Button btnNfcSupportHelp;
    View viewNfcUnSupport;
    private TextView tvNfcUnSupportTip;
    private Button btnNfcUnSupportHelp;
    /**
     * Assigned in initData only when the host activity is a VirtualCardActivity; the background
     * check reads all of its identity fields.
     */
    UserInfoVo userInfo;

    private static String URL_NFC4HCE_MOBILE_SUPPORT = "https://m.vcard.example/h5/html/nfc_phone/index.html";

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.sdk_virtal_card_fragment_nfc;
    }

    @Override
    protected void initView() {
        super.initView();
        viewNfcSupport = findViewById(R.id.viewNfcSupport);
        tvNfcSupportTip = (TextView) findViewById(R.id.tvNfcSupportTip);
        btnNfcSupportHelp = (Button) findViewById(R.id.btnNfcSupportHelp);
        btnNfcSupportHelp.setOnClickListener(this);

        viewNfcUnSupport = findViewById(R.id.viewNfcUnSupport);
        tvNfcUnSupportTip = (TextView) findViewById(R.id.tvNfcUnSupportTip);

        // The tip acts as a link, so it is made clickable and focusable and shares this fragment's
        // onClick with the buttons.
        tvNfcUnSupportTip.setClickable(true);
        tvNfcUnSupportTip.setFocusable(true);
        tvNfcUnSupportTip.setOnClickListener(this);

        btnNfcUnSupportHelp = (Button) findViewById(R.id.btnNfcUnSupportHelp);
        btnNfcUnSupportHelp.setOnClickListener(this);
        initData();
    }


    private void initData() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VirtualCardActivity) {
            userInfo = ((VirtualCardActivity) activity).getUserInfo();
        }
        // The text says the phone may not support NFC and invites a tap to see supported models;
        // onClick handles that tap.
        tvNfcUnSupportTip.setText("检测到您的手机可能不支持NFC功能\n(点击查看支持的手机型号)");
        // This one-argument local check gives an immediate answer before the network reply; the
        // overload with user details runs later in the background.
        if (HceCoreUtil.checkSupport4Hce(getActivity())) {
            viewNfcSupport.setVisibility(View.VISIBLE);
            viewNfcUnSupport.setVisibility(View.GONE);
        } else {
            viewNfcSupport.setVisibility(View.GONE);
            viewNfcUnSupport.setVisibility(View.VISIBLE);
        }
        checkSupport4Hce();
    }

    private void checkSupport4Hce() {

        if (checkSupportHceTask == null) {
            checkSupportHceTask = new DelegateRespTask<>(new DelegateRespCallback<ResHceSupport>() {
                @Override
                public ResHceSupport doInBackground() {

                    // Runs off the main thread and reads userInfo, so initData must have assigned
                    // it before the task is executed.
                    long asn = userInfo.getAsn();
                    String customerCode = userInfo.getCustomerCode();
                    String customerName = userInfo.getCustomerName();
                    String unitCode = userInfo.getUnitCode();
                    String mobile = userInfo.getMobile();
                    String sessionId = userInfo.getSessionId();

                    return HceCoreUtil.checkSupport4Hce(getActivity(), customerCode,
                            customerName, unitCode, mobile, asn, sessionId);
                }

                @Override
                public void onPostExecute(ResHceSupport res) {
                    // The reply can arrive after the fragment is detached; isAdded guards the view
                    // updates and the getActivity call below.
                    if (isAdded()) {
                        if (res.getSupport() == HceSupport.SUPPORT.getSupport()) {
                            viewNfcSupport.setVisibility(View.VISIBLE);
                            viewNfcUnSupport.setVisibility(View.GONE);
                            // If making this app the default payment handler fails, the stack
                            // trace is only printed and the supported panel stays visible.
                            try {
                                HceCoreUtil.setDefaultPaymentCategory(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewNfcSupport.setVisibility(View.GONE);
                            viewNfcUnSupport.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
        // Runs on every call, including the first one right after the task is built.
        checkSupportHceTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared because this fragment listens to all three views; both help buttons
        // lead to the same FAQ dialog.
        if (v.getId() == R.id.btnNfcSupportHelp || v.getId() == R.id.btnNfcUnSupportHelp) {
            onCreateFAQDialog();
        } else if (v.getId() == R.id.tvNfcUnSupportTip) {
            BelvazaUtil.openBelvaZaWebView(getActivity(), URL_NFC4HCE_MOBILE_SUPPORT);
        }

    }

}
