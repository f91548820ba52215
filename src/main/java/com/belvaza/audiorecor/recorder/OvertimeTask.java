/*
 * Runs when the recording time limit expires; if the recording was not stopped by hand, it reports
 * overtime with the current file name and then stops the recorder.
 */
package com.belvaza.audiorecor.recorder;

class OvertimeTask implements Runnable {
    final AudioRecorder audioRecorder;

    OvertimeTask(AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void run() {
        if (audioRecorder.active) {
            if (audioRecorder.listener != null) {
                audioRecorder.listener.overtime(audioRecorder.fileName);
            }
            audioRecorder.stopRecorder();
        }
    }

}
