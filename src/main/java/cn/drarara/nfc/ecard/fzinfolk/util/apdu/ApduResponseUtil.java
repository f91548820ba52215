/*
 * Interprets card response bytes whose last two bytes form a status word. It tests that pair for
 * success or file-not-found, splits it from the preceding data, and renders either part as
 * uppercase hex through HexUtil. It also maps a hex status word to a user message. Only
 * isFileNotFound and isSuccess check the length; the other byte helpers assume at least two bytes.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.apdu;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

import java.util.Locale;

/**
 * 响应数据处理工具，出来包括获取2个字节结束标志，获取除2个字节结束标志之外的数据，和判断接受数据是否成功。
 */
public class ApduResponseUtil {

  /**
   * Returns an empty string when StringUtil.isEmpty reports the input empty, and also for any
   * status word not listed below.
   */
  public static String getStatusMessage(String statusWord) {
    String message = "";
    if (StringUtil.isEmpty(statusWord)) {
      return message;
    }
    // Upper-casing lets "6a82" match "6A82"; a fixed locale keeps case mapping independent of the
    // device's locale.
    statusWord = statusWord.toUpperCase(Locale.CHINA);
    if ("6982".equals(statusWord)) {
      message = "卡片不满足安全状态，无法领款！";
    } else if ("6983".equals(statusWord)) {
      message = "卡片密钥被锁死，无法领款！";
    } else if ("6A82".equals(statusWord)) {
      message = "卡片一卡通文件未找到，无法领款！";
    } else if ("6A81".equals(statusWord)) {
      message = "卡片功能不支持！";
    } else if ("6A86".equals(statusWord)) {
      message = "卡片请求参数错误，无法领款！";
    } else if ("9302".equals(statusWord)) {
      message = "mac错误，无法领款！";
    } else if ("9403".equals(statusWord)) {
      message = "密钥未找到，无法领款！";
    }
    return message;
  }

  public static boolean isFileNotFound(byte[] bytes) throws IllegalAccessException {
    if ((bytes == null) || (bytes.length < 2)) {
      throw new IllegalAccessException("接受数据长度不正确！");
    }
    // 106 is 0x6A and -126 is the signed byte 0x82, so only a trailing 6A 82 returns true.
    if (bytes[(bytes.length - 2)] != 106) {
      return false;
    }
    return bytes[(bytes.length - 1)] == -126;
  }

  public static boolean isSuccess(byte[] bytes)
  {
    // -112 is the signed byte 0x90, so only a trailing 90 00 passes; null or short input gives
    // false instead of throwing.
    return (bytes != null) && (bytes.length >= 2) && (bytes[(bytes.length - 2)] == -112) && (bytes[(bytes.length - 1)] == 0);
  }

  public static String getStatusWord(byte[] bytes)
  {
    byte[] temp = new byte[2];
    // Takes the last two bytes, e.g. {0x01,0x90,0x00} gives "9000".
    ByteUtil2.copyBytes(bytes, bytes.length - 2, temp, 0, temp.length);
    return HexUtil.bytesToHexString(temp);
  }

  public static byte[] stripStatusWord(byte[] bytes)
  {
    // A two-byte response yields an empty array; shorter input throws.
    byte[] temp = new byte[bytes.length - 2];
    ByteUtil2.copyBytes(bytes, 0, temp, 0, temp.length);
    return temp;
  }

  public static String getDataHex(byte[] bytes)
  {
    return HexUtil.bytesToHexString(stripStatusWord(bytes));
  }

  public static String getDataHexSkipHeader(byte[] bytes) {
    String response = getDataHexWithoutStatus(bytes);
    // Drops the first four hex characters, that is the first two data bytes; fewer than two data
    // bytes throws.
    return response.substring(4, response.length());
  }

  public static String getDataHexWithoutStatus(byte[] bytes)
  {
    return HexUtil.bytesToHexString(stripStatusWord(bytes));
  }
}
