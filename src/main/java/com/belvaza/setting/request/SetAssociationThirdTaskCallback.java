/*
 * Maps the outcomes of the association-set request onto a SetAssociationThirdListener. Three
 * failure routes, an accessor exception, an empty response and a reported failure, all end in
 * onSetFailed, while a non-null success result goes to onSetSuccess. A null listener turns every
 * path into a no-op.
 */
package com.belvaza.setting.request;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.setting.model.SetAssociationThirdResponse;
import com.belvaza.setting.model.SetAssociationThirdResult;

class SetAssociationThirdTaskCallback extends TextTaskCallback {

    final SetAssociationThirdApi outer;
    final SetAssociationThirdApi.SetAssociationThirdListener listener;

    SetAssociationThirdTaskCallback(SetAssociationThirdApi outer, SetAssociationThirdApi.SetAssociationThirdListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    protected ResponseData<SetAssociationThirdResult> createResponseData(String text)
    {
        return new SetAssociationThirdResponse();
    }

    /**
     * A null result calls neither listener method.
     */
    protected void handleResult(SetAssociationThirdResult result)
    {
        if(listener!=null&&result!=null){
            listener.onSetSuccess(result);
        }
    }
    @Override
    public void error(RemoteAccessorException exception)
    {
        if (listener != null)
        {
            // Throwable.toString gives the class name plus the message unless overridden, and that
            // text becomes the failure message.
            listener.onSetFailed(exception.toString());
        }
    }

    @Override
    public void responseEmpty()
    {
        if (listener != null)
        {
            // An empty response counts as a failure with an empty message.
            listener.onSetFailed("");
        }
    }

    @Override
    protected void failed(String error)
    {

        if (listener != null)
        {
            listener.onSetFailed(error);
        }
    }

    @Override
    protected void success(Object object)
    {
        // The cast assumes the success payload is a SetAssociationThirdResult; any other type
        // throws ClassCastException.
        handleResult((SetAssociationThirdResult)object);

    }
}
