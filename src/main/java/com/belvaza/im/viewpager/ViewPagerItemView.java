/*
 * One page of the picture viewer: a FrameLayout wrapping an inflated layout with a zoomable
 * PhotoView. bindData stores the JSON item, picks a remote URL or a local file as the image
 * source, and records that source in two view tags that the save long-press reads. reloadImage
 * redraws from the stored item after recycleBitmap has cleared the picture. Taps on the photo go
 * to a callback that can be replaced.
 */
package com.belvaza.im.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.utils.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerItemView extends FrameLayout {
    private PhotoView photoView;
    protected com.android.volley.toolbox.ImageLoader imageLoader;
    private OnPhotoTapCallback tapCallback;
    private JSONObject data;
    private Bitmap bitmap;

    public ViewPagerItemView(Context context) {
        super(context);
        initView();
    }

    public ViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_itemview, null);
        photoView = (PhotoView) itemView.findViewById(R.id.album_imgview);
        // The listener is installed once and reads tapCallback at tap time, so a later
        // setOnPhotoTapCallback takes effect without rebinding.
        photoView.setOnPhotoTapListener(new PhotoTapRelay());
        addView(itemView);
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public void bindData(JSONObject item) {
        this.data = item;
        try {
            // A remote image needs both downPath and pictureNum; its URL goes in the child tag, so
            // the save action writes out the displayed bitmap.
            if (item.containsKey("downPath") && item.containsKey("pictureNum")) {
                String url = item.getString("downPath");
                ImageLoader.load(getContext(), url).into(photoView);
                photoView.setTag(R.id.tag_childindex, url);
                photoView.setTag(R.id.tag_groupindex, null);
            } else if (item.containsKey("filePath")) {
                String filePath = item.getString("filePath");
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // When the file cannot be decoded the default picture is shown and both tags are
                // cleared, so a long press offers no save.
                if (bitmap == null) {
                    photoView.setTag(R.id.tag_childindex, null);
                    photoView.setTag(R.id.tag_groupindex, null);
                    Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_b)).getBitmap();
                    photoView.setImageBitmap(bm);
                } else {
                    photoView.setTag(R.id.tag_childindex, null);
                    // The group tag carries the local path, so saving passes that path to
                    // ImageDownloader.
                    photoView.setTag(R.id.tag_groupindex, filePath);
                    photoView.setImageBitmap(bitmap);
                }
            } else {
                // Items with neither key get no image from bindData and cannot be saved.
                photoView.setTag(R.id.tag_childindex, null);
                photoView.setTag(R.id.tag_groupindex, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setOnPhotoTapCallback(OnPhotoTapCallback tapCallback) {
        this.tapCallback = tapCallback;
    }

    public void recycleBitmap() {
        // Clearing the image drops the view's hold on the picture; destroyItem calls this when the
        // pager releases the page.
        photoView.setImageBitmap(null);
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    public void reloadImage() {
        try {
            // Unlike bindData, this checks only downPath and leaves the tags as bindData set them.
            if (data.containsKey("downPath")) {
                String url = data.getString("downPath");
                ImageLoader.load(getContext(), url).into(photoView);
            } else if (data.containsKey("filePath")) {
                String filePath = data.getString("filePath");
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_b)).getBitmap();
                    photoView.setImageBitmap(bm);
                } else {
                    photoView.setImageBitmap(bitmap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges PhotoViewAttacher's tap listener to OnPhotoTapCallback; with no callback set, a tap
     * is ignored.
     */
    private class PhotoTapRelay implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (tapCallback != null) {
                tapCallback.onPhotoTap2(view, x, y);
            }
        }
    }

    public interface OnPhotoTapCallback {
        public void onPhotoTap2(View view, float x, float y);
    }
}
