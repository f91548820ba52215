/*
 * Request carrying FUNCNO_NOTIFYWRITECARDINFO; all data goes through the inherited table methods.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

public class ReqNotifyWriteCardInfo4SW extends ReqBaseSupWisdom {

	private static final long serialVersionUID = 1L;

	public ReqNotifyWriteCardInfo4SW() {
        super();
        super.setFuncno(FUNCNO_NOTIFYWRITECARDINFO);
    }

}
