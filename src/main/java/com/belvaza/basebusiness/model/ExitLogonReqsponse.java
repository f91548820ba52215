/*
 * Response whose result is the raw JSON text, returned unparsed.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractResponseData;

public class ExitLogonReqsponse extends AbstractResponseData<String> {
  protected String translateToObject(String json) {
    return json;
  }
}
