/*
 * Base for sharing to one platform per subclass through the share library. When isInstallRequired
 * is true, each public share method first checks that the platform app is installed; if it is
 * missing, the method posts a failure runnable to the UI thread. Otherwise the method stores the
 * caller's listener in the callback field and either shares an image directly or stages title,
 * content, url and image for shareWebPage. Library events reach the stored callback through the
 * matching share listener class.
 */
package com.belvaza.social.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public abstract class AbstractShare implements ShareService {

    Activity activity;

    protected abstract SHARE_MEDIA getShareMedia();

    /**
     * Overwritten by each share call that goes ahead and read by the listeners when the library
     * reports, so overlapping shares on one instance report to the most recent listener; may be
     * null.
     */
    ShareListener callback;

    /**
     * title, content, image and url are staged by the web-share methods and consumed by
     * shareWebPage.
     */
    private String title;

    private String content;

    private UMImage image;

    private String url;

    public AbstractShare(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares the image alone, with no web page; results arrive through BitmapShareListener.
     */
    protected void postBitmap(Bitmap bitmap) {
        UMImage bitmapToShare = new UMImage(activity, bitmap);

        new ShareAction(activity).setPlatform(getShareMedia())
                .withMedia(bitmapToShare)
                .setCallback(new BitmapShareListener(this))
                .share();
    }

    /**
     * The not-installed failure goes to the callback passed in, not to the stored field, which
     * stays untouched on that path.
     */
    @Override
    public void shareBitmap(Bitmap bitmap, ShareListener callback) {
        if (isInstallRequired() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getShareMedia())) {
            if (callback != null) {
                activity.runOnUiThread(new BitmapNotInstalledNotifier(this, callback));
            }
        } else {
            this.callback = callback;
            postBitmap(bitmap);
        }
    }

    /**
     * Title, content and url are staged before the image type is checked, so a rejected image
     * still leaves them overwritten.
     */
    @Override
    public void shareBean(final SocialShareBean shareBean, ShareListener callback) {
        if (isInstallRequired() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getShareMedia())) {
            if (callback != null) {
                activity.runOnUiThread(new BeanNotInstalledNotifier(this, callback));
            }
        } else {
            this.title = shareBean.getTitle();
            this.content = shareBean.getContent();
            this.url = shareBean.getUrl();

            // Chooses by runtime type: a Bitmap, a String, or an Integer passed unboxed to
            // UMImage, so an Integer from R.drawable becomes UMImage(activity, int). Any other
            // type, null included, fails with an unsupported-image message and nothing is shared.
            if (shareBean.getImage() instanceof Bitmap) {
                this.image = new UMImage(activity, (Bitmap) shareBean.getImage());
            } else if (shareBean.getImage() instanceof String) {
                this.image = new UMImage(activity, (String) shareBean.getImage());
            } else if (shareBean.getImage() instanceof Integer) {
                this.image = new UMImage(activity, (Integer) shareBean.getImage());
            } else {
                if (callback != null) {
                    activity.runOnUiThread(new BeanUnsupportedImageNotifier(this, callback));
                }
                return;
            }

            // The callback is stored only after the image is accepted, just before the share
            // starts.
            this.callback = callback;
            shareWebPage();
        }
    }

    /**
     * Shares an image given by URL alone; results arrive through UrlImageShareListener.
     */
    protected void postImageUrl(String imageUrl) {
        UMImage bitmapToShare = new UMImage(activity, imageUrl);

        new ShareAction(activity).setPlatform(getShareMedia())
                .withMedia(bitmapToShare)
                .setCallback(new UrlImageShareListener(this))
                .share();
    }

    @Override
    public void shareImageUrl(String imageUrl, ShareListener callback) {
        if (isInstallRequired() && !UMShareAPI.get( getActivity() ).isInstall( getActivity(), getShareMedia() )) {
            if (callback != null) {
                activity.runOnUiThread( new ImageUrlNotInstalledNotifier(this, callback) );
            }
        } else {
            this.callback = callback;
            postImageUrl(imageUrl);
        }
    }

    /**
     * 分享网页
     * @param content         网页内容
     * @param title           消息标题
     * @param targetUrl       网页链接
     * @param bitmap         图片资源
     */
    @Override
    public void shareWebWithBitmap(final String title, final String content, final Bitmap bitmap,
                                  final String targetUrl, ShareListener callback) {
        // Same install gate as the other share methods; when it passes, the bitmap becomes the web
        // page thumbnail.
        if (isInstallRequired() && !UMShareAPI.get( getActivity() ).isInstall( getActivity(), getShareMedia() )) {
            if (callback != null) {
                activity.runOnUiThread( new WebBitmapNotInstalledNotifier(this, callback) );
            }
        } else {
            this.title = title;
            this.content = content;
            this.url = targetUrl;

            this.image = new UMImage(activity, bitmap);

            this.callback = callback;
            shareWebPage();
        }
    }

    /**
     * 分享网页
     * @param content         网页内容
     * @param title           消息标题
     * @param targetUrl       网页链接
     * @param imageUrl         图片链接
     */
    @Override
    public void shareWebWithImageUrl(final String title, final String content, final String imageUrl,
                                     final String targetUrl, ShareListener callback) {
        // Like shareWebWithBitmap, but the thumbnail is built from an image URL.
        if (isInstallRequired() && !UMShareAPI.get( getActivity() ).isInstall( getActivity(), getShareMedia() )) {
            if (callback != null) {
                activity.runOnUiThread( new WebImageUrlNotInstalledNotifier(this, callback) );
            }
        } else {
            this.title = title;
            this.content = content;
            this.url = targetUrl;

            this.image = new UMImage(activity, imageUrl);

            this.callback = callback;
            shareWebPage();
        }
    }

    /**
     * Default true; QzoneShare returns false, so its shares skip the install check.
     */
    protected boolean isInstallRequired() {
        return true;
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Builds the page from the staged fields, so it must follow one of the staging share methods;
     * QqShare overrides it to add a storage permission gate.
     */
    protected void shareWebPage() {
        // A missing url with a listener set posts a failure saying the share address cannot be
        // null, and the share stops here.
        if (null == url && callback != null) {
            activity.runOnUiThread(new ShareUrlMissingNotifier(this));
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb( image );
        web.setDescription(content);

        // Events come back through WebShareListener, which reads the stored callback at that time.
        new ShareAction(activity).setPlatform(getShareMedia())
                .withMedia(web)
                .setCallback(new WebShareListener(this))
                .share();
    }

    /**
     * Short toast on the owning activity; QqShare uses it when storage permission is missing.
     */
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
