/*
 * Response for an activation call, holding identity fields, key material, a server UTC timestamp
 * and a locally kept time difference. isActive combines the inherited return code with the
 * presence of three key strings to judge whether activation completed; the other fields are plain
 * stored values.
 */
package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomActivate extends BaseSupwisdomRes {
	private static final long serialVersionUID = 5418067274398791530L;

	private String gid;
	private String name;
	private String outid;// 消费者的 商户号
	private String pkey;
	private String seed32;
	private boolean b;
	private String serverpubkey;
	private String clientprikey;
	/***
	 * 服务端当前的utc时间戳
	 */
	private long serverutc;
	/**
	 * Starts at 0 and nothing here derives it from serverutc; it changes only through setTimeDiff.
	 */
	private long timeDiff = 0;// 和服务器时间差距

	public ResSupwisdomActivate() {

	}

	public ResSupwisdomActivate(int errCode, String errMsg) {

		super(errCode, errMsg);

	}

	/**
	 * True when the activation succeeded and carries the key material that the card emulation
	 * needs (pkey, seed32 and the server public key).
	 */
	public boolean isActive() {
		// All four conditions must hold, so a return code of 0 with seed32 null still yields
		// false; clientprikey, gid, name and outid are not checked.
		return getRetcode() == 0 && pkey != null && pkey.length() > 0 && seed32 != null && seed32.length() > 0
				&& serverpubkey != null && serverpubkey.length() > 0;
	}

	public String getClientprikey() {
		return clientprikey;
	}

	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getOutid() {
		return outid;
	}

	public String getPkey() {
		return pkey;
	}

	public String getSeed32() {
		return seed32;
	}

	public String getServerpubkey() {
		return serverpubkey;
	}

	/***
	 * 服务端当前的utc时间戳
	 * 
	 * @return
	 */
	public long getServerutc() {
		return serverutc;
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	public boolean isB() {
		return b;
	}

	public void setB(boolean b) {
		this.b = b;
	}

	public void setClientprikey(String clientprikey) {
		this.clientprikey = clientprikey;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public void setSeed32(String seed32) {
		this.seed32 = seed32;
	}

	public void setServerpubkey(String serverpubkey) {
		this.serverpubkey = serverpubkey;
	}

	/***
	 * 服务端当前的utc时间戳
	 * 
	 * @param serverutc
	 */
	public void setServerutc(long serverutc) {
		this.serverutc = serverutc;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}

}
