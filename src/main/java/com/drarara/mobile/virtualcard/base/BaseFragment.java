/*
 * Base class for the module's fragments, with a fixed lifecycle order. onCreate measures the
 * screen and converts paddings, which needs the attached activity. onCreateView inflates the root
 * view once and caches it, calling initView only that first time. onActivityCreated restores a
 * snapshot kept in the arguments bundle, and onDestroyView and onSaveInstanceState write that
 * snapshot back. It also offers helpers for progress dialogs, a full-screen FAQ image dialog,
 * soft-input hiding and fastjson parsing.
 */
package com.drarara.mobile.virtualcard.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.drarara.hce.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.utils.ViewUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 每个fragment的输出都是{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中创建完成的view对象
 * 每个fragment的基类，封装了一部分参数，改善fragment生命周期中恢复问题，
 * 主要提供了空实现的生命周期方法{@link #initView()}防止出现强制实现子类方法与按需实现生命周期方法的问题
 * rootview会被缓存复用以加快UI切换的速度
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * fragment与activity之间的回调接口，用于通知activity选中的是哪个fragment
	 */
	public interface BackHandledInterface {
		/**
		 * onStart calls this with the fragment, so the host activity learns which fragment is in
		 * front.
		 */
		public void setSelectedFragment(BaseFragment selectedFragment);
	}

	/**
	 * fragment的类名，用作tag
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * fragment的默认参数
	 */
	private int screenWidth = 480;
	/**
	 * Fallback values that stay in use until getScreenWidthAndHeight overwrites them, or when its
	 * reflective lookup fails.
	 */
	private int screenHeight = 800;
	private double density = 1.5;
	private final String KEY_PARAM_PADDING5 = "KEY_PARAM_PADDING5";
	private final String KEY_PARAM_PADDING10 = "KEY_PARAM_PADDING10";
	private final String KEY_PARAM_PADDING15 = "KEY_PARAM_PADDING15";
	/**
	 * Pixel sizes of 5, 10 and 15 dp, set in initPadding. They stay 0 until then.
	 */
	private int padding5, padding10, padding15;

	/**
	 * progressDialog对象 对于fragment也需要显示progressDialog
	 */
	private ProgressDialog progressDialog;

	/**
	 * fragment的rootview，对于子类而言，该是该fragment的输出对象
	 */
	private View rootView;

	/**
	 * fragment的数据保存key mode中的数据全部存于key中
	 */
	private static final String KEY_FRAGMENT_CACHE_DATA = "key_fragment_cache_data";

	/**
	 * fragment的model数据，在页面切换时，方便的保存该页面的所有数据
	 */
	Bundle savedState;

	/**
	 * fragment与activity的通信接口，用于通知该fragment绑定的activity选中的是哪个fragment
	 */
	protected BackHandledInterface mBackHandledInterface;


	/**
	 * 根据资源名称获取资源id
	 *
	 * @param context
	 * @param resourceType
	 *            资源类型
	 * @param name
	 *            资源名称
	 * @return 资源id 0 获取异常
	 */
	private int getIdByName(final Context context, final String resourceType,
			final String name) {
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when the package has no resource of that name and type, and
		// onCreateFAQDialog uses that to skip missing images.
		return context.getResources().getIdentifier(name, resourceType,
				packageName);
	}

	/**
	 * 获取屏幕尺寸和dp转换系数
	 */
	private void getScreenWidthAndHeight() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		DisplayMetrics metrics = new DisplayMetrics();
		// Needs an attached activity, so it is only safe from onCreate onward.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		if (metrics != null) {
			screenWidth = metrics.widthPixels;
			density = metrics.density;
			// On API 13 to 16 the height comes from hidden Display methods found by reflection:
			// getRealHeight on 13 and getRawHeight on 14 to 16. If the call fails, screenHeight
			// keeps its earlier value. On all other versions heightPixels is used.
			if (currentapiVersion >= 13 && currentapiVersion <= 16) {
				if (currentapiVersion == 13) {
					try {
						Method mGetRawH = display.getClass()
								.getMethod("getRealHeight");
						screenHeight = (Integer) mGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (currentapiVersion > 13) {
					try {
						Method mGetRawH = display.getClass()
								.getMethod("getRawHeight");
						screenHeight = (Integer) mGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				screenHeight = metrics.heightPixels;
			}
		}
	}

	/**
	 * 初始化padding
	 */
	private void initPadding() {
		// Computed from the activity's display, so this must run after the fragment is attached.
		padding5 = ViewUtil.dip2px(getActivity(), 5f);
		padding10 = ViewUtil.dip2px(getActivity(), 10f);
		padding15 = ViewUtil.dip2px(getActivity(), 15f);
	}

	/**
	 * restore the model when {@link Fragment} generated
	 */
	private void restoreState() {
		// Only runs once restoreStateFromArguments has found a snapshot, and onRestoreState then
		// overwrites the measured values.
		if (savedState != null) {
			onRestoreState(savedState);
		}
	}

	/**
	 * 从参数中恢复数据
	 *
	 * @return true 恢复成功
	 */
	private boolean restoreStateFromArguments() {
		// Saving and restoring both depend on an arguments bundle. Without setArguments, no
		// snapshot is ever kept or found.
		Bundle b = getArguments();
		if (b != null) {
			savedState = b.getBundle(KEY_FRAGMENT_CACHE_DATA);
			if (savedState != null) {
				restoreState();
				return true;
			}
		}
		return false;
	}

	/**
	 * save the data to a bundle
	 */
	private Bundle saveState() {
		Bundle state = new Bundle();
		onSaveState(state);
		return state;
	}

	/**
	 * 将保存的数据存入fragment的arguments中
	 */
	private void saveStateToArguments() {
		// With no view present, no new snapshot is taken and the last one in savedState is written
		// again.
		if (getView() != null) {
			savedState = saveState();
		}
		if (savedState != null) {
			Bundle b = getArguments();
			if (b != null) {
				// The snapshot lives in the arguments so it outlives the view and is found again
				// in the next onActivityCreated.
				b.putBundle(KEY_FRAGMENT_CACHE_DATA, savedState);
			}
		}
	}

	/**
	 * 关闭正在显示的{@link ProgressDialog}
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 在rootview中找对象便捷方法
	 *
	 * @param id
	 * @return
	 */
	protected View findViewById(int id) {
		// Only valid once onCreateView has set rootView, that is from initView onward. Before that
		// rootView is null.
		return rootView.findViewById(id);
	}

	/**
	 * 获取屏幕的density
	 *
	 * @return
	 */
	public double getDensity() {
		return density;
	}

	/**
	 * 获取推荐使用的padding
	 *
	 * @return padding = 10dp
	 */
	public int getPadding10() {
		return padding10;
	}

	/**
	 * 获取推荐使用的padding
	 *
	 * @return padding = 15dp
	 */
	public int getPadding15() {
		return padding15;
	}

	/**
	 * 获取推荐使用的padding
	 *
	 * @return padding = 5dp
	 */
	public int getPadding5() {
		return padding5;
	}

	/**
	 * 定制自己的rootview
	 *
	 * @return 子类需要设定rootview的id 可以defstyle为xml定制
	 */
	protected abstract int getRootViewLayoutId();

	/**
	 * 获取屏幕的height
	 *
	 * @return
	 */
	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * 获取屏幕的width
	 *
	 * @return
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * 隐藏输入框
	 *
	 * @param inputView
	 *            输入框
	 */
	protected void hideSoftInput(View inputView) {
		// Exits early when the fragment is detached, because getActivity would then be null.
		if (inputView == null || !isAdded())
			return;
		try {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化view，子类按需覆盖，rootview创建后调用一次
	 */
	protected void initView() {
		// Empty by default so subclasses only override it when needed
	}

	/**
	 * json字符串转对象
	 *
	 * @param jsonStr
	 *            json字符串
	 * @param ref
	 *            类型定义typereference
	 * @return 该类型的对象
	 */
	protected <T> T json4Obj(String jsonStr, TypeReference<T> ref) {
		// Blank or unparsable input returns null instead of throwing, so callers must check the
		// result.
		if (!StringUtils.isBlank(jsonStr)) {
			try {
				return JSON.parseObject(jsonStr, ref);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * json字符串转对象
	 *
	 * @param jsonStr
	 *            json字符串
	 * @param clazz
	 *            该json对应的类型
	 * @return
	 */
	protected <T> T json4Obj(String jsonStr, Class<T> clazz) {
		if (!StringUtils.isBlank(jsonStr)) {
			try {
				return JSONObject.parseObject(jsonStr, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * json字符串转对象
	 *
	 * @param jsonStr
	 *            json字符串
	 * @param clazz
	 *            该json对应的类型
	 * @return
	 */
	protected <T> List<T> json4Objs(String jsonStr, Class<T> clazz) {
		if (!StringUtils.isBlank(jsonStr)) {
			try {
				return JSONArray.parseArray(jsonStr, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreate, so a restored snapshot replaces the freshly measured screen size,
		// density and paddings.
		if (restoreStateFromArguments()) {

		} else {

		}
	}

	/**
	 * Handles the device back key for this fragment.
	 *
	 * @return false, so the back key is handled by the host
	 */
	public boolean onBackPressed() {
		// Subclasses return true to consume the back key themselves.
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Metrics come before initPadding, and both need the activity from getActivity.
		getScreenWidthAndHeight();
		initPadding();
		// Only a host that implements the interface is notified in onStart; otherwise the
		// reference stays null.
		if (getActivity() instanceof BackHandledInterface) {
			mBackHandledInterface = (BackHandledInterface) getActivity();
		} else {
			mBackHandledInterface = null;
		}
	}

	/**
	 * Built once and reused, so later calls show the images chosen on the first call, whatever
	 * prefix they pass.
	 */
	Dialog fAQDialog;

	protected Dialog onCreateFAQDialog() {
		return onCreateFAQDialog("sdk_virtual_card_drawable_hce_faq_");
	}

	protected Dialog onCreateFAQDialog(String drawableNamePrefix) {
		if (fAQDialog == null) {
			fAQDialog = new Dialog(getActivity(), R.style.dialog);
			fAQDialog.setCanceledOnTouchOutside(false);
			ScrollView sv = new ScrollView(getActivity());
			sv.setFadingEdgeLength(0);
			sv.setOverScrollMode(2);
			sv.setVerticalScrollBarEnabled(false);
			sv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setBackgroundColor(Color.WHITE);
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Touches outside do not cancel the dialog, so a tap on the image column is the way to
			// close it.
			layout.setClickable(true);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fAQDialog.dismiss();
				}
			});
			sv.addView(layout, params);
			int count = 0;
			// Looks up prefix1 to prefix4 and skips any that do not exist, while count keeps the
			// added images contiguous. For example, if only prefix1 and prefix3 exist, they land
			// at positions 0 and 1.
			for (int i = 0; i < 4; i++) {
				int drawableId = getIdByName(getActivity(), "drawable",
						drawableNamePrefix + (i + 1));
				if (drawableId != 0) {
					ImageView iv = new ImageView(getActivity());
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setImageResource(drawableId);
					iv.setBackgroundColor(Color.parseColor("#FFFFFF"));
					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.addView(iv, count++, layoutParams2);
				}
			}
			// Android requires window features to be requested before setContentView.
			fAQDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			fAQDialog.setContentView(sv, layoutParams);

		}
		// Size and alpha are set after show on every call, so the window fills the screen even
		// when the dialog is reused.
		fAQDialog.show();
		Window win = fAQDialog.getWindow();
		if (win != null) {
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = ViewGroup.LayoutParams.FILL_PARENT;
			lp.height = ViewGroup.LayoutParams.FILL_PARENT;
			lp.alpha = 0.98f;
			win.setAttributes(lp);
			win.getDecorView().setPadding(0, 0, 0, 0);
		}
		return fAQDialog;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 *
	 * 对于fragment的输出对象，实际上的初始化放在了{@link BaseFragment#onCreateView(LayoutInflater,
	 * ViewGroup, Bundle)}
	 *
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * 由于fragment的特性，重切换fragment时，该方法经常会被调用，所以考虑将rootview缓存
		 */
		if (rootView == null) {
			// Inflated once per fragment instance; initView is not repeated when the fragment is
			// switched back in.
			rootView = inflater.inflate(getRootViewLayoutId(), container, false);
			initView();
		}
		// A View can have only one parent, so the cached root is detached from its old container
		// before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Captures the model while the fragment remains, so a later onCreateView and
		// onActivityCreated can restore it.
		saveStateToArguments();
	}

	/**
	 * Used to restore the model of the fragment
	 * @param state - The model data of the fragment that needs to be restored
	 */
	protected void onRestoreState(Bundle state) {
		// A missing key falls back to the given default, while each padding is replaced only if it
		// was saved.
		screenWidth = state.getInt("screenWidth", 480);
		screenHeight = state.getInt("screenHeight", 800);
		density = state.getDouble("density", 1);
		if (state.containsKey(KEY_PARAM_PADDING5)) {
			padding5 = state.getInt(KEY_PARAM_PADDING5);
		}
		if (state.containsKey(KEY_PARAM_PADDING10)) {
			padding10 = state.getInt(KEY_PARAM_PADDING10);
		}
		if (state.containsKey(KEY_PARAM_PADDING15)) {
			padding15 = state.getInt(KEY_PARAM_PADDING15);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves into the arguments as well as the usual outState.
		saveStateToArguments();
	}

	/**
	 * 保存屏幕参数
	 *
	 * @param state
	 */
	protected void onSaveState(Bundle state) {
		state.putInt("screenWidth", screenWidth);
		state.putInt("screenHeight", screenHeight);
		state.putDouble("density", density);
		// Only positive paddings are stored, so a zero value never overwrites a padding on
		// restore.
		if (padding5 > 0) {
			state.putInt(KEY_PARAM_PADDING5, padding5);
		}
		if (padding10 > 0) {
			state.putInt(KEY_PARAM_PADDING10, padding10);
		}
		if (padding15 > 0) {
			state.putInt(KEY_PARAM_PADDING15, padding15);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mBackHandledInterface != null) {
			// Runs on each onStart, so the host follows whichever fragment became visible last.
			mBackHandledInterface.setSelectedFragment(this);
		}
	}

	protected void showProgressDialog(int messageId) {
		// getString needs the fragment to be attached.
		showProgressDialog(getString(messageId), true);
	}

	protected void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	protected void showProgressDialog(String message, boolean isCancleable) {
		// Any dialog already showing is closed first, so only one progress dialog is tracked at a
		// time.
		closeProgressDialog();
		progressDialog = ProgressDialog.show(getActivity(), "", message, true,
				true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Outside touches never dismiss it; only the back key does, and only when isCancleable is
		// true.
		progressDialog.setCancelable(isCancleable);
	}

	protected void showSnackToast(String msg) {
		try {
			if (isAdded()) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新progressDialog的文字，未显示时则显示
	 *
	 * @param text
	 *            progressbar等待text
	 */
	protected void updateProgressDialog(String text) {
		updateProgressDialog(text, true);
	}

	/**
	 * 更新progressDialog的文字，未显示时则显示
	 *
	 * @param text
	 *            progressbar等待text
	 * @param isCancelable
	 *            是否可以手动取消
	 */
	protected void updateProgressDialog(String text, boolean isCancelable) {
		// Reuses a dialog that is showing. Otherwise a new one is created through
		// showProgressDialog, which also closes any stale one.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(text);
			progressDialog.setCancelable(isCancelable);
		} else {
			showProgressDialog(text, isCancelable);
		}
	}

}
