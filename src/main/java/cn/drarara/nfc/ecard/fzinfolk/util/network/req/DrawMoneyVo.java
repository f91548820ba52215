package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import java.io.Serializable;

/**
 * One recharge item for the recharge report: amount (fen), when it finished, whether it worked,
 * the reason when not, and how long it took (ms).
 */
public class DrawMoneyVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int money;
	private long time;
	private boolean success;
	private String message;
	private long costTime;

	public DrawMoneyVo() {
	}

	public DrawMoneyVo(int money, long time, boolean success, String message, long costTime) {
		this.money = money;
		this.time = time;
		this.success = success;
		this.message = message;
		this.costTime = costTime;
	}

	public int getMoney() {
		return money;
	}

	public long getTime() {
		return time;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public long getCostTime() {
		return costTime;
	}
}
