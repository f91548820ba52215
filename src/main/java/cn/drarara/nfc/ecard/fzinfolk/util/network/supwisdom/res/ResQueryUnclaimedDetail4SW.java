/*
 * Answer to the unclaimed-detail query, read through the inherited table fields.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res;

/**
 * 未领补助明细查询的应答。
 */
public class ResQueryUnclaimedDetail4SW extends ResBaseSupWisdom {
    private static final long serialVersionUID = 1L;
}
