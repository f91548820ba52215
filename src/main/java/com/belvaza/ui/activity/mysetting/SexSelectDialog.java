package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog;

/**
 * Dialog version of the sex chooser. onCreate sets the layout and points the male, female and
 * cancel rows at onClick. onClick dismisses the dialog first and then, if a listener was given to
 * setListener, tells it which row was picked.
 */
public class SexSelectDialog extends BaseDialog implements View.OnClickListener {
    private TextView maleView, femaleView, cancelView;
    private SexSelectCallback listener;

    /**
     * The constructor is protected, so only this package or subclasses can create the dialog.
     */
    protected SexSelectDialog(Context context) {
        super(context);
    }

    public void setListener(SexSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is dismissed first, cancel falls through to default with no extra
        // case.
        this.dismiss();
        switch (v.getId()) {
            case R.id.tvMale:
                if (this.listener != null)
                    this.listener.onMaleSelected();
                break;
            case R.id.tvFemale:
                if (this.listener != null)
                    this.listener.onFemaleSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_sex_select);
        this.maleView = (TextView) this.findViewById(R.id.tvMale);
        this.maleView.setOnClickListener(this);
        this.femaleView = (TextView) this.findViewById(R.id.tvFemale);
        this.femaleView.setOnClickListener(this);
        // tvCancel comes from the zbar R class and the other ids from the qhus R class; each must
        // resolve inside dialog_sex_select.
        this.cancelView = (TextView) this.findViewById(com.belvaza.zbar.R.id.tvCancel);
        this.cancelView.setOnClickListener(this);
    }

    public interface SexSelectCallback {
        void onMaleSelected();
        void onFemaleSelected();
    }
}
