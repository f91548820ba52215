/*
 * Confirmation dialog for sharing content to one conversation. It shows the target's display name
 * and the share's title, first image and text, with cancel and send buttons that both close it.
 * The constructor stores the share info, target and callback, then bindData fills the views that
 * initViews looked up. show sizes and centres the window before displaying it.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.widget.BaseDialog2;
import com.belvaza.utils.ImageLoader;
import com.belvaza.web.api.ShareImgUrl;

public class ShareDialog extends BaseDialog2 {


    /**
     * Implemented by ShareFinishCallback, which finishes the activity that hosts the tapped share
     * row.
     */
    public interface ShareCallback{
        void onShareFinished();
    }

    private final ShareIMNewInfo shareInfo;
    private TextView nicknameView;
    private ConversationEntry target;
    private TextView titleView;
    private ImageView imageView;
    private TextView contentView;
    private ShareCallback callback;

    public ShareDialog(Context context,ShareIMNewInfo shareInfo, ConversationEntry target,ShareCallback callback) {
        super(context);
        this.shareInfo = shareInfo;
        this.target = target;
        this.callback = callback;
        // Runs after the fields are set because it reads shareInfo and target, and it needs the
        // view fields from initViews to be non-null.
        bindData();
    }

    private void bindData(){
        nicknameView.setText(String.format("分享给 %s", target.getDisplayName()));
        titleView.setText(shareInfo.getTitle());
        // Needs a non-empty image list whose first entry is a ShareImgUrl; an empty list throws at
        // get(0), and any other entry type fails the cast.
        ImageLoader.load(getContext(), ((ShareImgUrl) shareInfo.getImagesJson().get(0)).getUrl()).
                placeholder(R.drawable.icon_default_avathor).into(imageView);
        contentView.setText(shareInfo.getText());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_new_dialog_share_custom_msg;
    }

    @Override
    protected void initViews() {
        nicknameView = (TextView) findView(R.id.tv_friend_nickname);
        titleView = (TextView) findView(R.id.tv_msg_title);
        imageView = (ImageView) findView(R.id.iv_msg);
        contentView = (TextView) findView(R.id.tv_msg_content);
        EditText editText = (EditText) findView(R.id.et_msg_text);
        Button cancelBtn = (Button) findView(R.id.btn_msg_cancel);
        Button sendBtn = (Button) findView(R.id.btn_msg_send);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        sendBtn.setOnClickListener(new SendClickListener(this));

    }

    @Override
    public void show() {
        Window win = getWindow();
        win.setWindowAnimations(R.style.dialog_Untran);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is 80% of the display width, so a 1080-pixel-wide display gives 864; the
        // height wraps the content.
        lp.width = (int)(win.getWindowManager().getDefaultDisplay().getWidth()*0.8); //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        setCanceledOnTouchOutside(true);
        // The window settings are applied before super.show() so the dialog first appears with
        // them.
        super.show();
    }

}
