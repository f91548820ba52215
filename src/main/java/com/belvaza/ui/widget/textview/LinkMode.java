package com.belvaza.ui.widget.textview;

/** Kinds of links that a LinkedTextView makes clickable. */
public enum LinkMode {
    /** Plain web addresses in the text. */
    MODE_URL,
    /** HTML anchors {@code <a href="...">label</a>}, shown as their label. */
    MODE_LABEL_A
}
