/*
 * Forwards a playback error to the listener's error; returning false tells MediaPlayer the error
 * was not handled, so the completion listener, and with it playsuccess, also fires.
 */
package com.belvaza.audiorecor.recorder;

import android.media.MediaPlayer;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final AudioRecorder audioRecorder;
    final AudioRecorder.RecordListener listener;

    PlayErrorListener(AudioRecorder audioRecorder, AudioRecorder.RecordListener recordListener) {
        this.audioRecorder = audioRecorder;
        this.listener = recordListener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        listener.error();//错误
        return false;
    }
}
