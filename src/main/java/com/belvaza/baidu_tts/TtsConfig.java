/*
 * Holds the static credentials that SpeechManager.init passes to setAppId and setApiKey.
 */
package com.belvaza.baidu_tts;

public class TtsConfig {
    public static String appId = "YOUR_APP_ID";
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
}
