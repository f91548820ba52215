/*
 * Converts between Base64 text and raw file bytes using Android's Base64 in DEFAULT mode. Saving
 * decodes the string and streams the bytes into the file, creating missing parent folders first.
 * Reading loads the whole file into memory and encodes it. Both directions go through encodeBase64
 * and decodeBase64, so text returned by readBase64File can be passed back to saveBase64ToFile.
 */
package com.belvaza.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用于进行Base64编码<br>
 * 您可以使用这个类实现Base64的字符串与文件的转换<br>
 */
public class Base64FileUtil {
    // 每次写入字节数据的长度
    private final static int bufferSize = 1024;

    /**
     * 用于BASE64编码
     * 
     * @param data
     *            数据字节数组
     * @return 编码后字符串
     */
    public static String encodeBase64(byte[] data) throws Exception {
	// DEFAULT output is wrapped with newlines, so longer input produces a multi-line string made
	// only of ASCII characters.
	return new String(Base64.encode(data, Base64.DEFAULT));
    }

    /**
     * 通常用于将Base64编码的字符串解码<br>
     * 解码后写入指定的文件<br>
     * 
     * @param base64Str
     *            编码后的字符串
     * @param path
     *            文件路径
     */
    public static void saveBase64ToFile(String base64Str, String path)
	    throws Exception {
	byte[] data = decodeBase64(base64Str);
	writeBytesToFile(data, path);
    }

    /**
     * 将字节写入指定文件中<br>
     */
    public static void writeBytesToFile(byte[] data, String path)
	    throws Exception {
	InputStream inputStream = new ByteArrayInputStream(data);
	File file = new File(path);
	if (!file.getParentFile().exists()) {
	    file.getParentFile().mkdirs();
	}
	// This returns false if the file already exists. The FileOutputStream below then truncates it,
	// so old content is replaced, not appended to.
	file.createNewFile();

	OutputStream outputStream = new FileOutputStream(file);
	// 缓冲区
	byte[] buffer = new byte[bufferSize];
	int bytesRead = 0;
	// Copies in chunks of bufferSize. For example, 2500 bytes arrive as reads of 1024, 1024 and
	// 452, and then -1 ends the loop.
	while ((bytesRead = inputStream.read(buffer)) != -1) {
	    outputStream.write(buffer, 0, bytesRead);
	    outputStream.flush();
	}
	outputStream.close();
	inputStream.close();
    }

    /**
     * 将Base64编码的字符串解码
     */
    public static byte[] decodeBase64(String base64Str) throws Exception {
	// DEFAULT decoding skips the line breaks that encodeBase64 inserts, so wrapped text
	// round-trips.
	return Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
    }

    /**
     * 读取指定文件路径下的数据进行BASE64编码<br>
     */
    public static String readBase64File(String path) throws Exception {
	byte[] data = readFileBytes(path);
	return encodeBase64(data);
    }

    /**
     * 读取指定文件的数据<br>
     * 以字节数组的形式返回，文件不存在时返回空数组<br>
     */
    public static byte[] readFileBytes(String path) throws Exception {
	// A missing file returns this empty array instead of throwing, so callers cannot tell a
	// missing path from an empty file.
	byte[] data = new byte[0];
	File file = new File(path);
	if (file.exists()) {
	    FileInputStream is = new FileInputStream(file);
	    // 缓冲区
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(
		    bufferSize * 2);
	    byte[] buffer = new byte[bufferSize];
	    int bytesRead = 0;
	    while ((bytesRead = is.read(buffer)) != -1) {
		outputStream.write(buffer, 0, bytesRead);
		outputStream.flush();
	    }
	    outputStream.close();
	    is.close();
	    data = outputStream.toByteArray();
	}
	return data;

    }
}
