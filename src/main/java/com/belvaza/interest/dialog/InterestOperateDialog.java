package com.belvaza.interest.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog;

/**
 * Action sheet for one post. Which actions appear depends on admin rights, whether the post is
 * already on top, whether it is the user's own post, and hideAll.
 */
public class InterestOperateDialog extends BaseDialog implements View.OnClickListener {
    private TextView reportButton;
    private TextView shieldBbsButton;
    private TextView shieldPublisherButton;
    private TextView topButton;
    private TextView removeButton;
    private TextView gagButton;
    private TextView cancelButton;
    private OperateListener operateListener;
    private boolean admin;
    private boolean topped;
    private boolean ownBbs;
    private boolean hideAll;

    public InterestOperateDialog(Context context, boolean admin, boolean topped, boolean ownBbs, boolean hideAll) {
        super(context);
        this.admin = admin;
        this.topped = topped;
        this.ownBbs = ownBbs;
        this.hideAll = hideAll;
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    public void onClick(View v) {
        // Every button closes the sheet before the listener is called.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_report_bbs:
                if (operateListener != null) {
                    operateListener.onReport();
                }
                break;
            case R.id.tv_shield_bbs:
                if (operateListener != null) {
                    operateListener.onShieldBbs();
                }
                break;
            case R.id.tv_shield_publisher:
                if (operateListener != null) {
                    operateListener.onShieldPublisher();
                }
                break;
            case R.id.tv_top_bbs:
                if (operateListener != null) {
                    operateListener.onTop();
                }
                break;
            case R.id.tv_remove_bbs:
                if (operateListener != null) {
                    operateListener.onRemoveBbs();
                }
                break;
            case R.id.tv_gag_publisher:
                if (operateListener != null) {
                    operateListener.onGagPublisher();
                }
                break;
            case R.id.tv_canel:
                if (operateListener != null) {
                    operateListener.onCancel();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_dialog_interest_operate);
        reportButton = (TextView) findView(R.id.tv_report_bbs);
        reportButton.setOnClickListener(this);
        shieldBbsButton = (TextView) findView(R.id.tv_shield_bbs);
        shieldBbsButton.setOnClickListener(this);
        shieldPublisherButton = (TextView) findView(R.id.tv_shield_publisher);
        shieldPublisherButton.setOnClickListener(this);
        removeButton = (TextView) findView(R.id.tv_remove_bbs);
        removeButton.setOnClickListener(this);
        gagButton = (TextView) findView(R.id.tv_gag_publisher);
        gagButton.setOnClickListener(this);
        topButton = (TextView) findView(R.id.tv_top_bbs);
        topButton.setOnClickListener(this);
        cancelButton = (TextView) findView(R.id.tv_canel);
        cancelButton.setOnClickListener(this);

        // Users cannot report, shield or gag themselves.
        if (ownBbs) {
            reportButton.setVisibility(View.GONE);
            shieldBbsButton.setVisibility(View.GONE);
            shieldPublisherButton.setVisibility(View.GONE);
            gagButton.setVisibility(View.GONE);
        }

        // Remove, gag and top are admin-only. Admins see top only when the post is not already on
        // top.
        if (!admin) {
            removeButton.setVisibility(View.GONE);
            gagButton.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        } else if (topped) {
            topButton.setVisibility(View.GONE);
        }

        // Applied last, so it overrides the rules above. Top and cancel are not hidden here.
        if (hideAll) {
            reportButton.setVisibility(View.GONE);
            shieldBbsButton.setVisibility(View.GONE);
            shieldPublisherButton.setVisibility(View.GONE);
            gagButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every callback defaults to doing nothing, so callers override only the actions they handle.
     */
    public static abstract class OperateListener {
        protected void onReport() {

        }

        protected void onShieldBbs() {
        }

        protected void onShieldPublisher() {
        }

        protected void onRemoveBbs() {
        }

        protected void onGagPublisher() {
        }

        protected void onTop() {
        }

        protected void onCancel() {
        }
    }
}
