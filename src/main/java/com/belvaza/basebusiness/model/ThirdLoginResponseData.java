/*
 * Response type for the third-party login call; translateToObject hands back the data string
 * unchanged.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractFullResponseData;

public class ThirdLoginResponseData extends AbstractFullResponseData<String> {
    @Override
    protected String translateToObject(String data) {
        return data;
    }
}
