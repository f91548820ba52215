/*
 * Drives a campus card top-up screen: it shows the card to charge, offers fixed amounts plus a
 * custom-amount dialog, and hands the chosen amount and card to a pay-way screen. onCreate binds
 * views, fills the amount grid, requests the user's cards asynchronously, may show a one-time tip
 * dialog, sets the title and help area, and registers a receiver for the pay-success broadcast,
 * which onDestroy unregisters. Results from the card chooser, the pay-way screen, the payment SDK
 * and the success page all come back through onActivityResult, which updates the selected card,
 * reloads amounts or closes the screen. selectedCard and cardId are shared state: showCard writes
 * them, and the chooser and pay-way launches read them.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.ecard.activity.EcardChargePaywayActivity;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.charge.RechargeTipDialog;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ecard.model.GetMyCardAndOtherCardParamateData;
import com.belvaza.ecard.model.RechargeTipResult;
import com.belvaza.ecard.model.SuggestMoneyReqData;
import com.belvaza.ecard.view.TransparentPayDialog;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.net.NetRequestService;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class EcardChargePayJineActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Request code for the success page; a RESULT_OK from that page makes this screen also return
     * RESULT_OK and finish.
     */
    private static final int REQUEST_CHARGE_SUCCESS = 7702;
    /**
     * Broadcast action that the receiver registered in onCreate listens for.
     */
    public static final String PAY_SUCCESS_ACTION = "broadcast_action_pay_success";
    Context context = this;
    private CheckBox payWayCheckBox;
    private LinearLayout chooseCardLayout;
    private TextView cardNumberText;
    private TextView cardNameText;
    private TextView findMachineText;
    private LinearLayout helpLayout;
    private ImageView defaultImage;
    private ImageView stretchImage;
    private ImageView cardImage;
    private LoginUserResult loginUser;
    private LoginEcardInfoResult ecardInfo;
    private LoginUserResult leadMoneyUser;
    private RemoteAccessor remoteAccessor;
    /**
     * 选择校园卡请求码
     */
    private static int REQUEST_CHOOSE_ECARD = 4;
    /**
     * REQUEST_PAY_WAY and RESULT_RELOAD_MONEY are both 5, but one is matched as a request code and
     * the other as a result code, so onActivityResult needs both to recognise the reload case.
     */
    private static int REQUEST_PAY_WAY = 5;
    protected static int RESULT_RELOAD_MONEY = 5;
    /**
     * Time of the last goToPayWay call in milliseconds; it starts at 0, so the first tap always
     * passes the 500 ms check.
     */
    private long lastClickTime;
    List<Card_Modle> cards = new ArrayList<Card_Modle>();
    /**
     * Selected card id as decimal text, written by showCard and sent to the card chooser and the
     * pay-way screen.
     */
    private String cardId;// 卡id
    Card_Modle selectedCard;
    /**
     * Read by openSuccessPage and sent to the success page under the key "money".
     */
    private String selectedMoney;// 选择的充值金额
    private TextView stuNoText;// 学号
    LinearLayout tipLayout;// 提示view
    TextView tipText;//充值提示
    RechargeTipResult rechargeTip;
    private GridView amountGrid;
    MoneyAmountAdapter amountAdapter;
    MyDialog otherMoneyDialog;
    private BroadcastRegistrar payReceiver;

    TextView moneyText;
    ProgressBar progressBar;


    private TextView commonProblemText;


    /**
     * Toast text shown when the payment SDK request returns a result code other than -1
     * (RESULT_OK).
     */
    private static String PAY_UNFINISHED_MESSAGE = "支付未完成，或您取消了支付";


    @Override
    protected int setContentViewId() {
        return R.layout.ecard_charge_amount_new;
    }

    String defaultMoney = "150";

    @Override
    protected void onCreate() {

        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        ecardInfo = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class);
        leadMoneyUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        // findViews must run before loadMoneyList and loadCardInfo, because it creates
        // amountAdapter and the text views that those methods and their callbacks fill.
        findViews();

        loadMoneyList();
        loadCardInfo();

        // The flag is cleared right after the dialog is shown, so the tip appears on only one
        // opening of this screen.
        if (EcardPreferences.getInstance().isShowRechargeOtherTip()) {
            TransparentPayDialog transparentPayDialog = new TransparentPayDialog(this);
            transparentPayDialog.show();
            EcardPreferences.getInstance().setShowRechargeOtherTip(false);
        }

        initPage();

        // The receiver lives as long as this activity and is unregistered in onDestroy.
        payReceiver = new BroadcastRegistrar(this, PAY_SUCCESS_ACTION);
        payReceiver.setListener(new EcardChargeFinishReceiver(this));
        payReceiver.register();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that an exception is only printed and super.onDestroy still
        // runs.
        try {
            if (payReceiver != null) {
                payReceiver.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Sends an async service check keyed by the school's customer id; EcardServiceCheckCallback
     * receives the school name for its own handling. It is used after a newly added card is
     * returned.
     */
    private void checkService(int customerId, final String serviceName) {
        EcardServiceCheckReqData checkReqData = new EcardServiceCheckReqData();
        checkReqData.setSchoolCustomerId(customerId);
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        accessor.executeAsync(checkReqData.getRequestMethod(), null, checkReqData.toJsonString(), new EcardServiceCheckCallback(this, serviceName));
    }

    /**
     * Makes item the selected card, stores its id as text, and shows holder name and card number,
     * then school and card name, each pair separated by two tabs.
     */
    private void showCard(Card_Modle item, boolean isDefault) {
        this.selectedCard = item;
        String cardNo = item.getOutid();
        cardId = item.getId() + "";
        cardNumberText.setText(String.format("%s\t\t%s", item.getName(), cardNo));

        cardNameText.setText(item.getSchoolName() + "\t\t" + item.getCardName());
        String img = item.getCardImagePath();
        // The image is loaded only when a path exists and the activity is not finishing; otherwise
        // the previous image stays, and any load exception is only printed.
        if (!TextUtils.isEmpty(img) && !isFinishing()) {
            try {
                ImageLoader.load(this, item.getCardImagePath()).placeholder(R.drawable.icon_campuscard_normal_blue).into(cardImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fires the amount-suggestion request through the given client; the outcome is handled by
     * SuggestMoneyCallback, not here.
     */
    private void loadSuggestMoney(NetRequestService netService) {
        SuggestMoneyReqData reqData = new SuggestMoneyReqData();
        netService.requestAsync(reqData.getRequestMethod(), reqData.toJsonString(), new SuggestMoneyCallback(this));
    }

    /**
     * With more than one card it shows the first card flagged default (for cards A, B(default), C
     * it shows B) and leaves the display unchanged if none is flagged. With exactly one card it
     * shows that card, and with none it falls back to showMyCampusCard.
     */
    void handleCards(List<Card_Modle> cards) {
        if (null != cards && cards.size() > 1) {// 大于1张卡才显示默认卡和图片
            for (Card_Modle mode : cards) {
                if (mode.isDefalut()) {
                    showCard(mode, true);
                    break;
                }
            }
            // This early return only skips re-setting the listener; findViews has already attached
            // it, so the card area stays clickable.
            if (!loginUser.isMoreCard()) {
                return;
            }
            chooseCardLayout.setOnClickListener(this);// 点击切换卡
        } else if (cards.size() == 1) {
            showCard(cards.get(0), false);
            chooseCardLayout.setOnClickListener(this);
        } else {
            showMyCampusCard();
            chooseCardLayout.setOnClickListener(this);
        }
    }

    private void initPage() {
        setTitleMessage("校园卡充值");
        setBaseBackButtonShow(true);

        // The student number text prefers userSn and falls back to the login user's card number.
        if (StringUtils.isValidString(loginUser.getUserSn()))
            stuNoText.setText(String.format("%s", loginUser.getUserSn()));
        else
            stuNoText.setText(String.format("%s", loginUser.getEcardOutid()));

        RechargeTipDialog rechargeTipDialog = new RechargeTipDialog(this);
        // The recharge tip is fetched asynchronously and handled by RechargeTipCallback.
        rechargeTipDialog.fetchRechargeTip(new RechargeTipCallback(this));
        // The help area is hidden only when leadMoney is exactly "0"; a null user or any other
        // value keeps it visible.
        if (leadMoneyUser != null && "0".equals(leadMoneyUser.getLeadMoney())) {
            // 隐藏左右布局
            helpLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts whole amounts from 1 to 9999 with no leading zero, optionally with one or two
     * decimals, plus small values 0, "0.", "0.0", 0.d and 0.dd with a nonzero first decimal, and
     * 0.0d with nonzero d. Examples: "12.5", "9999.99" and "0.10" match, while "10000", "01", "1."
     * and "0.00" do not. The pattern is compiled again on every call.
     */
    public static boolean isValidMoney(String text) {
        String regExp = "^(([1-9]{1}\\d{0,3}\\.(\\d){1,2})|([1-9]{1}\\d{0,3})|(0\\.[1-9]\\d?)|(0\\.0[1-9])|(0\\.)|(0)|0\\.0)$";
        Pattern inputPattern = Pattern.compile(regExp);
        return inputPattern.matcher(text).matches();
    }

    /**
     * Looks up each view and attaches listeners; the card area, the tip strip, the find-machine
     * link and the common-problem link are routed to onClick. The default badge starts hidden and
     * the stretch arrow starts visible.
     */
    private void findViews() {
        chooseCardLayout = (LinearLayout) getViewById(R.id.item_chooseEcardMainContent);
        chooseCardLayout.setOnClickListener(this);
        cardNumberText = (TextView) getViewById(R.id.item_chooseEcardNumber);
        cardImage = (ImageView) getViewById(R.id.item_chooseEcard_image);
        cardNameText = (TextView) getViewById(R.id.item_chooseEcard_cardName);
        defaultImage = (ImageView) getViewById(R.id.item_chooseEcard_default);
        defaultImage.setVisibility(View.GONE);
        stretchImage = (ImageView) getViewById(R.id.item_chooseEcard_stretch);
        stretchImage.setVisibility(View.VISIBLE);
        tipLayout = (LinearLayout) getViewById(R.id.ll_tvShow);
        tipLayout.setOnClickListener(this);
        // This id comes from a different R class than the others.
        tipText = (TextView) getViewById(com.belvaza.hce.R.id.tv_tip);
        stuNoText = (TextView) getViewById(R.id.tv_ecard_charge_stuno);
        findMachineText = (TextView) getViewById(R.id.ecard_chooseMoney_findMachine);
        findMachineText.setOnClickListener(this);
        commonProblemText = (TextView) getViewById(R.id.tvCommonProblem);
        commonProblemText.setOnClickListener(this);
        amountGrid = (GridView) getViewById(R.id.gvAmount);
        amountAdapter = new MoneyAmountAdapter(this);
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(new MoneyItemClickListener(this));
        payWayCheckBox = (CheckBox) getViewById(R.id.ckbEcardPayWay);
        helpLayout = (LinearLayout) getViewById(R.id.ll_ecard_help);

    }

    /**
     * 请求用户卡信息
     */
    private void loadCardInfo() {
        // Requests the user's own and other cards; MyCardInfoCallback handles the reply. It runs
        // at startup and again when the chooser returns result code 100045.
        GetMyCardAndOtherCardParamateData getMyCardAndOtherCardParamateData = new GetMyCardAndOtherCardParamateData();
        remoteAccessor.executeAsync("service_iface40/servicenew.action", null, getMyCardAndOtherCardParamateData.toJsonString(), new MyCardInfoCallback(this));
    }

    /**
     * Fallback display when no card list is available; it uses the card-info bean's name and
     * number when its number is valid, and otherwise the login user's, in the form "name(number)".
     */
    private void showMyCampusCard() {
        if (null != ecardInfo && StringUtils.isValidString(ecardInfo.getOutid())) {
            cardNumberText.setText(String.format("%s(%s)", ecardInfo.getName(), ecardInfo.getOutid()));
        } else {
            cardNumberText.setText(String.format("%s(%s)", loginUser.getName(), loginUser.getEcardOutid()));
        }
        cardImage.setImageResource(R.drawable.icon_campuscard_normal_blue);
        cardNameText.setText("我的校园卡");
    }

    /**
     * Five fixed amounts in descending order flagged true, followed by the "other amount" entry
     * flagged false; setItems replaces the list, so calling this again resets the grid.
     */
    private void loadMoneyList() {
        List<MoneyInfo> amountList = new ArrayList<MoneyInfo>();
        amountList.add(new MoneyInfo("200", true));
        amountList.add(new MoneyInfo("100", true));
        amountList.add(new MoneyInfo("50", true));
        amountList.add(new MoneyInfo("30", true));
        amountList.add(new MoneyInfo("10", true));
        amountList.add(new MoneyInfo("其他金额", false));
        amountAdapter.setItems(amountList);
    }

    // 前往充值成功页面
    private void openSuccessPage() {
        // The success page's RESULT_OK comes back under REQUEST_CHARGE_SUCCESS and closes this
        // screen too.
        Bundle outBundle = new Bundle();
        outBundle.putString("money", selectedMoney);
        openActivtyForResult(EcardChargeSuccessActivity.class, outBundle, REQUEST_CHARGE_SUCCESS);
    }

    /**
     * The dialog object is reused, but its content is inflated again on every call, so moneyText
     * and progressBar always point at the newest dialog's views.
     */
    protected void showOtherMoneyDialog() {
        if (otherMoneyDialog == null) {
            otherMoneyDialog = new MyDialog(this);
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_ecard_charge_otherjines, null);
        otherMoneyDialog.setCustomView(contentView);
        otherMoneyDialog.setTitleCentered(true);
        final EditText moneyEdit = (EditText) contentView.findViewById(R.id.etChargeMoney);
        LinearLayout moneyLayout = (LinearLayout) contentView.findViewById(R.id.ll_ayout_money);
        moneyText = (TextView) contentView.findViewById(net.drarara.pay.R.id.tv_money);
        progressBar = (ProgressBar) contentView.findViewById(net.drarara.pay.R.id.progressBar);
        // The button labelled "确定" is set on the negative slot, and it starts disabled until the
        // listeners enable it.
        otherMoneyDialog.getNegativeButton().setEnabled(false);
        // The suggestion request starts only after moneyText and progressBar are bound to this
        // dialog's views.
        loadSuggestMoney(new LoginRequestClient());
        otherMoneyDialog.setOnKeyListener(new EcardChargeKeyListener(this, moneyEdit));
        moneyEdit.addTextChangedListener(new AmountTextWatcher(this, moneyEdit));
        moneyLayout.setOnClickListener(new FillAmountClickListener(this, moneyEdit));
        otherMoneyDialog.setPositiveButton("取消", new DialogCancelClickListener(this, moneyEdit));
        otherMoneyDialog.setNegativeButton("确定", new ConfirmAmountClickListener(this, moneyEdit));
        otherMoneyDialog.show();
        Handler handler = new Handler();
        // The task that shows the keyboard runs 200 ms after the dialog is shown, posted on a
        // Handler created here.
        handler.postDelayed(new EcardChargeShowKeyboardTask(this, moneyEdit), 200);
    }

    /**
     * Debounces the pay-way launch: it opens only if more than 500 ms have passed since the
     * previous call, and lastClickTime is updated even when a tap is ignored. Taps at 1000, 1300
     * and 1700 ms open the screen once, because 300 and 400 ms are both under the limit.
     */
    protected void goToPayWay(String inMoney) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 500L) {
            EcardChargePaywayActivity.startForResult(this, inMoney, selectedCard, cardId, REQUEST_PAY_WAY);
            // Turns off the transition animation for the pay-way screen.
            overridePendingTransition(0, 0);
        }
        lastClickTime = currentTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.writeFileAsync("&&&&&&&&&&&&&&&&&++++收到paimain支付结果++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        if (requestCode == REQUEST_PAY_WAY && resultCode == RESULT_RELOAD_MONEY) {
            loadMoneyList();
        } else if (requestCode == REQUEST_PAY_WAY && resultCode == RESULT_OK) {
            this.finish();
        } else if (requestCode == REQUEST_CHOOSE_ECARD && resultCode == 1000003) {
            Bundle bundle = data.getExtras();
            AddEcardOkInfoResult okInfo = (AddEcardOkInfoResult) bundle.getSerializable("addEcardOkModle");
            GetMyCardAndOtherCardInfoResult.Card_Modle card_modle = new Card_Modle();
            card_modle.setName(okInfo.getName());
            card_modle.setId(okInfo.getId());
            card_modle.setOutid(okInfo.getOutid());
            card_modle.setDefalut(okInfo.isDefalut());
            card_modle.setCardImagePath(okInfo.getCardImagePath());
            card_modle.setCardName(okInfo.getCardName());
            card_modle.setEcardCustomerid(okInfo.getEcardCustomerid());
            card_modle.setHaveThirdPay(okInfo.isHaveThirdPay());
            card_modle.setCashDesk(okInfo.isCashDesk());
            card_modle.setType(okInfo.getType());
            card_modle.setSchoolCustomerId(okInfo.getSchoolCustomerId());
            card_modle.setSchoolName(okInfo.getSchoolName());
            showCard(card_modle, true);
            checkService(okInfo.getSchoolCustomerId(), okInfo.getSchoolName());
        } else if (requestCode == REQUEST_CHOOSE_ECARD && resultCode == RESULT_OK) {// 切换校园卡返回
            Card_Modle card_modle = (Card_Modle) data.getSerializableExtra("card_modle");
            showCard(card_modle, true);
            // The "isok" extra defaults to 3 when it is missing; only 1 shows the error dialog
            // that names the card's school.
            int exitInMyCard = data.getIntExtra("isok", 3);
            if (exitInMyCard == 1) {
                EcardErrorDialog errorDialog = new EcardErrorDialog();
                Card_Modle m = (Card_Modle) data.getSerializableExtra("card_modle");
                errorDialog.setMessage("由于" + m.getSchoolName() + "的网络问题，暂时无法为该学校同学进行充值");
                errorDialog.show(this);
            }
        } else if (requestCode == 7701 && resultCode == RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            closeProgressDialog();
            String result = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            Logger2.writeFileAsync(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
            try {
                NCPPayResp resp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
                if (resp != null) {
                    if (resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                        openSuccessPage();
                        JSONObject jobject = JSONObject.parseObject(resp.getPayResult());
                    } else if (resp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
                        ChargeDialogHelper chargeDialogHelper = new ChargeDialogHelper(this);
                        chargeDialogHelper.showHelpDialog(resp.getErrMsg());
                    }
                }
            } catch (Exception e) {
                ChargeDialogHelper chargeDialogHelper = new ChargeDialogHelper(this);
                chargeDialogHelper.showHelpDialog("支付结果解析出错");
            }
        } else if (requestCode == 7701 && resultCode != -1) {
            closeProgressDialog();
            showToastMessage(PAY_UNFINISHED_MESSAGE);
        } else if (requestCode == REQUEST_CHARGE_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CHOOSE_ECARD && resultCode == 100045) {
            // 直接刷新页面
            loadCardInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The card chooser receives the current card id under "userappcfg_id". The tip strip opens
        // its URL if one is set and otherwise shows the tip content in a dialog. The two links
        // open web pages: one uses a URL from the stored user info, the other a fixed help
        // address.
        switch (v.getId()) {
            case R.id.item_chooseEcardMainContent:
                Intent intent = new Intent(context, ChooseEcardActivity.class);
                if (!"".equals(cardId)) {
                    intent.putExtra("userappcfg_id", cardId);
                }
                startActivityForResult(intent, REQUEST_CHOOSE_ECARD);
                break;
            case R.id.ll_tvShow:
                if (!TextUtils.isEmpty(rechargeTip.getToUrl())) {
                    //点击之后执行的方法
                    WXWebViewActivity.openUrl(this, "", rechargeTip.getToUrl());
                } else {
                    RechargeTipDialog rechargeTipDialog = new RechargeTipDialog(this);
                    rechargeTipDialog.showRechargeTip(rechargeTip.getContent());
                }
                break;
            case R.id.ecard_chooseMoney_findMachine:
                // 打开void openUrl(Context context, String title, String url)
                WXWebViewActivity.openUrl(this, "领款机位置", ApplicationPreference.getInstance().getUserInfo().getDrawMoneyMachineAddressURL());
                break;
            case R.id.tvCommonProblem:
                WXWebViewActivity.openUrl(this, "", "https://help.campus.example/help/index.html?code=1XRGFRTH");
                break;
            default:
                break;
        }
    }

}
