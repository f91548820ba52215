/*
 * Static helpers that turn streams and byte arrays into text, format bytes as hex, check and split
 * strings, and do simple file operations on local paths and an Android app's private files. Most
 * methods stand alone. moveDirectory runs through moveFile, which uses deleteRecursively, and
 * splitComma wraps splitNonEmpty, which relies on isBlank. readText closes its stream through
 * closeQuietly, and decodeString encodes through toBytes. Several methods report failure by
 * returning null or false, or by printing a stack trace, instead of throwing.
 */
package com.beldatix.mobile.core.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串及文件相关的工具方法
 */
@SuppressWarnings("unused")
public final class StringUtils {

    public static final String UTF8_CHARSET_NAME = "UTF-8";
    public static final String COMMA = ",";
    public static final String EMPTY_TEXT = "";
    
    /** constant spot char */
    public static final char DOT_CHAR = '.';
    public static final char UNDERSCORE_CHAR = '_';
    
    /**
     * Same value as EMPTY_TEXT; isBlank compares against one and isValidString against the other.
     */
    public static final String EMPTY = "";

    /**
     * CRLF regardless of the platform's own line separator.
     */
    public static final String LINE_SEPARATOR = "\r\n";

    /**
     * Uppercase digits indexed by nibble value in toHexString.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Decodes the bytes from FileUtils.readBytes as UTF-8, returning null when that call yields
     * null.
     */
    public static String readToString(final InputStream input) {
        String s = null;
        byte[] bytes = FileUtils.readBytes(input);
        if (bytes != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the empty catch is not
                // expected to run.
                s = new String(bytes, StringUtils.UTF8_CHARSET_NAME);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return s;
    }

    /**
     * Encodes text with the platform default charset via toBytes, then decodes those bytes as
     * sourceCharSet. An unknown charset name prints a stack trace and gives null.
     */
    public static String decodeString(final String text, final String sourceCharSet) {
        byte[] srcbuf;
        String srcstr = null;
        srcbuf = toBytes(text);
        if (srcbuf != null) {
            try {
                srcstr = new String(srcbuf, sourceCharSet);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return srcstr;
    }


    public static String toHexString(byte[] b) {
        char[] buf = new char[b.length * 2];
        StringBuilder builder = new StringBuilder();
        for (int c = 0, i = 0; c < b.length; c++) {
            // & 0xFF maps a signed byte to 0–255, so (byte) 0xFF becomes 255 and prints "FF". Each
            // byte yields two uppercase digits and a space, so {0x0A, 0x1F} gives "0A 1F ".
            int _v = b[c] & 0xFF;
            buf[i++] = HEX_DIGITS[_v >>> 4];
            buf[i++] = HEX_DIGITS[_v & 0xF];
            builder.append(buf[i - 2]);
            builder.append(buf[i - 1]);
            builder.append(' ');
        }
        return builder.toString();
    }

    /**
     * A null array gives null; otherwise the elements are copied into a new mutable ArrayList.
     */
    public static final List<String> toList(final String[] array) {
        final List<String> list = array == null ? null
                : new ArrayList<String>(array.length);
        if (list != null) {
            for (final String s : array) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * An IOException from close is logged under the tag "IOUtils" instead of thrown, and null is
     * ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            Log.e("IOUtils", "Could not close stream", ioe);
        }
    }

    /**
     * Context.fileList names the files in the app's private files directory; they are compared by
     * exact name.
     */
    public static boolean containsFile(Context ctx, String filename) {
        boolean contains = false;
        String[] filenames = ctx.fileList();
        for (String item : filenames) {
            if (item.equals(filename)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * common helper for moveFile
     * 
     * @param src
     * @param dest
     * @param isDir
     * @return
     */
    private static boolean moveFile(final String src, final String dest, final boolean isDir) {
        boolean done = false;
        if (src != null && dest != null) {
            File srcFile = new File(src), destFile = new File(dest);
            if (srcFile.exists()) {
                if (!isDir) {
                    return srcFile.renameTo(destFile);
                } else {
                    if (!srcFile.isDirectory())
                        return false;
                    // An existing destination is removed first, recursively when it is a
                    // directory.
                    if (destFile.exists()) {
                        if (destFile.isDirectory()) {
                            StringUtils.deleteRecursively(dest);
                        } else {
                            destFile.delete();
                        }
                    }
                }
            }
            done = true;
        }
        return done;
    }

    /**
     * Unlike isBlank, this treats a whitespace-only string such as " " as not empty.
     */
    public static boolean isEmpty(final String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(final String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(final List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Uses the platform default charset.
     */
    public static byte[] toBytes(final String text) {
        return text.getBytes();
    }

    /**
     * readLine strips \r\n, \n or \r, and every line is re-joined with "\n", so "a\r\nb" becomes
     * "a\nb\n". The input stream is closed even when reading throws.
     */
    public static String readText(InputStream input) throws IOException {
        StringBuilder output = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    input, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line + "\n");
            }
            return output.toString();
        } finally {
            StringUtils.closeQuietly(input);
        }
    }

    /**
     * Children are removed depth-first before the directory itself, since File.delete only removes
     * empty directories. A path that is not a directory is left alone.
     */
    public static void deleteRecursively(String dirPath) {
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            int size;
            if ((size = children.length) > 0) {
                for (int i = 0; i < size; i++) {
                    File file = new File(dir, children[i]);
                    if (file.isDirectory())
                        deleteRecursively(file.getPath());
                    else
                        file.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * 移动文件到指定目录
     * 
     * @param srcdir  abs src dir.
     * @param destdir abs dest dir.
     * @return
     */
    public static boolean moveDirectory(final String srcdir, final String destdir) {
        return moveFile(srcdir, destdir, true);
    }

    /**
     * 当文件根据指定路径不存在的时候创建文件
     * 
     * @param fname abs file path.
     * @return 创建失败时返回FALSE
     */
    public static boolean createFileIfAbsent(String fname) {
        // Returns true only when this call created the file; an existing file and a failed
        // creation both give false.
        File file = new File(fname);
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * Reads 100-byte chunks until read reports end of stream and leaves the stream open.
     */
    public static byte[] readAllBytes(final InputStream queue) throws IOException {
        ByteArrayOutputStream swap = new ByteArrayOutputStream();
        byte[] buffered = new byte[100];
        int offset;
        while ((offset = queue.read(buffered, 0, buffered.length)) > 0) {
            swap.write(buffered, 0, offset);
        }
        return swap.toByteArray();
    }

    /**
     * Splits strings and exclude null or space char
     *
     * @param s
     * @param regex
     * @return
     */
    public static String[] splitNonEmpty(String s, String regex) {
        // Blank input gives null. Otherwise the parts from String.split are returned, with regex
        // read as a regular expression and trailing empty parts dropped; if none remain the result
        // is null, as for ",," with ",". A blank inner part throws NullPointerException: "a,,b"
        // splits to ["a", "", "b"] and fails.
        if (isBlank(s)) {
            return null;
        }
        String[] ss = s.split(regex);
        if (ss.length > 0) {
            for (String string : ss) {
                if (StringUtils.isBlank(string)) {
                    throw new NullPointerException("empty split string: not found.");
                }
            }
            return ss;
        } else {
            return null;
        }
    }

    public static final boolean isBlank(final String s) {
        // trim strips characters up to U+0020, so tabs and line breaks also count as blank.
        return s == null || s.trim().equals(StringUtils.EMPTY_TEXT);
    }

    /**
     * 校验邮箱合法性
     *
     * @param txt
     */
    public static boolean isValidEmail(String txt) {
        String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.compile(regex).matcher(txt).matches();
    }

    /**
     * 使用逗号分隔
     * @param src 源字符串
     * @return 分割后的字符串
     */
    public static String[] splitComma(String src) {
        return splitNonEmpty(src, COMMA);
    }

    public static boolean isValidString(String str) {
        // Besides null and whitespace-only input, also rejects the literal text "null" in any
        // case, such as "NULL".
        return str != null && !str.trim().equals(EMPTY) && !str.equalsIgnoreCase("null");
    }

    /**
     * 获取字符串的显示长度
     * @param str
     * @return
     */ 
    public static int getByteLength(String str) {
        // Each char outside U+0000–U+00FF is swapped for two asterisks before counting, so wide
        // characters count double: "ab中" gives 4.
        return new String(str).replaceAll("[^\\x00-\\xff]", "**").length();  
    }
}
