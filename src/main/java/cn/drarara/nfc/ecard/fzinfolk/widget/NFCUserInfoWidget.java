/*
 * Displays a cardholder's name, number, school, combined balance and a school badge. setNameText
 * adds two amounts in fen and shows their sum in yuan. setSchoolName either keeps a bundled badge
 * icon or downloads a badge image on a background thread. The downloaded bitmap is stored in a
 * shared field and handed to the UI through a Handler message with what = 1.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class NFCUserInfoWidget extends LinearLayout {
  NFCUserMarkImageView nfc_school_my_pic;
  private TextView nfc_school_name;
  private TextView nfc_user_name;
  private TextView nfc_stu_num;
  private TextView fzinfo_nfc_lk_money;
  private TextView nfc_nolk_text;
  Bitmap map;
  public NFCUserInfoWidget(Context context) {
    super(context);
    init();
  }

  public NFCUserInfoWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext())
            .inflate(R.layout.fzinfo_nfc_lk_userinfo, this);
    nfc_school_my_pic = (NFCUserMarkImageView) findViewById(R.id.nfc_school_my_pic);
    nfc_school_name = (TextView) findViewById(R.id.nfc_school_name);
    nfc_user_name = (TextView) findViewById(R.id.nfc_user_name);
    nfc_stu_num = (TextView) findViewById(R.id.nfc_stu_num);
    fzinfo_nfc_lk_money = (TextView) findViewById(R.id.fzinfo_nfc_lk_money);
    nfc_nolk_text =(TextView) findViewById(R.id.nfc_nolk_text);
  }

  /**
   * Runs the download on a new thread. An IOException is only printed, so the image stays
   * unchanged.
   */
  public void getBitMBitmap (final String trr) {

    new Thread(new Runnable() {

      @Override

      public void run() {

        try {

          URL url = new URL(trr);

          URLConnection conn = url.openConnection();

          conn.connect();

          InputStream in = conn.getInputStream();
          map = BitmapFactory.decodeStream(in);
          Message msg = new Message();
          msg.what = 1;
          handler.sendMessage(msg);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();

  }
  /**
   * Created with the thread that constructs the widget, so the bitmap is applied on that thread.
   */
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          nfc_school_my_pic.setImageBitmap(map);

          break;
      }
    }

  };

  public TextView getNoLKTextview(){
    return nfc_nolk_text;
  }

  /**
   * Both amounts are in fen. Each is divided by 100 and the two are summed exactly with BigDecimal
   * before formatting to two decimals. For example, 1234 and 500 give 12.34 + 5.0 = 17.34, shown
   * as "¥ 17.34".
   */
  public void setNameText(String name,String stuNum,int lkAmount,int noLkAmount){
    nfc_user_name.setText(name);
    nfc_stu_num.setText(stuNum);
    String lk = String.valueOf(lkAmount/100.00);
    BigDecimal allValue = new BigDecimal(lk).add(new BigDecimal(String.valueOf(noLkAmount/100.00)));
    String money;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    if (!TextUtils.isEmpty(lk)) {
      money = decimalFormat.format(allValue);
    } else {
      money = "--.--";
    }
    fzinfo_nfc_lk_money.setText("¥ "+money);
  }
  public void setSchoolName(String schoolName,String keyCode, String url){
    nfc_school_name.setText(schoolName);
    // The remote badge is fetched only when keyCode is non-empty and equals the school name; in
    // every other case the bundled icon is used.
    if (!TextUtils.isEmpty(keyCode) && keyCode.equals(schoolName)) {
      getBitMBitmap(url);
    } else {
      nfc_school_my_pic.setImageResource(R.drawable.fzinfo_nfc_school_badge_icon);
    }

  }
}
