/*
 * Progress-style callback for the create-circle upload started by InterestCircleCreator; each
 * response is parsed by a new CreateInterestResponse and the result is cast to
 * CreateInterestResult before handleResult.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.CreateInterestResponse;
import com.belvaza.interest.model.CreateInterestResult;

class CreateCircleCallback extends TextProgressTaskCallback {

    final InterestCircleCreator owner;

    CreateCircleCallback(InterestCircleCreator owner) {
        this.owner = owner;
    }

    @Override
    protected ResponseData<CreateInterestResult> createResponseData(String data) {
        return new CreateInterestResponse();
    }

    @Override
    protected void success(Object result) {
        handleResult((CreateInterestResult) result);
    }

    protected void handleResult(CreateInterestResult result) {

    }

}
