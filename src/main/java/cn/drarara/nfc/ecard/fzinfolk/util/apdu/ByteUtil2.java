/*
 * Static byte helpers: big-endian packing between ints and byte arrays, bounds-checked copying
 * that the other helpers and ApduResponseUtil build on, hex text to bytes and back, charset
 * decoding of a slice, and byte-order reversal. counter is a public mutable static shared by every
 * caller, and no method here reads or writes it.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.apdu;

/**
 * 包含对字节操作的方法，包括计数器counter，字节转换为int，从字节数组中读取字节转为整形，字节数组中字节数组转字符串，数组复制，int转字节，字符串转字节数组，字节数组逆置，字节数组转字符串。
 */
public class ByteUtil2 {

	/**
	 * Public and static, so any code can change it; nothing in this class uses it.
	 */
	public static int counter = 0;

	/**
	 * 字节转换为int
	 */
	public static int bytesToInt(byte[] bytes) {
		int i = 0;
		for (int j = 0; j < bytes.length; j++)
			i += ((bytes[j] & 0xFF) << (3 - j) * 8);
		return i;
	}

	/**
	 * 从字节数组中读取字节转为整形
	 */
	public static int readShortAt(byte[] bytes, int offset) {
		int i = 0;
		byte[] shortBytes = new byte[2];
		// Copying first lets copyBytes reject an offset without two bytes after it; {0x12,0x34} at
		// offset 0 gives 0x1234 = 4660, always unsigned.
		copyBytes(bytes, offset, shortBytes, 0, shortBytes.length);
		for (int j = 0; j < 2; j++)
			i += ((shortBytes[j] & 0xFF) << (1 - j) * 8);
		return i;
	}

	/**
	 * 字节数组中字节数组转字符串
	 */
	public static String decodeBytes(byte[] bytes, int offset, int length, String charsetName) {
		String result = null;
		try {
			byte[] part = new byte[length];
			copyBytes(bytes, offset, part, 0, length);
			result = new String(part, charsetName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 数组复制
	 */
	public static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		// Both checks run before any write, so a rejected call leaves dest unchanged.
		if (destPos + length > dest.length)
			throw new RuntimeException("目标字节数组所分配的长度不够");
		if (srcPos + length > src.length)
			throw new RuntimeException("源字节数组的长度与要求复制的长度不符");
		for (int i = 0; i < length; i++)
			dest[(i + destPos)] = src[(i + srcPos)];
	}

	/**
	 * int转字节
	 */
	public static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++)
			bytes[i] = ((byte) ((value >> (3 - i) * 8 & 0xFF) >> 0));
		return bytes;
	}

	/**
	 * 字符串转字节数组
	 */
	public static byte[] hexToBytes(String hex) {
		int i = hex.length();
		// Odd-length input is left-padded with '0', so "ABC" is read as "0ABC" and gives
		// {0x0A,0xBC}.
		if (i % 2 != 0) {
			hex = "0" + hex;
			i = hex.length();
		}
		byte[] result = new byte[i];
		byte[] data = new byte[i >= 2 ? i / 2 : i];
		byte[] chars = hex.getBytes();
		for (int j = 0; j < hex.length() / 2; j++)
		{
			int k;
			// ASCII 48-57 are digits and 97-122 count from 'a' as 10; every other character is
			// treated as counting from 'A', with no rejection, so 'f' and 'F' both give 15.
			if ((chars[(j * 2)] >= 48) && (chars[(j * 2)] <= 57))
				k = chars[(j * 2)] - 48;
			else if ((chars[(j * 2)] >= 97) && (chars[(j * 2)] <= 122))
				k = chars[(j * 2)] - 97 + 10;
			else {
				k = chars[(j * 2)] - 65 + 10;
			}
			int l;
			if ((chars[(j * 2 + 1)] >= 48) && (chars[(j * 2 + 1)] <= 57)) {
				l = chars[(j * 2 + 1)] - 48;
			} else {
				if ((chars[(j * 2 + 1)] >= 97) && (chars[(j * 2 + 1)] <= 122) ){
					l = chars[(j * 2 + 1)] - 97 + 10;
				} else
					l = chars[(j * 2 + 1)] - 65 + 10;
			}
			arrayOfByte(data, j, k, l);
		}
		result = data;
		return result;
	}

	// 高四位与低四位合成一个字节
	private static void arrayOfByte(byte[] data, int index, int high, int low) {
		// The int sum is cut to its low 8 bits, e.g. high 0xA and low 0xB give 0xAB.
		data[index] = ((byte) ((high << 4) + low));
	}

	/**
	 * 字节数组逆置
	 */
	public static String reverseHexString(String hex) {
		try {
			// Round-trips through HexUtil, so output is uppercase, e.g. "0a0b" gives "0B0A"; odd
			// or non-hex input is printed and returned unchanged.
			hex = HexUtil.bytesToHexString(reverseBytes(HexUtil.hexStringToBytes(hex)));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return hex;
	}

	/**
	 * 字节数组转字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			int j = (bytes[i] & 0xF0) >> 4 & 0xF;
			// 65-10 maps nibbles 10 to 15 onto 'A' to 'F', matching HexUtil.bytesToHexString for
			// the same non-null input.
			hexChars[(i * 2)] = j > 9 ? (char) (j + 65 - 10) : (char) (j + 48);
			j = bytes[i] & 0xF;
			hexChars[(i * 2 + 1)] = (j > 9 ? (char) (j + 65 - 10) : (char) (j + 48));
		}
		return new String(hexChars);
	}

	/**
	 * 反转字节数组
	 */
	public static byte[] reverseBytes(byte[] bytes) {
		// Fills a new array and leaves the input untouched.
		byte[] reversed = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			reversed[i] = bytes[(bytes.length - (i + 1))];
		return reversed;
	}
}
