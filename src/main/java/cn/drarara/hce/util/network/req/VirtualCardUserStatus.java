/*
 * Maps the two virtual card user states to ints, OPEN to 1 and CLOSE to 2. status(int) does the
 * reverse lookup and throws IllegalArgumentException for any other value, such as 0.
 */
package cn.drarara.hce.util.network.req;

public enum VirtualCardUserStatus {
	/** 开通 */
	OPEN(1),
	/** 注销 */
	CLOSE(2);

	private int status;

	private VirtualCardUserStatus(int type) {
		this.status = type;
	}

	public static VirtualCardUserStatus status(int status) {
		if (status == OPEN.status) {
			return OPEN;
		} else if (status == CLOSE.status) {
			return CLOSE;
		} else {
			throw new IllegalArgumentException("参数类型不存在！");
		}
	}
	public int getStatus() {
		return status;
	}

}
