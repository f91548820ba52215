/*
 * Click handler shared by the four entries of the four-square menu. It maps the clicked layout's
 * id to a position in the result's list and opens that entry's address in the web view, with the
 * entry's name as the title.
 */
package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.basebusiness.model.MyFourSquareMenu;
import com.belvaza.basebusiness.model.MyFourSquareResult;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.qhus.R;

/**
 * Opens the page of the tapped four-square entry; the entry is told by the id of its layout.
 */
class FourSquareClickListener implements View.OnClickListener {
    final MyFourSquareView view;
    final MyFourSquareResult result;

    FourSquareClickListener(MyFourSquareView view, MyFourSquareResult result) {
        this.view = view;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        int index;
        int id = v.getId();
        if (id == R.id.ll_promotion_menu1) {
            index = 0;
        } else if (id == R.id.ll_promotion_menu2) {
            index = 1;
        } else if (id == R.id.ll_promotion_menu3) {
            index = 2;
        } else {
            // Any id other than the first three counts as the fourth entry.
            index = 3;
        }
        // A missing list, or one shorter than the tapped position, does nothing instead of
        // throwing; e.g. with two entries, a tap on the third entry returns here.
        if (result.getFourSquare() == null || index >= result.getFourSquare().size()) {
            return;
        }
        MyFourSquareMenu menu = result.getFourSquare().get(index);
        WXWebViewActivity.openUrl(view.getContext(), menu.getName(), menu.getUrl());
    }
}
