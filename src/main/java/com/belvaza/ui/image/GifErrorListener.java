package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed GIF fetch ends the loading state; the page can retry when shown again. */
class GifErrorListener implements Response.ErrorListener {
    final PhotoFragment fragment;

    GifErrorListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.gifLoaded = true;
        fragment.gifShown = false;
    }
}
