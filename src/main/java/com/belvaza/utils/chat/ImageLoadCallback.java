/*
 * Handles the result of one avatar load started by MultiHeadImageView.loadNext. It writes into the
 * view's shared drawables slot at view.index and recomposes the whole image, then advances index
 * and either loads the next URL or, after the last slot, resets index to 0.
 */
package com.belvaza.utils.chat;

import android.graphics.drawable.Drawable;

import com.drarara.qhus.R;
import com.belvaza.utils.ImageLoader;

class ImageLoadCallback implements ImageLoader.LoadCallback {

    final String url;
    final MultiHeadImageView view;
    
    ImageLoadCallback(MultiHeadImageView view,String url) {
        this.view=view;
        this.url=url;
    }


    @Override
    public void onFailure() {
        // A failed load puts the default avatar in the slot and leaves drawableCache unchanged.
        Drawable defaultDrawable=view.getResources().getDrawable(R.drawable.icon_default_avathor);
        view.drawables.set(view.index, defaultDrawable);
        view.setImageBitmap(ImageComposer.compose(view.getContext(), view.width, view.height, view.drawablesToBitmaps(view.drawables)));
        view.index++;
        if (view.index <= view.count-1) {
            view.loadNext();
        }else{
            view.index=0;
        }
    }
    
    @Override
    public void onSuccess(Drawable drawable) {
        // A null drawable leaves the placeholder in place and uncached.
        if (drawable!=null) {
            view.drawables.set(view.index, drawable);
            view.drawableCache.put(url, drawable);
        }
        view.setImageBitmap(ImageComposer.compose(view.getContext(), view.width, view.height, view.drawablesToBitmaps(view.drawables)));
        view.index++;
        if (view.index <= view.count-1) {
            view.loadNext();
        }else{
            view.index=0;
        }
    }

}
