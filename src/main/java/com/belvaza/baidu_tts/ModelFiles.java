package com.belvaza.baidu_tts;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The offline model files of the speech engine, copied from assets/tts/ into the model directory.
 * A model that the app does not ship is left out (the engine then speaks online only); any other
 * copy failure is thrown.
 */
public class ModelFiles {
    private static final String ASSET_DIR = "tts/";
    private final String textModelFile;
    private final String speechModelFile;

    /** mode "F" is the female voice, "M" the male one. */
    public ModelFiles(Context context, String mode) throws IOException {
        String dir = TtsFileUtils.getModelDir(context);
        String textName = "text_model.dat";
        String speechName = "speech_model_" + mode + ".dat";
        textModelFile = dir + File.separator + textName;
        speechModelFile = dir + File.separator + speechName;
        copy(context, textName, textModelFile);
        copy(context, speechName, speechModelFile);
    }

    private static void copy(Context context, String name, String outFile) throws IOException {
        try {
            TtsFileUtils.copyAsset(context.getAssets(), ASSET_DIR + name, outFile, false);
        } catch (FileNotFoundException e) {
            // not shipped
        }
    }

    public String getTextModelFile() {
        return textModelFile;
    }

    public String getSpeechModelFile() {
        return speechModelFile;
    }
}
