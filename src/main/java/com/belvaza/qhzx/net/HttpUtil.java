/*
 * Sends blocking GET or POST requests over URLConnection and returns the response body as one
 * string. Both methods catch and print every exception and return whatever text was read. A
 * failure before reading therefore gives an empty string, which looks the same as an empty body.
 */
package com.belvaza.qhzx.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtil {

    // 参数不在此方法内转码，中文参数需调用方自行用URLEncoder转码
    public static String get(String url, String param) {
        BufferedReader in = null;
        // Stays empty if any step fails before the body is read; a failure partway through reading
        // keeps the lines already appended.
        String result = "";
        try {
            // The query is joined with "?" unconditionally, so url U and param a=1 give U?a=1, and
            // an empty param leaves a trailing "?".
            String urlName = url + "?" + param;
            URL realUrl = new URL(urlName);

            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            conn.connect();

            // 获取所有响应头字段
            conn.getHeaderFields();

            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line;
            // readLine strips line terminators and the lines are concatenated without separators,
            // so a multi-line body comes back as one line; decoding uses the platform default
            // charset.
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            // Closing is attempted even after an error; a failure to close is only printed, and
            // the result is still returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    public static String post(String urls, String param) {
        String result = "";

        PrintWriter out = null;
        BufferedReader in = null;

        URL url;
        try {
            // 实例化一个URL对象
            url = new URL(urls);
            // 打开和URL之间的连接
            URLConnection conn = url.openConnection();

            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // 设置10s的超时时间
            conn.setConnectTimeout(10 * 1000);

            // param is written as-is through a PrintWriter using the platform default charset, and
            // no Content-Type header is set here.
            out = new PrintWriter(conn.getOutputStream());

            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();

            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));

            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            try {
                // PrintWriter.close does not throw IOException, so the catch below concerns
                // in.close.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Same contract as get: errors reach the caller only as a possibly empty or partial
        // string, and are otherwise printed to standard error.
        return result;
    }
}
