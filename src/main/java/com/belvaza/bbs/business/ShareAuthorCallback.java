/*
 * Handles the reply to the share-author eligibility request. The raw text is logged and parsed
 * through AdmireShareAuthorResponseData, and on success the result's data is stored in
 * UserPreferences as the admire-author flag.
 */
package com.belvaza.bbs.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.model.AdmireShareAuthorResponseData;
import com.belvaza.bbs.model.AdmireShareAuthorResult;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.Logger2;

class ShareAuthorCallback extends TextTaskCallback {
    final ShareAuthorRequester owner;

    ShareAuthorCallback(ShareAuthorRequester owner) {
        this.owner = owner;
    }

    protected void handleAuthorResult(AdmireShareAuthorResult result) {
        Logger2.debug("---调用获取分享创作资格接口成功---");
        BeanFactoryHelper.getInstance()
                .getBean(UserPreferences.class)
                .setIsAdmireAuthor(result.data);
    }

    @Override
    protected ResponseData<AdmireShareAuthorResult> createResponseData(String text) {
        Logger2.debug("---调用获取分享创作资格接口  返回结果： "+text);
        return new AdmireShareAuthorResponseData();
    }

    @Override
    protected void success(Object obj) {
        // The parsed object must be an AdmireShareAuthorResult for this cast to succeed.
        handleAuthorResult((AdmireShareAuthorResult) obj);
    }
}
