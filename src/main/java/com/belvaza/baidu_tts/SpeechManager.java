/*
 * Wraps the speech synthesis SDK's SpeechSynthesizer for the app. init() must run before speak().
 * It builds the synthesis parameters, which copies the offline text and speech model files from
 * assets through ModelFiles. It then gives the synthesizer the Context and the TtsConfig
 * credentials, authorizes and applies the parameters, and calls initTts in MIX mode. speak and
 * stop pass straight through to the synthesizer and return its result codes. getInstance keeps one
 * shared manager.
 */
package com.belvaza.baidu_tts;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechManager {

    private Context context;
    /**
     * Taken from SpeechSynthesizer.getInstance() in the constructor; every call below goes through
     * this object.
     */
    private SpeechSynthesizer synthesizer;
    private String tag = SpeechManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; once it is set, the Context passed on later calls is ignored.
     */
    private static SpeechManager instance;

    protected String mode = "M";

    /**
     * Public, so an instance made here is separate from the one cached by getInstance.
     */
    public SpeechManager(Context context) {
        this.context = context;
        this.synthesizer = SpeechSynthesizer.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SpeechManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechManager(context);
        }
        return instance;
    }

    //构造合成参数
    private Map<String, String> buildParams() {
        // These entries are applied in init through setParam, in HashMap iteration order, which is
        // undefined.
        Map<String, String> map = new HashMap<String, String>();
        map.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        map.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        map.put(SpeechSynthesizer.PARAM_SPEED, "5");
        map.put(SpeechSynthesizer.PARAM_PITCH, "5");
        map.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        // 离线资源文件, 从assets目录中复制，需要在initTTs方法前完成
        ModelFiles modelFiles = copyModelFiles("F");
        // The model file paths come from the ModelFiles object built for mode "F" by the line
        // above.
        map.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelFiles.getTextModelFile());
        map.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFiles.getSpeechModelFile());
        return map;
    }


    /**
     * 合成
     */
    public int speak(String text) {
        Log.i(tag, "speak text:" + text);
        // Returns the SDK's result code unchanged, without checking it.
        int result = synthesizer.speak(text);
        return result;
    }

    /**
     * Order matters: the parameters are built first so the model files exist, and the context and
     * credentials are set before auth. Every parameter is applied before initTts.
     */
    public void init() {
        Map<String, String> params = buildParams();
        synthesizer.setContext(context);
        int resultID = synthesizer.setAppId(TtsConfig.appId);
        Log.i(tag, "设置 AppId 结果:" + resultID);
        resultID = synthesizer.setApiKey(TtsConfig.apiKey, TtsConfig.secretKey);
        Log.i(tag, "设置 ApiKey 结果:" + resultID);
        // Authorization runs in MIX mode, the same mode later passed to initTts.
        AuthInfo authInfo = synthesizer.auth(TtsMode.MIX);
        // A failed authorization is only logged, and initialization continues either way.
        if (!authInfo.isSuccess()) {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            Log.i(tag, "鉴权失败 =" + errorMsg);
        } else {
            Log.i(tag, "验证通过，离线正式授权文件存在。");
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                synthesizer.setParam(entry.getKey(), entry.getValue());
            }
        }
        // Called last so the synthesizer starts with the parameters applied above.
        int status = synthesizer.initTts(TtsMode.MIX);
        Log.i(tag, "初始化 结果:" + status);
    }

    /**
     * Passes the stop request to the synthesizer and returns its result code unchanged.
     */
    public int stop(){
        Log.i(tag, "speak text:" + "停止");
        int res = synthesizer.stop();
        return res;
    }


    /**
     * The ModelFiles constructor does the work for the given mode. An IOException from it is
     * logged and makes this method return null.
     */
    protected ModelFiles copyModelFiles(String mode) {
        ModelFiles modelFiles = null;
        try {
            modelFiles = new ModelFiles(context, mode);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(tag,"【error】:copy files from assets failed."+e.getMessage());
        }
        return modelFiles;
    }

}
