/*
 * Shows a wristband card's balance and unclaimed payments, and lets the user collect them over
 * Bluetooth LE. onCreate reads the organisation and unit codes and a serialized card model from
 * the start Intent and fills the card views. It then checks a local log table for pending writes;
 * if there are none, it starts a QueryUnclaimedTask. The query result goes through QueryCallback
 * into handleQueryResult, which fills the list, shows the empty view, or offers a zero-charge
 * dialog that runs a CommissionPayTask. A list click runs a ReplacementTask; on success it
 * broadcasts the result and opens the completion screen. The three task fields are shared state:
 * exit, refresh and the list click act only when none is RUNNING, onDestroy cancels any that are,
 * and task progress reaches the UI as EventBus ResultInfo codes.
 */
package com.drarara.mobile.ncp.ble.watchdata;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.ble.watchdata.adapter.ResReplacementAdapter;
import com.drarara.mobile.ncp.ble.watchdata.base.FZBaseBLEActivity;
import com.drarara.mobile.ncp.ble.watchdata.database.SysLogDao;
import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.ResourceUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResReplacementBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.SysLog;
import com.drarara.mobile.ncp.ble.watchdata.util.task.CommissionPayTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.QueryUnclaimedTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.ReplacementTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.TaskCallback2;
import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;
import com.drarara.mobile.ncp.ble.watchdata.widget.FloatingLayerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 未领补助冲零 － 手环
 */
public class FZinfoLKActivityBLE extends FZBaseBLEActivity implements View.OnClickListener {

    /**
     * Extra keys shared by the start Intent and the saved-instance Bundle, so onSaveInstanceState
     * and onRestoreInstanceState use the same names as the launch extras.
     */
    public static final String KEY_PARAM_CUSTOMERCODE = "KEY_PARAM_CUSTOMERCODE";
    public final static String KEY_PARAM_UNITCODE = "KEY_PARAM_UNITCODE";
    public final static String KEY_PARAM_SCHOOLNAME = "KEY_PARAM_SCHOOLNAME";
    public final static String KEY_PARAM_MOBILE = "KEY_PARAM_MOBILE";
    public final static String KEY_PARAM_USERID = "KEY_PARAM_USERID";
    /**
     * Extras on this activity's outgoing broadcasts: KEY_RES_OUTID carries outId and KEY_RES_DATA
     * carries the collected-payment info as a string.
     */
    public final static String KEY_RES_DATA = "KEY_RES_DATA";
    public final static String KEY_RES_OUTID = "KEY_RES_OUTID";
    /**
     * Sent with sendBroadcast after a successful collection (with outId and data) or a successful
     * zero charge (with outId only).
     */
    public static final String ACTION_BROADCAST_BLE_LK_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_LK_SUCCESS";
    public static final String ACTION_BROADCAST_BLE_ZEROCHARGESUBSIDY_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS";

    /**
     * Opens SysLogDao, reads the latest rows for cardId with the id and content columns, and wraps
     * each content string in a SysLog. The cursor and DAO are closed in finally even when the
     * query throws. With no rows, or on SQLiteException, the list comes back empty, and
     * checkPreconditions reads that as "nothing pending".
     */
    private List<SysLog> queryLocalLogs(String cardId) {
        List<SysLog> replacements = new ArrayList<SysLog>();
        SysLogDao dao = null;
        Cursor cursor = null;
        try {
            dao = new SysLogDao(this);
            dao.open();
            String[] projection = { dao.idColumn, dao.contentColumn };
            cursor = dao.queryLatest(projection, cardId);

            // The count check guards the do-while: on an empty cursor moveToFirst fails, and
            // reading a column would throw before moveToNext is ever tested.
            int count = cursor.getCount();
            cursor.moveToFirst();
            if (count > 0) {
                do {
                    SysLog log = new SysLog();
                    log.setContent(cursor.getString(cursor.getColumnIndexOrThrow(dao.contentColumn)));
                    replacements.add(log);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            // The exception is only printed, not rethrown, so a database failure lets the flow go
            // on as if no logs existed.
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (dao != null) dao.close();
        }
        return replacements;
    }

    /**
     * Holds the card id and pending logs captured when the retry dialog is built. Only the
     * positive button starts the retry write; any other button just closes the dialog.
     */
    class RetryDialogListener implements DialogInterface.OnClickListener {
        String       cardId;
        List<SysLog> logs;

        public RetryDialogListener(String cardId, List<SysLog> logs) {
            this.cardId = cardId;
            this.logs = logs;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startRetryReplacement(cardId, logs);
            }
        }
    }

    /**
     * Tag for the Log calls in MyReceiver.
     */
    private String logTag = "mtcle";
    /**
     * Returns a status that registerBluetoothReceiver acts on: 101 when pending logs exist (the
     * retry dialog is shown), -7 when customerCode or unitCode is empty, and 100 otherwise. The
     * log check comes first, so a card with pending writes gets the dialog even when a code is
     * missing. For example, 2 logs put 2 into the %d placeholder and return 101; the caller then
     * neither finishes nor queries, and the dialog drives what happens next.
     */
    private ResData checkPreconditions(String cardId) {
        ResData resData;
        List<SysLog> logs = queryLocalLogs(cardId);
        if (logs.size() > 0) {
            DialogUtil.showOptionalDialog(this, false, new RetryDialogListener(getCardId(), logs),
                new String[] { String.format("您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！", logs.size()) });
            // A 101 result tells the caller to wait for the dialog instead of querying.
            resData = new ResData(101, "");
        }
        else if (StringUtil.isEmpty(customerCode)) {
            statusView.setText("未知组织机构信息！");
            showToast("未知组织机构信息！");
            resData = new ResData(-7, "");
        }
        else if (StringUtil.isEmpty(unitCode)) {
            statusView.setText("未知系统编码！");
            showToast("未知系统编码[unitCode为空]！");
            resData = new ResData(-7, "");
        }
        else {
            resData = new ResData(100, "");
        }
        return resData;
    }

    /**
     * Container for the balance, school, name and number rows, the unclaimed list and the empty
     * view. It stays GONE until card info loads, and resetUi hides it again.
     */
    private com.drarara.mobile.ncp.ble.watchdata.widget.FloatingLayerView floatingLayer;
    private RelativeLayout        unclaimedLayout;
    private ListView              listView;
    private TextView              emptyView;
    private ResReplacementAdapter adapter;
    private Button                queryButton;
    private TextView              schoolView;
    private TextView              nameView;
    private TextView              statusView;
    private TextView              numberView;
    private TextView              balanceView;
    /**
     * Both codes are required; they come from the start Intent or restored state and are passed to
     * every task.
     */
    private String                customerCode;
    private String                unitCode;
    private String                mobile;
    private String                schoolName;
    /**
     * Set from the card model, shown in numberView and put on the success broadcasts;
     * refreshBluetoothState sets it to "".
     */
    private String                outId;
    private String                userId;
    /**
     * Deserialized from the "USERCARDINFODATA" extra. When it is null, the views are never filled.
     */
    private UserCardInfoModel     cardInfo;
    private MyReceiver            receiver;

    /**
     * Registers MyReceiver for Bluetooth adapter state changes. onDestroy unregisters the same
     * receiver field, so this must run once before onDestroy.
     */
    private void initPadding() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        receiver = new MyReceiver();
        registerReceiver(receiver, intentFilter);
    }
    
    /**
     * Branches on the query's RESULT code. -1 resets the screen. 99 shows the empty view and asks
     * the user to confirm a zero charge. 100 and 102 parse BODY as a list of ResReplacementBean.
     * 101 shows the empty view. Any other code shows the retry button and an error. isDialogCheck
     * is only handed to ConfirmDialogListener.
     */
    private void handleQueryResult(final ResData resData, boolean isDialogCheck) {
        List<ResReplacementBean> replacements = null;
        switch (resData.getRESULT()) {
            case -1:
                resetUi();
                showSnackToast(resData.getMSG());
                break;

            case 99:
                showResultView(false);
                // Falls back to a fixed zero-charge prompt when the server message is empty.
                String msg = StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : "冲零日期已到，请冲零！";
                DialogUtil.showOptionalDialog(this, false, new ConfirmDialogListener(isDialogCheck), new String[] { msg });
                break;

            case 100:
                // A JSON parse failure is swallowed and leaves the list null, so malformed BODY
                // shows the empty view instead of crashing.
                try {
                    replacements = JSONObject.parseArray(resData.getBODY(), ResReplacementBean.class);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (replacements != null && replacements.size() > 0) {
                    // The card id is stored as the adapter title because onClick later passes
                    // adapter.getTitle() to startReplacement as the card id; the items then become
                    // the payments to collect.
                    adapter.setTitle(getCardId());
                    adapter.replaceAll(replacements);
                    showResultView(true);
                }
                else {
                    showResultView(false);
                }
                break;

            case 101:
                showResultView(false);
                break;

            case 102:
                List<ResReplacementBean> missedList = null;
                try {
                    missedList = JSONObject.parseArray(resData.getBODY(), ResReplacementBean.class);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike code 100, code 102 also needs a non-empty MSG before it shows the items;
                // otherwise the list is cleared and the empty view is shown.
                if (missedList != null && missedList.size() > 0 && StringUtil.isNotEmpty(resData.getMSG())) {
                    adapter.setTitle(getCardId());
                    adapter.replaceAll(missedList);
                    showResultView(true);
                }
                else {
                    showResultView(false);
                }
                break;

            default:
                // Error path: the list and empty view are hidden and the query button is shown for
                // a retry. An empty MSG gets a generic failure text. A message longer than 30
                // characters goes to an alert dialog; a shorter one goes to a snack toast.
                showUnclaimedError();
                if (StringUtil.isEmpty(resData.getMSG())) {
                    showSnackToast("获取未领款信息失败！");
                }
                else {
                    if (resData.getMSG().length() > 30) {
                        DialogUtil.showAlert(this, new String[] { resData.getMSG() });
                    }
                    else {
                        showSnackToast(resData.getMSG());
                    }
                }
        }
    }

    /**
     * Shared by startReplacement and startRetryReplacement, and checked by tryExit,
     * refreshBluetoothState, onClick and onDestroy. ReplacementCallback reads the replaced items
     * and card info back from this field, so it must still point at the task that reports.
     */
    ReplacementTask replacementTask;

    /**
     * Shows a non-cancelable progress message, then starts the collection task for the given card
     * and payments. Below Honeycomb, execute() is used. From Honeycomb on, executeOnExecutor uses
     * the thread pool so the task runs in parallel instead of queuing on AsyncTask's serial
     * executor.
     */
    private void startReplacement(String cardId, List<ResReplacementBean> replacements) {
        updateCustomProgressDialog("正在领款，不要退出哦", false);
        replacementTask = new ReplacementTask(this, bluetoothUtil, cardId, customerCode, unitCode, mobile, replacements,
            new ReplacementCallback(false));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            replacementTask.execute();
        }
        else {
            replacementTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Completion handler for startReplacement; the constructor's flag is not stored.
     */
    class ReplacementCallback implements TaskCallback2 {
        public ReplacementCallback(boolean isDialogCheck) {
        }

        @Override
        public void onTaskResult(ResData resData) {
            closeProgressDialog();

            // A result other than 100 shows the message and finishes the activity. The done
            // handling below still runs with whatever the task reports as replaced.
            if (resData.RESULT != 100) {
                showSnackToast(resData.getMSG());
                finish();
            }
            // Hands the task's own list of replaced items and its card info to the completion
            // logic, rather than the items that were submitted.
            onReplacementDone(replacementTask.getReplacements(), replacementTask.getCardInfo());
        }

        @Override
        public void onTaskCancelled() {
            closeProgressDialog();
            // A cancelled task still goes through the done handling, so any items it already
            // replaced lead to the broadcast and the completion screen.
            onReplacementDone(replacementTask.getReplacements(), replacementTask.getCardInfo());
        }

        @Override
        public void showProgress(String msg) {
            // Code 3 becomes updateCustomProgressDialog(msg, true) in onEventMainThread, and code
            // 2 becomes a snack toast. Posting through EventBus moves these calls onto the main
            // thread.
            EventBus.getDefault().post(new ResultInfo(3, msg));
        }

        @Override
        public void showError(String err) {
            EventBus.getDefault().post(new ResultInfo(2, err));
        }
    }

    /**
     * When at least one item was replaced: stamps userId on the card info, broadcasts it with
     * outId, adds up the OPFARE of all items, opens FZinfoLKCompleteActivity with the count and
     * total, and finishes. Both arguments must be non-null. An empty list only resets the screen.
     */
    private void onReplacementDone(List<ResReplacementBean> replacements, BelvaZaLKInfoBean lkInfo) {
        if (replacements.size() > 0) {
            // broadcast
            lkInfo.setUserId(userId);
            Intent intent = new Intent(ACTION_BROADCAST_BLE_LK_SUCCESS);
            intent.putExtra(KEY_RES_OUTID, outId);
            intent.putExtra(KEY_RES_DATA, lkInfo.toString());
            sendBroadcast(intent);

            int fare = 0;
            for (ResReplacementBean r : replacements) {
                fare += r.OPFARE;
            }
            Intent completeIntent = new Intent(this, FZinfoLKCompleteActivity.class);
            completeIntent.putExtra("KEY_PARAM_SUCCESSNUM", replacements.size());
            // OPFARE is summed as an int and divided by 100 for display. For example, items of 150
            // and 250 give fare 400, so 4.0f is sent with a count of 2.
            completeIntent.putExtra("KEY_PARAM_SUCCESSFARE", fare / 100.0f);
            startActivity(completeIntent);
            finish();
        }
        else {
            resetUi();
        }
    }

    /**
     * True shows the list and hides the empty view. False also clears the adapter, so no old items
     * are left for a later list click to submit.
     */
    private void showResultView(boolean hasItems) {
        if (hasItems) {
            emptyView.setVisibility(View.GONE);
            unclaimedLayout.setVisibility(View.VISIBLE);
        }
        else {
            adapter.clear();
            emptyView.setVisibility(View.VISIBLE);
            unclaimedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this reads the launch extras and loads the card. A missing customer or
     * unit code shows a toast (a named string resource if found, else a literal) and finishes.
     * With both present, it reads the optional mobile, user id and school name. It then loads the
     * card model, fills the views, and runs checkPreconditions to decide whether to query.
     */
    private void registerBluetoothReceiver() {
        Intent startIntent = getIntent();
        if (startIntent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
            if (startIntent.hasExtra(KEY_PARAM_UNITCODE)) {
                customerCode = startIntent.getStringExtra(KEY_PARAM_CUSTOMERCODE);
                unitCode = startIntent.getStringExtra(KEY_PARAM_UNITCODE);
                if (startIntent.hasExtra(KEY_PARAM_MOBILE)) mobile = startIntent.getStringExtra(KEY_PARAM_MOBILE);
                if (startIntent.hasExtra(KEY_PARAM_USERID)) userId = startIntent.getStringExtra(KEY_PARAM_USERID);
                if (startIntent.hasExtra(KEY_PARAM_SCHOOLNAME)) {
                    schoolName = startIntent.getStringExtra(KEY_PARAM_SCHOOLNAME);
                }
                if (startIntent.getExtras() != null) {
                    // getExtras() can be null when no extras bundle exists, so the card model is
                    // read only when one does.
                    this.cardInfo = (UserCardInfoModel) startIntent.getExtras().getSerializable("USERCARDINFODATA");
                }
                if (this.cardInfo == null) {
                    // Missing card data leaves the activity open with the floating layer hidden
                    // and the adapter cleared.
                    showSnackToast("数据传输异常，请退出稍后重试！");
                    resetUi();
                }
                else {
                    // The balance is main plus subsidy amount in hundredths. For example, 1000 +
                    // 250 = 1250 gives 12.5 and the text "12.5元".
                    String balance = String.valueOf((this.cardInfo.getMainFare() + this.cardInfo.getSubsidyFare())
                                                    / 100.0f) + "元";
                    SpannableString msp = new SpannableString(balance);
                    // Both spans end at length - 1, so the number is drawn at 30dp in the accent
                    // colour while the trailing unit character keeps the default style.
                    msp.setSpan(new AbsoluteSizeSpan(30, true), 0, balance.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FCB82F")), 0, balance.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    balanceView.setText(msp);

                    // Closing the progress dialog sets the collection task to silent instead of
                    // cancelling it; the task keeps running.
                    setOnDialogCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replacementTask != null) {
                                replacementTask.setSilent(true);
                            }
                        }
                    });
                    
                    outId = this.cardInfo.getOutid();
                    numberView.setText(outId);
                    nameView.setText(this.cardInfo.getUserName());
                    // The school row is set from the card's organisation name only when that name
                    // is non-empty.
                    if (StringUtil.isNotEmpty(this.cardInfo.getOrgName())) {
                        schoolView.setText(this.cardInfo.getOrgName());
                    }
                    // showLayer is called after setVisibility because the layer starts GONE in
                    // initView.
                    floatingLayer.setVisibility(View.VISIBLE);
                    floatingLayer.showLayer();

                    String asn = this.cardInfo.getAsn();
                    // The local log key is getCardId() joined to the card's asn, or asn alone when
                    // the card id is empty. For example, "A1" and "B2" give "A1B2". queryLocalLogs
                    // must see the same key that pending writes were stored under.
                    ResData resData = checkPreconditions(StringUtil.isNotEmpty(getCardId()) ? getCardId().concat(asn) : asn);
                    // -7 finishes the activity, 100 starts the query, and 101 leaves the next step
                    // to the retry dialog.
                    if (resData.getRESULT() == -7) {
                        finish();
                    }
                    else if (resData.getRESULT() == 100) {
                        startQuery();
                    }
                }
            }
            else {
                // The resource id is looked up by name at runtime. A value above zero means it
                // exists; otherwise the literal text is shown.
                int resStringNoUnitCode = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nounitcode");
                if (resStringNoUnitCode > 0) {
                    showToast(resStringNoUnitCode);
                }
                else {
                    showToast("未知系统编码！");
                }
                finish();
            }
        }
        else {
            // Same lookup and fallback for a missing customer code, followed by finish.
            int resStringNotSupportNfc = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nocustomercode");
            if (resStringNotSupportNfc > 0) {
                showToast(resStringNotSupportNfc);
            }
            else {
                showToast("未知组织机构信息！");
            }
            finish();
        }
    }

    /**
     * Used by the code-99 dialog. The positive button starts the zero-charge task; the constructor
     * flag is not stored.
     */
    class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
        public ConfirmDialogListener(boolean checkNfc) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startZeroCharge();
            }
        }
    }

    /**
     * Rewrites the pending SysLog entries through ReplacementTask's constructor that takes a log
     * list. The inline callback only closes the dialog and toasts the result. Unlike
     * ReplacementCallback, it sends no broadcast, opens no completion screen and does not finish,
     * and this method does not open the progress dialog itself before starting.
     */
    private void startRetryReplacement(String cardId, List<SysLog> replacements) {
        replacementTask = new ReplacementTask(this, bluetoothUtil, cardId, customerCode, unitCode, mobile, new TaskCallback2() {
            @Override
            public void onTaskResult(ResData resData) {
                closeProgressDialog();
                showSnackToast(resData.getMSG());
            }

            @Override
            public void onTaskCancelled() {
                closeProgressDialog();
            }

            @Override
            public void showProgress(String msg) {
                EventBus.getDefault().post(new ResultInfo(3, msg));
            }

            @Override
            public void showError(String err) {
                EventBus.getDefault().post(new ResultInfo(2, err));
            }
        }, replacements);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            replacementTask.execute();
        }
        else {
            replacementTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Callback for QueryUnclaimedTask. The result hides the query button and goes to
     * handleQueryResult with isDialogCheck false. Progress uses code 1, which updates the dialog
     * without the flag that the collection and zero-charge tasks pass through code 3.
     */
    class QueryCallback implements TaskCallback2 {
        String cardId;

        public QueryCallback(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public void onTaskResult(ResData resData) {
            closeProgressDialog();
            queryButton.setVisibility(View.GONE);
            handleQueryResult(resData, false);
        }

        @Override
        public void onTaskCancelled() {
            closeProgressDialog();
        }

        @Override
        public void showProgress(String msg) {
            EventBus.getDefault().post(new ResultInfo(1, msg));
        }

        @Override
        public void showError(String err) {
            EventBus.getDefault().post(new ResultInfo(2, err));
        }
    }

    /**
     * Hides the card layer and drops the list items; the text views keep their values.
     */
    private void resetUi() {
        floatingLayer.hideLayer();
        adapter.clear();
    }

    /**
     * Each call replaces queryTask with a new task for the current codes. refreshBluetoothState
     * and registerBluetoothReceiver reach it only after their own checks.
     */
    private void startQuery() {
        queryTask = new QueryUnclaimedTask(this, bluetoothUtil, customerCode, unitCode, mobile, new QueryCallback(getCardId()));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            queryTask.execute();
        }
        else {
            queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Hides both the list and the empty view and shows the query button, so the only thing left to
     * do is retry the query.
     */
    private void showUnclaimedError() {
        queryButton.setVisibility(View.VISIBLE);
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        unclaimedLayout.setVisibility(View.GONE);
    }

    private QueryUnclaimedTask queryTask;

    /**
     * Callback for CommissionPayTask. Only a 100 result broadcasts the zero-charge success with
     * outId; the message is toasted on both paths.
     */
    class ZeroChargeCallback implements TaskCallback2 {

        @Override
        public void onTaskResult(ResData resData) {
            closeProgressDialog();
            if (resData.getRESULT() == 100) {
                Intent intent = new Intent(ACTION_BROADCAST_BLE_ZEROCHARGESUBSIDY_SUCCESS);
                intent.putExtra(KEY_RES_OUTID, outId);
                sendBroadcast(intent);
                showSnackToast(resData.getMSG());
            }
            else {
                showSnackToast(resData.getMSG());
            }
        }

        @Override
        public void onTaskCancelled() {
            closeProgressDialog();
        }

        @Override
        public void showProgress(String msg) {
            EventBus.getDefault().post(new ResultInfo(3, msg));
        }

        @Override
        public void showError(String err) {
            EventBus.getDefault().post(new ResultInfo(2, err));
        }

    }

    private void startZeroCharge() {
        // The card-id argument is passed as null for the zero-charge request.
        zeroChargeTask = new CommissionPayTask(this, bluetoothUtil, null, customerCode, unitCode, mobile, new ZeroChargeCallback());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            zeroChargeTask.execute();
        }
        else {
            zeroChargeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private CommissionPayTask zeroChargeTask;

    /**
     * Refuses to leave while any of the three tasks is RUNNING and returns false after the
     * message. Otherwise it finishes and returns true. Both the back button and the back key use
     * it.
     */
    private boolean tryExit() {
        if ((queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) ||
            (replacementTask != null && replacementTask.getStatus() == AsyncTask.Status.RUNNING)
            || (zeroChargeTask != null && zeroChargeTask.getStatus() == AsyncTask.Status.RUNNING)) {
            showSnackToast("任务正在执行，请不要退出...");
            return false;
        }
        else {
            finish();
            return true;
        }
    }
    
    /**
     * Sets the school text from schoolName, sets outId to "", and starts a query only when no task
     * is RUNNING. onCreate calls this after registerBluetoothReceiver, so whatever this writes
     * here replaces what that method wrote. executeOnExecutor marks a task RUNNING before it
     * returns, so a query already started there makes this skip the check.
     */
    private void refreshBluetoothState() {
        schoolView.setText(schoolName);
        
        outId = "";
        if ((queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING)
            && (replacementTask == null || replacementTask.getStatus() != AsyncTask.Status.RUNNING)
            && (zeroChargeTask == null || zeroChargeTask.getStatus() != AsyncTask.Status.RUNNING)) {
            // check bluetooth state
            if (!BluetoothUtil.isBle(context)) {
                // A device without BLE support gets the message in both the toast and the status
                // text, and the card layer is hidden.
                showSnackToast("对不起，您的设备不支持蓝牙LBE功能，请更换手机后重试");
                statusView.setText("对不起，您的设备不支持蓝牙LBE功能，请更换手机后重试");
                resetUi();
            }
            else if (bluetoothEnabled) {
                statusView.setText("");
                startQuery();
            }
            else {
                showSnackToast("请先打开蓝牙开关");
                statusView.setText("请先打开蓝牙开关");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return tryExit();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initView() {
        RelativeLayout content = new RelativeLayout(this);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.parseColor("#F4F4F4"));
        setContentView(content);

        // Top bar
        RelativeLayout topBar = new RelativeLayout(this);
        topBar.setId(1);
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        content.addView(topBar, topBarParams);

        TextView topBarTitle = new TextView(this);
        topBarTitle.setId(3);
        RelativeLayout.LayoutParams topBarTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int resStringTitle = ResourceUtil.getResourceId(this, "string", "fzinfo_ble_woqi_string_topbar_title");
        if (resStringTitle != 0) {
            topBarTitle.setText(resStringTitle);
        }
        else {
            topBarTitle.setText("手环领款");
        }
        topBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        topBarTitle.setTextColor(Color.parseColor("#666666"));
        topBarTitle.setGravity(Gravity.CENTER);
        topBarTitle.setPadding(getPadding10(), getPadding10(), getPadding10(), getPadding10());
        topBar.addView(topBarTitle, topBarTitleParams);

        ImageButton backBtn = new ImageButton(this);
        backBtn.setId(4);
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backBtn.setPadding(getPadding10(), getPadding10(), getPadding15(), getPadding10());
        backBtn.setBackgroundColor(Color.parseColor("#00000000"));
        int resDrawableBack = ResourceUtil.getResourceId(this, "drawable", "fzinfo_ble_woqi_drawable_topbar_back");
        if (resDrawableBack != 0) {
            backBtn.setImageResource(resDrawableBack);
        }
        backBtn.setOnClickListener(this);
        topBar.addView(backBtn, backBtnParams);

        View topDivider = new View(this);
        topDivider.setId(2);
        topDivider.setBackgroundColor(Color.parseColor("#D9D9D9"));
        RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            DialogUtil.dpToPx(this, 0.8f));
        // Rules refer to ids, so the divider sits under view id 1 and the content group and
        // floating layer under id 2; changing an id means updating these rules.
        topDividerParams.addRule(RelativeLayout.BELOW, 1);
        content.addView(topDivider, topDividerParams);

        // Content
        LinearLayout contentGroup = new LinearLayout(this);
        RelativeLayout.LayoutParams contentGroupParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        contentGroupParams.addRule(RelativeLayout.BELOW, 2);
        contentGroup.setOrientation(LinearLayout.VERTICAL);
        // The status panel takes 3.5 of the 9 weight units; the remaining weight is left as empty
        // space below it.
        contentGroup.setWeightSum(9.0f);
        content.addView(contentGroup, contentGroupParams);

        LinearLayout cardStatusPanel = new LinearLayout(this);
        LinearLayout.LayoutParams cardStatusPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 3.5f);
        cardStatusPanel.setGravity(Gravity.BOTTOM);
        contentGroup.addView(cardStatusPanel, cardStatusPanelParams);

        LinearLayout cardStatus = new LinearLayout(this);
        LinearLayout.LayoutParams cardStatusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        cardStatusParams.setMargins(2 * getPadding10(), 0, 2 * getPadding10(), 0);
        cardStatus.setGravity(Gravity.CENTER);
        cardStatus.setOrientation(LinearLayout.VERTICAL);
        int resDrawableCardStatusPanel = ResourceUtil.getResourceId(this, "drawable", "fzinfo_ble_woqi_drawable_content_cardbg");
        if (resDrawableCardStatusPanel != 0) {
            cardStatus.setBackgroundResource(resDrawableCardStatusPanel);
        }
        cardStatusPanel.addView(cardStatus, cardStatusParams);

        ImageView cardStatusImage = new ImageView(this);
        LinearLayout.LayoutParams cardStatusImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        cardStatus.addView(cardStatusImage, cardStatusImageParams);

        statusView = new TextView(this);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        statusParams.setMargins(0, getPadding15(), 0, 0);
        statusView.setText("");
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        statusView.setTextColor(Color.parseColor("#666666"));
        cardStatus.addView(statusView, statusParams);

        // Added to the root after the content group and also placed below id 2 at full size, so
        // when visible it covers the status panel. It starts GONE until card info loads.
        floatingLayer = new com.drarara.mobile.ncp.ble.watchdata.widget.FloatingLayerView(this);
        RelativeLayout.LayoutParams floatingLayerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        floatingLayerParams.setMargins(0, getPadding10(), 0, 0);
        floatingLayerParams.addRule(RelativeLayout.BELOW, 2);
        floatingLayer.setOrientation(LinearLayout.VERTICAL);
        floatingLayer.setVisibility(View.GONE);
        floatingLayer.setBackgroundColor(Color.parseColor("#F4F4F4"));
        content.addView(floatingLayer, floatingLayerParams);

        LinearLayout field1 = new LinearLayout(this);
        LinearLayout.LayoutParams field1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        field1.setPadding(getPadding15(), getPadding15(), getPadding10(), getPadding15());
        field1.setOrientation(LinearLayout.HORIZONTAL);
        floatingLayer.addView(field1, field1Params);

        TextView field1Caption = new TextView(this);
        LinearLayout.LayoutParams field1CaptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field1Caption.setText("余额：");
        field1Caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        field1Caption.setTextColor(Color.parseColor("#666666"));
        field1.addView(field1Caption, field1CaptionParams);

        balanceView = new TextView(this);
        LinearLayout.LayoutParams field1ValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field1ValueParams.setMargins(getPadding5(), 0, 0, 0);
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        balanceView.setTextColor(Color.parseColor("#999999"));
        field1.addView(balanceView, field1ValueParams);

        LinearLayout field2 = new LinearLayout(this);
        LinearLayout.LayoutParams field2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        field2.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        field2.setOrientation(LinearLayout.HORIZONTAL);

        floatingLayer.addView(field2, field2Params);

        TextView field2Caption = new TextView(this);
        LinearLayout.LayoutParams field2CaptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field2Caption.setText("学校：");
        field2Caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        field2Caption.setTextColor(Color.parseColor("#666666"));
        field2.addView(field2Caption, field2CaptionParams);

        schoolView = new TextView(this);
        LinearLayout.LayoutParams field2ValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field2ValueParams.setMargins(getPadding5(), 0, 0, 0);
        schoolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        schoolView.setTextColor(Color.parseColor("#999999"));
        field2.addView(schoolView, field2ValueParams);

        LinearLayout field3 = new LinearLayout(this);
        LinearLayout.LayoutParams field3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        field3.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        field3.setOrientation(LinearLayout.HORIZONTAL);

        floatingLayer.addView(field3, field3Params);

        TextView field3Caption = new TextView(this);
        LinearLayout.LayoutParams field3CaptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field3Caption.setText("姓名：");
        field3Caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        field3Caption.setTextColor(Color.parseColor("#666666"));
        field3.addView(field3Caption, field3CaptionParams);

        nameView = new TextView(this);
        LinearLayout.LayoutParams field3ValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field3ValueParams.setMargins(getPadding5(), 0, 0, 0);
        nameView.setText("");
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        nameView.setTextColor(Color.parseColor("#999999"));
        field3.addView(nameView, field3ValueParams);

        LinearLayout field4 = new LinearLayout(this);
        LinearLayout.LayoutParams field4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        field4.setPadding(getPadding15(), 0, getPadding10(), getPadding15());
        field4.setOrientation(LinearLayout.HORIZONTAL);

        floatingLayer.addView(field4, field4Params);

        TextView field4Caption = new TextView(this);
        LinearLayout.LayoutParams field4CaptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field4Caption.setText("学号：");
        field4Caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        field4Caption.setTextColor(Color.parseColor("#666666"));
        field4.addView(field4Caption, field4CaptionParams);

        numberView = new TextView(this);
        LinearLayout.LayoutParams field4ValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        field4ValueParams.setMargins(getPadding5(), 0, 0, 0);
        // Replaced with the card's outId when registerBluetoothReceiver loads the card model.
        numberView.setText("000749S1");
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        numberView.setTextColor(Color.parseColor("#999999"));
        field4.addView(numberView, field4ValueParams);

        unclaimedLayout = new RelativeLayout(this);
        unclaimedLayout.setId(5);
        LinearLayout.LayoutParams unclaimedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        unclaimedLayoutParams.setMargins(0, getPadding10(), 0, 0);
        floatingLayer.addView(unclaimedLayout, unclaimedLayoutParams);

        TextView unclaimedTitleView = new TextView(this);
        unclaimedTitleView.setId(9);
        RelativeLayout.LayoutParams unclaimedTitleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        unclaimedTitleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        unclaimedTitleView.setText("未领款");
        unclaimedTitleView.setPadding(getPadding15(), getPadding10(), getPadding10(), getPadding10());
        unclaimedTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        unclaimedTitleView.setTextColor(Color.parseColor("#666666"));
        unclaimedTitleView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        unclaimedLayout.addView(unclaimedTitleView, unclaimedTitleViewParams);

        View topDividerList = new View(this);
        topDividerList.setId(10);
        topDividerList.setBackgroundColor(Color.parseColor("#F2F2F2"));
        RelativeLayout.LayoutParams topDividerListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            DialogUtil.dpToPx(this, 0.8f));
        topDividerListParams.addRule(RelativeLayout.BELOW, 9);
        unclaimedLayout.addView(topDividerList, topDividerListParams);

        listView = new ListView(this);
        listView.setId(6);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParams.addRule(RelativeLayout.BELOW, 10);
        listView.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setFocusable(true);
        listView.setFastScrollEnabled(true);
        unclaimedLayout.addView(listView, listViewParams);

        // The adapter is given this activity as its click listener, so clicks from list rows
        // arrive in onClick; id 7 in onClick is the collect action.
        adapter = new ResReplacementAdapter(this);
        adapter.setOnClickListener(this);
        listView.setAdapter(adapter);

        // LinearLayout params are used because the parent floatingLayer is laid out vertically as
        // a LinearLayout. The status icon is attached only when its drawable resource is found.
        emptyView = new TextView(this);
        emptyView.setId(8);
        LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyViewParams.setMargins(getPadding15(), DialogUtil.dpToPx(this, 30.0f), getPadding15(), getPadding15());
        emptyViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyView.setText("你已经领取全部未领款啦~");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        emptyView.setTextColor(Color.parseColor("#666666"));
        int resDrawableWom = ResourceUtil.getResourceId(this, "drawable", "fzinfo_ble_woqi_drawable_status_lksuccess");
        if (resDrawableWom != 0) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(resDrawableWom, 0, 0, 0);
            emptyView.setCompoundDrawablePadding(getPadding10());
        }
        floatingLayer.addView(emptyView, emptyViewParams);

        queryButton = new Button(this);
        queryButton.setId(11);
        LinearLayout.LayoutParams queryButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DialogUtil.dpToPx(this, 38.0f));
        queryButtonParams.setMargins(getPadding15(), DialogUtil.dpToPx(this, 30.0f), getPadding15(), getPadding15());
        queryButton.setBackgroundColor(Color.parseColor("#FFB830"));
        queryButton.setText("查询未领款");
        queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        queryButton.setTextColor(Color.parseColor("#FFFFFF"));
        queryButton.setGravity(Gravity.CENTER);
        queryButton.setOnClickListener(this);
        // Hidden at first. showUnclaimedError shows it; a query result and event code 5 hide it
        // again.
        queryButton.setVisibility(View.GONE);
        floatingLayer.addView(queryButton, queryButtonParams);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 4:
                tryExit();
                break;

            case 7:
                if ((queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING)
                    && (replacementTask == null || replacementTask.getStatus() != AsyncTask.Status.RUNNING)
                    && (zeroChargeTask == null || zeroChargeTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    // The adapter title (the card id set in handleQueryResult) and its current
                    // items become the collection request.
                    startReplacement(adapter.getTitle(), adapter.getItems());
                }
                break;

            case 11:
                startQuery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBluetoothReceiver();
        EventBus.getDefault().register(this);
        initPadding();
        refreshBluetoothState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
            queryTask.cancel(true);
        }
        if (replacementTask != null && replacementTask.getStatus() == AsyncTask.Status.RUNNING) {
            replacementTask.cancel(true);
        }
        if (zeroChargeTask != null && zeroChargeTask.getStatus() == AsyncTask.Status.RUNNING) {
            zeroChargeTask.cancel(true);
        }
        super.onDestroy();
    }
    
    /**
     * EventBus calls this method on the main thread. Code 3 updates the progress dialog with the
     * true flag, 1 updates it without the flag, 2 shows a toast, 5 hides the query button, 4 shows
     * the error state and 6 resets the screen. Any other code is ignored.
     */
    public void onEventMainThread(ResultInfo resultInfo) {
        switch (resultInfo.getCode()) {
            case 3:
                updateCustomProgressDialog(resultInfo.getMessage(), true);
                break;

            case 1:
                updateCustomProgressDialog(resultInfo.getMessage());
                break;

            case 2:
                showSnackToast(resultInfo.getMessage());
                break;
                
            case 5:
                queryButton.setVisibility(View.GONE);
                break;
                
            case 4:
                showUnclaimedError();
                break;
                
            case 6:
                resetUi();
                break;
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
     * Logs each Bluetooth adapter state change; it changes no state and starts no work. A missing
     * EXTRA_STATE defaults to ERROR, which matches no case. Any other action is logged as an
     * error.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.e(logTag, "** ON RECEIVE **" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(logTag, "[onReceive] current state = OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i(logTag, "[onReceive] current state = ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(logTag, "[onReceive] current state = TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(logTag, "[onReceive] current state = TURNING_ON");
                        break;
                }

            }
            else {
                Log.e(logTag, "another action: " + action);
            }
        }
    }
}
