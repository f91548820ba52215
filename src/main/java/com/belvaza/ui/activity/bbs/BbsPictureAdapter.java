/*
 * Lays out a post's photos in a grid and loads each with Glide, sizing each cell from the photo
 * count, a big or small mode and the photo's stated width and height. setPhotos must run before
 * getView, because getView reads photos by position and setPhotos rebuilds thumbInfos. thumbInfos
 * holds one ThumbViewInfo per photo; each starts with a shared placeholder bitmap, which
 * BbsPictureGlideTarget replaces when the image arrives. A tap goes to BbsPictureClickListener,
 * which calls refreshVisibleRects to record on-screen bounds before handing thumbInfos to the
 * photo viewer.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.image.ThumbViewInfo;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BbsPictureAdapter extends ListDataAdapter<BbsPhotoInfo> {
    /**
     * Grid that holds this adapter's cells; refreshVisibleRects reads child views from it to
     * measure their on-screen bounds.
     */
    final MyGridView gridView;
    /**
     * Parallel to photos by index; the Glide target and the click listener read and update it by
     * adapter position.
     */
    ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<ThumbViewInfo>();
    private List<BbsPhotoInfo> photos;
    /**
     * True selects the large layout, which sizes cells from the screen width; false gives fixed
     * squares of 120dp or 80dp.
     */
    private boolean isBig;
    /**
     * Optional "width,height" text, used only when a single photo is shown in the big layout;
     * setSizeHint ignores empty values.
     */
    private String sizeHint;
    Context context;

    public BbsPictureAdapter(Context context, boolean isBig, MyGridView gridView) {
        super(context);
        this.context = context;
        this.isBig = isBig;
        this.gridView = gridView;
    }

    /**
     * Returns oldHeight scaled by longSize/oldWidth, with the ratio first rounded half-up to two
     * decimals: 1080x1920 scaled to 1050 gives a ratio of 0.97 and a height of 1862.
     * BigDecimal.divide throws ArithmeticException when oldWidth is 0.
     */
    private int scaleByRatio(int oldWidth, int oldHeight, int longSize) {
        BigDecimal bigDecimal = new BigDecimal(longSize);
        BigDecimal bigDecimal1 = new BigDecimal(oldWidth);
        BigDecimal bigDecimal2 = bigDecimal.divide(bigDecimal1, 2, RoundingMode.HALF_UP);
        float ratio = bigDecimal2.floatValue();
        int h = (int) (ratio * oldHeight);
        return h;
    }

    /**
     * Stores the global visible rectangle of each tracked thumbnail from index start onward; a
     * child that the grid does not return keeps an empty Rect.
     */
    void refreshVisibleRects(int start) {
        for (int index = start; index < thumbInfos.size(); index++) {
            View view = gridView.getChildAt(index);
            Rect rect = new Rect();
            if (view != null) {
                ImageView itemImageView = (ImageView) view.findViewById(R.id.picImage);
                itemImageView.getGlobalVisibleRect(rect);
            }
            thumbInfos.get(index).setBounds(rect);
        }
    }

    /**
     * Builds full paths (photosPath plus url) for as many entries as items holds and opens the
     * pager viewer at position. photos must be at least that long, and context must be an Activity
     * for the cast.
     */
    private void openViewer(View view, int position) {
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = photos.get(i).getPhotosPath() + photos.get(i).getUrl();
        }
        ImageViewPagerActivity.startWithIndex((Activity) context, position, paths);
    }

    private void loadImage(String url, int errorPlaceholder, ImageView imageView, int position) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .error(errorPlaceholder)
                .animate(R.anim.anim_image_load)
                .into(new BbsPictureGlideTarget(this, imageView, position));
    }

    /**
     * Compares a size against the GL maximum texture size, falling back to 2048 per side when the
     * query yields no positive value.
     */
    private boolean exceedsTextureLimit(int width, int height) {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        int maxWidth = 0;
        int maxHeight = 0;
        if (maxSize[0] > 0) {
            maxWidth = maxSize[0];
            maxHeight = maxSize[0];
        } else {
            maxWidth = 2048;
            maxHeight = 2048;
        }
        System.out.println("---------HardwareAccelerated max size: (" + maxWidth + ", " + maxHeight + "), origin: (" + width + ", " + ")");
        return width > maxWidth || height > maxHeight;
    }

    /**
     * Reports whether the Wi-Fi network info says connected; getView uses the result in the big
     * layout to choose URLs and labels.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public List<BbsPhotoInfo> getPhotos() {
        return photos;
    }

    private String[] sizeParts;
    private String currentSizes;

    public void setSizeHint(String sizeHint) {
        if (!TextUtils.isEmpty(sizeHint))
            this.sizeHint = sizeHint;
    }

    /**
     * Replaces thumbInfos with one entry per photo, keyed by the photo's full path. Every entry
     * shares one decoded default_b bitmap until its real image loads and carries the photo's
     * length as its size.
     */
    public void setPhotos(List<BbsPhotoInfo> photos) {
        this.photos = photos;
        Bitmap defbp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_b);
        thumbInfos.clear();
        for (int i = 0; i < this.photos.size(); i++) {
            thumbInfos.add(new ThumbViewInfo(this.photos.get(i).getPhotosPath() + this.photos.get(i).getUrl()));
            thumbInfos.get(i).setBitmap(defbp);
            thumbInfos.get(i).setSize(this.photos.get(i).getPhotosLength());
            Logger2.writeFileAsync("sourcePicture=" + this.photos.get(i).getPhotosPath() + this.photos.get(i).getUrl());
        }
    }

    class PictureViewHolder {
        ImageView imageView;
        TextView gifLabel;
        TextView longLabel;
        RelativeLayout itemLayout;
    }

    /**
     * Appended to the URL of a single photo in the big layout that is not long, on Wi-Fi or not.
     */
    private static final String THUMB_SUFFIX = "-800_0";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;

        // The holder is created once per inflated view and recovered from its tag when the view is
        // reused.
        if (convertView != null) {
            holder = (PictureViewHolder) convertView.getTag();
        } else {
            holder = new PictureViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_picture, null, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.picImage);
            holder.gifLabel = (TextView) convertView.findViewById(R.id.gifSingin);
            holder.longLabel = (TextView) convertView.findViewById(R.id.longSingin);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.grid_itemRL);
            convertView.setTag(holder);
        }

        if (items.size() > 0) {
            int reWidth = 0;
            int reHeight = 0;
            BbsPhotoInfo mInfo = items.get(position);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHight = context.getResources().getDisplayMetrics().heightPixels;
            // getSizes is read as a JSON array of "width-height" strings, and the entry at this
            // row's position is used.
            String pictureSize = mInfo.getSizes();
            if (!TextUtils.isEmpty(pictureSize)) {
                JSONArray jsizeArray = JSON.parseArray(pictureSize);
                if (jsizeArray != null && jsizeArray.size() > 0) {
                    currentSizes = jsizeArray.getString(position);
                }
                sizeParts = currentSizes.split("-");
            }
            if (sizeParts != null && sizeParts.length == 2) {
                String sreWidth = sizeParts[0];
                String sreHeigth = sizeParts[1];
                int wdith_Value = Integer.parseInt(sreWidth);
                int height_value = Integer.parseInt(sreHeigth);
                reWidth = wdith_Value;
                // reHeight is the height the photo would take when scaled to the screen width. On
                // a 1080 px wide screen, "1000-5000" gives 1080*5000/1000 = 5400, which exceeds
                // twice a 1920 px screen height and so counts as long.
                reHeight = screenWidth * height_value / wdith_Value;
            }

            String img_Url;
            int errorPlaceholder;
            // The big layout branches on the photo count: one, two, or three and more.
            if (isBig) {
                if (items.size() == 1) {
                    if (!TextUtils.isEmpty(sizeHint)) {
                        int hint_width;
                        int hint_height;
                        String[] widthAndHeight = sizeHint.split(",");
                        if (widthAndHeight.length == 2) {
                            String widthValue = widthAndHeight[0];
                            String heigthValue = widthAndHeight[1];
                            int wdith_Value = Integer.parseInt(widthValue);
                            int height_value = Integer.parseInt(heigthValue);
                            hint_width = wdith_Value;
                            hint_height = height_value;
                            // A valid hint replaces the height derived from sizes.
                            reHeight = screenWidth * hint_height / hint_width;
                        } else {
                            // Without a comma, the width falls back to the width from sizes and
                            // the height to 0. scaleByRatio below then returns 0, and the floor of
                            // half the screen width applies.
                            hint_width = reWidth;
                            hint_height = 0;
                        }
                        // Cases are checked in order, testing the width against a half and a
                        // quarter of the screen and the height against twice the screen height.
                        // Widths between a quarter and a half fall to the last branch.
                        if (hint_width >= screenWidth / 2 && reHeight > screenHight * 2) {//长图
                            layoutParams.width = screenWidth;
                            layoutParams.height = layoutParams.width;
                        } else if (hint_width < screenWidth / 4 && reHeight > screenHight * 2) {//长条形
                            layoutParams.width = screenWidth / 4;
                            layoutParams.height = screenWidth / 4;
                        } else if (hint_width >= screenWidth / 2 && reHeight <= screenHight * 2) {//常规图片
                            // The margin is 30 times the density truncated to an int, so a density
                            // of 2.75 gives 60 px.
                            int spaceWidth = (int) dm.density * 30;
                            layoutParams.width = screenWidth - spaceWidth;
                            int reheigth = scaleByRatio(hint_width, hint_height, screenWidth - spaceWidth);
                            // The height never drops below half the screen width: a 1080 px screen
                            // with a 60 px margin and a 1000x400 hint gives a ratio of 1.02 and a
                            // height of 408, which is raised to 540.
                            layoutParams.height = reheigth > screenWidth / 2 ? reheigth : (screenWidth / 2);
                        } else if (hint_width < screenWidth / 4 && reHeight <= screenHight * 2) {//常规图片
                            layoutParams.width = screenWidth / 4;
                            layoutParams.height = screenWidth / 4;
                        } else {
                            // A square of half the screen width minus four times the left padding:
                            // 1080 px with 15 px padding gives 510.
                            layoutParams.width = (int) ((screenWidth - holder.itemLayout.getPaddingLeft() * 4) / 2.0F);
                            layoutParams.height = layoutParams.width;
                        }
                        holder.imageView.setLayoutParams(layoutParams);
                    } else {
                        // With no hint the view spans the screen width, and adjustViewBounds lets
                        // its bounds follow the drawable's aspect ratio.
                        layoutParams.width = screenWidth;
                        holder.imageView.setLayoutParams(layoutParams);
                        holder.imageView.setAdjustViewBounds(true);
                    }
                    String imgName1 = photos.get(position).getUrl();
                    boolean result = isWifiConnected(context);
                    // On Wi-Fi a long photo loads at its full path and shows the long label; any
                    // other photo gets THUMB_SUFFIX appended.
                    if (result) {
                        img_Url = photos.get(position).getPhotosPath() + photos.get(position).getUrl();
                        if (reHeight > screenHight * 2) {
                            holder.longLabel.setVisibility(View.VISIBLE);
                            errorPlaceholder = R.color.window_bg;
                        } else {
                            img_Url = img_Url + THUMB_SUFFIX;
                            errorPlaceholder = R.color.window_bg;
                        }
                    } else {
                        // Off Wi-Fi, a url ending in gif loads at its full path with the gif
                        // label, and only after that is the long check made.
                        if (imgName1.endsWith("gif")) {
                            errorPlaceholder = R.color.window_bg;
                            holder.gifLabel.setVisibility(View.VISIBLE);
                            img_Url = photos.get(position).getPhotosPath() + mInfo.getUrl();
                        } else {
                            if (reHeight > screenHight * 2) {//长图
                                img_Url = photos.get(position).getPhotosPath() + photos.get(position).getUrl();
                                holder.longLabel.setVisibility(View.VISIBLE);
                                errorPlaceholder = R.color.window_bg;
                            } else {
                                img_Url = photos.get(position).getPhotosPath() + photos.get(position).getUrl();
                                img_Url = img_Url + THUMB_SUFFIX;
                                errorPlaceholder = R.color.window_bg;
                            }

                        }
                    }
                } else if (items.size() == 2) {
                    // Two photos sit side by side as squares: each gets 5dp padding and a width of
                    // half the screen minus four paddings.
                    int bothPadding = (int) (5.0f * dm.density);//间距5dp
                    holder.itemLayout.setPadding(bothPadding, bothPadding, bothPadding, bothPadding);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Reads the padding set just above, so these lines must keep their order.
                    layoutParams.width = (int) ((screenWidth - holder.itemLayout.getPaddingLeft() * 4) / 2.0F);
                    layoutParams.height = layoutParams.width;
                    String imgName_2 = mInfo.getUrl();
                    boolean isWifi = isWifiConnected(context);
                    // Every branch here builds the same full path; they differ only in whether the
                    // long label is shown, and the error placeholder is default_b either way.
                    if (isWifi) {
                        if (!TextUtils.isEmpty(pictureSize)) {
                            if (reHeight > screenHight * 2) {
                                img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                                holder.longLabel.setVisibility(View.VISIBLE);
                            } else {
                                img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                            }
                        } else {
                            img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                        }
                        errorPlaceholder = R.drawable.default_b;
                    } else {
                        // Off Wi-Fi, this gif check tests for the "gif-200_200" ending, not the
                        // plain "gif" ending used for a single photo.
                        if (imgName_2.endsWith("gif-200_200")) {
                            img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                            holder.gifLabel.setVisibility(View.VISIBLE);
                            errorPlaceholder = R.drawable.default_b;
                        } else if (!TextUtils.isEmpty(pictureSize)) {//长图的判断
                            if (reHeight > screenHight * 2) {
                                holder.longLabel.setVisibility(View.VISIBLE);
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();

                            } else {
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                Log.i("=BBSPictureAdapter=", "(2张)mInfo.getUrl()=:" + mInfo.getUrl());
                            }
                        } else {
                            img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                            Log.i("=BBSPictureAdapter=", "(2张)mInfo.getUrl()=:" + mInfo.getUrl());
                        }
                        errorPlaceholder = R.drawable.default_b;
                    }
                } else {//3张以上
                    // Makes the cell square using whatever width the layout params already hold.
                    layoutParams.height = layoutParams.width;
                    holder.imageView.setLayoutParams(layoutParams);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String imgName = mInfo.getUrl();
                    boolean isWifi = isWifiConnected(context);
                    if (isWifi) {
                        if (!TextUtils.isEmpty(pictureSize)) {
                            if (reHeight > screenHight * 2) {
                                holder.longLabel.setVisibility(View.VISIBLE);
                                img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                            } else {
                                img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                            }
                        } else {
                            img_Url = mInfo.getPhotosPath() + photos.get(position).getUrl();
                        }
                        errorPlaceholder = R.drawable.default_b;
                    } else {
                        if (imgName.endsWith("gif-200_200")) {
                            img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                            holder.gifLabel.setVisibility(View.VISIBLE);
                            errorPlaceholder = R.drawable.default_b;
                        } else {
                            if (!TextUtils.isEmpty(pictureSize)) {
                                if (reHeight > screenHight * 2) {
                                    holder.longLabel.setVisibility(View.VISIBLE);
                                    img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                } else {
                                    img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                    Log.i("=BBSPictureAdapter=", "(3张以上)mInfo.getUrl()=:" + mInfo.getUrl());
                                }
                            } else {
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                Log.i("=BBSPictureAdapter=", "(3张以上)mInfo.getUrl()=:" + mInfo.getUrl());
                            }
                        }
                        errorPlaceholder = R.drawable.default_b;
                    }
                }
            } else {
                // Small layout: fixed squares of 120dp for one or two photos and 80dp otherwise,
                // with the density truncated to an int before multiplying.
                String imgName_all = mInfo.getUrl();
                if (items.size() < 3) {
                    layoutParams.height = (int) dm.density * 120;
                    layoutParams.width = (int) dm.density * 120;
                    holder.imageView.setLayoutParams(layoutParams);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (imgName_all.endsWith("gif-200_200")) {
                        img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                        holder.gifLabel.setVisibility(View.VISIBLE);
                        errorPlaceholder = R.drawable.default_b;
                    } else {
                        if (!TextUtils.isEmpty(pictureSize)) {//长图的判断
                            if (reHeight > screenHight * 2) {
                                holder.longLabel.setVisibility(View.VISIBLE);
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();

                            } else {
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                            }
                        } else {
                            img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                        }
                        errorPlaceholder = R.drawable.default_b;
                    }


                } else {
                    layoutParams.height = (int) dm.density * 80;
                    layoutParams.width = (int) dm.density * 80;
                    holder.imageView.setLayoutParams(layoutParams);
                    img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                    // This branch sets both labels on every path, so a recycled view does not keep
                    // a label from its previous photo.
                    if (imgName_all.endsWith("gif-200_200")) {//gif时即使是长图也不再显示longpic
                        holder.gifLabel.setVisibility(View.VISIBLE);
                        holder.longLabel.setVisibility(View.GONE);
                        errorPlaceholder = R.drawable.default_b;
                    } else {
                        if (!TextUtils.isEmpty(pictureSize)) {//长图的判断
                            if (reHeight > screenHight * 2) {
                                holder.gifLabel.setVisibility(View.GONE);
                                holder.longLabel.setVisibility(View.VISIBLE);
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                errorPlaceholder = R.drawable.default_b;
                            } else {
                                holder.gifLabel.setVisibility(View.GONE);
                                holder.longLabel.setVisibility(View.GONE);
                                img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                                errorPlaceholder = R.drawable.default_b;
                            }
                        } else {
                            holder.gifLabel.setVisibility(View.GONE);
                            holder.longLabel.setVisibility(View.GONE);
                            img_Url = mInfo.getPhotosPath() + mInfo.getUrl();
                            errorPlaceholder = R.drawable.default_b;
                        }


                    }
                }
            }
            // Every path above assigns img_Url and errorPlaceholder before this load; position
            // goes to the Glide target so it can update the matching ThumbViewInfo.
            loadImage(img_Url, errorPlaceholder, holder.imageView, position);
            // The click listener captures position so the viewer opens at this photo.
            convertView.setOnClickListener(new BbsPictureClickListener(this, position));
        }
        // With an empty items list the view is returned without binding.
        return convertView;
    }
}
