/*
 * On a recorder error, releases the recorder and cancels its timeout before telling the listener,
 * so the listener sees the recording already ended.
 */
package com.belvaza.audiorecor.recorder;

import android.media.MediaRecorder;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
    final AudioRecorder audioRecorder;

    RecordErrorListener(AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        audioRecorder.releaseRecorder();
        if (audioRecorder.listener != null) {
            audioRecorder.listener.error();
        }
    }
}
