/*
 * Full-response type whose result is the raw JSON string, passed through without parsing.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractFullResponseData;

public class GetVerificationCodeResponseData extends AbstractFullResponseData<String> {
  protected String translateToObject(String json) {
    return json;
  }
}
