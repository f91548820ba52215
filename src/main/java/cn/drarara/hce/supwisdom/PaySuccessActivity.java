/*
 * Shows the details of a completed QR-scan payment passed in the key_extra_qrscan extra, vibrates
 * once for 1000 ms, and may announce the payment aloud. The speech manager is initialised in
 * initView before initData can speak, and stopped in onDestroy. The scan result is also kept
 * across state saves under the same key.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.PreferUtilSW;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;

import com.belvaza.baidu_tts.SpeechManager;

import java.util.Locale;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends HceBaseActivity {
	
	/**付款金额*/
    private TextView tvPayMoney;
    /**付款地点*/
    private TextView tvPayLocation;
    /**交易名称*/
    private TextView tvTradeName;
    /**付款时间*/
    private TextView tvPayTime;
    /**参考号*/
    private TextView tvRefNo;
    /**完成按钮*/
    private Button btnComplete;
    /**扫码支付请求返回结果*/
    private ResSupwisdomQrScan supwisdomQrScan;
    
    private void initData() {
    	setTitle(R.string.hce_string_supwisdom_popup_pay_success);
    	
		Intent intent = getIntent();
		// The extra must be present, because it is dereferenced right away; the amount is in fen,
		// so 1234 shows as ¥12.34.
		supwisdomQrScan = (ResSupwisdomQrScan) intent.getSerializableExtra("key_extra_qrscan");
		tvPayMoney.setText(String.format(Locale.CHINA ,"¥%.02f",supwisdomQrScan.getTotal_amount()/100f));
		tvPayLocation.setText(supwisdomQrScan.getShopname());

		tvTradeName.setText(supwisdomQrScan.getTradename());
		tvPayTime.setText(supwisdomQrScan.getPaytime());
		tvRefNo.setText(supwisdomQrScan.getRefno());
		
		((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{0, 1000}, -1);  //震动

		//语音播报
		PreferUtilSW preferUtil = new PreferUtilSW(this);
		Log.d("树维虚拟卡语音播报", "树维虚拟卡===" + preferUtil.getString("pay_voice_content"));
		// The stored announcement is spoken only if it is non-empty, with each '*' replaced by the
		// formatted amount: a template 'Paid *' and an amount of 1234 give 'Paid ¥12.34'.
		if(!TextUtils.isEmpty(preferUtil.getString("pay_voice_content"))){
			SpeechManager.getInstance(this).speak(preferUtil.getString("pay_voice_content").replace("*",String.format(Locale.CHINA ,"¥%.02f",supwisdomQrScan.getTotal_amount()/100f)));
			// Clearing the preference makes the announcement play once; a later success screen
			// stays silent until the template is stored again.
			preferUtil.saveString("pay_voice_content", null);
		}
	}

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_qrpay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvPayLocation = (TextView) findViewById(R.id.tvPayLocation);
        tvTradeName = (TextView) findViewById(R.id.tvTradeName);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        tvRefNo = (TextView) findViewById(R.id.tvRefNo);



		//初始化语音播报
        SpeechManager.getInstance(this).init();

        btnComplete = (Button) findViewById(R.id.btnComplete);
        // API 16 and above use setBackground, while older versions use setBackgroundDrawable with
        // the same selector of normal, pressed and disabled drawables.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN){
            btnComplete.setBackground(ViewUtil.newSelector(this,R.drawable.hce_drawable_button_roundedcorners_orange_normal,R.drawable.hce_drawable_button_roundedcorners_orange_pressed,Color.WHITE,R.drawable.hce_drawable_button_roundedcorners_default_unabled));
        } else {
            btnComplete.setBackgroundDrawable(ViewUtil.newSelector(this,
                    R.drawable.hce_drawable_button_roundedcorners_orange_normal, R.drawable.hce_drawable_button_roundedcorners_orange_pressed,
                    Color.WHITE, R.drawable.hce_drawable_button_roundedcorners_default_unabled));
        }
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after the views and speech manager are ready, since it fills the views and may
        // speak.
        initData();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// Stops any announcement still playing when the screen is destroyed.
		SpeechManager.getInstance(this).stop();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Only saved when set; restore overwrites the field only when the key is present.
		if (supwisdomQrScan != null) {
			outState.putSerializable("key_extra_qrscan", supwisdomQrScan);
		}
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (savedInstanceState.containsKey("key_extra_qrscan")) {
			supwisdomQrScan = (ResSupwisdomQrScan) savedInstanceState.getSerializable("key_extra_qrscan");
		}
	}
}
