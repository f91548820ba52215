/*
 * Fragment that shows the user's school name, user name and school logo, read from the host, which
 * must be a MainActivity because the code casts to it. initView binds the views, sets a default
 * avatar and wires the help button to BaseFragment's FAQ dialog, then calls initData. initData
 * fills the texts, replaces the tip with a warning when HceCoreUtil reports no HCE support, and
 * loads the logo through Glide with the inner CircleTransform.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class Fragment_NFC extends BaseFragment implements View.OnClickListener {

	private ImageView ivUserHeader;
	private TextView tvSchoolName;
	private TextView tvUserName;
	private TextView tvTip;
	private Button btnNfcHelp;

	private void initData() {
		// getUserInfo must return non-null here, since its fields are read without a check.
		UserInfoVo userInfo = ((MainActivity) getActivity()).getUserInfo();
		tvSchoolName.setText(userInfo.getCustomerName());
		tvUserName.setText(userInfo.getUserName());
		if (!HceCoreUtil.checkSupport4Hce(getActivity())) {
			tvTip.setText("设备不支持HCE！");
		}
		// A blank logo address keeps the default avatar set in initView; otherwise the same
		// drawable serves as placeholder and error image while Glide loads and rounds the logo.
		if (StringUtils.isNotBlank(userInfo.getCustomerLogo())) {
			int errorId = R.drawable.icon_default_my;
			Glide.with(this).load(userInfo.getCustomerLogo()).placeholder(errorId).error(errorId).transform(new CircleTransform(getActivity())).into(ivUserHeader);
		}

	}

	@Override
	protected int getRootViewLayoutId() {
		return R.layout.hce_layout_supwisdom_fragment_nfc;
	}

	@Override
	protected void initView() {
		super.initView();
		ivUserHeader = (ImageView) findViewById(R.id.ivUserHeader);
		ivUserHeader.setImageResource(R.drawable.icon_default_my);
		tvSchoolName = (TextView) findViewById(R.id.tvSchoolName);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvTip = (TextView) findViewById(R.id.tvTip);
		btnNfcHelp = (Button) findViewById(R.id.btnNfcHelp);
		btnNfcHelp.setOnClickListener(this);
		// initData must come last because it writes into the views bound above.
		initData();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnNfcHelp) {
			onCreateFAQDialog();
		}
	}

	/**
	 * Glide transformation that cuts the centered square out of a bitmap and paints it as a
	 * circle.
	 */
	class CircleTransform extends BitmapTransformation {
		public CircleTransform(Context context) {
			super(context);
		}

		private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
			if (source == null)
				return null;
			// Example: a 200 x 300 image gives size 200, x 0 and y 50, so the middle 200 x 200
			// square is taken and a circle of radius 100 is drawn centered at (100, 100).
			int size = Math.min(source.getWidth(), source.getHeight());
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;
			Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
			// A pooled bitmap of the right size is reused when available; otherwise a new one is
			// allocated.
			Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			// The shader paints the square's pixels wherever the circle is drawn, so only the
			// circular area is copied into the result.
			paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			return getClass().getName();
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return circleCrop(pool, toTransform);
		}

	}

}
