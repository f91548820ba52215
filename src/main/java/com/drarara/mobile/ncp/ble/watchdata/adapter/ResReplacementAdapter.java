/*
 * Shows a list of ResReplacementBean rows built in code, followed by one trailing action row.
 * replaceAll swaps in new items and appends a marker bean with ID -2. getView builds each row view
 * once and caches its parts in a RowHolder stored as the view's tag. On every bind it switches
 * between a two-text line for data rows and a full-width button for the marker row. The caller
 * sets the click listener and the title; the listener is attached only to the marker row's button.
 */
package com.drarara.mobile.ncp.ble.watchdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResReplacementBean;

import java.util.List;

public class ResReplacementAdapter extends BaseListAdapter<ResReplacementBean> {
    private String title;

    /**
     * Read at bind time in getView, so setting it later affects only rows bound after the change.
     */
    View.OnClickListener onClickListener;

    public ResReplacementAdapter(Context context) {
        super(context);
        // dp values are converted to pixels once, using the context's display density, so getView
        // can reuse the pixel sizes for every row.
        padding = DialogUtil.dpToPx(context, 15);
        rowMinHeight = DialogUtil.dpToPx(context, 30);
        buttonMinHeight = DialogUtil.dpToPx(context, 38);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setTitle(String t){
        title = t;
    }

    // Replaces the items and appends the row that holds the add button
    @Override
    public void replaceAll(List<ResReplacementBean> items) {
        // resetItems clears and appends without notifying. The add call below then fires one
        // notifyDataSetChanged covering both changes and keeps the marker row last.
        super.resetItems(items);
        ResReplacementBean addRow = new ResReplacementBean();
        // -2 marks the row that getView renders as the button. Any bean whose ID is -2 would
        // render the same way.
        addRow.ID = -2;
        add(addRow);
    }

    public String getTitle() {
        return title;
    }

    private class RowHolder {

        private LinearLayout layout;
        private TextView leftText, rightText;
        private Button button;
    }

    int padding;
    int rowMinHeight, buttonMinHeight;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder vHolder;
        if (convertView != null) {
            // A recycled view carries the RowHolder attached when it was first built, so its child
            // views need no lookup.
            vHolder = (RowHolder) convertView.getTag();
        } else {
            vHolder = new RowHolder();
            LinearLayout itemLayout  = new LinearLayout(context);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            itemLayout .setLayoutParams(layoutParams);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setPadding(padding,padding,padding,padding);

            {
                LinearLayout lineLayout  = new LinearLayout(context);

                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                lineLayout .setLayoutParams(layoutParams);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.addView(lineLayout,lineLayoutParams);
                // The holder keeps the inner horizontal line, not the outer item. Hiding it leaves
                // the button in the same item visible.
                vHolder.layout = lineLayout;
                {
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams texutlayoutParams = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    tv.setGravity(Gravity.LEFT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    tv.setTextColor(Color.parseColor(""));
                    lineLayout.addView(tv,texutlayoutParams);
                    vHolder.leftText = tv;
                }

                {
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams texutlayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setGravity(Gravity.RIGHT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    tv.setTextColor(Color.parseColor(""));
                    lineLayout.addView(tv,texutlayoutParams);
                    vHolder.rightText = tv;
                }
            }

            //button
            Button button = new Button(context);
            button.setId(7);
            LinearLayout.LayoutParams btnlayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnlayoutParams.setMargins(0, padding, 0, 0);
            button.setBackgroundColor(Color.parseColor(""));
            button.setText("");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            button.setTextColor(Color.parseColor(""));
            button.setMinHeight(buttonMinHeight);
            button.setGravity(Gravity.CENTER);
            // The button starts hidden; the bind step below decides per row whether to show it.
            button.setVisibility(View.GONE);
            itemLayout.addView(button, btnlayoutParams);
            vHolder.button = button;

            convertView = itemLayout;
            convertView.setTag(vHolder);
        }
        // The cast is needed because getItem returns Object.
        ResReplacementBean itemSelected = (ResReplacementBean) getItem(position);

        // Each branch resets visibility, background and click listener, because a recycled view
        // may last have shown the other kind of row.
        if (itemSelected.ID != -2) {
            vHolder.button.setVisibility(View.GONE);
            vHolder.layout.setVisibility(View.VISIBLE);
            // Clears any listener left from a time this view was the button row.
            vHolder.button.setOnClickListener(null);
            convertView.setBackgroundColor(Color.parseColor(""));
            // OPFARE is divided by 100 as a float before formatting; for example, 1250 becomes
            // 12.5.
            vHolder.rightText.setText(String.format("", (float) itemSelected.OPFARE /100f));
            // When ACCDESCRP is empty, the left text falls back to one of two values chosen by
            // whether NOTECASE is 0.
            if(StringUtil.isEmpty(itemSelected.ACCDESCRP)){
                vHolder.leftText.setText(itemSelected.NOTECASE==0?"":"");
            }else {
                vHolder.leftText.setText(itemSelected.ACCDESCRP);
            }
        } else {
            vHolder.button.setVisibility(View.VISIBLE);
            vHolder.layout.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.parseColor(""));
            vHolder.button.setOnClickListener(onClickListener);
        }
        return convertView;
    }

}
