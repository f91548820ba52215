/*
 * Unchecked exception that carries the NCPPayResultStatus to report. Its message defaults to the
 * status's errStr unless a custom message is given.
 */
package net.drarara.pay.business;

import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 支付流程中断，带着要返回给业务方的状态
 */
public class PayException extends RuntimeException {

	/**
	 * Final, and set by every constructor.
	 */
	private final NCPPayResultStatus status;

	public PayException(NCPPayResultStatus status) {
		super(status.errStr());
		this.status = status;
	}

	public PayException(NCPPayResultStatus status, String message) {
		super(message);
		this.status = status;
	}

	public PayException(NCPPayResultStatus status, Throwable cause) {
		super(status.errStr(), cause);
		this.status = status;
	}

	public NCPPayResultStatus getStatus() {
		return status;
	}
}
