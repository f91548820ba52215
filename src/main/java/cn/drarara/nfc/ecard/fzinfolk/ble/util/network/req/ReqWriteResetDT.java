/*
 * Adds a reset date string to the card-initialisation request, inheriting its fields and its JSON
 * toString.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

public class ReqWriteResetDT extends ReqInitCardBean {
	private static final long serialVersionUID = 1723772975781909972L;
	  private String resetdt;
	  public String getResetdt() {
		return resetdt;
	}
	public void setResetdt(String resetdt) {
		this.resetdt = resetdt;
	}
	

}
