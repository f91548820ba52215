package com.belvaza.ui.widget.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that turns web addresses and/or HTML anchors in its text into clickable links in the
 * link colour; a tap tells the link listener. With no modes set the text stays plain.
 */
public class LinkedTextView extends TextView {

    static final Pattern ANCHOR = Pattern.compile("<a\\s+href=[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private List<LinkMode> modes = new ArrayList<LinkMode>();
    private int linkColor = 0xFF2B8CF0;
    private int linkPressedColor = 0xFF1A5FA8;
    private OnLinkClickListener linkClickListener;

    public LinkedTextView(Context context) {
        super(context);
    }

    public LinkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkModes(LinkMode... linkModes) {
        modes = new ArrayList<LinkMode>(Arrays.asList(linkModes));
    }

    public void setLinkColor(int color) {
        linkColor = color;
    }

    public void setLinkPressedColor(int color) {
        linkPressedColor = color;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    public void setText(String text) {
        if (text == null || modes == null || modes.isEmpty()) {
            super.setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (modes.contains(LinkMode.MODE_LABEL_A)) {
            Matcher matcher = ANCHOR.matcher(text);
            int last = 0;
            while (matcher.find()) {
                appendPlain(builder, text.substring(last, matcher.start()));
                int start = builder.length();
                builder.append(matcher.group(2));
                builder.setSpan(new LinkSpan(LinkMode.MODE_LABEL_A, matcher.group(1)), start, builder.length(), 0);
                last = matcher.end();
            }
            appendPlain(builder, text.substring(last));
        } else {
            appendPlain(builder, text);
        }
        super.setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(linkPressedColor);
    }

    private void appendPlain(SpannableStringBuilder builder, String part) {
        int offset = builder.length();
        builder.append(part);
        if (modes.contains(LinkMode.MODE_URL)) {
            Matcher matcher = Patterns.WEB_URL.matcher(part);
            while (matcher.find()) {
                builder.setSpan(new LinkSpan(LinkMode.MODE_URL, matcher.group()),
                        offset + matcher.start(), offset + matcher.end(), 0);
            }
        }
    }

    class LinkSpan extends ClickableSpan {
        final LinkMode mode;
        final String link;

        LinkSpan(LinkMode mode, String link) {
            this.mode = mode;
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            if (linkClickListener != null) {
                linkClickListener.onLinkClick(mode, link);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }
}
