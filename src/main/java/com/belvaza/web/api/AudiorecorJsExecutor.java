/*
 * Connects a web page to the shared AudioRecorder. Each recordEventDriven call carries JSON with
 * an event tag, a callback name and a dataInfo object, and handleEvent routes the tag to start,
 * stop, upload, play or stop playback. Replies come back later as JSON strings built by
 * buildResult and delivered on the UI thread by runCallback. The callback name and overtime are
 * fields kept across calls, so a stop reuses the last start's overtime, and each new event
 * redirects replies from earlier, still-running operations to its own callback.
 */
package com.belvaza.web.api;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.audiorecor.model.ReqAudioRecorData;
import com.belvaza.audiorecor.model.ResAudioRecor;
import com.belvaza.audiorecor.recorder.AudioRecorder;
import com.belvaza.audiorecor.recorder.AudioRecorder.RecordListener;
import com.belvaza.audiorecor.upload.UploadAudioRequest;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.permissions.utils.PermissionCallback;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.net.NetRequestService;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiEndpoints;
import com.belvaza.zbar.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AudiorecorJsExecutor extends AbstractJsExecutor {

	public AudiorecorJsExecutor(WebView webView) {
		super(webView);
	}

	private static final String METHOD_RECORD_EVENT_DRIVEN = "recordEventDriven";// 录音事件入口
	private static final String METHOD_START_RECORDING = "startRecording";// 开启录音
	private static final String METHOD_STOP_RECORDING = "stopRecording";// 关闭录音
	private static final String METHOD_UPLOAD_RECORDING = "uploadRecording";// 上传录音
	private static final String METHOD_PLAY_RECORDING = "playRecording";// 播放录音
	private static final String METHOD_STOP_PLAY_RECORDING = "stopPlayRecording";// 结束播放录音

	private static final int MAX_RECORD_DURATION = 300;
	private static final int DEFAULT_OVERTIME = 60;

	String callbackId;
	AudioRecorder recorder;

	/**
	 * Seconds handed to the recorder. It stays 0 until a start event supplies an overtime, then is
	 * reused by later starts and stops that omit it.
	 */
	private int overtime = 0;

	/**
	 * Builds the reply: code and message are always present, and the three optional keys appear
	 * only when non-empty. For example, ("ERROR", "x", "", "", "") yields just code and message.
	 */
	final String buildResult(String resCode, String resMessage, String localFileID, String serrecordingURL,
			String wavData) {
		JSONObject resInfo = new JSONObject();
		resInfo.put("code", resCode);
		resInfo.put("message", resMessage);
		if (!TextUtils.isEmpty(localFileID)) {
			resInfo.put("localFileID", localFileID);
		}
		if (!TextUtils.isEmpty(serrecordingURL)) {
			resInfo.put("serrecordingURL", serrecordingURL);
		}
		if (!TextUtils.isEmpty(wavData)) {
			resInfo.put("wavData", wavData);
		}

		return resInfo.toJSONString();
	}

	/**
	 * If the microphone permission is already held, recording starts at once and the listener
	 * reports a timeout, error or success. Otherwise permission is requested first, and a denial
	 * is reported as ERROR.
	 */
	private void startRecord(final int duration) {
		if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
			recorder.startRecording(duration, new RecordListener() {

				@Override
				public void overtime(String path) {
					runCallback(callbackId, buildResult("OVERTIME", "录音超时", path, "", ""));
				}

				@Override
				public void error() {

					runCallback(callbackId, buildResult("ERROR", "录音过程中失败", "", "", ""));
				}

				@Override
				public void playsuccess() {

				}

				@Override
				public void success(String path) {
					runCallback(callbackId, buildResult("SUCCESS", "成功", "", "", ""));

				}
			});
		} else {
			PermissionsUtil.requestPermissions(getContext(), R.string.permission_record_audio_tip, new PermissionCallback() {
				@Override
				public void permissionDenied(@NonNull String[] permissions) {
					runCallback(callbackId, buildResult("ERROR", "拒绝录音权限", "", "", ""));

				}

				@Override
				public void permissionGranted(@NonNull String[] permissions) {
					// After a grant, SUCCESS is sent before recording begins, and this start's
					// listener reports only a timeout; its error and success outcomes are not sent
					// to the page.
					runCallback(callbackId, buildResult("SUCCESS", "成功", "", "", ""));
					recorder.startRecording(duration, new RecordListener() {

						@Override
						public void overtime(String path) {
							runCallback(callbackId, buildResult("OVERTIME", "录音超时", path, "", ""));
						}

						@Override
						public void error() {

						}

						@Override
						public void playsuccess() {

						}

						@Override
						public void success(String path) {

						}
					});
				}
			}, new String[]{Manifest.permission.RECORD_AUDIO});
		}
	}

	/**
	 * Every reply is posted through the context's runOnUiThread, whatever thread the recorder or
	 * network callback fired on.
	 */
	private void runCallback(final String callbackId, final String data) {
		getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				executeJsMethod(callbackId, data);
			}
		});
	}

	/**
	 * dataInfo is parsed as a second JSON document, so it must be present for the start, upload
	 * and play tags, whose branches read from data.
	 */
	private void handleEvent(String eventJson) {
		JSONObject obj = JSON.parseObject(eventJson);
		String recordEventTag = obj.getString("recordEventTag");
		callbackId = obj.getString("callback");
		String dataInfo = obj.getString("dataInfo");
		JSONObject data = JSONObject.parseObject(dataInfo);

		if (METHOD_START_RECORDING.equals(recordEventTag)) {
			// 开始录音
			if (data.containsKey("overtime")) {
				// The given overtime is stored before starting, so a later start or stop without
				// one reuses it. If none was ever given, 0 is passed.
				overtime = data.getInteger("overtime");
				startRecord(overtime);
			} else {
				startRecord(overtime);
			}
		} else if (METHOD_STOP_RECORDING.equals(recordEventTag)) {
			// 结束录音
			if (overtime <= 0) {
				// With no positive overtime on record, the stop passes DEFAULT_OVERTIME (60);
				// otherwise it passes the stored value, e.g. 30 after a start with overtime 30.
				// Only success is reported, with the recording path as localFileID.
				recorder.stopRecording(DEFAULT_OVERTIME, new RecordListener() {

					@Override
					public void overtime(String path) {


					}

					@Override
					public void error() {

					}

					@Override
					public void playsuccess() {

					}

					@Override
					public void success(String path) {
						runCallback(callbackId, buildResult("SUCCESS", "成功", path, "", ""));
					}
				});
			} else {
				recorder.stopRecording(overtime, new RecordListener() {

					@Override
					public void overtime(String path) {


					}

					@Override
					public void error() {

					}

					@Override
					public void playsuccess() {

					}

					@Override
					public void success(String path) {
						runCallback(callbackId, buildResult("SUCCESS", "成功", path, "", ""));
					}
				});
			}
		} else if (METHOD_UPLOAD_RECORDING.equals(recordEventTag)) {
			// Without a localFileID key nothing is sent back; an empty name gets an ERROR reply.
			if (data.containsKey("localFileID")) {
				String fileName = data.getString("localFileID");
				if (!TextUtils.isEmpty(fileName)) {
					uploadFile(fileName);
				} else {
					runCallback(callbackId, buildResult("ERROR", "上传失败,文件名有误", "", "", ""));
				}
			}

		} else if (METHOD_PLAY_RECORDING.equals(recordEventTag)) {

			// Playback reports start, completion and failure to the same callback. Without a
			// localFileID key there is no reply.
			if (data.containsKey("localFileID")) {
				String localFileID = data.getString("localFileID");
				recorder.play(localFileID, new RecordListener() {

					@Override
					public void success(String path) {
						runCallback(callbackId, buildResult("SUCCESS", "开始播放", "", "", ""));
					}

					@Override
					public void playsuccess() {
						runCallback(callbackId, buildResult("PLAYSUCCESS", "播放完成", "", "", ""));
					}

					@Override
					public void overtime(String path) {

					}

					@Override
					public void error() {
						runCallback(callbackId, buildResult("ERROR", "播放录音失败,录音可能不存在", "", "", ""));
					}
				});
			}

		} else if (METHOD_STOP_PLAY_RECORDING.equals(recordEventTag)) {
			// Stopping playback sends no reply.
			recorder.stopPlayback();
		}
	}

	/**
	 * The page's file name becomes <audio record dir>/<name>.amr (for example, rec1 gives
	 * .../rec1.amr) and is checked against that directory before any upload.
	 */
	private void uploadFile(String fileName) {
		String baseDir = String.valueOf(StorageDirs.getAudioRecordDir());
		String filePath = baseDir + File.separator + fileName + ".amr";
		if (!isInsideDir(baseDir, filePath)) {
			runCallback(callbackId, buildResult("ERROR", "上传失败,文件名有误", "", "", ""));
			return;
		}
		NetRequestService upload = new UploadAudioRequest(filePath);

		final ArrayList<FormPart<String>> params = new ArrayList<FormPart<String>>();// 放普通参数的
		// 请求接口代入相应的参数并接受回调
		upload.requestAsyncWithFiles(ApiEndpoints.audioUploadUrl, "", params, new ResponseCallback<ResAudioRecor>() {

			
			@Override
			public ResponseData<ResAudioRecor> createResponseData() {

				return new ReqAudioRecorData();
			}

			
			// On success, the result's toString text is sent back under the wavData key.
			@Override
			public void onSuccess(ResAudioRecor result) {
				Log.d("ResAudioRecor--->", result.toString());
				runCallback(callbackId, buildResult("SUCCESS", "上传成功", "", "", result.toString()));
			}

			
			@Override
			public void onError(Exception e) {
				runCallback(callbackId, buildResult("ERROR", "上传失败", "", "", ""));
			}

			@Override
			public void onFailure(String message) {
				runCallback(callbackId, buildResult("ERROR", "上传失败", "", "", ""));
			}

		});
	}

	/**
	 * Both paths are resolved canonically, so a name such as ../x is judged by where it really
	 * points. The trailing separator stops a sibling like /dir2 from matching /dir, and any
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String filePath) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * For recordEventDriven, the singleton recorder is fetched once, its directory is prepared and
	 * the event is handled. Every call returns an empty string, and the final parse throws on a
	 * param that is not JSON, even for other method names.
	 */
	@Override
	protected String dispatchBindMethod(Context context, String method, String param) {

		if (METHOD_RECORD_EVENT_DRIVEN.equals(method)) {
			if (recorder == null) {
				recorder = AudioRecorder.getInstance();
			}
			recorder.prepareDirectory();
			handleEvent(param);
		}
		JSON.parseObject(param);
		return "";
	}

	/**
	 * On teardown, a recorder that was ever fetched is marked inactive and released.
	 */
	@Override
	public void finish() {
		super.finish();
		if (recorder != null) {
			recorder.active = false;
			recorder.releaseRecorder();
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_recordEventDriven";
	}

}
