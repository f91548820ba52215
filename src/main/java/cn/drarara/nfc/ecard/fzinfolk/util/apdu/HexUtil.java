/*
 * Converts between hex text and byte arrays. charsToBytes needs an even character count and
 * rejects any non-hex character, reporting its index. encodeHex writes two characters per byte
 * from the chosen digit table. bytesToHexString always picks uppercase and turns null into an
 * empty string.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.apdu;

/**
 * 十六进制字符串和字节数组相互转换的类！
 */
public class HexUtil {
  /**
   * Indexed by nibble value 0 to 15.
   */
  private static final char[] LOWER_HEX_DIGITS = { 
	  '0', 
	  '1', 
	  '2', 
	  '3', 
	  '4', 
	  '5', 
	  '6', 
	  '7', 
	  '8', 
	  '9', 
	  'a', 
	  'b', 
	  'c', 
	  'd', 
	  'e', 
	  'f' };

  private static final char[] UPPER_HEX_DIGITS = { 
	  '0', 
	  '1', 
	  '2', 
	  '3', 
	  '4', 
	  '5', 
	  '6', 
	  '7', 
	  '8', 
	  '9', 
	  'A', 
	  'B', 
	  'C', 
	  'D', 
	  'E', 
	  'F' };

  protected static int toHexDigit(char ch, int index)
    throws RuntimeException
  {
    // Character.digit with radix 16 accepts either case and returns -1 for anything else.
    int j = Character.digit(ch, 16);
    if (j == -1) {
      throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
    }
    return j;
  }

  public static byte[] hexStringToBytes(String hex)
    throws RuntimeException
  {
    char[] chars = hex.toCharArray();
    return charsToBytes(chars);
  }

  protected static byte[] charsToBytes(char[] chars)
    throws RuntimeException
  {
    int m = chars.length;
    // Tests the low bit, so any odd length is rejected before allocation.
    if ((m & 0x1) != 0)
    {
      // 字符个数必须为偶数
      throw new RuntimeException("Odd number of characters.");
    }

	byte[] bytes = new byte[m >> 1];
	
	int n = 0;
	// n advances two characters per byte while i advances one, e.g. "1F" gives 1<<4 | 15 = 0x1F.
	for (int i = 0; n < m; i++) {
		// 每两个十六进制字符合成一个字节
		int value = toHexDigit(chars[n], n);
		n++;
		value = value << 4;
		value |= toHexDigit(chars[n], n);
		n++;
		bytes[i] = (byte) (value & 0xFF);
	}

    return bytes;
  }

  protected static char[] toUpperHexChars(byte[] bytes)
  {
    // false selects UPPER_HEX_DIGITS.
    return toHexChars(bytes, false);
  }

  public static char[] toHexChars(byte[] bytes, boolean lowerCase)
  {
    return encodeHex(bytes, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
  }

  protected static char[] encodeHex(byte[] bytes, char[] digits)
  {
    int length = bytes.length;
    char[] hexChars = new char[length << 1];

    int j = 0;

    for (int i = 0; i < length; i++)
    {
      // Masking with 0xF0 before the unsigned shift keeps negative bytes in range, so -1 encodes
      // as "FF".
      hexChars[(j++)] = digits[((bytes[i] & 0xF0) >>> 4)];
      hexChars[(j++)] = digits[(bytes[i] & 0xF)];
    }

    return hexChars;
  }

  public static String bytesToHexString(byte[] bytes)
  {
    // Uppercase is the fixed output for this entry point.
    return bytes == null ? "" : new String(toUpperHexChars(bytes));
  }
}
