/*
 * Dialog that shows a six-digit broadcast name and verification code. On confirm it places a phone
 * call whose number encodes both, ends that call four seconds later and then starts BleService.
 * The pair is read from the "nz_ble_sim" preferences, or generated when missing, shown in
 * read-only fields, and saved back when dialing. Layout and views are looked up by resource name
 * at runtime, so they must exist in the host app's package. dial relies on the handler created in
 * onCreate, so it works only after the dialog has been shown.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.drarara.nfc.ecard.fzinfolk.ble.BleService;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class BleSimDialog extends Dialog {
    private RelativeLayout closeLayout;
    private Context context;
    EditText verificationCodeInput;// 验证码输入框
    EditText broadcastNameInput;// 广播名称输入框
    private Button callOutButton;
    String verificationCode;
    String broadcastName;
    private ServiceHandler handler;

    public BleSimDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    // 生成6位不含0的数字码
    private String generateCode() {
        // Draws digits 1 to 9 from SecureRandom until six are collected or 100 draws are made. A
        // result shorter than six digits is possible only if 100 draws give fewer than six
        // non-zero digits.
        String code = "";
        Random r = new SecureRandom();
        StringBuffer codeNumber = new StringBuffer();
        for (int i = 0; codeNumber.length() != 6 && i < 100; i++) {
            code = String.valueOf(r.nextInt(10));
            if (!code.equals("0")) {
                codeNumber.append(code);
            }
        }
        return codeNumber.toString();
    }

    /**
     * Reflectively gets the internal ITelephony from TelephonyManager and invokes endCall on it.
     * Any failure is printed and ignored, so the service start in the handler still runs.
     */
    private void endCall2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method m = tm.getClass().getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony x = (ITelephony) m.invoke(tm);
            x.getClass().getMethod("endCall").invoke(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 点击呼出按钮后拨号
    final void dial() {

        // The number is "0110", the name, "0", the code and "0". E.g. name 123456 and code 789123
        // give tel:011012345607891230. Generated codes contain no 0, so the zeros separate the
        // fields. ACTION_CALL requires the CALL_PHONE permission.
        Intent intent =
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0110"
                        + broadcastName + "0" + verificationCode + "0"));
        getContext().startActivity(intent);
        // 呼叫四秒后通过handler掐断电话
        handler.sendEmptyMessageDelayed(100, 4000);
        // 保存参数到本地
        SharedPreferences sp =
                getContext().getSharedPreferences("nz_ble_sim",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bleName", broadcastName);
        editor.putString("blePin", verificationCode);
        // commit writes synchronously. On the next open, onCreate reads these values back instead
        // of generating new ones.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 定义布局文件需要严格定义规则：包名:layout/xml文件名
        int layout_id =
                context.getResources().getIdentifier(
                        context.getPackageName()
                                + ":layout/fzinfo_ble_sim_mana_popwindows",
                        null, null);
        if (layout_id == 0) {
            throw new RuntimeException("缺少响应布局文件，请检查【fzinfo_ble_sim_mana_popwindows.xml】是否存在");
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflatedView = layoutInflater.inflate(layout_id, null);
        setContentView(inflatedView);
        // 定义handler
        handler = new ServiceHandler();
        Resources resources = context.getResources();
        int verification_code_id =
                resources.getIdentifier("sim_mana_popwindows_verification_code",
                        "id", context.getPackageName());
        int broadcast_id =
                resources.getIdentifier("sim_mana_popwindows_broadcast", "id",
                        context.getPackageName());
        verificationCodeInput = (EditText) findViewById(verification_code_id);
        broadcastNameInput = (EditText) findViewById(broadcast_id);
        // 获取之前保存的参数信息 没有则自动生成
        SharedPreferences sp =
                getContext().getSharedPreferences("nz_ble_sim",
                        Context.MODE_PRIVATE);
        String tmpBleName = sp.getString("bleName", "");
        String tmpBlePin = sp.getString("blePin", "");
        // If either stored value is missing or not exactly six characters, both codes are
        // regenerated together.
        if (tmpBleName == null || tmpBleName.length() != 6
                || tmpBlePin == null || tmpBlePin.length() != 6) {
            broadcastName = generateCode();
            broadcastNameInput.setText("" + broadcastName);
            verificationCode = generateCode();
            verificationCodeInput.setText("" + verificationCode);
        } else {
            // Only the fields are filled here. The click handler copies them into broadcastName
            // and verificationCode before dialing.
            broadcastNameInput.setText(tmpBleName);
            verificationCodeInput.setText(tmpBlePin);
        }
        // 设置不可编辑
        verificationCodeInput.setEnabled(false);
        broadcastNameInput.setEnabled(false);
        int callout_id =
                resources.getIdentifier("sim_mana_popwindows_callout", "id",
                        context.getPackageName());
        callOutButton = (Button) findViewById(callout_id);
        callOutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rejects empty text or text shorter than six characters; longer text passes this
                // check.
                if (TextUtils.isEmpty(verificationCodeInput.getText())
                        || TextUtils.isEmpty(broadcastNameInput.getText())
                        || verificationCodeInput.getText().toString().length() < 6
                        || broadcastNameInput.getText().toString().length() < 6) {
                    Toast.makeText(getContext(), "广播名称和验证码的长度必须为6",
                            Toast.LENGTH_SHORT).show();
                } else {
                    broadcastName = broadcastNameInput.getText().toString();
                    verificationCode = verificationCodeInput.getText()
                            .toString();
                    // Dismissing first does not stop the delayed hang-up, because the handler is a
                    // field of this dialog object, not of its window.
                    dismiss();
                    dial();
                }
            }
        });
        int close_id =
                resources.getIdentifier("sim_mana_popwindows_close", "id",
                        context.getPackageName());
        closeLayout = (RelativeLayout) findViewById(close_id);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class ServiceHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread four seconds after dialing. After hanging up, it starts
            // BleService with task_action 1.
            endCall2(getContext());
            Intent intent2 = new Intent(getContext(), BleService.class);
            intent2.putExtra("task_action", 1);
            getContext().startService(intent2);
        }
    }
}
