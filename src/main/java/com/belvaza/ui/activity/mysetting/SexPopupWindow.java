package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvaza.zbar.R;

/**
 * Bottom sheet for choosing male or female, built on a PopupWindow. The constructor inflates the
 * layout, labels the two rows, wires all three rows to onClick, and installs
 * SexPopupOutsideTouchListener so that a release above the menu closes the popup. showAtBottom
 * displays the sheet, and onClick closes it before reporting the choice to the listener.
 */
public class SexPopupWindow implements View.OnClickListener {
    /**
     * The field is package-private so that SexPopupOutsideTouchListener can dismiss the window
     * directly.
     */
    PopupWindow popupWindow;
    private TextView maleView, femaleView, cancelView;
    private Context context;
    /**
     * This may be null, in which case a choice only closes the popup.
     */
    private SexSelectListener listener;

    public interface SexSelectListener {
        void onMaleSelected();
        void onFemaleSelected();
    }

    public SexPopupWindow(Context context, SexSelectListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_popupwindows_profileset, null);
        this.maleView = (TextView) view.findViewById(R.id.tvPopMenu1);
        this.maleView.setOnClickListener(this);
        this.femaleView = (TextView) view.findViewById(R.id.tvPopMenu2);
        this.femaleView.setOnClickListener(this);
        this.cancelView = (TextView) view.findViewById(R.id.tvCancel);
        this.cancelView.setOnClickListener(this);
        this.maleView.setText("男");
        this.femaleView.setText("女");
        // A width and height of -1 mean MATCH_PARENT, so the popup covers the screen and the
        // outside-touch rule can catch taps above the menu; true makes the popup focusable.
        this.popupWindow = new PopupWindow(view, -1, -1, true);
        this.popupWindow.setTouchable(true);
        view.setOnTouchListener(new SexPopupOutsideTouchListener(this, view));
        ColorDrawable drawable = new ColorDrawable(-1342177280);
        this.popupWindow.setBackgroundDrawable(drawable);
        this.popupWindow.setAnimationStyle(com.drarara.qhus.R.style.MyDialogStyleBottom);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void showAtBottom(View view) {
        // Gravity 80 is BOTTOM, so the sheet is anchored to the bottom of the window that holds
        // view, with no offset.
        this.popupWindow.showAtLocation(view, 80, 0, 0);
    }

    @Override
    public void onClick(View v) {
        this.popupWindow.dismiss();
        switch(v.getId()) {
            case R.id.tvCancel:
                this.popupWindow.dismiss();
                break;
            case R.id.tvPopMenu1:
                if (this.listener != null)
                    this.listener.onMaleSelected();
                break;
            case R.id.tvPopMenu2:
                if (this.listener != null)
                    this.listener.onFemaleSelected();
                break;
            default:
                break;
        }
    }
}
