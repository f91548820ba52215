/*
 * Lays out a single-line input field with a hidden clear label to its right. A text watcher sends
 * every finished edit, whether typed or set in code, to dispatch. Dispatch shows the clear label
 * only while there is text and tells the query listeners. When the text is empty, it also tells
 * the collapse and close listeners.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box: an input field and a clear button. Every text change is passed to the search
 * listeners that are set; when the text becomes empty the collapse and close listeners are told.
 */
public class SearchView extends LinearLayout {

    /** Told the query on every change. */
    public interface OnSearchListener {
        void onSearch(String query);
    }

    public interface OnQueryChangedListener {
        void onQueryChanged(String query);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    /** Told when the text is emptied, so that results can be hidden. */
    public interface OnCollapseListener {
        void onCollapse();
    }

    /** Told when the search ends with an empty field, so the full list comes back. */
    public interface OnSearchClosedListener {
        void onSearchClosed();
    }

    public interface OnClearListener {
        void onClear();
    }

    /**
     * Package-private, like clearView and clearListener. This class stores clearListener but does
     * not call it itself.
     */
    EditText editText;
    TextView clearView;
    OnClearListener clearListener;
    private OnSearchListener searchListener;
    private OnQueryChangedListener queryListener;
    private OnTextChangedListener textListener;
    private OnCollapseListener collapseListener;
    private OnSearchClosedListener closedListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the space the clear label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new TextView(context);
        clearView.setText("清除");
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(new SearchClearListener(this));
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts, so each edit triggers exactly one dispatch with the
                // final text.
                dispatch(s.toString());
            }
        });
    }

    void dispatch(String text) {
        // The clear label is visible only while there is text, e.g. it hides again after the last
        // character is deleted.
        clearView.setVisibility(text.length() > 0 ? VISIBLE : GONE);
        // Listeners are called in a fixed order: search, query, text, then, on an empty string,
        // collapse and close. An empty string still reaches the first three.
        if (searchListener != null) searchListener.onSearch(text);
        if (queryListener != null) queryListener.onQueryChanged(text);
        if (textListener != null) textListener.onTextChanged(text);
        if (text.length() == 0) {
            if (collapseListener != null) collapseListener.onCollapse();
            if (closedListener != null) closedListener.onSearchClosed();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public EditText getInputView() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /** Empties the field, which tells the listeners as any change does. */
    public void reset() {
        editText.setText("");
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    /**
     * The close listener is told only when the text becomes empty.
     */
    public void setOnCloseListener(OnSearchClosedListener listener) {
        closedListener = listener;
    }

    /**
     * Each setOnSearchListener overload fills the field of its parameter's interface type. A
     * listener implementing several of these interfaces needs a cast to pick one overload.
     */
    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnSearchListener(OnQueryChangedListener listener) {
        queryListener = listener;
    }

    public void setOnSearchListener(OnTextChangedListener listener) {
        textListener = listener;
    }

    public void setOnSearchListener(OnCollapseListener listener) {
        collapseListener = listener;
    }

    /**
     * Sets the same field as setOnSearchListener(OnSearchListener); whichever is called last wins.
     */
    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }
}
