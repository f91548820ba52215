/*
 * Base fragment that measures the screen and converts 5, 10 and 15 dip paddings in onCreate, then
 * inflates one root view and reuses it. It copies those measurements into its arguments Bundle
 * when state is saved or the view is destroyed, and reads them back in onActivityCreated. On each
 * start it reports itself to a host activity that implements BackHandledInterface. Resume, pause
 * and setUserVisibleHint track whether it is visible, which decides whether snack-bar messages
 * appear. It also offers shared helpers: a FAQ image dialog built once, a reusable progress
 * dialog, vibration, keyboard hiding, fastjson parsing wrappers and opening a web page through a
 * custom-scheme Intent.
 */
package cn.drarara.hce.supwisdom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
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

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.widget.dialog.CustomProgressDialog;
import cn.drarara.hce.supwisdom.widget.snackbar.SnackBar;
import cn.drarara.hce.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so every instance shares one Vibrator, fetched by the first vibrate call.
     */
    private static Vibrator vibrator;
    /**
     * Holds the host activity when onCreate finds it implements the interface, otherwise null;
     * onStart reports this fragment to it.
     */
    protected BackHandledInterface mBackHandledInterface;
    /**
     * 关闭按钮事件
     */
    View.OnClickListener onDialogCloseClickListener;
    /**
     * Inflated only once and kept when the view is destroyed, so onCreateView hands back the same
     * view tree every time.
     */
    private View rootView;
    /**
     * Fallback values that stay in place until onCreate reads the display metrics or
     * onRestoreState reads the cached Bundle.
     */
    private int screenWidth = 480;
    private int screenHeight = 800;
    private double density = 1.5;
    /**
     * 默认padding
     */
    private int padding5;
    private int padding10;
    private int padding15;
    /**
     * Created by the first updateCustomProgressDialog call; closeProgressDialog sets it to null,
     * so the next update builds a new dialog.
     */
    private CustomProgressDialog progressDialog;
    private SnackBar snackBar;
    /**
     * Set true in onResume and false in onPause, and also overwritten by setUserVisibleHint;
     * showSnackToast only shows a message when it is true.
     */
    private boolean isVisibleToUser;

    /**
     * 恢复数据
     */
    Bundle savedState;
    /**
     * 本类的缓存key
     */
    private static final String KEY_FRAGMENT_CACHE_DATA = "key_fragment_cache_data";
    /**
     * 外带的默认padding缓存
     */
    private final String KEY_PARAM_PADDING5 = "KEY_PARAM_PADDING5";
    private final String KEY_PARAM_PADDING10 = "KEY_PARAM_PADDING10";
    private final String KEY_PARAM_PADDING15 = "KEY_PARAM_PADDING15";

    /**
     * Built by the first onCreateFAQDialog call and reused afterwards, so a later call with a
     * different prefix still shows the images loaded the first time.
     */
    Dialog fAQDialog;

    /**
     * Looks up a resource id by type and name in the app's own package. Resources.getIdentifier
     * returns 0 when nothing matches, and the FAQ loop relies on that to skip missing images.
     */
    private int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, className, packageName);
        return id;
    }

    public int getPadding5() {
        return padding5;
    }

    public int getPadding10() {
        return padding10;
    }

    public int getPadding15() {
        return padding15;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public double getDensity() {
        return density;
    }

    /**
     * Width and density always come from getMetrics. Height comes from heightPixels except on API
     * 13 to 16, where it is read by reflection: getRealHeight on 13, getRawHeight on 14 to 16. If
     * reflection fails, the previous height is kept, which is 800 unless it was set before.
     */
    private void getScreenWidthAndHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (metrics != null) {
            screenWidth = metrics.widthPixels;
            density = metrics.density;
            if(Build.VERSION.SDK_INT>=13&&Build.VERSION.SDK_INT<=16){
                if (Build.VERSION.SDK_INT == 13) {
                    try {
                        Method mtd = display.getClass().getMethod("getRealHeight");
                        screenHeight = (Integer) mtd.invoke(display);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Build.VERSION.SDK_INT > 13) {
                    try {
                        Method mtd = display.getClass().getMethod("getRawHeight");
                        screenHeight = (Integer) mtd.invoke(display);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                screenHeight = metrics.heightPixels;
            }
        }
    }

    private void initPadding() {
        this.padding5 = ViewUtil.dip2px(getActivity(), 5.0f);
        this.padding10 = ViewUtil.dip2px(getActivity(), 10.0f);
        this.padding15 = ViewUtil.dip2px(getActivity(), 15.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate while attached, since both helpers dereference
        // getActivity().
        getScreenWidthAndHeight();
        initPadding();
        if (!(getActivity() instanceof BackHandledInterface)) {
            mBackHandledInterface = null;
        } else {
            mBackHandledInterface = (BackHandledInterface) this.getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because of the null check, initView runs only after the first inflation; later calls
        // reuse the tree that initView already set up.
        if (rootView == null) {
            rootView = inflater.inflate(getRootViewLayoutId(), container, false);
            initView();
        }
        // A reused root view may still be attached to its old container. Removing it here prevents
        // the "child already has a parent" IllegalStateException when the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    /**
     * Layout resource that onCreateView inflates as the root view.
     */
    protected abstract int getRootViewLayoutId();

    protected void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    /**
     * Reads the keys written by onSaveState. Missing size keys fall back to 480, 800 and 1.0, and
     * each padding keeps its current value when its key is absent.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        screenWidth = savedInstanceState.getInt("screenWidth", 480);
        screenHeight = savedInstanceState.getInt("screenHeight", 800);
        density = savedInstanceState.getDouble("density", 1.0);
        if (savedInstanceState.containsKey(KEY_PARAM_PADDING5)) {
            padding5 = savedInstanceState.getInt(KEY_PARAM_PADDING5);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_PADDING10)) {
            padding10 = savedInstanceState.getInt(KEY_PARAM_PADDING10);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_PADDING15)) {
            padding15 = savedInstanceState.getInt(KEY_PARAM_PADDING15);
        }
    }

    /**
     * Paddings are written only when positive, so a zero padding is left out and the restore side
     * keeps whatever it already has.
     */
    protected void onSaveState(Bundle outState) {
        outState.putInt("screenWidth", screenWidth);
        outState.putInt("screenHeight", screenHeight);
        outState.putDouble("density", density);
        if (padding5 > 0) {
            outState.putInt(KEY_PARAM_PADDING5, padding5);
        }
        if (padding10 > 0) {
            outState.putInt(KEY_PARAM_PADDING10, padding10);
        }
        if (padding15 > 0) {
            outState.putInt(KEY_PARAM_PADDING15, padding15);
        }
    }


    /**
     * 为本类做数据缓存
     */
    private void saveStateToArguments() {
        // When no view exists, the snapshot from an earlier call is written again. Nothing is
        // stored if the fragment has no arguments Bundle, since the snapshot lives under
        // KEY_FRAGMENT_CACHE_DATA inside it.
        if (getView() != null)
            savedState = saveState();
        if (savedState != null) {
            Bundle b = getArguments();
            if (b != null)
                b.putBundle(KEY_FRAGMENT_CACHE_DATA, savedState);
        }
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    /**
     * 恢复本类的数据
     */
    private boolean restoreStateFromArguments() {
        // Returns true only when the arguments hold a snapshot under KEY_FRAGMENT_CACHE_DATA,
        // which is then applied through onRestoreState.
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

    private void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A cached snapshot here replaces the screen size, density and paddings that onCreate
        // measured.
        if (!restoreStateFromArguments()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here as well as in onSaveInstanceState refreshes the arguments snapshot even when
        // the view is torn down without a state save.
        saveStateToArguments();
    }

    /**
     * Implemented by a host activity to be told which BaseFragment was started most recently;
     * onStart calls it.
     */
    public interface BackHandledInterface {
        public abstract void setSelectedFragment(BaseFragment selectedFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected Dialog onCreateFAQDialog() {
        // Default prefix; the dialog looks for drawables named with this prefix followed by 1 to
        // 4.
        return onCreateFAQDialog("sdk_virtual_card_drawable_hce_faq_");
    }

    protected Dialog onCreateFAQDialog(String FilePrefix) {
        if (fAQDialog == null) {
            fAQDialog = new Dialog(getActivity(), R.style.hce_style_supwisdom_dialog);
            // Outside touches do not close the dialog; the click listener on the image column
            // below is what dismisses it.
            fAQDialog.setCanceledOnTouchOutside(false);
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.setFadingEdgeLength(0);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setClickable(true);
            // Tapping anywhere on the image column dismisses the dialog.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fAQDialog.dismiss();
                }
            });
            scrollView.addView(linearLayout, layoutParams2);
            // Gives images consecutive positions even when numbers are missing: if only images 1
            // and 3 exist, they land at positions 0 and 1.
            int creatCounter = 0;
            // 依次加载前缀加序号1~4的图片资源，不存在的跳过
            for (int i = 0; i < 4; i++) {
                int drawableId = getIdByName(getActivity(), "drawable", FilePrefix + (i + 1));
                if (drawableId != 0) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(drawableId);
                    imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.addView(imageView, creatCounter++, layoutParams3);
                }
            }

            // The window feature has to be requested before setContentView, so this order cannot
            // be swapped.
            fAQDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fAQDialog.setContentView(scrollView, layoutParams);
        }
        // The window attributes are set after show on every call, making the dialog fill the
        // screen at 0.98 alpha with no decor padding.
        fAQDialog.show();
        Window dialogWindow = fAQDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 0.98f;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }
        return fAQDialog;
    }

    /**
     * 是否可见
     */
    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }



    public void setOnDialogCloseClickListener(View.OnClickListener onDialogCloseClickListener) {
        this.onDialogCloseClickListener = onDialogCloseClickListener;
    }

    /**
     * 显示顶部提示框
     *
     * @param message
     */
    protected void showSnackToast(String message) {
        try {
            // Shows a message only while attached and visible. Any earlier snack bar is cleared
            // first so messages do not pile up, and exceptions are printed and swallowed.
            if (isAdded() && isVisibleToUser()) {
                if (snackBar != null) {
                    snackBar.clear();
                }
                snackBar = new SnackBar.Builder(getActivity())
                        .withMessage(message)
                        .withDuration((short) 2000)
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also overwritten by onResume and onPause, so whichever of the three ran last sets the
        // flag.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;

    }


    /**
     * 更新进度条
     *
     * @param message
     */
    protected void updateCustomProgressDialog(String message) {
        updateCustomProgressDialog(message, false);
    }

    /**
     * 更新进度条
     *
     * @param message
     */
    protected void updateCustomProgressDialog(String message, boolean hasClose) {
        // The first call creates the dialog with hasClose and attaches the close listener set at
        // that moment; changing the listener later does not reach a dialog that already exists.
        // Later calls only update the cancelable flag, then every call sets the message and shows.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity(), hasClose);
            progressDialog.setOnDialogCloseClickListener(onDialogCloseClickListener);
        } else {
            progressDialog.setCustomCancelable(hasClose);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    protected void closeProgressDialog() {
        // Setting the field to null makes the next update build a new dialog with the current
        // listener.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void vibrate() {
        // Default pulse of 50 ms.
        vibrate(50L);
    }

    /**
     * Exceptions are printed and swallowed, including the NullPointerException from getActivity()
     * when the fragment is detached.
     */
    protected void vibrate(long duration) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            }

            vibrator.vibrate(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关闭键盘事件
     *
     * @param v
     */
    protected void hideSoftInput(View v) {
        // Skipped when the view is null or the fragment is not attached; the window token comes
        // from the given view.
        if (v != null && isAdded()) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 在根布局中查找控件
     *
     * @param id
     * @return 找到的控件
     */
    protected View findViewById(int id) {
        // Searches only inside the cached root view, so it needs onCreateView to have run first;
        // before that, rootView is null.
        return rootView.findViewById(id);
    }

    /**
     * Returns null if fastjson throws; no blank check is done before parsing.
     */
    protected <T> T json4Obj(String json, Class<T> key) {
        T obj = null;
        try {
            obj = JSONObject.parseObject(json, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null for blank input without parsing, and also when parsing throws.
     */
    protected <T> T json4Obj(String json, TypeReference<T> type) {
        T obj = null;
        if (!StringUtils.isBlank(json)) {
            try {
                obj = JSON.parseObject(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Parses a JSON array into a list of the given class; returns null if parsing throws.
     */
    protected <T> List<T> json4Objs(String json, java.lang.Class<T> key) {
        List<T> objs = null;
        try {
            objs = JSONArray.parseArray(json, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    protected void openBelvaZaWebView(String url) {
        // Appends the JSON text of an object holding url as the data parameter, then starts an
        // implicit Intent with that Uri. startActivity throws ActivityNotFoundException if no
        // activity handles the scheme.
        String belvazaUrl = "belvaza://17wanxiao.com?page=webBrowser";
        JSONObject param = new JSONObject();
        param.put("url", url);
        belvazaUrl += "&data=" + param.toJSONString();
        Intent intent = new Intent();
        intent.setData(Uri.parse(belvazaUrl));
        startActivity(intent);
    }
}
