/*
 * Request for circle types that names a fixed service code and supplies a null data value.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class GetInterestCircleTypeReqData extends BaseLoginServiceBbsRequest
{

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ030";
    }

    @Override
    protected JSON getDataValue() {
        return null;
    }
}
