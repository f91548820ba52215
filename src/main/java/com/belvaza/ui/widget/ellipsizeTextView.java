/*
 * TextView that cuts its text to getMaxLines lines and appends ellipsisText. Before display it can
 * also turn emoji tags into spans and highlight topics. New text or a new line limit sets
 * needsEllipsize. The next onDraw then skips drawing, computes the shortened text with
 * StaticLayout and sets it, which triggers a fresh draw. Listeners are told only when the
 * truncated state flips.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvaza.emoji.EmojiCache;
import com.belvaza.emoji.EmojiManager;
import com.belvaza.topic.TopicStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * 超出最大行数时以省略文本截断的TextView
 */
public class ellipsizeTextView extends TextView {

	/**
	 * True after a text or maxLines change until ellipsize runs; while true, onDraw draws nothing.
	 */
	private boolean needsEllipsize;
	private boolean ellipsized;
	private String fullText;
	private String lastText;
	private boolean drawn;
	private String ellipsisText = "....";
	private boolean ellipsizeEnabled = true;
	private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
	private boolean updatingText;
	/**
	 * -1 means no limit. getMaxLines returns this value, and only the attribute constructor sets a
	 * default of 2 from android:maxLines.
	 */
	private int maxLinesValue = -1;
	private float lineSpacingMult = 1;
	private float lineSpacingAdd = 0;
	private SpanProvider spanProvider;
	private SpannableString cachedSpan;
	
	public ellipsizeTextView(Context context) {
		super(context);
	}

	public ellipsizeTextView(Context context, AttributeSet attr) {
		super(context, attr);
		final int[] ATTRS = new int[] { android.R.attr.maxLines };
		TypedArray a = context.obtainStyledAttributes(attr, ATTRS);
		final int maxLines = a.getInt(0, 2);
		setMaxLines(maxLines);
		a.recycle();
	}

	public ellipsizeTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);		
	}

	/**
	 * Layouts are cached by text in EmojiCache. New layouts use the content width, meaning the
	 * view width minus horizontal padding, and the stored line spacing.
	 */
	private Layout buildLayout(String text) {
		Layout l = EmojiCache.getInstance().getLayout(text);
		if (l == null) {
			l = new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
					Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, false);
			EmojiCache.getInstance().putLayout(text, l);
		}
		return l;
	}

	private void ellipsize() {
		String text = null;
		boolean changed = false;
		int maxLine = getMaxLines();
		if (maxLine != -1 && ellipsizeEnabled) {
			text = fullText;
			Layout l = buildLayout(text);
			if (l.getLineCount() > maxLine) {
				// Keeps everything up to the end of the last allowed line; with maxLines 2 this
				// cuts at getLineEnd(1).
				text = fullText.substring(0, l.getLineEnd(maxLine - 1));
				while (true) {
					String test = text + ellipsisText;
					l = buildLayout(test);
					if (l.getLineCount() > maxLine) {
						// Drops as many characters as the ellipsis is long, 4 for the default
						// "....", until text plus ellipsis fits in maxLine lines.
						text = text.substring(0, text.length() - ellipsisText.length());
					} else {
						break;
					}
				}
				text = text + ellipsisText;
				changed = true;
			} else {
				text = fullText;
			}
		} else {
			text = fullText;
		}
		
		
		cachedSpan = null;
		if(EmojiCache.containsEmojiTag(text)){
			cachedSpan = EmojiCache.getInstance().getSpan(text);
			if(TextUtils.isEmpty(cachedSpan)){
				cachedSpan = EmojiManager.getInstance().parseExpressions(getContext(), text);
				EmojiCache.getInstance().putSpan(text, cachedSpan);
			}
		} 
		
		// The span is used only when it is non-empty and differs from the current text; otherwise
		// the plain string is set.
		if(!TextUtils.isEmpty(cachedSpan)&& !cachedSpan.equals(getText())){
			updatingText = true;
			try {
				setText(processText(cachedSpan));
			} finally {
				updatingText = false;
			}
		} else {
			setText(processText(text));
		}
		

		// Cleared only after setText, because setText calls onTextChanged, which sets this flag
		// again. Clearing it earlier would make the next onDraw truncate a second time.
		needsEllipsize = false;
		if (changed != ellipsized) {
			ellipsized = changed;
			for (EllipsizeListener listener : listeners) {
				listener.onEllipsizeChanged(changed);
			}
		}
	}

	private TopicStyler topicProcessor;

	public void setTopicProcessor(TopicStyler processor){
		topicProcessor = processor;
	}

	public void addListener(EllipsizeListener listener) {
		// Null listeners are rejected; a listener added twice is notified twice.
		if (listener == null)
			throw new NullPointerException();
		listeners.add(listener);
	}

	public void setSpanProvider(SpanProvider provider){
		spanProvider = provider;
	}

	/**
	 * 与当前已绘制文本相同的Text不会再重新布局
	 */

	public void setTextSafely(CharSequence text){
		if(TextUtils.isEmpty(text)){
			setText("");
		}
		if(TextUtils.isEmpty(lastText)||!lastText.equals(text.toString())||!drawn){
			setText(text);
		}else{
			// The same text is already drawn, so any pending truncation is dropped and onDraw
			// draws it as it is.
			needsEllipsize = false;
		}
	}

	public void setEllipsisText(String ellipsisText) {
		this.ellipsisText = ellipsisText;
	}

	public boolean isEllipsized() {
		return ellipsized;
	}

	/**
	 * 处理文本，如果设置了topicProcessor，则交由其处理
     */
	public CharSequence processText(CharSequence text){
		return  topicProcessor!=null?topicProcessor.highlight(text):text;
	}

	public void removeListener(EllipsizeListener listener) {
		listeners.remove(listener);
	}

	public void setEllipsizeEnabled(boolean enabled) {
		this.ellipsizeEnabled = enabled;
		// Only redraws; the new setting is applied the next time a text or maxLines change sets
		// needsEllipsize.
		invalidate();

	}

	@Override
	public int getMaxLines() {
		return maxLinesValue;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needsEllipsize) {
			// Calls super because this class's setEllipsize ignores every call; platform
			// ellipsizing stays off, so only ellipsize() shortens the text.
			super.setEllipsize(null);
			ellipsize();
		} else {
			super.onDraw(canvas);
			drawn = true;
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		// Only text that differs from lastText resets fullText and requests truncation, so setting
		// the same string again does nothing here.
		if (TextUtils.isEmpty(lastText)||!lastText.equals(text.toString())) {
			fullText = text.toString();
			lastText = fullText;
			needsEllipsize = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// Stored so that buildLayout measures lines with the same spacing the TextView draws.
		this.lineSpacingAdd = add;
		this.lineSpacingMult = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		// Stored because getMaxLines is overridden to return this value.
		maxLinesValue = maxlines;
		needsEllipsize = true;
	}

	public interface SpanProvider{
		SpannableString provideSpan(String text);
	}

	public interface EllipsizeListener {
		void onEllipsizeChanged(boolean ellipsized);
	}
}
