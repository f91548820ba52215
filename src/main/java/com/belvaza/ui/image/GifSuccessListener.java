/*
 * Decodes the fetched bytes into a GifDrawable and records the outcome on the fragment. gifLoaded
 * is set on every response, while gifShown is true only if decoding and setting the drawable
 * succeeded.
 */
package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;

import pl.droidsonroids.gif.GifDrawable;

/** Plays a GIF fetched as bytes. */
class GifSuccessListener implements Response.Listener<byte[]> {
    final PhotoFragment fragment;

    GifSuccessListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(byte[] response) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.gifLoaded = true;
        try {
            fragment.gifImageView.setImageDrawable(new GifDrawable(response));
            fragment.gifShown = true;
        } catch (Exception e) {
            fragment.gifShown = false;
        }
    }
}
