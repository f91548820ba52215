/*
 * Sets up the chat input shared by chat screens. After the subclass's initContent assigns the
 * views, onCreate binds the input field and face button to the emoji panel, caps the input length,
 * attaches the text, toggle and visibility listeners, and starts with the panel hidden. A back key
 * press closes a visible panel before normal back handling runs.
 */
package com.belvaza.im.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils;

public abstract class BaseChatActivity extends AppBaseActivity {

    protected ImageButton faceButton;
    protected EditText inputEditText;
    protected FaceRelativeLayout faceLayout;
    /**
     * Must assign inputEditText and faceLayout, and may assign faceButton; if either of the first
     * two stays null, the input wiring in onCreate is skipped.
     */
    protected abstract void initContent();
    private InputFilter[] inputFilters;
    int maxLength = 140;

    @Override
    protected void onCreate() {
        initContent();
        if(inputEditText != null && faceLayout != null){

            // 将EditText绑定到FaceRelativeLayout上
            faceLayout.bindInputEdit(inputEditText);
            faceLayout.bindSendView(faceButton);
            inputFilters = new InputFilter[]{new MaxLengthFilter(maxLength)};
            inputEditText.setFilters(inputFilters);
            inputEditText.addTextChangedListener(new ChatInputWatcher(this));
            faceLayout.setActionListener(new EmojiToggleListener(this));
            faceLayout.setVisibilityListener(new FaceVisibilityListener(this));
            faceLayout.setVisibility(View.GONE);
        }
    }

    public void onInitComplete() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && this.faceLayout.getVisibility() == View.VISIBLE) {
            // 弹出了layout，则将其隐藏
            this.faceLayout.setVisibility(View.GONE);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static class MaxLengthFilter implements InputFilter
    {

        private final int maxLength;

        public MaxLengthFilter(int maxLength)
        {
            this.maxLength = maxLength;
        }

        public int getMaxLength()
        {
            return this.maxLength;
        }

        /**
         * InputFilter contract: returning null keeps the typed text, and returning a CharSequence
         * replaces it.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            CharSequence res = null;
            // left is the room remaining once the replaced range is removed from dest. With
            // maxLength 140, a 138-character field and a pure insertion (dend == dstart), left =
            // 140 - 138 = 2.
            int left = this.maxLength - (dest.length() - (dend - dstart));

            if(left <= 0)
            {
                res = "";
            } else
            if(left >= end - start)
            {
                res = null;
            } else
            {
                // Keeps only the first left characters, so pasting 5 characters in that example
                // keeps 2. A trailing high surrogate is dropped too, so an emoji's pair is never
                // split. If that leaves nothing, the insert is rejected.
                int i = start + left;
                char c = source.charAt(i - 1);
                if(Character.isHighSurrogate(c) && --i == start)
                    res = "";
                else
                {
                    ToastUtils.showToast(SystemApplication.getInstance(), "超过最大字数限制啦");
                    res = source.subSequence(start, i);
                }
            }
            return res;
        }
    }

}
