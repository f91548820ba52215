package cn.drarara.hce.vo;

/**
 * Codes of the card systems that the virtual card works with (UserInfoVo.ecardCode).
 */
public enum EcardCodeEnum {

	ECODE_CAP_M2 {
		@Override
		public String toString() {
			return "1001002";
		}
	},

	ECODE_CAP_T {
		@Override
		public String toString() {
			return "1002001";
		}
	},

	ECODE_CAP_E2 {
		@Override
		public String toString() {
			return "1003002";
		}
	},

	ECODE_DATALOOK {
		@Override
		public String toString() {
			return "2000001";
		}
	},

	ECODE_SUPWISDOM {
		@Override
		public String toString() {
			return "3000001";
		}
	};

	@Override
	public abstract String toString();
}
