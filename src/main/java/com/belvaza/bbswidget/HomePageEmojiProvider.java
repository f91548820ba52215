/*
 * Turns each string the ellipsizing text view asks for into emoji spans through the shared emoji
 * manager, using the home page view's context.
 */
package com.belvaza.bbswidget;

import android.text.SpannableString;

import com.belvaza.emoji.EmojiManager;
import com.belvaza.ui.widget.ellipsizeTextView;

class HomePageEmojiProvider implements com.belvaza.ui.widget.ellipsizeTextView.SpanProvider {

    final HomePageListView itemView;

    HomePageEmojiProvider(HomePageListView itemView) {
        this.itemView = itemView;
    }

    @Override
    public SpannableString provideSpan(String source) {
        return EmojiManager.getInstance().parseExpressions(itemView.getContext(), source);
    }
}
