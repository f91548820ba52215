/*
 * Lets the user scan for nearby Sharkey devices, pick or reuse one, pair it (asking for a
 * verification code when required) and then read the card on a background task. Scan callbacks and
 * pairing results are posted on EventBus and handled in the two onEventMainThread methods, which
 * drive the screen. The devices list is shared with SharkeyAdapter, and selectedDevice is restored
 * from prefs under "Current_sharkey" and saved back after a result of 100. initView must read the
 * intent extras and register with EventBus before any event arrives, and onDestroy unregisters.
 */
package com.drarara.mobile.ncp.ble.watchdata;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.mobile.ncp.ble.watchdata.adapter.SharkeyAdapter;
import com.drarara.mobile.ncp.ble.watchdata.base.FZBaseBLEActivity;
import com.drarara.mobile.ncp.ble.watchdata.util.CardInfoReader;
import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.ResourceUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.SharedPrefs;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.api.conn.IScanListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 蓝牙扫描连接设备页面
 *
 */
public class PairActivity extends FZBaseBLEActivity {

    /**
     * Device being worked on. It is restored from prefs in initView, replaced by a list tap, left
     * out of scans through exceptMac, used by pairDevice and saved to prefs after a result of 100.
     */
    Sharkey selectedDevice;//选中的设备

    private LinearLayout localContent;// 本地已连接的设备内容区域
    private ListView deviceList;
    private SharedPrefs prefs;
    /**
     * The same list instance is given to SharkeyAdapter, so adding or removing entries and then
     * calling notifyDataSetChanged refreshes the visible list.
     */
    List<Sharkey> devices = new ArrayList<>();
    private SharkeyAdapter deviceAdapter;
    private Button scanButton;//扫描蓝牙设备按钮
    private ImageButton backButton;//返回按钮
    private TextView titleView;//中间标题

    GifImageView loadingView;// 进度动画控件
    GifDrawable loadingDrawable;// 进度动画控件资源
    /**
     * Filled by registerBluetoothReceiver from the intent and passed on unchanged to
     * FZinfoLKActivityBLE. mobile, userId and schoolName stay null when their extras are absent.
     */
    private String customerCode;//传递的组织机构编码
    private String unitCode;//传递的系统编码
    private String userId;//传递的用户ID
    private String mobile;//传递的手机号
    private String schoolName;//传递的学校名称

    /**
     * 读卡任务的异步类
     */
    class CardReadTask extends AsyncTask {

        /**
         * Shows the progress dialog on the main thread before the read starts, so the user sees it
         * for the whole read.
         */
        @Override
        protected void onPreExecute() {
            updateCustomProgressDialog("读卡中...");
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread. The cast to Void[] holds because startCardRead always calls
         * execute with new Void[0].
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return readCardInfo((Void[]) objects);
        }

        /**
         * Runs on the main thread after the read. Under AsyncTask rules it is skipped once the
         * task is cancelled, so a cancelled read never opens the next screen.
         */
        @Override
        protected void onPostExecute(Object o) {
            onCardInfoLoaded((UserCardInfoModel) o);
        }

        /**
         * 读取卡信息
         *
         * @param voids
         */
        protected UserCardInfoModel readCardInfo(Void... voids) {
            // Reads the card over bluetoothUtil. The result may be null or a model whose hasData
            // is false.
            CardInfoReader reader = new CardInfoReader();
            UserCardInfoModel model = reader.readCardInfo(bluetoothUtil);
            return model;
        }

        /**
         * 处理读卡结果
         *
         * @param model 用户卡数据信息
         */
        protected void onCardInfoLoaded(UserCardInfoModel model) {
            // There are three outcomes. A model with hasData false shows its own errorMsg, a null
            // model shows a fixed prompt, and a model with hasData true is forwarded. The null
            // check comes second because the first condition already excludes null.
            closeProgressDialog();
            if (model != null && !model.isHasData()) {
                showSnackToast(model.getErrorMsg());
            } else if (model == null) {
                showSnackToast("未读取到信息，请检查手环是否发卡！");
            } else {
                DebugUtil2.logDebugIfNotEmpty("mtcle", "当前卡信息：" + model.toString());
                // The next screen gets the five intent strings plus the model as a Serializable
                // under "USERCARDINFODATA". finish() then removes this screen from the back stack.
                Intent intent = new Intent(PairActivity.this, FZinfoLKActivityBLE.class);
                intent.putExtra("KEY_PARAM_CUSTOMERCODE", customerCode);// 传递标示组织机构的参数
                intent.putExtra("KEY_PARAM_UNITCODE", unitCode);//传递第三方系统的参数值，用于区分不同系统间
                intent.putExtra("KEY_PARAM_MOBILE", mobile);//传递的手机号内容
                intent.putExtra("KEY_PARAM_USERID", userId);//传递的用户ID
                intent.putExtra("KEY_PARAM_SCHOOLNAME", schoolName);//校园卡名称
                Bundle bundle = new Bundle();
                bundle.putSerializable("USERCARDINFODATA", model);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                super.onPostExecute(model);
            }
        }

    }

    /**
     * 读卡任务对象
     */
    CardReadTask readCardTask;

    /**
     * 扫描蓝牙设备
     */
    final void initPadding() {

        // Emptied before each scan so devices from an earlier run are not listed twice.
        devices.clear();
        sharkeyFunc
                .scan()
                .scan(new IScanListener() {

                    /**
                     * 扫描期间忽略的MAC列表
                     * @return
                     */
                    @Override
                    public List<String> exceptMac() {
                        // MAC of the saved device, which the scan should ignore. When there is no
                        // saved device or its MAC is empty, the list is empty and nothing is
                        // skipped.
                        List<String> macList = new ArrayList<String>();
                        if (selectedDevice != null
                                && StringUtil.isNotEmpty(selectedDevice.getMac())) {
                            macList.add(selectedDevice.getMac());
                        } else {
                            macList.clear();
                        }
                        return macList;
                    }


                    @Override
                    public void onScan(Sharkey device, int endScan) {
                        if (device != null) {
                            Log.i("mtcle", "mac: " + device.getMac());
                            Log.i("mtcle", "name: " + device.getName());
                            Log.i("mtcle", "sn: " + device.getSerNum());
                            Log.i("mtcle", "typeName: " + device.getTypeName());
                            devices.add(device);
                        }
                        if (endScan != 1) {
                            if (endScan == 0) {
                                closeProgressDialog();
                                DebugUtil2.logDebugIfNotEmpty("mtcle", "扫描完成：" + devices.size());
                                if (devices.size() > 0) {
                                    EventBus.getDefault().post(ScanEvent.updateListData);
                                } else {
                                    EventBus.getDefault().post(ScanEvent.noData);
                                }
                                Log.i("mtcle", "scan over");
                            } else {
                                Log.e("mtcle", "error status!");
                                closeProgressDialog();
                            }
                        }
                    }
                });
    }

    /**
     * 连接设备
     */
    private void connectDevice(Sharkey device) {
        // Does nothing when no device is given.
        if (device != null) {
            sharkeyFunc.conn().connect(device);
        }
    }


    /**
     * 配对设备
     */
    private void pairDevice(String pairNum) {

        // pairNum is null when pairing starts from a list tap, and it is the typed code when sent
        // from showPwdDialog.
        ISharkeyConnApi conn = sharkeyFunc.conn();
        PairController pairController = new PairController();
        pairController.startPairing(selectedDevice, conn, pairNum, new PairController.PairListener() {
            @Override
            public void onResult(ResData data) {
                // Results other than 100 go back through EventBus to onEventMainThread(ResData),
                // which turns -3, -5 and other codes into messages or the code dialog. A 100 here
                // is only logged.
                if (data.getRESULT() != 100) {
                    EventBus.getDefault().post(data);
                } else {
                    DebugUtil2.logDebugIfNotEmpty("mtcle", "配对成功的回调！");
                }
            }

            @Override
            public void onProgress(String data) {
                // Each progress text from the controller replaces the text in the progress dialog.
                updateCustomProgressDialog(data, true);
            }
        });

    }


    /**
     * 扫描状态枚举事件
     */
    enum ScanEvent {
        /**
         * updateListData and noData end a scan with or without results. updateMsg reports a
         * disconnect started from a list tap.
         */
        updateListData,
        noData,
        updateMsg;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.layout_ble_woqi_pair);
        // Reads the required intent extras first. On failure it calls finish(), which only
        // schedules closing, so the rest of initView still runs.
        registerBluetoothReceiver();
        // ++++++++++++++ 初始化按钮开始 ++++++++++++++++
        // 注册事件
        EventBus.getDefault().register(this);
        // 初始化shareprefence
        prefs = new SharedPrefs(this);

        backButton = (ImageButton) findViewById(R.id.back);
        // 配置正在刷新进度的
        loadingView = new GifImageView(context);
        // 获取放置进度的容器
        LinearLayout llGifContent = (LinearLayout) findViewById(R.id.ll_gif_content);
        // The loading GIF view is built in code and centred inside ll_gif_content.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置进度图片垂直居中中央显示
        imgParams.gravity = Gravity.CENTER;
        llGifContent.addView(loadingView, imgParams);

        // If loading the GIF throws, the error is logged and setup goes on without an image.
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.ble_woqi_lkgif);
            loadingView.setImageDrawable(loadingDrawable);
            // 进来时，先不要播放进度
            loadingDrawable.stop();
            // scanning stays false until the scan button is pressed.
            scanning = false;
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil2.logError("-----------oom-------");
        }

        titleView = (TextView) findViewById(R.id.tv_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restores the last device saved after a successful connection. An empty value leaves
        // selectedDevice null, which hides the saved-device panel below.
        String selectedString = prefs.getString(
                "Current_sharkey",
                new String[]{""});
        if (StringUtil.isNotEmpty(selectedString)) {
            selectedDevice = JSON.parseObject(selectedString, Sharkey.class);
        }
        deviceList = (ListView) findViewById(R.id.lv_content);
        localContent = (LinearLayout) findViewById(R.id.ll_local_content);
        deviceAdapter = new SharkeyAdapter(context, devices);
        deviceList.setAdapter(deviceAdapter);
        scanButton = (Button) findViewById(R.id.btn_scan_ble);
        // Starts the dialog and animation before the scan, and both are stopped by the scan
        // events.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCustomProgressDialog("扫描中...");
                loadingView.setVisibility(View.VISIBLE);
                loadingDrawable.start();
                scanning = true;
                initPadding();

            }
        });
        // Connection status 1 is treated as connected. A tap then disconnects and posts updateMsg
        // instead of pairing. Otherwise the tapped row becomes selectedDevice and pairing starts
        // without a code; for example, tapping row 2 pairs devices.get(2).
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ISharkeyConnApi conn = sharkeyFunc.conn();
                if (conn.getConnStatus() == 1) {
                    DebugUtil2.logDebugIfNotEmpty("mtcle", "已连接设备，正在断开连接...");
                    conn.disConnect();
                    EventBus.getDefault().post(ScanEvent.updateMsg);
                } else {
                    selectedDevice = devices.get(position);
                    pairDevice(null);
                }
            }
        });
        // ++++++++++++++ 初始化按钮结束 ++++++++++++++++

        if (selectedDevice != null) {
            // A saved device gets its own panel. If it is already connected, a ResData(100) is
            // posted so the screen goes straight to the success path and the card read.
            localContent.setVisibility(View.VISIBLE);
            TextView tvName = (TextView) findViewById(R.id.tv_name);
            tvName.setText(selectedDevice.getName());
            TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDesc.setText(selectedDevice.getTypeName());
            DebugUtil2.logDebugIfNotEmpty("mtcle", "isConnect：" + connected);
            if (connected) {
                EventBus.getDefault().post(new ResData(100, "已连接"));
            }
            // Tapping the panel repeats the success path when connected, and otherwise starts a
            // connection to the saved device.
            localContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connected) {
                        EventBus.getDefault().post(new ResData(100, "已连接"));
                    } else {
                        updateCustomProgressDialog("连接中...");
                        connectDevice(selectedDevice);
                    }
                }
            });
            scanButton.setText("重新扫描");
        } else {
            scanButton.setText("扫描");
            localContent.setVisibility(View.GONE);
            // With no saved device, only scanning is offered.
            showSnackToast("请点击扫描，配对您的设备!");
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Set true when a scan starts and false when the animation stops after a scan ends.
     */
    private boolean scanning = true;

    @Override
    protected void onDestroy() {

        // A running read is cancelled with interruption. Its onPostExecute then does not run, so
        // no next screen is opened from a destroyed activity.
        selectedDevice = null;
        if (readCardTask != null
                && readCardTask.getStatus() == AsyncTask.Status.RUNNING) {
            readCardTask.cancel(true);
        }
        // 注销事件
        EventBus.getDefault().unregister(this);

        // Frees the GIF's native memory. The field is nulled afterwards because the drawable
        // cannot be used again.
        loadingDrawable.recycle();
        loadingDrawable = null;
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for every ScanEvent post. This is what allows the
     * adapter and widgets to be touched here even though onScan's thread is not known.
     */
    public void onEventMainThread(ScanEvent event) {
        if (event == ScanEvent.updateListData) {
            loadingDrawable.stop();
            scanning = false;
            deviceAdapter.notifyDataSetChanged();
            showSnackToast("请选择需要配对的设备~");
            scanButton.setText("重新扫描");
        } else if (event == ScanEvent.noData) {
            loadingDrawable.stop();
            scanning = false;
            showSnackToast("未扫描到设备，请靠近手机重试！");
        } else if (event == ScanEvent.updateMsg) {
            updateCustomProgressDialog("已连接设备，正在断开连接...");
            showSnackToast("已连接设备，正在断开连接！");
        }
    }

    /**
     * 处理连接/断开到反馈事件
     *
     * @param data 反馈消息
     */
    public void onEventMainThread(ResData data) {
        // 100 saves selectedDevice as JSON, updates the title and panel, drops the device from the
        // scan list, then starts the card read. -3 shows a network message, -5 opens the code
        // dialog and anything else shows the message text.
        closeProgressDialog();
        if (data.getRESULT() == 100) {
            prefs.putString3(
                    "Current_sharkey",
                    JSON.toJSONString(selectedDevice));

            titleView.setText("已连接");
            showSnackToast("连接成功！");
            TextView tvName = (TextView) findViewById(R.id.tv_name);
            tvName.setText(selectedDevice.getName());
            TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDesc.setText(selectedDevice.getTypeName());
            // List.remove matches with equals, so the row is removed only when an entry equals
            // selectedDevice.
            devices.remove(selectedDevice);
            deviceAdapter.notifyDataSetChanged();

            // Closing the progress dialog cancels a running card read.
            setOnDialogCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readCardTask != null && readCardTask.getStatus() == AsyncTask.Status.RUNNING) {
                        readCardTask.cancel(true);
                    }
                }
            });
            startCardRead();
        } else if (data.getRESULT() == -3) {
            showSnackToast("请检查网络连接后重试[" + data.getMSG() + "]");
        } else if (data.getRESULT() == -5) {
            showPwdDialog();
        } else {
            showSnackToast(data.getMSG());
        }
    }

    /**
     * 初始化读卡动作
     */
    private void startCardRead() {
        // Skips starting a read while one is running. A finished or cancelled task is replaced
        // because an AsyncTask instance can run only once.
        if (readCardTask == null
                || readCardTask.getStatus() != AsyncTask.Status.RUNNING) {
            readCardTask = new CardReadTask();
            readCardTask.execute(new Void[0]);
        }
    }

    Dialog pwdDialog;


    /**
     * 验证码输入窗口
     */
    private void showPwdDialog() {
        // The dialog cannot be dismissed by back or outside touches, so only the exit and submit
        // buttons close it.
        pwdDialog = new Dialog(context, R.style.fzinfo_ble_woqi_style_DialogTheme);
        pwdDialog.setCanceledOnTouchOutside(false);
        pwdDialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) (getLayoutInflater().inflate(
                R.layout.dialog_ble_woqi_input, null));
        pwdDialog.setContentView(layout);
        pwdDialog.show();
        final EditText pwdEdit = (EditText) layout.findViewById(R.id.etPwd);
        View ibtnExit = layout.findViewById(R.id.ibtnExit);

        ibtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdDialog.dismiss();
            }
        });
        View btnSubmit = layout.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and keeps the dialog open. Otherwise pairing is
                // retried with the code and the dialog is closed.
                if (StringUtil.isEmpty(pwdEdit.getText().toString())) {
                    DialogUtil.showToast(context, "请输入验证码！");
                    return;
                }
                pairDevice(pwdEdit.getText().toString());
                pwdDialog.dismiss();
            }
        });
    }

    /**
     * 读取当前传入的参数
     */
    private void registerBluetoothReceiver() {
        // CUSTOMERCODE and UNITCODE are required. A missing one shows a toast (the named string
        // resource when resId is above 0, else built-in text) and finishes. The other three extras
        // are optional.
        Intent intent = getIntent();
        if (!intent.hasExtra("KEY_PARAM_CUSTOMERCODE")) {
            int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nocustomercode");
            if (resId > 0) {
                showToast(resId);
            } else {
                showToast("未知组织机构信息！");
            }
            finish();
            return;
        }
        if (!intent.hasExtra("KEY_PARAM_UNITCODE")) {
            int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nounitcode");
            if (resId > 0) {
                showToast(resId);
            } else {
                showToast("未知系统编码！");
            }
            finish();
            return;
        }
        customerCode = intent.getStringExtra("KEY_PARAM_CUSTOMERCODE");
        unitCode = intent.getStringExtra("KEY_PARAM_UNITCODE");

        if (intent.hasExtra("KEY_PARAM_MOBILE")) {
            mobile = intent.getStringExtra("KEY_PARAM_MOBILE");
        }
        if (intent.hasExtra("KEY_PARAM_USERID")) {
            userId = intent.getStringExtra("KEY_PARAM_USERID");
        }
        if (intent.hasExtra("KEY_PARAM_SCHOOLNAME")) {
            schoolName = intent.getStringExtra("KEY_PARAM_SCHOOLNAME");
        }
    }

}
