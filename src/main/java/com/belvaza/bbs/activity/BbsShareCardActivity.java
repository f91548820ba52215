/*
 * Builds a shareable card from the BbsInfoResult carried in the starting Intent, and captures it
 * as a bitmap to send to a social share service or save as a JPEG. onCreate makes the status bar
 * transparent with dark icons, then initViews binds every view and click listener before calling
 * initData, which fills either the photo layout or the text-only layout. initData parses the
 * photos JSON into photosArray, and onClick later uses that same array to decide which scroll view
 * to capture. The captured image is kept in cardBitmap, which the share and save paths both read.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.belvaza.basebusiness.business.AvatarManager;
import com.belvaza.bbs.business.BbsDateUtil;
import com.belvaza.bbs.business.ScreenshotUtil;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareService;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 分享美拍卡片
 */
public class BbsShareCardActivity extends AppCompatActivity implements View.OnClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String shareCardKey = "share_to_card";

	// ===========================================================
	// Fields
	// ===========================================================
	private TextView screenCancelButton;// 关闭界面
	private ImageView saveCardButton;// 下载分享图片

	private ImageView cardImage;// 分享的图片显示控件
	private MarkImageView headPic;// 发帖人的头像
	private TextView nickname;// 美拍的用户名
	private TopicTextView content;// 美拍的内容
	private TextView cardDate;// 美拍的生成日期
	private TextView cardYears;// 美拍的生成年份
	private TextView shareWeixin;// 分享到微信
	private TextView shareWeixinCircle;// 分享到微信朋友圈
	private TextView shareWeb;// 分享到微博
	private TextView shareQq;// 分享到QQ
	private TextView shareQqZone;// 分享到QQ空间

	private TextView nicknameText;// 没有图片时显示的发帖人名称控件
	private TopicTextView contentText;// 没有图片时显示的发帖内容
	private TextView cardDateText;// 没有图片时的发帖日期
	private TextView cardYearsText;// 没有图片时的发帖年份
	private MarkImageView headPicText;// 没有图片时的发帖人的头像

	private LinearLayout shareLayout;// 分享按钮
	BbsInfoResult shareInfo;// 需要分享的信息
	private ScrollView cardScroll;// 有图片时的美拍卡片
	private ScrollView cardTextScroll;// 文字美拍卡片

	// 最终的分享图片
	private Bitmap cardBitmap;

	/**
	 * 需要解析的图片字符串数据
	 */
	JSONArray photosArray;

	// ===========================================================
	// Methods
	// ===========================================================
	public static int setLightStatusBar(Activity activity) {
		// The return codes are 1 for MIUI, 2 for Flyme, 3 for the stock API 23 flag and 0 when
		// nothing was applied. They are the same type values that applyLightStatusBar and
		// clearLightStatusBar accept, so a stored result can later be undone.
		int result = 1;
		// Below API 19 no variant is tried, and the method falls through to return 0.
		if (Build.VERSION.SDK_INT >= 19) {
			//miui
			if (setMiuiStatusBarDarkMode(activity.getWindow(), true))
				return result;
			//flyme
			if (setFlymeStatusBarDarkIcon(activity.getWindow(), true))
				return 2;
			//6.0原生
			if (Build.VERSION.SDK_INT >= 23) {
				// This replaces the whole system UI visibility, so it keeps content drawn under
				// the status bar while asking for dark status bar icons.
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				return 3;
			}
		}
		return 0;
	}

	private void initViews() {
		// The literal matches shareCardKey, so this reads the extra written by start. If the extra
		// is absent, shareInfo stays null, and initData dereferences it on its first line.
		shareInfo = (BbsInfoResult) getIntent().getSerializableExtra("share_to_card");
		screenCancelButton = (TextView) findViewById(R.id.screen_cancel);
		shareWeixin = (TextView) findViewById(R.id.share_weixin);
		shareWeixinCircle = (TextView) findViewById(R.id.share_weixincircle);
		saveCardButton = (ImageView) findViewById(R.id.save_card);
		shareQq = (TextView) findViewById(R.id.share_qq);
		shareQqZone = (TextView) findViewById(R.id.share_qqZone);
		shareWeb = (TextView) findViewById(R.id.share_web);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		cardImage = (ImageView) findViewById(R.id.share_card_img);
		headPic = (MarkImageView) findViewById(R.id.share_card_headpic);
		nickname = (TextView) findViewById(R.id.share_card_nickname);
		cardDate = (TextView) findViewById(R.id.tv_card_data);
		cardYears = (TextView) findViewById(R.id.tv_card_years);
		cardYearsText = (TextView) findViewById(R.id.tv_card_years_text);
		cardDateText = (TextView) findViewById(R.id.tv_card_data_text);
		content = (TopicTextView) findViewById(R.id.share_card_content);
		nickname = (TextView) findViewById(R.id.share_card_nickname);
		cardScroll = (ScrollView) findViewById(R.id.scroll_card);
		cardTextScroll = (ScrollView) findViewById(R.id.scroll_card_text);
		contentText = (TopicTextView) findViewById(R.id.share_card_content_text);
		nicknameText = (TextView) findViewById(R.id.share_card_nickname_text);
		headPicText = (MarkImageView) findViewById(R.id.share_card_headpic_text);

		// Only these seven views get this listener, and their ids are the cases handled in
		// onClick.
		shareWeixin.setOnClickListener(this);
		shareWeixinCircle.setOnClickListener(this);
		shareQq.setOnClickListener(this);
		shareQqZone.setOnClickListener(this);
		shareWeb.setOnClickListener(this);
		screenCancelButton.setOnClickListener(this);
		saveCardButton.setOnClickListener(this);

		// Must run after every lookup above, because initData writes into the views of both card
		// layouts.
		initData();
	}

	/**
	 * 按指定的系统类型设置状态栏深色文字
	 */
	public static void applyLightStatusBar(Activity activity, int type) {
		// Values other than 1, 2 or 3, including setLightStatusBar's 0, change nothing.
		if (type == 1)
			setMiuiStatusBarDarkMode(activity.getWindow(), true);
		else if (type == 2)
			setFlymeStatusBarDarkIcon(activity.getWindow(), true);
		else if (type == 3) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 启动当前界面
	 */
	public static void start(Context context, BbsInfoResult data) {
		Intent intent = new Intent(context, BbsShareCardActivity.class);
		intent.putExtra(shareCardKey, data);
		context.startActivity(intent);
	}

	private void shareCard(ShareService shareService, Bitmap bitmap) {
		// The close task is posted one second later on a Handler bound to the current thread's
		// looper. It is scheduled regardless of when shareBitmap reports back through the
		// listener.
		new Handler().postDelayed(new ShareCardCloseTask(this), 1000);
		shareService.shareBitmap(bitmap, new ShareCardShareListener(this));
	}

	/**
	 * 修改状态栏为全透明
	 */
	private void setTranslucentStatus(Activity activity) {
		if (Build.VERSION.SDK_INT >= 19) {
			// On API 21+ the bar is made fully transparent, with content laid out behind it. On 19
			// and 20 only the translucent-status window flag is available.
			if (Build.VERSION.SDK_INT >= 21) {
				View decorView = activity.getWindow().getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				decorView.setSystemUiVisibility(option);
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

			}
			else {
				Window window = activity.getWindow();
				WindowManager.LayoutParams winParams = window.getAttributes();
				int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				winParams.flags |= bits;
				window.setAttributes(winParams);
			}
		}
	}

	/**
	 * 按指定的系统类型恢复状态栏文字颜色
	 */
	public static void clearLightStatusBar(Activity activity, int type) {
		if (type == 1)
			setMiuiStatusBarDarkMode(activity.getWindow(), false);
		else if (type == 2)
			setFlymeStatusBarDarkIcon(activity.getWindow(), false);
		else if (type == 3)
			activity.getWindow().getDecorView().setSystemUiVisibility(0);
	}

	/**
	 * 设置Flyme模式下状态栏模式
	 */
	public static boolean setFlymeStatusBarDarkIcon(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				// Both fields are looked up by reflection. Where a platform lacks them, the
				// exception is caught and false is returned, which lets setLightStatusBar move on
				// to its next option.
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The flag constant is static, so it is read with a null receiver; meizuFlags is
				// read from this window's own params.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					// Only the dark-icon bit is touched and other bits survive; for example, value
					// 0b0100 with bit 0b0001 becomes 0b0101, and clearing then gives back 0b0100.
					value |= bit;
				}
				else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The edited params only take effect once written back to the window.
				window.setAttributes(lp);
				result = true;
			}

			catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	private byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100 JPEG drops any alpha channel, and the whole encoded image is held in memory
		// before saving.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	private void initData() {
		String imagePre = shareInfo.getPhotosPath();
		// The photos field is parsed as a JSON array of strings. It is kept in a field because
		// onClick uses its size to pick the same layout chosen here.
		photosArray = JSONArray.parseArray(shareInfo.getPhotos());
		String mmdd = BbsDateUtil.formatDate(shareInfo.getTime());
		String yyyy = BbsDateUtil.formatYear(shareInfo.getTime());
		// The years line is the year string, a dot, then the day number from getDay.
		int dd = BbsDateUtil.getDay(shareInfo.getTime());
		// A non-empty array selects the photo card and hides the text card; an empty array does
		// the reverse.
		if (photosArray.size() > 0) {
			String cover = photosArray.getString(0);
			cardScroll.setVisibility(View.VISIBLE);
			cardTextScroll.setVisibility(View.GONE);
			cardDate.setText(mmdd);
			cardYears.setText(yyyy + "." + dd);
			// The cover URL is the path prefix joined to the first array entry by plain string
			// concatenation, with a default drawable shown until it loads.
			ImageLoader.load(this, imagePre + cover).placeholder(R.drawable.default_b).into(cardImage);
			nickname.setText(shareInfo.getName());
			ImageLoader.load(this, shareInfo.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(headPic);
			content.setText(shareInfo.getContent());
			// Showing all text with a very large line limit lets the captured bitmap hold the
			// whole post rather than a cut-off preview.
			content.setShowAll(true);
			content.setMaxLines(10000);
		}
		else {
			cardDateText.setText(mmdd);
			cardYearsText.setText(yyyy + "." + dd);
			cardScroll.setVisibility(View.GONE);
			cardTextScroll.setVisibility(View.VISIBLE);
			nicknameText.setText(shareInfo.getName());
			ImageLoader.load(this, shareInfo.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(headPicText);
			contentText.setText(shareInfo.getContent());
			contentText.setShowAll(true);
			// Same settings as the photo card, so the text-only capture is not cut off either.
			contentText.setMaxLines(10000);
		}

	}

	/**
	 * 修改小米手机状态栏文字模式
	 * 
	 * @param dark
	 *            文字是否为深色
	 */
	public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The field is static, so the object passed to getInt is ignored.
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (dark) {
					// setExtraFlags takes a value and a mask, so passing the flag as both sets
					// that bit. Passing 0 with the flag as mask clears only that bit.
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态条文字为深色
				}
				else {
					extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
				}
				result = true;
			}
			catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 保存卡片图片到本地
	 */
	final void saveCard() {
		String path = StorageDirs.getSchoolDir();
		// The name joins the user id and the current time in milliseconds, so repeated saves of
		// the same card produce distinct files.
		String fileName = shareInfo.getUserId() + "_" + System.currentTimeMillis() + ".jpg";

		try {
			// Encodes cardBitmap, which onClick captured just before calling this.
			AvatarManager.saveFile(path, fileName, compressBitmap(cardBitmap));
			StorageDirs.scanMedia(path + fileName);
			ToastUtils.showToastText(this, "图片保存成功");
		}
		catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToastText(this, "保存错误" + e.getMessage());
		}
	}

	/**
	 * 将View转换成bitmap的方法
	 */
	public Bitmap viewToBitmap(View view) {
		// UNSPECIFIED specs let the view measure at its natural full size. It is then laid out at
		// the origin so the drawing cache covers all of it.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 and 0 removes the close animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		// The capture happens on every click, cancel included, before the switch. It uses
		// whichever scroll view initData made visible.
		if (photosArray.size() > 0)
			cardBitmap = ScreenshotUtil.captureScrollView(cardScroll);
		else
			cardBitmap = ScreenshotUtil.captureScrollView(cardTextScroll);
		switch (v.getId()) {
		case R.id.share_weixin:
			// Each share option first records a tracking event named for the target, then hands
			// the captured bitmap to the matching service.
			BehaviorAnalysisUtil.trackShare(this,"WeiXin");
			ShareService shareService = ShareFactory.createWeChatShare(this);
			shareCard(shareService, cardBitmap);
			break;
		case R.id.share_weixincircle:
			BehaviorAnalysisUtil.trackShare(this,"WeiXinPengYouQuan");
			shareCard(ShareFactory.createWeChatCircleShare(this), cardBitmap);
			break;
		case R.id.share_web:
			BehaviorAnalysisUtil.trackShare(this,"SinaWeiBo");
			shareCard(ShareFactory.createSinaShare(this), cardBitmap);
			break;
		case R.id.share_qq:
			BehaviorAnalysisUtil.trackShare(this,"QQFriends");
			shareCard(ShareFactory.createQqShare(this), cardBitmap);
			break;
		case R.id.share_qqZone:
			BehaviorAnalysisUtil.trackShare(this,"QQZone");
			shareCard(ShareFactory.createQzoneShare(this), cardBitmap);
			break;
		case R.id.save_card:
			// Saving needs external storage write permission. Without it, a request is made with a
			// tip string and a listener, and this click does not save.
			if (PermissionsUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				saveCard();
			}
			else {
				PermissionsUtil.requestPermissions(this, com.belvaza.zbar.R.string.permission_save_file_tip, new ShareCardPermissionListener(this),
						new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
			}
			break;
		case R.id.screen_cancel:
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_share_card);
		// On API 21+ the translucent-status flag is cleared in favour of a transparent drawn bar
		// with content laid out beneath it.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
		}
		// The returned type code is discarded here.
		setLightStatusBar(this);
		initViews();
	}
}
