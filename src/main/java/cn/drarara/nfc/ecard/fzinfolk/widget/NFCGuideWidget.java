/*
 * Shows a guide image and caption for NFC card reading and switches between an idle state and a
 * reading state. The reading state swaps in an animated GIF decoded from the same drawable
 * resource. Each setter does work only when the state actually changes, so repeated calls are
 * cheap.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.R;

import pl.droidsonroids.gif.GifDrawable;

public class NFCGuideWidget extends LinearLayout {
  /**
   * Used only to compare states in the setters below.
   */
  private final int STATUS_DEFAULT = 0;
  private final int STATUS_READING = 1;
  private ImageView iv_nfc_signal;
  private TextView tv_des;
  /**
   * Starts at the default state, so setDefaultStatus does nothing until setReadingStatus has been
   * called.
   */
  private int mStatus = STATUS_DEFAULT;

  public NFCGuideWidget(Context context) {
    super(context);
    init();
  }

  public NFCGuideWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext())
        .inflate(R.layout.fzinfo_widget_nfc_guide, this);
    iv_nfc_signal = (ImageView) findViewById(R.id.iv_nfc_signal);
    tv_des = (TextView) findViewById(R.id.tv_des);
  }

  public void setDefaultStatus() {
    if (mStatus != STATUS_DEFAULT) {
      mStatus = STATUS_DEFAULT;
      // The default state shows the reading drawable as a static image instead of the animated
      // GIF.
      iv_nfc_signal.setImageResource(R.drawable.fzinfo_nfc_guide_reading);
      tv_des.setText(R.string.fzinfo_nfc_guide_default_status);
    }
  }

  public void setReadingStatus() {

    if (STATUS_READING != mStatus) {
      mStatus = STATUS_READING;
      tv_des.setText(R.string.fzinfo_nfc_guide_reading_status);
      // If the GIF cannot be decoded, the trace is printed and the previous image stays, though
      // the caption and state have already changed.
      try {
        GifDrawable gifDrawable =
            new GifDrawable(getResources(), R.drawable.fzinfo_nfc_guide_reading);

        iv_nfc_signal.setImageDrawable(gifDrawable);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
