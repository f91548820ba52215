/*
 * Serves the belvaza_share JS bridge. A "shareTo" call's JSON is copied into the shared
 * ShareContent, and its type code then picks a route. Social codes go to socialShare, which builds
 * a SocialShareBean with fallback title and text and shares it on the UI thread. Code "0" goes to
 * shareBbs, which shows a dialog whose publish button sends a link-card post through
 * publishLinkCard. The dialog views are kept in fields because publishLinkCard reads editText
 * after the dialog is built. Results reach the user only as toasts; the string returned to the
 * page always carries code "-1".
 */
package com.belvaza.web.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.imnew.activity.ShareMembersActvity;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.rest.entities.bbs.PublishLinkCardReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.ShareService;
import com.belvaza.social.share.SinaShare;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享接口
 *
 */
public class ShareJsExecutor extends AbstractJsExecutor {

    // 微信分享
    public static final String SHARE_WEIXIN = "1";

    // 微信朋友圈分享
    public static final String SHARE_WEIXINCIRCLE = "2";

    // 新浪微博分享
    public static final String SHARE_SINAWB = "3";

    // QQ分享
    public static final String SHARE_QQ = "4";

    // QQ空间分享
    public static final String SHARE_QZONE = "5";

    // 智校圈分享
    public static final String SHARE_CLASSCIRCLE = "0";

    // 发送到IM
    public static final String SHARE_IMNEW = "6";

    public static final String SHARE_DEFAULT = "-1";

    /**
     * The keys type, text, images, url and title are read on every shareTo call.
     */
    private static final String KEY_TYPE = "type";

    private static final String KEY_TEXT = "text";

    private static final String KEY_IMAGES = "images";

    private static final String KEY_URL = "url";

    private static final String KEY_TITLE = "title";

    // 论坛分享相关

    private static final String KEY_BBS_CONTENT = "bbsContent";

    /**
     * The keys linkUrl, linkType, shareTo and bbsContent are read only in the code "0" branch;
     * bbsContent is also read in the code "6" branch.
     */
    private static final String KEY_LINK_URL = "linkUrl";

    private static final String KEY_LINK_TYPE = "linkType";

    private static final String KEY_SHARE_TO = "shareTo";

    /**
     * Created on first dispatch and then reused. Each call overwrites text, images, url and title,
     * but the link fields change only on a code "0" call, so they keep values from an earlier
     * call.
     */
    ShareContent shareContent;

    /**
     * The dialog views are reassigned every time showShareDialog builds a dialog on the UI thread.
     */
    TextView titleView;

    TextView contentView;

    ImageView imageView;

    /**
     * Read by publishLinkCard, so a dialog must have been built before that method runs.
     */
    EditText editText;

    MyDialog shareDialog;

    /**
     * Used when the page sends no text at all; an empty string is kept as it is.
     */
    private String defaultText = "用校园助手，赢好礼";

    public ShareJsExecutor(WebView webView) {
        super(webView);
    }

    /**
     * Loads a 100x100 centre-cropped thumbnail, with a placeholder drawable shown while it loads.
     * With DiskCacheStrategy.RESULT, Glide caches the transformed result rather than the source.
     */
    private void loadImage(ImageView imageview, String url) {
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.default_b).centerCrop().override(100, 100)
                .into(imageview);
    }

    /**
     * Here title is the card title and content is the first image address, or "". A new dialog and
     * new view fields are created on every call.
     */
    private void showShareDialog(final String title, final String content) {
        getContext().runOnUiThread(new Runnable() {
            public void run() {
                shareDialog = new MyDialog(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.layout_share_bbs, null);
                titleView = (TextView) view.findViewById(R.id.JsShare_bbs_title);
                contentView = (TextView) view.findViewById(R.id.JsShare_bbs_content);
                imageView = (ImageView) view.findViewById(R.id.JsShare_bbs_image);
                editText = (EditText) view.findViewById(R.id.JsShare_bbs_editText);
                shareDialog.setCustomView(view);
                // An empty title falls back to the WebView's page title.
                titleView.setText(TextUtils.isEmpty(title) ? getWebView().getTitle() : title);
                contentView.setText(shareContent.getText());

                // The positive slot holds the cancel action and the negative slot holds publish.
                shareDialog.setPositiveButton("取消", new View.OnClickListener() {

                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                }).setNegativeButton("发布", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Publishing needs non-blank input, and it is refused with a resource
                        // message when the logged-in user's isStudentCircle is true.
                        String text = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showToast(getContext(), "你还没有输入内容哦");
                        } else if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class)
                                .isStudentCircle()) {
                            ToastUtils.showToast(getContext(),
                                    R.string.isStudentCircle);
                        } else {
                            shareDialog.dismiss();
                            // Arguments bind by position. The dialog title becomes lcTitle, the
                            // share text becomes lcSummary and the image address becomes the
                            // single lcPhotos entry.
                            publishLinkCard(title, shareContent.getText(), content,
                                    shareContent.getLinkUrl(), shareContent.getShareTo(),
                                    shareContent.getLckShareType());
                        }
                    }

                });
                shareDialog.show();

                loadImage(imageView, content);
            }

        });
    }

    /**
     * Fills a PublishLinkCardReqData and sends it through SchoolCircleRequest. The callback only
     * shows toasts. The post body is the edit box text, or bbsContent when that text is empty.
     */
    final void publishLinkCard(String text, String bbsContent, String title, String linkUrl,
                               int shareTo, int linkType) {
        PublishLinkCardReqData reqData = new PublishLinkCardReqData();
        // 默认
        String content = editText.getEditableText().toString();
        reqData.setContent(TextUtils.isEmpty(content) ? shareContent.getBbsContent() : content);
        reqData.setShareTo(shareTo);
        reqData.setLcSummary(bbsContent);
        JSONArray array = new JSONArray();
        // lcPhotos is sent as a JSON array string with one entry, for example ["a.png"].
        array.add(title);
        reqData.setLcPhotos(array.toJSONString());
        reqData.setLcUrlType(linkType);
        reqData.setLcToUrl(linkUrl);
        reqData.setLcTitle(text);
        SchoolCircleRequest request = new SchoolCircleRequest();
        // The HTTP method and the JSON body both come from reqData itself.
        request.sendRequest(reqData.getRequestMethod(), reqData.toJsonString(),
                new ResponseCallback<PublishBbsResult>() {

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showToast(getContext(), error);
                    }

                    @Override
                    public void onSuccess(PublishBbsResult t) {
                        ToastUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onError(Exception e) {
                        // An exception is routed to onFailure, so the user sees its message as a
                        // toast.
                        onFailure(e.getMessage());
                    }

                    @Override
                    public ResponseData<PublishBbsResult> createResponseData() {
                        return new PublishBbsResponseData();
                    }
                });
    }

    /**
     * Builds a ShareIMNewInfo and opens ShareMembersActvity with it. It uses the same fallbacks as
     * socialShare: a fixed title when the title is empty, "" when the url is null, and defaultText
     * when the text is null.
     */
    private void shareToIm() {
        String title = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
        String url = "";
        String text = "";
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            title = shareContent.getTitle();
        }
        if (shareContent.getUrl() != null) {
            url = shareContent.getUrl();
        }

        if (shareContent.getText() == null) {
            text = defaultText;
        } else {
            text = shareContent.getText();
        }
        List<ShareImgUrl> list = shareContent.getImagesUrl();
        // The cast needs the stored list to be an ArrayList or null.
        ShareIMNewInfo model = new ShareIMNewInfo(1, title, text, (ArrayList<ShareImgUrl>) list, url);
        ShareMembersActvity.start(getContext(), model);
    }

    /**
     * Every return, including the fall-through after a dispatched share, gives code "-1". The
     * message reads 分享参数不正确 for a wrong method name or type and 分享失败 otherwise, so the page cannot
     * tell success from the return value.
     */
    @Override
    protected String dispatchBindMethod(Context context, String methodName, String param) {
        Logger2.debug("---js api share调用参数:" + param);
        if (shareContent == null) {
            shareContent = new ShareContent();
        }
        if (!TextUtils.isEmpty(methodName) && methodName.equals("shareTo")) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    // images is expected to be a JSON array of objects such as [{"url":"a.png"}],
                    // mapped to ShareImgUrl.
                    JSONObject json = JSONObject.parseObject(param);
                    String type = json.getString(KEY_TYPE);
                    String text = json.getString(KEY_TEXT);
                    String images = json.getString(KEY_IMAGES);
                    String url = json.getString(KEY_URL);
                    String title = json.getString(KEY_TITLE);
                    List<ShareImgUrl> imgList = JSONObject.parseArray(images, ShareImgUrl.class);
                    // These setters run before the type is checked, so even a rejected call
                    // replaces the stored text, images, url and title.
                    shareContent.setText(text);
                    shareContent.setImagesUrl(imgList);
                    shareContent.setUrl(url);
                    shareContent.setTitle(title);
                    // An empty type dispatches nothing and falls through to the final return.
                    if (!TextUtils.isEmpty(type)) {
                        LoginUserResult userResult = BeanFactoryHelper.getInstance()
                                .getBean(LoginUserResult.class);
                        if (type.equals(SHARE_WEIXIN)) { // 微信分享
                            ShareService shareService = ShareFactory
                                    .createWeChatShare(getContext());
                            socialShare(shareService);
                        } else if (type.equals(SHARE_WEIXINCIRCLE)) { // 微信朋友圈分享
                            ShareService shareService = ShareFactory
                                    .createWeChatCircleShare(getContext());
                            socialShare(shareService);
                        } else if (userResult.isStuCircleShow() && type.equals(SHARE_CLASSCIRCLE)) { // 智校圈
                            String linkUrl = json.getString(KEY_LINK_URL);
                            String bbsContent = json.getString(KEY_BBS_CONTENT);
                            // getIntValue gives 0 for a missing key, so shareTo and linkType
                            // default to 0.
                            int shareTo = json.getIntValue(KEY_SHARE_TO);
                            int linkType = json.getIntValue(KEY_LINK_TYPE);
                            shareContent.setLinkUrl(linkUrl);
                            shareContent.setBbsContent(bbsContent);
                            shareContent.setLckShareType(linkType);
                            shareContent.setShareTo(shareTo);
                            shareBbs();
                        } else if (type.equals(SHARE_SINAWB)) {
                            ShareService shareService = ShareFactory.createSinaShare(getContext());
                            socialShare(shareService);
                        } else if (type.equals(SHARE_QQ)) {
                            ShareService shareService = ShareFactory.createQqShare(getContext());
                            socialShare(shareService);
                        } else if (type.equals(SHARE_QZONE)) {
                            ShareService shareService = ShareFactory.createQzoneShare(getContext());
                            socialShare(shareService);
                        } else if (userResult.isStuCircleShow() && type.equals(SHARE_IMNEW)) {
                            String bbsContent = json.getString(KEY_BBS_CONTENT);
                            shareContent.setBbsContent(bbsContent);
                        } else {
                            return "{\"code\":\"-1\", \"message\":\"分享参数不正确\"}";
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
                return "{\"code\":\"-1\", \"message\":\"分享失败\"}";
            }
        } else {
            return "{\"code\":\"-1\", \"message\":\"分享参数不正确\"}";
        }
        return "{\"code\":\"-1\", \"message\":\"分享失败\"}";
    }

    @Override
    public String getBinderName() {
        return "belvaza" + "_share";
    }

    /**
     * Takes the first image's address, turning a null address into "", and shows the publish
     * dialog. The title falls back to the page title when shareContent has none.
     */
    public void shareBbs() {
        String content = "";
        if (shareContent.getImagesUrl() != null && shareContent.getImagesUrl().size() > 0) {
            ShareImgUrl obj = shareContent.getImagesUrl().get(0);
            content = obj.getUrl();
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        showShareDialog(TextUtils.isEmpty(shareContent.getTitle()) ? getWebView().getTitle()
                : shareContent.getTitle(), content);
    }

    /**
     * content is either the first image's address string or the share_log drawable's resource id,
     * so the bean's third argument mixes the two types.
     */
    public void socialShare(final ShareService shareService) {
        String title = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
        String text = "";
        Object content;
        String url = "";
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            title = shareContent.getTitle();
        }
        if (shareContent.getUrl() != null) {
            url = shareContent.getUrl();
        }
        if (shareContent.getText() == null) {
            text = defaultText;
        } else {
            text = shareContent.getText();
        }
        if (shareContent.getImagesUrl() != null && shareContent.getImagesUrl().size() > 0) {
            ShareImgUrl itemUrl = shareContent.getImagesUrl().get(0);
            content = itemUrl.getUrl();
        } else {
            content = R.drawable.share_log;
        }
        // For SinaShare the url is appended straight onto the text with a trailing space: text
        // "Come" with url "x" gives "Comex ".
        if (shareService instanceof SinaShare) {
            if (shareContent.getUrl() != null) {
                text += shareContent.getUrl() + " ";
            }
        }
        final SocialShareBean bean = new SocialShareBean(title, text, content, url);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancel and failure only show toasts. Success calls addShareCredit(1), and
                // nothing is reported back to the page.
                shareService.shareBean(bean, new ShareListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showToastText(getContext(), "取消分享");
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showToastText(getContext(), error);
                    }

                    @Override
                    public void onSuccess() {
                        new ShareCreditTask().addShareCredit(1);
                    }
                });
            }
        });
    }

    /**
     * An inner class holding the outer executor. It has two groups of fields: text, url, title and
     * imagesUrl for social shares, and linkUrl, bbsContent, shareTo and lckShareType for the
     * link-card post.
     */
    public class ShareContent implements Serializable {


        List<ShareImgUrl> imagesUrl;
        String text, url, title, linkUrl, bbsContent;
        int shareTo, lckShareType;

        public String getBbsContent() {
            return bbsContent;
        }

        public List<ShareImgUrl> getImagesUrl() {
            return imagesUrl;
        }

        public int getLckShareType() {
            return lckShareType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getShareTo() {
            return shareTo;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBbsContent(String bbsContent) {
            this.bbsContent = bbsContent;
        }

        public void setImagesUrl(List<ShareImgUrl> imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public void setLckShareType(int lckShareType) {
            this.lckShareType = lckShareType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setShareTo(int shareTo) {
            this.shareTo = shareTo;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
