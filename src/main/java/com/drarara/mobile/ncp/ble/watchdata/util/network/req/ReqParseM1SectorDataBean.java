/*
 * A request that carries one string of M1 sector data, with its command preset in the constructor
 * to parseM1SectorData.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.BaseMobileReq;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.IRequest;

/**
 * 解析M1数据
 *
 */
public class ReqParseM1SectorDataBean extends BaseMobileReq {

    /**
     * This shares its serialVersionUID value with ReqGetM1SecretBean, but each class checks only
     * its own, so the match has no effect.
     */
    private static final long serialVersionUID = -1062984858604413482L;

    /**
     * 扇区数据
     */
    private String data;

    public ReqParseM1SectorDataBean() {
        super();
        setCommand(IRequest.SPTSM_DATATRANSFER_PARSEM1SECTORDATA);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
