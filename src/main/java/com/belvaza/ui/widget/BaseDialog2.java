/*
 * Base dialog whose constructor inflates the subclass layout and then calls initViews, so both
 * abstract methods run before the subclass constructor body.
 */
package com.belvaza.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drarara.qhus.R;

public abstract class BaseDialog2 extends Dialog {
    public BaseDialog2(Context context) {
        super(context, R.style.updateDialog);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();


    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the result is
     * assigned.
     */
    protected  <T extends View> T findView(int id){
        return (T)findViewById(id);
    }
}
