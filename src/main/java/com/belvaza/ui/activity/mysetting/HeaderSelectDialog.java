package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaza.ui.widget.BaseDialog;
import com.belvaza.zbar.R;

/**
 * Dialog that offers two avatar sources, capture or a stored image, plus a cancel row. onCreate
 * sets the layout and routes all three rows to onClick, which always dismisses the dialog first
 * and then reports the choice to the listener given to setListener, if one is set.
 */
public class HeaderSelectDialog extends BaseDialog implements View.OnClickListener {
    private TextView captureView, sdCardView, cancelView;
    /**
     * This listener is optional; when it is null, a selection only closes the dialog.
     */
    private HeaderSelectCallback listener;

    public HeaderSelectDialog(Context context) {
        super(context);
    }

    public void setListener(HeaderSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is dismissed first, cancel needs no case of its own: tvCancel falls
        // through to default.
        this.dismiss();
        switch (v.getId()) {
            case R.id.tvCapture:
                if (this.listener != null)
                    this.listener.onCaptureSelected();
                break;
            case R.id.tvImageSdCard:
                if (this.listener != null)
                    this.listener.onSdCardSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout comes from the qhus R class and the view ids from the zbar R class; each id
        // must resolve inside this layout.
        this.setContentView(com.drarara.qhus.R.layout.dialog_header_select);
        this.captureView = (TextView) this.findViewById(R.id.tvCapture);
        this.captureView.setOnClickListener(this);
        this.sdCardView = (TextView) this.findViewById(R.id.tvImageSdCard);
        this.sdCardView.setOnClickListener(this);
        this.cancelView = (TextView) this.findViewById(R.id.tvCancel);
        this.cancelView.setOnClickListener(this);
    }

    public interface HeaderSelectCallback {
        void onCaptureSelected();
        void onSdCardSelected();
    }
}
