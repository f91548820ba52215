// Stand-in for the Baidu speech synthesis SDK, which no registry serves: keeps the settings it is given and answers that speech is not available.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.auth.TtsError;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    /** Answer of the calls that need the speech engine, which this stand-in does not have. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static SpeechSynthesizer instance;

    private Context context;
    private String appId;
    private String apiKey;
    private final Map<String, String> params = new HashMap<String, String>();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    /**
     * The secret key is dropped and 0 comes back without checking either key, unlike the SDK.
     */
    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    /**
     * Always a failed authorisation whatever the mode, so isSuccess is false.
     */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new TtsError("speech engine not available"));
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public int initTts(TtsMode mode) {
        return ERROR_NOT_AVAILABLE;
    }

    public int speak(String text) {
        return ERROR_NOT_AVAILABLE;
    }

    public int stop() {
        return 0;
    }
}
