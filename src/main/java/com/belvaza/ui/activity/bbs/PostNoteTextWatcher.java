/*
 * Watches the post-note input: it recolors the activity's text view, updates the over-limit
 * counter, and reparses topics on each change.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drarara.qhus.R;

import java.util.List;

class PostNoteTextWatcher
        implements TextWatcher {

    /**
     * Holds the previous topic parse result, which is passed back to parseTopics and replaced by
     * its return value on every change.
     */
    private List<Object> matches;
    final BbsPostNoteActivity activity;

    PostNoteTextWatcher(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            this.activity.getSetTextView()
                    .setTextColor(this.activity.getResources().getColor(R.color.text_99));
        } else {
            this.activity.getSetTextView().setTextColor(
                    this.activity.getResources().getColor(R.color.bbs_post_note_text_color));
            // The counter shows the overflow with a leading minus. For example, a length of
            // MAX_TEXT_LENGTH + 3 shows "-3字". Text at or below the limit clears the counter.
            if (s.length() > BbsPostNoteActivity.MAX_TEXT_LENGTH) {
                this.activity.exceedNumberText.setText(
                        "-" + (s.length() - BbsPostNoteActivity.MAX_TEXT_LENGTH) + "字");
                this.activity.animateExceedText(true);
            } else {
                this.activity.exceedNumberText.setText("");
                this.activity.animateExceedText(false);
            }
        }
        // Topics are parsed from the activity's inputEdit, not from the CharSequence passed in.
        // This also runs for empty text.
        this.matches = this.activity.topicParser
                .parseTopics(this.activity.inputEdit.getText(), this.matches);
    }
}
