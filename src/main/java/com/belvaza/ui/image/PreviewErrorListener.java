package com.belvaza.ui.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Tells the user that the image could not be fetched for saving. */
class PreviewErrorListener implements Response.ErrorListener {
    final FragmentImagePreview fragment;

    PreviewErrorListener(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast("保存失败");
    }
}
