package cn.drarara.hce.supwisdom.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.zxing.util.Ids;

import com.google.zxing.Result;

/**
 * Scan page. The tab itself opens the scanner app (see MainActivity); frames decoded here are
 * reported through getHandler(), and a decoded code is shown in the page.
 */
public class Fragment_QrCodeScanning extends BaseFragment {

	private TextView tvScanResult;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Ids.decode_succeeded && tvScanResult != null) {
				tvScanResult.setText(((Result) msg.obj).getText());
			}
		}
	};

	@Override
	protected int getRootViewLayoutId() {
		return R.layout.hce_layout_supwisdom_fragment_qrcode_scanning;
	}

	@Override
	protected void initView() {
		super.initView();
		tvScanResult = (TextView) findViewById(R.id.tvScanResult);
	}

	/** Where the decoder sends decode_succeeded and decode_failed. */
	public Handler getHandler() {
		return handler;
	}
}
