/*
 * Once playback is prepared, reports success with an empty name and then starts the recorder's
 * shared player field, which is the player last created by play.
 */
package com.belvaza.audiorecor.recorder;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioRecorder audioRecorder;
    final AudioRecorder.RecordListener listener;

    PlayPreparedListener(AudioRecorder audioRecorder, AudioRecorder.RecordListener recordListener) {
        this.audioRecorder = audioRecorder;
        this.listener = recordListener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        listener.success("");
        audioRecorder.player.start();//开始
    }
}
