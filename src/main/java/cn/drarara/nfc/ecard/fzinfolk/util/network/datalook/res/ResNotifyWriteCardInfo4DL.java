/*
 * Answer to the top-up result notice; it adds no fields to its base.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

/**
 * 圈存结果通知的应答。
 */
public class ResNotifyWriteCardInfo4DL extends ResBaseDataLook {
    private static final long serialVersionUID = 1L;
}
