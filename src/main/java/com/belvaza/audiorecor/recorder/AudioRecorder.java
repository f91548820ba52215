/*
 * Records microphone audio to AMR files and plays them back through one process-wide instance.
 * prepareDirectory must run first so that startRecording has a target folder. startRecording then
 * opens a MediaRecorder and arms an OvertimeTask on a Handler to end recording at a time limit.
 * The session ends through stopRecording or the timeout, with the listener hearing success,
 * overtime or error. play and stopPlayback share the player field with the Play listeners.
 */
package com.belvaza.audiorecor.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.belvaza.common.StorageDirs;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    private static class SingletonHolder {
        private static final AudioRecorder instance = new AudioRecorder();
    }

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        return AudioRecorder.SingletonHolder.instance;
    }


    /**
     * 音频采集来源
     */
    private int audioSource = MediaRecorder.AudioSource.DEFAULT;
    /**
     * 音频编码
     */
    private int audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
    /**
     * 采样频率
     * 44100是目前的标准，但是某些设备仍然支持22050，16000，11025
     * 采样频率一般共分为22.05KHz、44.1KHz、48KHz三个等级
     */
    private int sampleRate = 44100;
    /**
     * 声道配置
     */
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

    /**
     * 指定音频量化位数 ,在AudioFormat类中指定了以下各种可能的常数。通常我们选择ENCODING_PCM_16BIT和ENCODING_PCM_8BIT
     * PCM代表的是脉冲编码调制，它实际上是原始音频样本。
     * 因此可以设置每个样本的分辨率为16位或者8位，16位将占用更多的空间和处理能力,表示的音频也更加接近真实。
     */
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;

    private boolean recording = false;

    /**
     * 录制未被主动停止时为true，超时任务据此决定是否回调
     */
    public boolean active = true;
    private MediaRecorder mediaRecorder = null;

    private long startTime;
    private long endTime;

    String fileName;

    private String saveDir = null;
    private String filePath = null;
    private static final String TAG = "AudioRecorUtils";

    MediaPlayer player;

    /**
     * 准备文件存放路径
     */
    public void prepareDirectory() {
        saveDir = StorageDirs.getAudioRecordDir();
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 开始录制
     */
    public void startRecording(int time, RecordListener recordListener) {
        // A null listener keeps the one set earlier through setListener or a previous call.
        if (recordListener != null) {
            listener = recordListener;
        }
        // The file name is the start time in whole seconds, so two recordings started within the
        // same second get the same path.
        fileName = String.valueOf(System.currentTimeMillis() / 1000);
        startTime = System.currentTimeMillis() / 1000;
        filePath = saveDir + File.separator + fileName + ".amr";
        Log.d(TAG, "开始录制");
        recording = true;
        active = true;
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {

        }
        mediaRecorder.start();
        if (listener != null) {
            listener.success("");
        }

        mediaRecorder.setOnErrorListener(new RecordErrorListener(this));


        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        handler = new Handler();

        // The limit in seconds maps to a delay: zero or negative gives 60000 ms, above 300 is
        // capped at 300000 ms, and otherwise it is time*1000, e.g. 45 gives 45000 ms.
        if (time <= 0) {//如果不大于0，录制60s
            handler.postDelayed(overtimeTask, 60000);
        } else if (time > 300) {//5分钟
            handler.postDelayed(overtimeTask, 300000);
        } else if (time > 0 && time <= 300) {
            handler.postDelayed(overtimeTask, time * 1000);
        } else {
            if (listener != null) {
                listener.error();
            }
        }
    }

    Runnable overtimeTask = new OvertimeTask(this);

    /**
     * 停止录制
     */
    public void stopRecording(int maxTime, RecordListener recordListener) {
        // Clearing active first stops a pending OvertimeTask from reporting overtime; elapsed time
        // is in whole seconds, e.g. start 100 and end 130 gives 30.
        active = false;
        endTime = System.currentTimeMillis() / 1000;
        long time2 = endTime - startTime;
        // Success with the file name is reported only when maxTime is at most 300 and elapsed time
        // does not exceed it; otherwise the recorder is released with no callback.
        if (maxTime > 300 || time2 > maxTime) {
            // 时间大于设置时间

            releaseRecorder();
        } else {
            releaseRecorder();
            if (recordListener!=null){
                recordListener.success(fileName);
            }

        }

    }

    /**
     * Besides stopping the recorder, this cancels the pending timeout and drops the handler; the
     * null check on mediaRecorder keeps a second call from touching the already cleared handler.
     */
    public void releaseRecorder() {
        if (mediaRecorder != null) {
            Log.d(TAG, "停止录音");
            recording = false;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            handler.removeCallbacks(overtimeTask);
            handler = null;
        }
    }

    public void stopRecorder() {
        if (mediaRecorder != null) {
            Log.d(TAG, "停止录音");
            recording = false;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

    }

    private Handler handler;

    RecordListener listener;

    public void play(String fileName, RecordListener recordListener) {
        player = new MediaPlayer();

        File file = new File(saveDir + File.separator + fileName + ".amr");
        if (file.exists()) {
            try {
                player.reset();
                player.setDataSource(file.getPath());
                player.prepare();
                player.setOnPreparedListener(new PlayPreparedListener(this, recordListener));
                player.setOnErrorListener(new PlayErrorListener(this, recordListener));
                player.setOnCompletionListener(new PlayCompletionListener(this, recordListener));
            } catch (IllegalArgumentException |
                    SecurityException |
                    IllegalStateException |
                    IOException e) {
                e.printStackTrace();
            }
        } else {
            // A missing file is reported straight to the given listener, which must not be null
            // here.
            recordListener.error();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }


    /**
     * success is sent with an empty name when recording starts and when playback is prepared, and
     * with the file name after a stop within the limit.
     */
    public interface RecordListener {
        void error();

        void success(String fileName);

        void overtime(String fileName);

        void playsuccess();
    }


}
