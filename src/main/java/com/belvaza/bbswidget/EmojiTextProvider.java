/*
 * Supplies spans to the ellipsizing text view by handing each source string to the shared emoji
 * manager, which parses its expressions with the list item's context.
 */
package com.belvaza.bbswidget;

import android.text.SpannableString;

import com.belvaza.emoji.EmojiManager;
import com.belvaza.ui.widget.ellipsizeTextView;

class EmojiTextProvider implements com.belvaza.ui.widget.ellipsizeTextView.SpanProvider {

    final BbsListItemView itemView;

    EmojiTextProvider(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public SpannableString provideSpan(String source) {
        return EmojiManager.getInstance().parseExpressions(itemView.getContext(), source);
    }
}
