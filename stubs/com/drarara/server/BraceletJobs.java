// Stand-in for the bracelet SDK's device service, which can't be had here: the SDK's app check (9906) before a handshake.
package com.drarara.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * sharkey/device_service (com.garbebex.sharkey.http.crypto.impl.DefaultCryptoProvider, its setServerUrl):
 * body {@code <AppData type="Request" ><Head>..<CmdType>..<KeyIndex>..</Head><Body>hex</Body><Mac>SHA-1 hex of
 * Head..Body</Mac></AppData>}. Answer: the same envelope, type Response, whose head carries ResultCode
 * ("0000" = the app may use the SDK) and an empty body. A bad MAC or key index gets HTTP 400.
 */
final class BraceletJobs {

    private static final Pattern CMD = Pattern.compile("<CmdType>([^<]*)</CmdType>");
    private static final Pattern KEY = Pattern.compile("<KeyIndex>([0-9]+)</KeyIndex>");
    private static final Pattern MAC = Pattern.compile("<Mac>([0-9A-Fa-f]+)</Mac>");

    private int auths;
    private boolean refused;

    synchronized int auths() {
        return auths;
    }

    synchronized void refuse(boolean refused) {
        this.refused = refused;
    }

    synchronized byte[] serve(byte[] body) throws IllegalArgumentException {
        String xml = new String(body, StandardCharsets.UTF_8);
        int start = xml.indexOf("<Head>");
        int end = xml.lastIndexOf("</Body>");
        Matcher cmd = CMD.matcher(xml);
        Matcher key = KEY.matcher(xml);
        Matcher mac = MAC.matcher(xml);
        if (start < 0 || end < start || !cmd.find() || !key.find() || !mac.find()) {
            throw new IllegalArgumentException("not a device service request");
        }
        int keyIndex = Integer.parseInt(key.group(1));
        if (keyIndex < 1 || keyIndex > 5 || !mac.group(1).equalsIgnoreCase(sha1(xml.substring(start, end + 7)))) {
            throw new IllegalArgumentException("bad key index or MAC");
        }
        String result;
        if (!"9906".equals(cmd.group(1))) {
            result = "9404";
        } else {
            auths++;
            result = refused ? "1001" : "0000";
        }
        String signed = "<Head><CmdType>" + cmd.group(1) + "</CmdType><ResultCode>" + result
                + "</ResultCode><KeyIndex>" + keyIndex + "</KeyIndex></Head><Body></Body>";
        return ("<AppData type=\"Response\">" + signed + "<Mac>" + sha1(signed) + "</Mac></AppData>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
