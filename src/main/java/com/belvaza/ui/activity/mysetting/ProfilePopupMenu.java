/*
 * Full-screen popup menu with two entries and a cancel entry. The constructor inflates it once,
 * and show displays it at the bottom of the given view. Every tap dismisses it first, then
 * forwards the first or second entry to the ProfilePopupListener if one was given. A
 * PopupOutsideTouchListener on the root view receives touches on the dimmed area.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvaza.zbar.R;

public class ProfilePopupMenu implements View.OnClickListener {

	private Context context;
	private ProfilePopupListener listener;

	private TextView menuItemOne;
	private TextView menuItemTwo;
	private TextView cancelItem;

	PopupWindow popupWindow;

	public ProfilePopupMenu(Context context, ProfilePopupListener listener) {
		this.context = context;
		this.listener = listener;

		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_popupwindows_profileset, null);
		menuItemOne = (TextView) rootView.findViewById(R.id.tvPopMenu1);
		menuItemOne.setOnClickListener(this);
		menuItemTwo = (TextView) rootView.findViewById(R.id.tvPopMenu2);
		menuItemTwo.setOnClickListener(this);
		cancelItem = (TextView) rootView.findViewById(R.id.tvCancel);
		cancelItem.setOnClickListener(this);

		// Fills the parent in both directions and is focusable (last argument), so it takes input
		// while shown.
		popupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		rootView.setOnTouchListener(new PopupOutsideTouchListener(this, rootView));
		// Dims the screen behind the menu with black at alpha 0xb0, which is 176 of 255 or about
		// 69% opaque.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(com.drarara.qhus.R.style.MyDialogStyleBottom);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void show(View view) {
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

    @Override
    public void onClick(View v) {
        // Closing comes before the switch, so every entry closes the menu and the listener
        // callbacks run with it already closed.
        popupWindow.dismiss();
        switch (v.getId()) {
        case R.id.tvCancel:
            popupWindow.dismiss();
            break;
        case R.id.tvPopMenu1:
            if (listener != null) {
                listener.onMenuOne();
            }
            break;
        case R.id.tvPopMenu2:
            if (listener != null) {
                listener.onMenuTwo();
            }
            break;
        default:
            break;
        }
    }

	/**
	 * Optional callbacks for the two entries; when the listener is null, taps only close the menu.
	 */
	public interface ProfilePopupListener {
		void onMenuOne();

		void onMenuTwo();
	}
}
