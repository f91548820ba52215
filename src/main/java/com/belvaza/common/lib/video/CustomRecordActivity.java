package com.belvaza.common.lib.video;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvaza.common.StorageDirs;

import java.io.File;

/**
 * 录制短视频：点按钮开始，再点或到达最长时间（"video_max_time"，秒）停止，
 * 以 "videoPath" 返回视频文件路径。
 */
public class CustomRecordActivity extends Activity {

	private static final int DEFAULT_MAX_SECONDS = 10;

	private final Handler handler = new Handler();
	private SurfaceView preview;
	private Button recordButton;
	private Camera camera;
	private MediaRecorder recorder;
	private File videoFile;
	private boolean recording;
	private int maxSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxSeconds = getIntent().getIntExtra("video_max_time", DEFAULT_MAX_SECONDS);
		FrameLayout root = new FrameLayout(this);
		preview = new SurfaceView(this);
		root.addView(preview);
		recordButton = new Button(this);
		recordButton.setText("录制");
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recording) {
					stopRecording();
				} else {
					startRecording();
				}
			}
		});
		root.addView(recordButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}

	final void startRecording() {
		try {
			camera = Camera.open();
			camera.unlock();
			videoFile = new File(StorageDirs.getTempDir(), "video_" + System.currentTimeMillis() + ".mp4");
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
			recorder.setOutputFile(videoFile.getAbsolutePath());
			SurfaceHolder holder = preview.getHolder();
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
			recording = true;
			recordButton.setText("停止");
			handler.postDelayed(new RecordActivityRunnable(this), maxSeconds * 1000L);
		} catch (Exception e) {
			release();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	final void stopRecording() {
		if (!recording) {
			return;
		}
		recording = false;
		handler.removeCallbacksAndMessages(null);
		boolean ok = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			ok = false;
		}
		release();
		if (ok && videoFile != null && videoFile.exists()) {
			Intent data = new Intent();
			data.putExtra("videoPath", videoFile.getAbsolutePath());
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (recording) {
			stopRecording();
		}
	}
}
