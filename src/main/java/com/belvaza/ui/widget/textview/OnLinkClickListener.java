package com.belvaza.ui.widget.textview;

public interface OnLinkClickListener {
    void onLinkClick(LinkMode mode, String link);
}
