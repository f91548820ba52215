/*
 * Serializable set of public fields with no methods, so callers read and write every value
 * directly.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

public class ResBankQCBean implements Serializable{

	private static final long serialVersionUID = 8736442349116308607L;
	
	public int OPFARE;
	public int SUBOPFARE;
	/**
	 * Starts at -1 instead of the int default 0, so a new instance whose field is never assigned
	 * reports -1.
	 */
	public int SUBSIDYYER = -1;
	public int PLANID;
	public String RESETDT;
	public int ACCCODE;
	public String MAC2;
	public String OPDT;
}
