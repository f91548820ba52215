/*
 * Reads and rewrites MIFARE Classic card sectors with help from a server-side service client. Key
 * material for a card comes from the client (getM1Secret), is unpacked by parseDataToM1 into a
 * CardBatch of sector-number and key entries, and is then used by authSectorWithKeyAReadBlock to
 * authenticate each sector with key A and join the read blocks as hex. A successful read stores
 * that batch in currentCardM1Secret; doGetM1SecretData reuses it for the same UID, and rechargeM1
 * needs it to write the server's new block data back to those sectors. setHttpUtil and
 * setMifareClassic are expected before use, and the read and recharge routines open the tag
 * connection themselves and close it in a finally block.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.TextTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.CommonDataResp;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.S01038Res;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatch;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatchItem;
import cn.drarara.nfc.mifare.MifareUtil;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

public class BaseNFCM1AsyncTask extends BaseCardTask{

	/**
	 * Closes the tag without throwing, so it is safe to call from finally blocks and onCancelled
	 * even when no connection is open.
	 */
	public void closeSEConnection() {
		if (mifareClassic != null) {
			try {
				mifareClassic.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private TsmServiceClient httpUtil;
	/**
	 * Tag handle; while it is null, openSEConnection reports false and readBlock returns null.
	 */
	private MifareClassic mifareClassic;
	/**
	 * Key batch from the last successful sector read; cleared on key-A failure or tag loss, and
	 * required by rechargeM1.
	 */
	private CardBatch currentCardM1Secret;
	
	private MifareUtil mifareUtil = new MifareUtil();
    /**
     * Asks the server for the S01038 record and, when its e-card version starts with "eCard-M2",
     * converts the UID with trans4MAsn; otherwise the UID is returned unchanged in BODY. An
     * unparsable or unsuccessful record gives -9, and a transport failure passes the client's code
     * through.
     */
    private ResData resolveEcardData(String musn) {
		ResData retData;
		CommonDataResp dr = getHttpUtil().queryS01038();
		if (dr.getResultCode() == 0) {
			S01038Res res = json4Obj(dr.getData(), S01038Res.class);
			if ((res == null) || !res.is_result() || (res.get_code() != 0)) {
				return new ResData(-9, "返回数据异常[S01038]");
			} else {
				if (StringUtil.isNotEmpty(res.getEcardVersion())) {
					if (res.getEcardVersion().startsWith("eCard-M2")) {
						musn = trans4MAsn(musn);
					}
				}
				retData = new ResData(0, null);
				retData.setBODY(musn);
			}
		} else {
			retData = new ResData(dr.getResultCode(), dr.getResultMessage());
		}
		return retData;
	}
	
	private void logInfo (String action, String desc) {
		getHttpUtil().uploadLog(action,desc);
	}
	
	private void logError (String action, Throwable o) {
		getHttpUtil().logError(action, o);
	}
	
	/**
	 * Closes, reconnects and sets the timeout, then makes one more attempt if the tag is still
	 * disconnected. Only failures of the second attempt are reported to the server log, and the
	 * method returns the final connection state.
	 */
	private boolean connectMifare() {

		if (!mifareClassic.isConnected()) {
			// 打开SE连接
			closeSEConnection();
			try {
				mifareClassic.connect();
				mifareClassic.setTimeout(TAG_TIMEOUT);

			} catch (IOException e) {
				e.printStackTrace();

				Log.e("openSEConnection", "mifareClassic throw IOException");
			} catch (Exception e) {
				e.printStackTrace();

				Log.e("openSEConnection", "mifareClassic throw Exception");
			}
			try {
				// 检测一下
                if (!mifareClassic.isConnected()) {
                	mifareClassic.connect();
                	mifareClassic.setTimeout(TAG_TIMEOUT);
				}
				
				return mifareClassic.isConnected();
			} catch (IOException e) {
				e.printStackTrace();

				Log.e("openSEConnection", "mifareClassic throw IOException");
				logError("openSEConnection-->IOException->", e);
				return false;
			} catch (Exception e) {
				e.printStackTrace();

				Log.e("openSEConnection", "mifareClassic throw Exception");
				logError("openSEConnection-->Exception->", e);
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Turns a hex UID into a fixed 16-character number: the output of ByteUtil2.reverseHexString
	 * is parsed as hex and printed as "00126", ten zero-padded decimal digits and a trailing "0".
	 * For example, a parsed value of 10 gives "0012600000000100".
	 */
	protected static String trans4MAsn(String musn) {

		String strDecimal = ByteUtil2.reverseHexString(musn);
		strDecimal = String.format(Locale.CHINA,"00126%010d0",Long.valueOf(strDecimal, 16));

		return strDecimal;
	}
	
	/**
	 * Check value that rechargeM1 compares with the last two hex characters of each 32-character
	 * block.
	 */
	protected String CalcChck(final String block) {

		return mifareUtil.calcCheck(block);
	}

	protected String CalcInit(String secret, String uid, long salt) {
		return mifareUtil.calcInit(secret, uid, salt);
	}
	
	/**
	 * Authenticates every sector in the batch with its key A and concatenates the read blocks as
	 * hex (32 characters per 16-byte block). Entry 0 and entries from index 4 on read the sector's
	 * first three blocks, entry 1 reads two blocks starting one past the first, and entry 3 reads
	 * one block one past the first. With four entries this gives 3+2+3+1 = 9 blocks, or 288
	 * characters. On success the batch becomes the current one.
	 */
	protected ResData authSectorWithKeyAReadBlock(CardBatch cardM1Secret) {
		String m1secret = "";
		StringBuffer sb = new StringBuffer();
		byte[] bacc = null;
		
		LinkedList<CardBatchItem> sectors = cardM1Secret.getEntries();

		try {
			boolean authSuccess = openSEConnection();
			if (!authSuccess) {
				return new ResData(2105, "该手机暂不支持（2105）");
			}
			for (int i = 0; i < sectors.size(); i++) {
				CardBatchItem sector = sectors.get(i);

				try {
					// Each entry's content is the key A as hex; a malformed hex string aborts the
					// whole read with 2104.
					bacc = HexUtil.hexStringToBytes(sector.getContent());
				} catch (RuntimeException e) {
					e.printStackTrace();
					return new ResData(2104, "请求数据异常！", e);
				}

				authSuccess = authenticateSectorWithKeyA(sector.getSeq(), bacc);
				if (authSuccess) {
					int sctblk = sectorToBlock(sector.getSeq());
					int bcnt = 3; // 默认读3块
					// Block offsets depend on the entry's position in the list, not on its sector
					// number. For example, entry 1 for sector 2 reads blocks 9 and 10 on a card
					// whose sector 2 starts at block 8.
					if (i == 1) {
						bcnt = 2; // 占2个块
						sctblk += 1;
					} else if (i == 3) {
						bcnt = 1; // 占一个块
						sctblk += 1;
					}
					for (int j = 0; j < bcnt; j++) {
						if (j > 0) {
							sctblk++;
						}
						byte[] bblock = readBlock(sctblk);
						// A null block means the tag was not connected at read time.
						if (bblock == null) {
							return new ResData(2106, "该手机暂不支持（2106）");
						}
						sb.append(HexUtil.bytesToHexString(bblock));
					}
				} else {
					// Dropping the batch makes the next doGetM1SecretData fetch fresh keys from
					// the server instead of reusing the ones that failed.
					setCurrentCardM1Secret(null);
					logInfo("authSectorWithKeyA", i + "->"
							+ sector.getSeq());
					return new ResData(2104, "该手机暂不支持（2104）");
				}
			}
			setCurrentCardM1Secret(cardM1Secret);
			m1secret = sb.toString();
			ResData retData = new ResData(0, null);
			retData.setBODY(m1secret);
			return retData;
		} catch (TagLostException e) {
			e.printStackTrace();
			setCurrentCardM1Secret(null);
			logError("authSectorWithKeyA", e);
			return new ResData(2103, "该手机暂不支持（2103）", e);
		} catch (IOException e) {
			e.printStackTrace();
			logError("authSectorWithKeyA", e);
			return new ResData(2107, "该手机暂不支持（2107）", e);
		} finally {
			closeSEConnection();
		}
	}
	
	/**
	 * Reconnects if needed before authenticating; returns false when there is no tag or the
	 * connection cannot be opened.
	 */
	protected boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key)
			throws IOException, TagLostException {
		if (openSEConnection()) {
			return mifareClassic.authenticateSectorWithKeyA(sectorIndex, key);
		}
		return false;
	}
	
	protected boolean authenticateSectorWithKeyB(int sectorIndex, byte[] key)
			throws IOException, TagLostException {
		if (openSEConnection()) {
			return mifareClassic.authenticateSectorWithKeyB(sectorIndex, key);
		}
		return false;
	}
		
	/**
	 * Reuses the stored key batch when it was built for the current UID; otherwise fetches and
	 * unpacks keys from the server. Either way the BODY is the concatenated block hex, not the
	 * keys.
	 */
	protected ResData doGetM1SecretData() {
		String m1secret;
		if (getCurrentCardM1Secret() != null && getCurrentCardM1Secret().getBatchNo().equals(getCardUid())) {
			// 批量数据
			ResData dr = authSectorWithKeyAReadBlock(getCurrentCardM1Secret());
			if (dr.getRESULT() == 0) {
				m1secret = dr.getBODY();
			} else {
				return dr;
			}
		} else {
			ResData dr = getM1Secret();
			if (dr.getRESULT() == 0) {
				m1secret = dr.getBODY();
			} else {
				return dr;
			}
		}
		ResData retData = new ResData(0, "获取密钥");
		retData.setBODY(m1secret);
		return retData;
	}
	
	@Override
	protected ResData doInBackground(Integer... event) {
		
		return null;
	}
	
	/**
	 * Reads the sector data, sends it to the server for parsing, and attaches the decoded bean,
	 * with the raw sector hex added, as the transfer parameter of the server's result. A null bean
	 * or a parse exception gives -9.
	 */
	protected ResData doParseM1SectorData() {
		ResData dr = doGetM1SecretData();
		if (dr.getRESULT() == 0) {
			ResData mainRes = parseM1SectorData(dr.getBODY());
			if (mainRes.getRESULT() == 0) {
				try {
					ResParseM1SectorDataBean bean = json4Obj(mainRes.getBODY(), ResParseM1SectorDataBean.class);
					
					if (bean == null) {
						return new ResData(-9, "网络数据异常，请稍后重试！");
					}
					
					bean.setSectorData(dr.getBODY());
					mainRes.setTransParam(bean);
					return mainRes;
				} catch (Exception e) {
					e.printStackTrace();
					return new ResData(-9, "网络数据异常，请稍后重试！",e);
				}
			} else {
				return mainRes;
			}
		}
		return dr;
	}

	/**
	 * Works out the card's external number. With no e-card code, the server decides through
	 * resolveEcardData. When the code's first four characters match ECODE_CAP_M2, the UID is
	 * converted with trans4MAsn. Otherwise the raw UID is returned.
	 */
	protected ResData getAsn () {
		// 读M1外部标识，eCard-M2需要转换
		String musn = getCardUid();
		ResData retData;
		if (StringUtil.isEmpty(getEcardCode())) {
			ResData dr = resolveEcardData(getCardUid());
			if (dr.getRESULT() == 0) {
				musn = dr.getBODY();
			} else {
				if (StringUtil.isEmpty(getEcardCode())) {
					return dr;
				}
				musn = trans4MAsn(getCardUid());
			}
		} else if (TextTruncator.truncateToFour(getEcardCode()).equals(TextTruncator.truncateToFour(EcardCodeEnum.ECODE_CAP_M2.toString()))) {
			musn = trans4MAsn(getCardUid());
		}
		retData = new ResData(0, null);
		retData.setBODY(musn);
		
		return retData;
	}
	
	protected CardBatch getCurrentCardM1Secret() {
		return currentCardM1Secret;
	}

	protected TsmServiceClient getHttpUtil() {
		return httpUtil;
	}
	
	/**
	 * Fetches the packed key string for the UID, unpacks it with parseDataToM1 (2111 if it cannot
	 * be unpacked), and immediately reads the card with it.
	 */
	protected ResData getM1Secret() {
		String m1secret;
		CommonDataResp cdr = httpUtil.getM1Secret(getCardUid());
		if (cdr.getResultCode() != 0) {
			// Result code 2101 together with "error:9012" in the message gets exactly one retry;
			// any other failure, or a second failure, is returned as is.
			if (cdr.getResultCode() == 2101 && cdr.getResultMessage().contains("error:9012")) {
				// 出现error:9012时重新请求一次
				cdr = httpUtil.getM1Secret(getCardUid());
				if (cdr.getResultCode() == 0) {
					m1secret = cdr.getData();
				} else {
					return new ResData(cdr.getResultCode(), cdr.getResultMessage());
				}
			} else {
				return new ResData(cdr.getResultCode(), cdr.getResultMessage());
			}
		} else {
			m1secret = cdr.getData();
		}

		CardBatch cardM1Secret = parseDataToM1(getCardUid(), m1secret);
		if (cardM1Secret == null) {
			return new ResData(2111, "配置有误，请联系官方客服（2111）");
		}

		return authSectorWithKeyAReadBlock(cardM1Secret);
	}

	@Override
	protected void onCancelled() {
		// Releases the tag before the framework marks the task cancelled.
		closeSEConnection();
		super.onCancelled();
	}
	
	/**
	 * Returns true at once if already connected and false if no tag was set; otherwise it
	 * delegates to connectMifare.
	 */
	public boolean openSEConnection() {
		if (mifareClassic == null) {
			Log.e("openSEConnection", "mifareClassic is null");
			return false;
		} else if (!mifareClassic.isConnected()) {
			return connectMifare();
		}
		return true;
	}
	
	/**
	 * Unpacks keyContent: two decimal digits give the sector count N, then 2N hex characters give
	 * the sector numbers, then the keys, and the last 8 hex characters give the IV. For N = 3 that
	 * is 2 + 6 + 48 + 8 = 64 characters. The keys are passed through CalcInit with the UID and the
	 * IV as an int, and then split into 16-character keys, one per sector. Any failure returns
	 * null.
	 */
	protected CardBatch parseDataToM1(String uid, String keyContent) {

		CardBatch item = null;

		int sectorNum = Integer.parseInt(keyContent.substring(0, 2));
		// An E2-coded card must list exactly three sectors.
		if (TextTruncator.truncateToFour(getEcardCode()).equals(TextTruncator.truncateToFour(EcardCodeEnum.ECODE_CAP_E2.toString())) && sectorNum != 3) {
			logInfo("parseDataToM1-->",String.format(Locale.CHINA, "扇区参数错误[%s=%d]",getEcardCode(),sectorNum));
			return item;
		}

		String secArray = keyContent.substring(2, 2 + sectorNum * 2);
		String keyArray = keyContent.substring(2 + sectorNum * 2,
				keyContent.length() - 8);
		String ivArray = keyContent.substring(keyContent.length() - 8);

		// N * 16 * 2 / 2 reduces to 16 characters per sector, for example 48 for three sectors.
		if (keyArray.length() != sectorNum * 16 * 2 / 2) {
			logInfo("parseDataToM1-->", "sector key length illegal");
			return item;
		}

		String initKeyArray = "";
		try {
			initKeyArray = CalcInit(keyArray, uid,
					ByteUtil2.bytesToInt(HexUtil.hexStringToBytes(ivArray)));
		} catch (Exception e1) {
			e1.printStackTrace();
			logError("parseDataToM1-->CalcInit->Exception->", e1);
			return item;
		}

		try {
			item = new CardBatch(uid, ivArray);
			for (int i = 0; i < sectorNum; i++) {
				String sc = initKeyArray.substring(16 * i, 16 * (i + 1));
				String secindex = secArray
						.substring(2 * i, 2 * (i + 1));

				// Sector numbers are parsed as signed hex bytes, so values above 7F throw; that is
				// caught below and the whole batch becomes null.
				Byte nsecindex = Byte.valueOf(secindex, 16);

				item.addEntry(new CardBatchItem(nsecindex.byteValue(), sc));
			}

		} catch (Exception e) {
			item = null;
			e.printStackTrace();
			logError("parseDataToM1-->addSector->Exception->", e);
		}

		return item;
	}

	/**
	 * Posts the sector hex for server-side parsing with the same single retry on
	 * 2101/"error:9012"; a successful but empty payload is reported as -9.
	 */
	protected ResData parseM1SectorData(String body) {
		ResData retData;
		CommonDataResp cdr = httpUtil.parseM1SectorData(body);
		if (cdr.getResultCode() != 0) {
			if (cdr.getResultCode() == 2101 && cdr.getResultMessage().contains("error:9012")) {
				// 出现error:9012时重新请求一次
				cdr = httpUtil.parseM1SectorData(body);
				if (cdr.getResultCode() != 0) {
					return new ResData(cdr.getResultCode(), cdr.getResultMessage());
				}
			} else {
				return new ResData(cdr.getResultCode(), cdr.getResultMessage());
			}
		}
		if (StringUtil.isEmpty(cdr.getData())) {
			return new ResData(-9, "网络数据异常，请稍后重试！");
		}
		retData = new ResData(cdr.getResultCode(), cdr.getResultMessage());
		retData.setBODY(cdr.getData());
		return retData;
	}

	/**
	 * Returns null instead of throwing when there is no tag or it is not connected.
	 */
	protected byte[] readBlock(int block) throws IOException, TagLostException {
		byte[] response = null;
		if (mifareClassic != null && mifareClassic.isConnected()) {
			response = mifareClassic.readBlock(block);
		}
		return response;
	}
	
	/**
	 * Sends the tail of the sector data to the server for a balance change, then writes the
	 * returned blocks back to the card. If musn is empty, the sector data is read first. The
	 * method needs a current key batch, which a successful read stores. Entries 2 onward are
	 * rewritten: entry 2 gets its first three blocks and entry 3 gets one block at offset one.
	 * This matches the read layout, so the blocks skipped here are the same blocks the write loop
	 * leaves alone.
	 */
	protected ResRechargeM1Bean rechargeM1(String musn, String tsn, int amtType, int direction, String transport, String station, long amount) {
		String m1secret;
		if (StringUtil.isEmpty(musn)) {
			ResData dr = doGetM1SecretData();
			if (dr.getRESULT() == 0) {
				musn = dr.getBODY();
			} else {
				return new ResRechargeM1Bean(dr.getRESULT(), dr.getMSG());
			}
		}
		
		// Dropping the first 80 bytes (160 hex characters) skips the 3+2 blocks of entries 0 and
		// 1.
		if (musn.length() == 144 * 2) {
			m1secret = musn.substring(80 * 2);
		} else {
			m1secret = musn.substring(80 * 2);
		}
		
		CardBatch cardM1Secret = getCurrentCardM1Secret();
		
		String sectorBatch;
		// The sector tag is "0" or "F" followed by the entry count, for example "04" for direction
		// > 0 and "F4" otherwise with four entries.
		if (direction > 0) {
			sectorBatch = String.format(Locale.CHINA,"0%d", cardM1Secret.getEntryCount());
		} else {
			sectorBatch = String.format(Locale.CHINA,"F%d", cardM1Secret.getEntryCount());
		}
		
		ResRechargeM1Bean resBean = httpUtil.rechargeM1(m1secret, tsn, amtType, direction, transport, station, amount, sectorBatch);
		if (resBean.getResultCode() != 0) {
			if (resBean.getResultCode() == 2101 && resBean.getResultMessage().contains("error:9012")) {
				// 出现error:9012时重新请求一次
				resBean = httpUtil.rechargeM1(m1secret, tsn, amtType, direction, transport, station, amount, sectorBatch);
				if (resBean.getResultCode() != 0) {
					return resBean;
				}
			} else {
				return resBean;
			}
		}
		
		// Returned blocks are uppercased so the string comparison with the CalcChck output
		// matches.
		m1secret = resBean.getData().toUpperCase(Locale.CHINA);
		
		LinkedList<CardBatchItem> sectors = cardM1Secret.getEntries();

		try {
			boolean authSuccess = openSEConnection();
			if (!authSuccess) {
				return new ResRechargeM1Bean(2105, "该手机暂不支持（2105）");
			}
			int blockno = 0;
			// Starts at entry 2 so that the 32-character slices, taken in order by blockno, line
			// up with the blocks read from entries 2 and 3.
			for (int i = 0x2; i < sectors.size(); i++) {
				CardBatchItem sector = sectors.get(i);
				byte[] bacc;
				try {
					bacc = HexUtil.hexStringToBytes(sector.getContent());
				} catch (RuntimeException e) {
					e.printStackTrace();
					return new ResRechargeM1Bean(2104, "该手机暂不支持（2104）");
				}

				authSuccess = authenticateSectorWithKeyA(sector.getSeq(), bacc);
				if (authSuccess) {
					int sctblk = sectorToBlock(sector.getSeq());
					int bcnt = 3; // 默认写3块
					if (i == 3) {
						bcnt = 1; // 占一个块
						sctblk += 1;
					}
					for (int j = 0; j < bcnt; j++) {
						if (j > 0) {
							sctblk++;
						}
						String wblock = m1secret.substring(
								32 * blockno, 32 * (blockno + 1));
						String chk = CalcChck(wblock);

						// If the last byte of a block differs from the computed check value, it is
						// replaced before writing.
						if (!chk.equals(wblock.substring(wblock.length() - 2))) {
							wblock = wblock
									.substring(0, wblock.length() - 2).concat(
											chk);
						}
						writeBlock(sctblk, wblock);
						blockno++;
					}
				} else {
					setCurrentCardM1Secret(null);
					getHttpUtil().uploadLog("rechargeM1", "authSectorWithKeyA->" + i
							+ "->" + sector.getSeq());
					return new ResRechargeM1Bean(2104, "该手机暂不支持（2104）");
				}
			}
			setCurrentCardM1Secret(cardM1Secret);
			return resBean;
		} catch (TagLostException e) {
			e.printStackTrace();
			setCurrentCardM1Secret(null);
			logError("rechargeM1-->TagLostException", e);
			return new ResRechargeM1Bean(2103, "该手机暂不支持（2103）",e);
		} catch (IOException e) {
			e.printStackTrace();
			logError("rechargeM1-->IOException", e);
			return new ResRechargeM1Bean(2107, "该手机暂不支持（2107）",e);
		} finally {
			closeSEConnection();
		}
	}

	/**
	 * Returns 0 when no tag is set.
	 */
	protected int sectorToBlock(int sectorIndex) {
		if (mifareClassic != null) {
			return mifareClassic.sectorToBlock(sectorIndex);
		}
		return 0;
	}

	protected void setCurrentCardM1Secret(CardBatch currentCardM1Secret) {
		this.currentCardM1Secret = currentCardM1Secret;
	}
	
	public void setDebug_time_consuming(boolean debug) {
		if (httpUtil != null) {
			httpUtil.setDebugEnabled(debug);
		}
	}
	
	@Override
	public void setEcardCode(String ecardCode) {
		super.setEcardCode(ecardCode);
		if (httpUtil != null) {
			httpUtil.setEcode(ecardCode);
		}
	}

	protected void setHttpUtil(TsmServiceClient httpUtil) {
		this.httpUtil = httpUtil;
	}

	protected void setMifareClassic(MifareClassic mifareClassic) {
		this.mifareClassic = mifareClassic;
	}
	
	public void writeBlock(int index, String command)
			throws IOException, TagLostException {
		writeBlock(index,HexUtil.hexStringToBytes(command));
	}
	
	/**
	 * A null payload, or a tag that is absent or not connected, is only logged: nothing is written
	 * and no exception is thrown.
	 */
	protected void writeBlock(int index, byte[] command)
			throws IOException, TagLostException {
		if (command == null) {
			Log.e("writeBlock", "byte command is null");
			return;
		}
		if (mifareClassic != null && mifareClassic.isConnected()) {
			boolean ret = openSEConnection();
			if (ret) {
				mifareClassic.writeBlock(index, command);
			}
		} else {
			Log.e("writeBlock", "MifareClassic is null or isNot Connected");
		}
	}
}
