/*
 * Base activity for screens that exchange APDU commands with a card over Bluetooth. It checks for
 * Bluetooth LE support and for stored pairing parameters, then sends hex or byte commands through
 * the SIM object held by ValreviaSimManager. Each reply passes through handleSwResponse, which
 * follows up a two-byte 61xx or 6Cxx status. The select helpers run a fixed chain of commands and
 * turn the replies into a ResData holding a numeric code and a body that names the selected file.
 * Connection state, card id and error text are plain fields reached through getters and setters.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import cn.drarara.nfc.ecard.fzinfolk.ble.popup.BleSimDialog;
import cn.drarara.nfc.ecard.fzinfolk.ble.ValreviaSimManager;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.DebugUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;

import com.valrevia.sim.sdk.ValreviaSim;
import com.drarara.qhus.R;

import java.io.IOException;

/**
 * 蓝牙基类
 */
public abstract class FZBaseBLEActivity extends FZBaseActivity implements View.OnClickListener {
    /**
     * Set from ValreviaSimManager in onCreate or replaced by setmValreviaSim; closeSEConnection
     * closes this handle.
     */
    private ValreviaSim valreviaSim;
    protected BluetoothManager bluetoothManager;
    protected BluetoothAdapter bluetoothAdapter;
    private boolean connected;
    private String cardId;
    private String errorApduException;

    /**
     * For 61xx it builds GET RESPONSE (00 C0 00 00 xx); for 6Cxx it resends the caller's command
     * with its last byte set to xx. Both resends go back through transceiveAPDU, so a reply that
     * again carries 61xx or 6Cxx is handled the same way. Example: the reply 61 1A leads to
     * sending 00 C0 00 00 1A.
     */
    private byte[] handleSwResponse(byte[] command, byte[] response) throws IOException {
        if (response[0] == 0x61) {
            byte[] getResponseCommand = new byte[5];
            getResponseCommand[0] = 0x00;
            getResponseCommand[1] = (byte) 0xC0;
            getResponseCommand[2] = 0x00;
            getResponseCommand[3] = 0x00;
            getResponseCommand[4] = response[1];
            response = transceiveAPDU(getResponseCommand);
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" + Hex2.encodeHexString(getResponseCommand) + "\nResponse from SE: " + Hex2.encodeHexString(response) + "\n");
        } else if (response[0] == 0x6C) {
            // Writes into the caller's array, so after this call the command passed to
            // transceiveAPDU ends in the corrected byte; for example, a reply of 6C 10 makes it
            // end in 10.
            command[command.length - 1] = response[1];
            response = transceiveAPDU(command);
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" + Hex2.encodeHexString(command) + "\nResponse from SE: " + Hex2.encodeHexString(response) + "\n");
        }
        return response;
    }

    /**
     * Exceptions from close are printed and swallowed, so callers get no sign that closing failed.
     */
    public void closeSEConnection() {
        if (valreviaSim != null) {
            try {
                valreviaSim.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCardId() {
        return cardId;
    }

    public String getErrorApduException() {
        // When StringUtil.isEmpty accepts the stored text, the default is stored and returned, so
        // clearing the message through the setter brings the default back.
        if (StringUtil.isEmpty(errorApduException)) {
            errorApduException = "未读取到信息，请将卡片放置在手机背后";
        }
        return errorApduException;
    }

    public void getPhoneDialog() {
        BleSimDialog dialog = new BleSimDialog(activityContext, R.style.fzinfo_ble_style_sim_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.show();
        // The window layout is set after show, giving the dialog full width and a height fitted to
        // its content.
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public ValreviaSim getmValreviaSim() {
        return valreviaSim;
    }

    protected boolean haveBleParams() {
        SharedPreferences preferences = getSharedPreferences("nz_ble_sim", MODE_PRIVATE);
        String bleName = preferences.getString("bleName", "");
        String blePin = preferences.getString("blePin", "");
        // The stored name and PIN must both be exactly six characters; missing keys read as empty
        // strings and fail. Example: a six-character name with a five-character PIN returns false.
        if (bleName != null && bleName.length() == 6 && blePin != null && blePin.length() == 6) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    protected boolean isBle() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // The manager is looked up once and cached, but the adapter field is refreshed on every
        // call, so both fields can be used only after this method returned true.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // 初始化
        valreviaSim = ValreviaSimManager.getSim();
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setErrorApduException(String errorApduException) {
        this.errorApduException = errorApduException;
    }

    public void setmValreviaSim(ValreviaSim mValreviaSim) {
        this.valreviaSim = mValreviaSim;
    }

    /**
     * 向可信应用发送命令
     * 
     * @param apdu
     *            apdu命令
     * @return apdu响应
     * @throws IOException
     * @throws RuntimeException
     */
    public byte[] transceiveAPDU(String apdu) throws IOException, RuntimeException {
        // The hex text is decoded to bytes; if decoding yields null, the byte overload logs it and
        // returns null.
        byte[] command = Hex2.decodeHex(apdu);
        return transceiveAPDU(command);
    }

    protected byte[] transceiveAPDU(byte[] command) throws IOException {
        byte[] response = null;
        if (command == null) {
            Log.e("transceiveAPDU", "byte command is null");
        } else {
            // The send goes through the shared ValreviaSimManager instance, not the valreviaSim
            // field set in onCreate or by setmValreviaSim.
            response = ValreviaSimManager.getSim().wirteSync(command);
            // 状态字 61xx 需发 GET RESPONSE，6Cxx 需修正 Le 后重发
            if (response.length == 2 && (response[0] == (byte) 0x61 || response[0] == (byte) 0x6C)) {
                // Only a reply of exactly two bytes qualifies, so a longer data reply is returned
                // unchanged.
                response = handleSwResponse(command, response);
            }
        }
        return response;
    }

    /**
     * If ApduUtil.checkStatusWord accepts the first reply, a second select is sent and success
     * gives body 7F01. Otherwise, a first reply that isSuccessStatus accepts gives body EC01.
     * Codes: 100 for success, -2 for a failed status and -9 for any exception; the failure codes
     * carry getErrorApduException text.
     */
    protected ResData transceiveAPDU4SelEcard() {
        ResData res = null;
        try {
            byte[] select_ecard = transceiveAPDU("00A4000002EC01");
            if (ApduUtil.checkStatusWord(select_ecard)) {
                Log.e("transceiveAPDU", "00A4000002EC01-->" + Hex2.encodeHexString(select_ecard));
                byte[] select_7F01 = transceiveAPDU("00A40000027F01");
                if (ApduUtil.isSuccessStatus(select_7F01)) {
                    res = new ResData(100, null);
                    res.setBODY("7F01");
                } else {
                    Log.e("transceiveAPDU", "00A40000027F01-->" + Hex2.encodeHexString(select_7F01));
                    res = new ResData(-2, this.getErrorApduException());
                }
            } else {
                if (ApduUtil.isSuccessStatus(select_ecard)) {
                    res = new ResData(100, null);
                    res.setBODY("EC01");
                } else {
                    Log.e("transceiveAPDU", "00A4000002EC01-->" + Hex2.encodeHexString(select_ecard));
                    res = new ResData(-2, this.getErrorApduException());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new ResData(-9, this.getErrorApduException());
        }

        return res;
    }

    /**
     * The first two replies are judged the same way. If checkStatusWord accepts a reply, the next
     * command is sent; if only isSuccessStatus accepts it, the walk jumps to
     * transceiveAPDU4SelEcard; otherwise it stops with code -1. After the third command succeeds,
     * the result of transceiveAPDU4SelEcard is returned as it is, and any exception gives code -2.
     */
    public ResData transceiveAPDU4SelRoot() {
        ResData res = null;
        try {
            byte[] select_nfc = transceiveAPDU("00A404000E4E432E65436172642E4444463031");
            DebugUtil2.logWithTag("mtcle", "选一卡通返回：" + Hex2.encodeHexString(select_nfc));
            if (ApduUtil.checkStatusWord(select_nfc)) {
                Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + Hex2.encodeHexString(select_nfc));
                byte[] select_nfc2 = transceiveAPDU("00A40400104E432E436F6D70616E792E4E46433031");
                if (ApduUtil.checkStatusWord(select_nfc2)) {
                    Log.e("transceiveAPDU", "00A40400104E432E436F6D70616E792E4E46433031-->" + Hex2.encodeHexString(select_nfc2));

                    byte[] select_3F00 = transceiveAPDU("00A40000023F00");
                    if (ApduUtil.isSuccessStatus(select_3F00)) {
                        res = transceiveAPDU4SelEcard();
                    } else {
                        Log.e("transceiveAPDU", "00A40000023F00-->" + Hex2.encodeHexString(select_3F00));
                        res = new ResData(-1, this.getErrorApduException());
                    }
                } else {
                    if (ApduUtil.isSuccessStatus(select_nfc2)) {
                        res = this.transceiveAPDU4SelEcard();
                    } else {
                        Log.e("transceiveAPDU", "00A40400104E432E436F6D70616E792E4E46433031-->" + Hex2.encodeHexString(select_nfc2));
                        res = new ResData(-1, this.getErrorApduException());
                    }
                }
            } else {
                if (ApduUtil.isSuccessStatus(select_nfc)) {
                    res = transceiveAPDU4SelEcard();
                } else {
                    Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + Hex2.encodeHexString(select_nfc));
                    res = new ResData(-1, this.getErrorApduException());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new ResData(-2, this.getErrorApduException());
        }

        return res;

    }
}
