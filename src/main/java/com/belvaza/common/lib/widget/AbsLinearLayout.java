/*
 * Base LinearLayout that inflates a subclass's layout into itself during construction and then
 * calls initViews. The attribute constructor then passes attrs to initAttributes. These subclass
 * hooks run before the subclass's own field initializers.
 */
package com.belvaza.common.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvaza.common.lib.toast.RomUtils;

public abstract class AbsLinearLayout extends LinearLayout {

    public AbsLinearLayout(Context context) {
        super(context);
        initLayout();
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        initAttributes(attrs);
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        initViews();
    }

    protected abstract int getLayoutResId();

    protected void initAttributes(AttributeSet attrs) {

    }

    /**
     * Unchecked cast to the caller's expected view type; if the type is wrong, a
     * ClassCastException is thrown where the result is used.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findChildView(int id) {
        return (T) findViewById(id);
    }

    protected abstract void initViews();


    protected void showToast(String toast) {
        RomUtils.showToast(getContext(), toast);
    }

}
