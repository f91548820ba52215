/*
 * Dialog with five share buttons that all go to one click handler. A click closes the dialog and
 * logs the chosen target through BehaviorAnalysisUtil.trackShare. It then calls the matching
 * ShareListener method if a listener has been set.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class ShareDialog extends BaseDialog2 implements View.OnClickListener{

    /**
     * Stays null until setShareListener is called; clicks still dismiss and log without it.
     */
    private ShareListener shareListener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_2;
    }

    public void setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
    }

    /**
     * Runs from the BaseDialog2 constructor after the layout is set, so every button is wired
     * before the dialog can be shown.
     */
    @Override
    protected void initViews() {
        TextView shareToWeixin = (TextView)findView(R.id.tvShareToWeixin);
        TextView shareToWeixinCircle = (TextView)findView(R.id.tvShareToWeixinCircle);
        TextView shareToSinaWb = (TextView)findView(R.id.tvShareToSinaWb);
        TextView shareToQQ = (TextView)findView(R.id.tvShareToQQ);
        TextView shareToQzone = (TextView)findView(R.id.tvShareToQzone);

        shareToWeixin.setOnClickListener(this);
        shareToWeixinCircle.setOnClickListener(this);
        shareToSinaWb.setOnClickListener(this);
        shareToQQ.setOnClickListener(this);
        shareToQzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before dispatch, so a listener that opens another screen or
        // dialog does so with this one already closed.
        dismiss();
        // A view without one of the five ids falls through the switch, and nothing is logged or
        // called.
        switch (v.getId()){
            case R.id.tvShareToWeixin:
                BehaviorAnalysisUtil.trackShare(getContext(),"WeiXin");
                if(shareListener != null){
                    shareListener.onShareToWeixin();
                }
                break;
            case R.id.tvShareToWeixinCircle:
                BehaviorAnalysisUtil.trackShare(getContext(),"WeiXinPengYouQuan");
                if(shareListener != null){
                    shareListener.onShareToCircle();
                }
                break;
            case R.id.tvShareToSinaWb:
                BehaviorAnalysisUtil.trackShare(getContext(),"SinaWeiBo");
                if(shareListener != null){
                    shareListener.onShareToSinaWb();
                }
                break;
            case R.id.tvShareToQQ:
                BehaviorAnalysisUtil.trackShare(getContext(),"QQFriends");
                if(shareListener != null){
                    shareListener.onShareToQQ();
                }
                break;
            case R.id.tvShareToQzone:
                BehaviorAnalysisUtil.trackShare(getContext(),"QQZone");
                if(shareListener != null){
                    shareListener.onShareToQzone();
                }
                break;
        }

    }

    /**
     * One callback per share button; each click calls at most one of them.
     */
    public interface ShareListener{
        void onShareToQzone();
        void onShareToQQ();
        void onShareToSinaWb();
        void onShareToCircle();
        void onShareToWeixin();

    }
}
