/*
 * Validates the confession text when submit is clicked and starts publishing only if the text
 * passes both the blank check and the length limit.
 */
package com.belvaza.bbs.activity;

import android.text.TextUtils;
import android.view.View;

import com.drarara.qhus.R;

class ConfessionSubmitListener implements View.OnClickListener {

    final BbsPostConfessionActivity activity;

    ConfessionSubmitListener(BbsPostConfessionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        //判断用户是否输入了回复的内容，并且提交给服务器
        //过滤空内容，先去掉所有空格和换行符，如果文本长度变为0，则不能提交
        String content = this.activity.editText.getText()
                .toString();
        String tempContent = content.replace("\n", "").replace(" ", "");
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(tempContent)) {
            this.activity.showToast(this.activity.getResources()
                    .getString(R.string.confession_edit_hint));
        } else {
            // Length is measured on the raw text, spaces and newlines included. For example, if
            // the limit were 200, then 195 letters plus 10 newlines would be rejected. The message
            // puts the limit between two string resources.
            if (content.length() > BbsPostConfessionActivity.MAX_TEXT_LENGTH) {
                //用户输入数量超过上限
                this.activity.showToast(this.activity.getResources()
                        .getString(R.string.confession_edit_max1) + BbsPostConfessionActivity.MAX_TEXT_LENGTH + this.activity.getResources()
                        .getString(R.string.confession_edit_max2));
            } else {
                // The untrimmed text is published, so leading and trailing whitespace are kept.
                this.activity.publish(content);
            }
        }
    }


}
