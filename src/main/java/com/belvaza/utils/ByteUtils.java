/*
 * Static helpers for packing and unpacking values in byte arrays: big-endian ints, shorts and
 * longs, hex, BCD and bit strings, padded text, and Java object serialization. Most reads and
 * writes go through copyBytes, which checks the end of both ranges before copying, so overruns
 * surface as RuntimeException. Every multi-byte number is stored most significant byte first, so
 * writeInt followed by readInt at the same offset returns the original value.
 */
package com.belvaza.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ByteUtils {

	/**
	 * hex字符串转byte
	 * @param inHex 待转换的Hex字符串
	 * @return  转换后的byte
	 */
	private static byte hexCharToByte(char inHex) {
		// Matches uppercase hex digits only; a lowercase or any other character gives indexOf -1,
		// which casts to byte -1.
		return (byte) "0123456789ABCDEF".indexOf(inHex);
	}

	/**
	 * Byte i is shifted into bits (3 - i) * 8, so {0x00,0x00,0x27,0x10} gives 10000, while a
	 * shorter array such as {0x27,0x10} fills the top bytes and gives 0x27100000.
	 */
	public static int bytesToInt(byte[] value) {
		int valueInt = 0;
		for (int i = 0; i < value.length; i++) {
			valueInt += (value[i] & 0xff) << ((3 - i) * 8);
		}

		return valueInt;
	}

	/**
	 * Reads two bytes at offset, high byte first, into an unsigned value from 0 to 65535;
	 * {0x27,0x10} gives 10000, which is what main prints.
	 */
	public static int bytesToShort(byte[] value, int offset) {

		int valueInt = 0;
		byte buf[] = new byte[2];
		copyBytes(value, offset, buf, 0, buf.length);
		for (int i = 0; i < buf.length; i++) {
			valueInt += (buf[i] & 0xff) << ((1 - i) * 8);
		}

		return valueInt;
	}

	/**
	 * Returns null instead of throwing when the range is out of bounds or the charset name is
	 * unknown, after printing the stack trace.
	 */
	public static String bytesToString(byte[] buf, int offset, int len, String charSet) {
		String str = null;

		try {
			byte[] tmp = new byte[len];
			copyBytes(buf, offset, tmp, 0, len);
			str = new String(tmp, charSet);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Each byte becomes two uppercase hex digits, with append(0) supplying the leading zero; with
	 * nullable true a space follows every byte, so {0x0A,(byte)0xFF} gives "0AFF" or "0A FF " with
	 * a trailing space.
	 */
	public static final String bytesToHex(byte[] value, boolean nullable) {
		StringBuffer sb = new StringBuffer(value.length);
		for (int i = 0; i < value.length; i++) {
			String tmp = Integer.toHexString(value[i] & 0xff);
			if (tmp.length() < 2) {
				sb.append(0);
			}

			sb.append(tmp.toUpperCase());

			if (nullable) {
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	public static void setByte(byte value[], int offset, int num) {
		value[num] = (byte) offset;
	}

	/**
	 * Only the upper ends of both ranges are checked; negative starts fail inside the loop with
	 * ArrayIndexOutOfBoundsException. Overlapping ranges in one array are copied forward, byte by
	 * byte.
	 */
	public static void copyBytes(byte[] src, int srcStartByte, byte[] dst, int dstStartByte, int copyLength) {
		if (dstStartByte + copyLength > dst.length) {
			throw new RuntimeException("目标字节数组所分配的长度不够");
		} else if (srcStartByte + copyLength > src.length) {
			throw new RuntimeException("源字节数组的长度与要求复制的长度不符");
		}

		for (int i = 0; i < copyLength; i++) {
			dst[dstStartByte + i] = src[srcStartByte + i];
		}
	}

	/**
	 * Writes eight bytes, high byte first; buf needs at least start + 8 bytes or copyBytes throws.
	 */
	public static void writeLong(byte[] buf, long value, int start) {

		int i = 0;
		byte[] tmp = new byte[8];
		for (i = 0; i < 8; i++) {
			tmp[i] = (byte) (value >> ((7 - i) * 8));
		}
		copyBytes(tmp, 0, buf, start, tmp.length);
	}

	/**
	 * Encodes var, pads it with spaces to exactly length bytes and copies it to start. Any
	 * exception, including text whose encoding is longer than length, is swallowed and buf is left
	 * untouched.
	 */
	public static void writeString(byte[] buf, String var, int start, int length, String code) {
		try {
			byte[] tmp = var.getBytes(code);
			tmp = ByteUtils.padBytes(tmp, length, ' '); // 使用0x20{空格}填充字符串结尾
			copyBytes(tmp, 0, buf, start, length);
		} catch (Exception e) {

		}
	}

	public static void writeDate(byte[] buf, Date date, int offset) {
		byte[] var = bcdToBytes(new SimpleDateFormat("").format(date));
		copyBytes(var, 0, buf, offset, 7);
	}

	public static void main(String[] args) {

		byte[] var = { 0x27, 0x10 };

		System.out.println(bytesToShort(var, 0));
	}

	/**
	 * Index 0 holds the most significant bit: 0x05 gives {0,0,0,0,0,1,0,1}. The sign-extending
	 * shift has no effect on the result because each round keeps only the low bit.
	 */
	public static byte[] byteToBits(byte b) {
		byte a[] = new byte[8];
		for (int i = 7; i >= 0; i--) {
			a[i] = (byte) (b & 0x01);

			b >>= 1;
		}

		return a;
	}

	/**
	 * Inverse of bytesToInt and readInt: 10000 becomes {0x00,0x00,0x27,0x10}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] tmp = new byte[4];
		for (int i = 0; i < 4; i++) {
			tmp[i] = (byte) ((value >> (8 * (3 - i))) & 0xff);
		}
		return tmp;
	}

	public static byte[] longToBytes(long value) {
		byte[] data = new byte[8];
		for (int i = 0; i < 8; i++) {
			// 取低8位
			data[i] = (byte) ((value >>> (8 * (data.length - 1 - i))) & 0xFF);
		}

		return data;
	}

	/**
	 * 序列换号对象
	 */
	public static final byte[] serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Java serialization; flushing before close makes sure buffered block data reaches os
		// before toByteArray copies it.
		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(obj);
		oos.flush();
		oos.close();
		return os.toByteArray();
	}

	/**
	 * Two characters make one byte, high nibble first, so "0A1F" gives {0x0A,0x1F}. For an odd
	 * length the last character is ignored because the result has hexlen / 2 bytes.
	 */
	public static byte[] hexToBytes(String inHex) {
		int hexlen = inHex.length();
		byte[] result = new byte[(hexlen / 2)];

		char[] hex = inHex.toCharArray();
		for (int i = 0; i < result.length; i++) {
			int c = i * 2;
			int a = hexCharToByte(hex[c]) << 4;
			result[i] = (byte) (a | hexCharToByte(hex[c + 1]));
		}

		return result;
	}

	/**
	 * Copies buf into a new array of len bytes and fills the rest with pad; throws through
	 * copyBytes when buf is longer than len.
	 */
	public static byte[] padBytes(byte[] buf, int len, char pad) {

		int i = 0;
		byte[] tmp = null;
		tmp = new byte[len];
		copyBytes(buf, 0, tmp, 0, buf.length);

		for (i = buf.length; i < len; i++) {
			tmp[i] = (byte) pad; // 使用空格填充剩余的部分
		}

		return tmp;
	}

	/**
	 * Right-aligns the decoded bytes in an 8-byte buffer so short input is zero-extended: "2710"
	 * gives six zero bytes then 0x27,0x10, which is 10000. More than 16 hex characters make the
	 * start negative and the copy fails.
	 */
	public static long hexToLong(String hex) {
		byte[] longs = new byte[8];
		byte[] source = ByteUtils.hexToBytes(hex);
		copyBytes(source, 0, longs, (8 - source.length), source.length);

		return bytesToLong(longs, 0);
	}

	/**
	 * Needs 8 bytes from offset; each byte is cast to long before the shift so bits above 31 are
	 * kept.
	 */
	public static long bytesToLong(byte[] value, int offset) {

		int i = 0;
		long valueLong = 0;
		byte[] buf = new byte[8];

		copyBytes(value, offset, buf, 0, 8);
		for (i = 0; i < 8; i++) {
			valueLong |= (long) (buf[i] & 0xff) << ((7 - i) * 8);
		}

		return valueLong;
	}

	/**
	 * 5 gives "00000101" and -1 gives "11111111"; the + "" after the first bit forces string
	 * concatenation instead of numeric addition.
	 */
	public static String byteToBinaryString(byte b) {
		// 从最高位到最低位依次输出各位
		return (byte) ((b >> 7) & 0x1) + "" + (byte) ((b >> 6) & 0x1) + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1) + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1) + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
	}

	/**
	 * 序列化对象转为16进制弦
	 */
	public static final String serializeToHexString(Serializable obj) throws IOException {
		// Produces uppercase hex with no separators.
		return bytesToHexString(serialize(obj));
	}

	/**
	 * 字节数组转为16进制字符串
	 */
	public static final String bytesToHexString(byte[] value) {
		return bytesToHex(value, false);
	}

	public static void writeInt(byte[] buf, int var, int offset) {
		copyBytes(intToBytes(var), 0, buf, offset, 4);
	}

	public static byte getByte(byte[] buf, int num) {
		return (byte) buf[num];
	}

	public static final Object deserializeFromHexString(String hex) throws IOException, ClassNotFoundException {
		// Inverse of serializeToHexString; the hex has to be uppercase for hexToBytes to restore
		// the bytes.
		return deserialize(hexToBytes(hex));
	}

	/**
	 * 反序列化对象
	 */
	public static final Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		ObjectInputStream ois = new ObjectInputStream(is);
		Object ret = ois.readObject();
		ois.close();
		return ret;
	}

	public static void writeShort(byte[] buf, int var, int offset) {
		byte[] destVar = new byte[2];
		for (int i = 0; i < 2; i++) {
			destVar[i] = (byte) ((var >> (8 * (1 - i))) & 0xff);
		}

		copyBytes(destVar, 0, buf, offset, 2);
	}

	public static int readInt(byte[] buf, int offset) {
		byte[] tmp = new byte[4];
		// Reads four bytes at offset, high byte first.
		copyBytes(buf, offset, tmp, 0, tmp.length);
		return bytesToInt(tmp);
	}

	/**
	 * BCD转字符串
	 */
	public static String bcdToString(final byte[] bytes) {

		// Each byte yields its high nibble and then its low nibble as decimal numbers, and one
		// leading '0' is dropped: {0x02,0x01} gives "0201" and then "201". A nibble above 9 prints
		// as two digits, so {0x0A} gives "010" and then "10". An empty array throws, because
		// substring(0, 1) needs one character.
		StringBuffer temp = new StringBuffer(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {

			// 取高4位
			temp.append((byte) ((bytes[i] & 0xf0) >>> 4)); // 高位右移动4位！
			temp.append((byte) (bytes[i] & 0x0f));
		}

		return temp.toString().substring(0, 1).equalsIgnoreCase("0") ? temp.toString().substring(1) : temp.toString();
	}

	/**
	 * Packs pairs of characters into bytes, high nibble first, so "3A" gives {0x3A}; digits and
	 * lowercase letters are mapped directly and any other character is treated as an uppercase
	 * letter. An odd trailing character is not read, and a one-character string yields a single
	 * zero byte.
	 */
	public static byte[] bcdToBytes(final String hex) {

		byte[] hexBytes = null;

		String finalHex = hex;

		if (hex.length() % 2 != 0) {
			finalHex = "" + hex;
			hexBytes = new byte[finalHex.length()];

			hexBytes = new byte[finalHex.length() >= 2 ? finalHex.length() / 2 : finalHex.length()];
		} else {
			hexBytes = new byte[finalHex.length()];
			hexBytes = new byte[finalHex.length() >= 2 ? finalHex.length() / 2 : finalHex.length()];
		}

		byte[] hexChars = finalHex.getBytes();
		for (int i = 0; i < finalHex.length() / 2; i++) {

			/**
			 * 相邻两个16进制数合并为一个字节
			 */
			if (hexChars[i * 2] >= 48 && hexChars[i * 2] <= 57) {
				hexBytes[i] = (byte) ((hexChars[i * 2] - 48) << 4);
			} else if (hexChars[i * 2] >= 97 && hexChars[i * 2] <= 122) {
				hexBytes[i] = (byte) ((hexChars[i * 2] - 'a' + 10) << 4);
			} else {
				hexBytes[i] = (byte) ((hexChars[i * 2] - 'A' + 10) << 4);
			}

			if (hexChars[i * 2 + 1] >= 48 && hexChars[i * 2 + 1] <= 57) {
				hexBytes[i] = (byte) (hexBytes[i] + (hexChars[i * 2 + 1] - 48));
			} else if (hexChars[i * 2 + 1] >= 97 && hexChars[i * 2 + 1] <= 122) {
				hexBytes[i] = (byte) (hexBytes[i] + (hexChars[i * 2 + 1] - 'a' + 10));
			} else {
				hexBytes[i] = (byte) (hexBytes[i] + (hexChars[i * 2 + 1] - 'A' + 10));
			}

		}

		return hexBytes;
	}

	/**
	 * Accepts only bit strings of 4 or 8 characters; null or any other length returns 0. For 8
	 * bits with a leading '1', subtracting 256 gives the two's-complement value, so "11111111"
	 * gives -1.
	 */
	public static byte binaryStringToByte(String bits) {
		byte result = 0;

		if (bits != null) {
			int bitLen = bits.length();
			if (bitLen == 4 || bitLen == 8) {
				if (bitLen == 8) {
					if (bits.charAt(0) == 0x30) {
						result = (byte) Integer.parseInt(bits, 2);
					} else {
						result = (byte) (Integer.parseInt(bits, 2) - 256);
					}
				} else {
					result = (byte) Integer.parseInt(bits, 2);
				}
			}
		}

		return result;
	}

	/**
	 * Prints each byte to standard output in lowercase hex followed by two spaces, starting a new
	 * line every 10 bytes; the returned string has no line breaks. Negative bytes are
	 * sign-extended, so 0xFF appears as "ffffffff".
	 */
	public static String printHex(byte[] src) {

		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			if ((i > 0) && (i % 10 == 0)) {
				System.out.println();
			}
			String hexValue = Integer.toHexString((int) src[i]) + "  ";
			hex.append(hexValue);
			System.out.print(hexValue);
		}

		return hex.toString();
	}

	public static String readBcdString(byte[] buf, int offset) {

		// Reads a fixed 7-byte BCD field at offset.
		byte[] bcds = new byte[7];
		copyBytes(buf, offset, bcds, 0, bcds.length);

		return bcdToString(bcds);
	}

	/**
	 * 字节数组转为10进制表达的字符串
	 */
	public static String bytesToDecimalString(byte[] buf) {
		// Appends each signed byte value with no separator, so {1,-1,12} gives "1-112".
		StringBuffer temp = new StringBuffer();

		for (int i = 0; i < buf.length; i++) {
			temp.append(buf[i]);
		}

		return temp.toString();
	}

	public static Date readDate(byte[] buf, int offset) {
		// Stays null when parsing fails; the exception is swallowed.
		Date date = null;
		String dateStr = readBcdString(buf, offset);
		try {
			date = new SimpleDateFormat("").parse(dateStr);
		} catch (Exception e) {

		}

		return date;
	}
}
