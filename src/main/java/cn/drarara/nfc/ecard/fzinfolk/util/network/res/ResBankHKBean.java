/*
 * Extends ResBankQCBean with two more integer amounts and a MAC1 string, and inherits all of the
 * parent's public fields.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

public class ResBankHKBean extends ResBankQCBean {

	private static final long serialVersionUID = 8736442349116308607L;

	public int REPAYFARE;
	public int SUBREPAYFARE;
	public String MAC1;

}
