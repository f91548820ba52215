/*
 * Builds its content in code on creation: a white vertical layout with two centred text rows. Both
 * rows send taps to this dialog's onClick, which always dismisses and calls the callback only for
 * the save row.
 */
package com.belvaza.ui.image;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.ui.widget.BaseDialog;

/** Sheet with "save picture" and "cancel" for a long-pressed photo. */
class PhotoMenuDialog extends BaseDialog implements View.OnClickListener {

    interface Callback {
        void onSave();
    }

    /**
     * Kept so onClick can tell the save row apart; a tap on any other row only dismisses.
     */
    private TextView saveView;
    private Callback callback;

    PhotoMenuDialog(Context context) {
        super(context);
    }

    /**
     * With no callback set, tapping save just closes the sheet.
     */
    void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        saveView = item("保存图片");
        layout.addView(saveView);
        layout.addView(item("取消"));
        setContentView(layout);
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so the row height does not scale with screen density.
        view.setPadding(0, 36, 0, 36);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet before the save flow starts.
        dismiss();
        if (v == saveView && callback != null) {
            callback.onSave();
        }
    }
}
