/*
 * Response subclass of ResBaseSupWisdom declaring no fields of its own.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res;

public class ResGetWriteCardInfo4SW extends ResBaseSupWisdom {

    private static final long serialVersionUID = 1L;
}
