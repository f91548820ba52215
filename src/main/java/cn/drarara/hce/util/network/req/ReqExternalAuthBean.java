/*
 * Standalone serializable bean for an external authentication request that holds outid, asn, rand,
 * fid and keyindex as strings and prints itself as fastjson JSON. It does not extend BaseReq, so
 * no command and no device defaults are included. Both the constructor and setAsn pad a non-blank
 * asn on the left with '0' up to 16 characters.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 外部用户权限验证的TSM请求对象
 * 
 *
 */
public class ReqExternalAuthBean implements Serializable {
	private static final long serialVersionUID = -2570819480614105995L;
	// 用户流水号，由使用方生成（必填）
	private String outid;
	// 设备id/ASN（16进制表示，不足16位时左侧补0）
	private String asn;
	// 随机数，使用方生成（16进制表示，必填）
	private String rand;
	// Fid（4位16进制表示，必填）
	private String fid;
	// key索引/算法标识（16进制表示，必填）
	private String keyindex;

	public ReqExternalAuthBean() {
		super();
	}

	public ReqExternalAuthBean(String outid, String asn, String rand,
			String fid, String keyindex) {
		super();
		this.outid = outid;
		if (StringUtils.isNotBlank(asn)) {
			if (asn.length() < 16) {
				// The number of zeros is 16 minus the length, so "1A2B" gets 12 zeros and becomes
				// "0000000000001A2B". Values of 16 or more characters, null and blank strings are
				// stored unchanged.
				int len = 16 - asn.length();
				for (int i = 0; i < len; i++) {
					asn = "0" + asn;
				}
			}
		}
		this.asn = asn;
		this.rand = rand;
		this.fid = fid;
		this.keyindex = keyindex;
	}

	/**
	 * Prints the JSON of a sample bean; its asn already has 16 characters, so no padding takes
	 * place.
	 */
	public static void main(String[] args) {
		ReqExternalAuthBean bean = new ReqExternalAuthBean("000749",
				"0102030405060708", "0807060504030201", "EC01", "03");
		System.out.println(bean);
	}

	public String getAsn() {
		return asn;
	}

	public String getFid() {
		return fid;
	}

	public String getKeyindex() {
		return keyindex;
	}

	public String getOutid() {
		return outid;
	}

	public String getRand() {
		return rand;
	}

	public void setAsn(String asn) {
		// Applies the same padding as the constructor, so values set later follow the same
		// 16-character rule.
		if (StringUtils.isNotBlank(asn)) {
			if (asn.length() < 16) {
				int len = 16 - asn.length();
				for (int i = 0; i < len; i++) {
					asn = "0" + asn;
				}
			}
		}
		this.asn = asn;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setKeyindex(String keyindex) {
		this.keyindex = keyindex;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}
	
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
