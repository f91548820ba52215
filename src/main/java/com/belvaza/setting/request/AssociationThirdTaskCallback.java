/*
 * Adapts TextTaskCallback outcomes of the association fetch to an AssociationThirdListener: a
 * success yields a loaded result and a failure yields a message. A null listener silences both
 * paths.
 */
package com.belvaza.setting.request;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.setting.model.GetAssociationThirdReqponse;
import com.belvaza.setting.model.GetAssociationThirdReslut;
import com.belvaza.utils.Logger2;

class AssociationThirdTaskCallback extends TextTaskCallback {
   final  GetAssociationThirdApi outer;
    final    GetAssociationThirdApi.AssociationThirdListener listener;

    AssociationThirdTaskCallback(GetAssociationThirdApi outer,    GetAssociationThirdApi.AssociationThirdListener listener) {
          this.outer = outer;
        this.listener = listener;
    }

    /**
     * A null result ends here with neither listener method called, so the caller hears nothing.
     */
    protected void handleResult(GetAssociationThirdReslut result)
    {
        if (result != null && listener != null)
        {
            listener.onAssociationThirdLoaded(result);
        }
    }
    @Override
    protected ResponseData<GetAssociationThirdReslut> createResponseData(String text) {
        Logger2.debug("---调用第三方关联接口获取数据："+text);
        return new GetAssociationThirdReqponse();
    }

    @Override
    protected void failed(String error) {
        if (listener != null)
        {
            listener.onAssociationThirdFailed(error);
        }
    }

    @Override
    protected void success(Object object) {

      // The cast assumes the success payload is a GetAssociationThirdReslut; any other type throws
      // ClassCastException.
      handleResult((GetAssociationThirdReslut)object);
    }
}
