/*
 * Builds and drives a full-screen reply popup with an emoji-capable input, a face panel with a
 * send button, and an optional single-image preview. The constructor inflates and wires everything
 * once, and the helper listeners read and write the package-private fields directly. showAt places
 * the popup at the bottom and focuses the input 200 ms later. Two timed flags coordinate the
 * helpers: inputReady is cleared by blockInputBriefly and restored 400 ms later, and photoPending
 * is set by pickPhoto and cleared 800 ms after resetPhotoPending.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.FaceRelativeLayout;

public class ReplyPopupDialog {

    /**
     * May be null; ReplyPopupEditorListener checks for that before calling it.
     */
    public ReplyPopupCallback callback;
    ImageButton emojiButton;
    private View replyLayout;
    boolean inputReady;
    FaceRelativeLayout faceLayout;
    EmojiEditText inputEdit;
    FrameLayout imageContainer;
    PopupWindow popup;
    private ImageButton picButton;
    Activity activity;
    ImageView imagePreview;
    /**
     * Set by PhotoSelectCallback from the selector's "path" field.
     */
    String imagePath;
    boolean photoPending;

    public ReplyPopupDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    @TargetApi(11)
    private void initViews() {
        View dialogView = LayoutInflater.from(this.activity)
                .inflate(R.layout.dialog_post_reply, null);
        this.emojiButton = (ImageButton) dialogView.findViewById(R.id.bottom_emoji_onclick);
        this.picButton = (ImageButton) dialogView.findViewById(R.id.bottom_pic_onclick);
        this.imageContainer = (FrameLayout) dialogView.findViewById(R.id.popwindow_container);
        this.imagePreview = (ImageView) dialogView.findViewById(R.id.popwindow_imageview);
        this.inputEdit = (EmojiEditText) dialogView.findViewById(R.id.bbs_note_post_edit);
        this.faceLayout = (FaceRelativeLayout) dialogView
                .findViewById(R.id.layout_keyboard_container);
        this.inputEdit
                .setOnEditorActionListener(new ReplyPopupEditorListener(this));
        // The send row is made visible here and again below, and the face panel itself starts
        // hidden.
        this.faceLayout.getSendLayout().setVisibility(View.VISIBLE);
        this.inputEdit.addTextChangedListener(new PopupTextWatcher(this));
        this.picButton.setOnClickListener(new PhotoClickListener(this));
        this.faceLayout.bindInputEdit(this.inputEdit);
        this.faceLayout.bindSendView(this.emojiButton);
        this.faceLayout.setExternalClickListener(new CancelClickListener(this));
        this.faceLayout.setVisibilityListener(new EmojiSwitchListener(this));
        this.faceLayout.getSendLayout().setVisibility(View.VISIBLE);
        this.faceLayout.getSendButton()
                .setOnClickListener(new SendCodeClickListener(this));
        this.faceLayout.setVisibility(View.GONE);
        // -1 is MATCH_PARENT in both directions. The true argument makes the popup focusable, so
        // the input can take the keyboard.
        this.popup = new PopupWindow(dialogView, -1, -1, true);
        this.popup.setTouchable(true);
        // 0xffffff has zero alpha, so the root and the popup background are both fully
        // transparent.
        dialogView.setBackgroundColor(0xffffff);
        // Clicks on the root that no child consumes go to PopupDismissClickListener.
        dialogView.setOnClickListener(new PopupDismissClickListener(this));
        this.popup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        this.popup.setAnimationStyle(R.style.MyDialogStyleBottom);
        this.popup.setOnDismissListener(new PopupDismissListener(this));
        this.replyLayout = dialogView.findViewById(R.id.reply_layout);
        this.replyLayout.addOnLayoutChangeListener(new ReplyLayoutChangeListener(this));
    }

    final void pickPhoto() {
        // The selector keeps one static callback, so it is registered before the selector starts.
        // The arguments 1 and true are passed through unchanged.
        PhotoSelectorActivity.setSelectCallBack(new PhotoSelectCallback(this));
        this.photoPending = true;
        this.activity.startActivity(PhotoSelectorActivity.newIntent(this.activity, 1, true));
    }

    public String getInputText() {
        return this.inputEdit.getText().toString();
    }

    public void showAt(View parent) {
        // 80 is Gravity.BOTTOM, with no offset.
        this.popup.showAtLocation(parent, 80, 0, 0);
        new Handler().postDelayed(new ReplyFocusRunnable2(this), 200);
    }

    public void setCallback(ReplyPopupCallback callback) {
        this.callback = callback;
    }

    public void setHint(String text) {
        this.inputEdit.setHint(text);
    }

    public void clearAndDismiss() {
        // Hint and text are cleared before dismissal, so a reopened popup starts empty.
        this.inputEdit.setHint("");
        this.inputEdit.setText("");
        this.popup.dismiss();
    }

    public void blockInputBriefly() {
        // Calls do not cancel earlier posts. For example, after calls at 0 and 300 ms, inputReady
        // turns true at 400 ms and again at 700 ms. The no-argument Handler needs a thread with a
        // Looper.
        this.inputReady = false;
        new Handler().postDelayed(new InputReadyRunnable(this), 400);
    }

    public void resetPhotoPending() {
        new Handler().postDelayed(new PhotoPendingResetRunnable(this), 800);
    }

    /**
     * onClick is called by ReplyPopupEditorListener on the send key.
     */
    public interface ReplyPopupCallback {

        void onClick();

        void onSend();
    }
}
