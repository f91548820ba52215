/*
 * Reports the end of playback to the listener given to play; the listener is called without a null
 * check, so play must receive a non-null one.
 */
package com.belvaza.audiorecor.recorder;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioRecorder audioRecorder;
    final AudioRecorder.RecordListener listener;

    PlayCompletionListener(AudioRecorder audioRecorder, AudioRecorder.RecordListener recordListener) {
        this.audioRecorder = audioRecorder;
        this.listener = recordListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listener.playsuccess();
    }
}
