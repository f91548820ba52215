/*
 * Builds the pay-code page. Once the layout is in place, it fills in the school and user names
 * from the hosting MainActivity's user info and starts a token request. A DelegateRespTask runs
 * HceCoreUtil.getSupwisdomToken in the background. Back on the main thread, it either renders the
 * token key as a 220dp QR bitmap or clears the image and shows the server's message. Taps on the
 * image repeat the request, and destroying the fragment cancels through the same task.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.zxing.encoding.EncodingHandler;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.task.comm.DelegateRespCallback;
import cn.drarara.hce.util.task.comm.DelegateRespTask;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * Pay-code page: shows the school and user and the payment QR code made from the card platform's
 * one-time token. Tapping the code fetches a new one.
 */
public class Fragment_QrCode extends BaseFragment implements View.OnClickListener {

	private TextView tvSchoolName;
	private TextView tvUserName;
	private ImageView ivQrCode;
	private TextView tvTip;
	private DelegateRespTask<ResHceCapecToken> tokenTask;

	@Override
	protected int getRootViewLayoutId() {
		return R.layout.hce_layout_supwisdom_fragment_qrcode;
	}

	@Override
	protected void initView() {
		super.initView();
		tvSchoolName = (TextView) findViewById(R.id.tvSchoolName);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
		tvTip = (TextView) findViewById(R.id.tvTip);
		ivQrCode.setOnClickListener(this);
		// The cast assumes the fragment sits in a MainActivity, and the user info is read before
		// the first request.
		UserInfoVo userInfo = ((MainActivity) getActivity()).getUserInfo();
		tvSchoolName.setText(userInfo.getCustomerName());
		tvUserName.setText(userInfo.getUserName());
		refreshQrCode();
	}

	/** Fetches a new token in the background and shows it as a QR code, or the reason it failed. */
	void refreshQrCode() {
		final UserInfoVo userInfo = ((MainActivity) getActivity()).getUserInfo();
		// The task and its callback are created only on the first call and reused by later taps.
		// The userInfo captured here therefore stays the one read on that first call.
		if (tokenTask == null) {
			tokenTask = new DelegateRespTask<>(new DelegateRespCallback<ResHceCapecToken>() {
				@Override
				public ResHceCapecToken doInBackground() {
					return HceCoreUtil.getSupwisdomToken(getActivity(), userInfo.getCustomerCode(),
							userInfo.getCustomerName(), userInfo.getMobile(), userInfo.getSessionId(),
							userInfo.getOutId());
				}

				@Override
				public void onPostExecute(ResHceCapecToken res) {
					// The result can arrive after the fragment has been detached. This check keeps
					// getActivity(), which is null then, and the views from being used.
					if (!isAdded()) {
						return;
					}
					if (res.getResultCode() == 0) {
						try {
							// The side is 220dp in pixels, for example 660px at density 3. An
							// encoding exception keeps the previous image and shows the failure
							// tip instead.
							Bitmap bitmap = EncodingHandler.createQRCode(res.getKey(), ViewUtil.dip2px(getActivity(), 220));
							ivQrCode.setImageBitmap(bitmap);
							tvTip.setText(R.string.hce_string_supwisdom_qrcode_tip);
						} catch (Exception e) {
							e.printStackTrace();
							tvTip.setText(R.string.hce_string_supwisdom_qrcode_fail);
						}
					} else {
						// On a non-zero result code the old code is cleared so a stale QR code is
						// not left on screen.
						ivQrCode.setImageDrawable(null);
						tvTip.setText(res.getResultMessage());
					}
				}

				@Override
				public void onFinish() {
				}
			});
		}
		// The loading tip stays until onPostExecute replaces it with the success tip, the failure
		// tip or the server's message.
		tvTip.setText(R.string.hce_string_supwisdom_qrcode_loading);
		tokenTask.execute();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ivQrCode) {
			refreshQrCode();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tokenTask != null) {
			tokenTask.cancelTasks();
		}
	}
}
