package cn.drarara.nfc.ecard.fzinfolk.util.network.base.request;

import java.io.Serializable;

/**
 * 请求基本接口
 * 
 *
 */
public interface IRequest extends Serializable{
        /**
         * These constants are the command codes that getCommand implementations return. Some are
         * codes and some are plain names, and both are sent as they stand.
         */
        String SPTSM_GETNFCINDUCTION = "getNfcInduction";
        String SPTSM_DRAWMONEYLOG="drawMoneyLog";
        /**
         * The codes are compared as exact strings, so changing a value breaks matching for that
         * command.
         */
        String SPTSM_LOG_UPLOAD = "TSM01099";// 上传日志代码
        // 获取卡ID号及metro消费信息
        String SPTSM_DATATRANSFER_BELVAZA = "TSM01009";
        // 共用的充值接口，实际走数据查询端获取，此处用于接收来自server的命令后的响应response
        String SPTSM_DATATRANSFER_RECHARGEM1 = "rechargeM1";
        // 统一的数据过程处理接口 (新的，取代下面的旧接口)
        String SPTSM_DATATRANSFER_BELVAZA_SUPWISDOM = "TSM01007";
        // 统一的数据过程处理接口 (被上面的新接口取代)
        String SPTSM_DATATRANSFER_BELVAZA_deprecated = "TSM01005";
        //解析数据块einfo 同时调用IRequest.SPTSM_DATATRANSFER_BELVAZA
        String SPTSM_DATATRANSFER_PARSEM1SECTORDATA = "parseM1SectorData";
        //获取m1块的key值
        String SPTSM_DATATRANSFER_GETM1SECRET = "getM1Secret";
        /**
         * 取得接口编号
         * @return 接口编号
         */
        String getCommand();
        
    /**
     * 终端类型(1:安卓手机,2:苹果手机)
     * @return int
     */
    int getPartner();
    
    /**
     * 程序编号(存储端分配号)
     * @return String
     */
    String  getAppCode();
    
    /**
     * 程序版本
     * @return int
     */
    int getAppVersion();
    
    /**
     * 终端号
     * @return String
     */
    String  getImsi();
    
    /**
     * ICCID
     * @return String
     */
    String getIccid();
    
    /**
     * 设置终端号
     * @param imsi 终端号
     */
    void  setImsi(String imsi);

}
