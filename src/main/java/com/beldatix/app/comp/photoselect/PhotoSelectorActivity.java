/*
 * Photo picker activity that returns chosen image paths as a JSON array such as
 * [{"path":"/a.jpg"}]. The array goes under the "picturePath" result extra and, for popup callers,
 * also to the static callBack. onCreate gates initView behind the storage permission. initView
 * adds the folder fragment; once a folder loads, onLoadPhotos stacks a photo grid fragment and
 * raises pageDepth from 0 to 1. The grid reports its choices through onSelectionChanged into
 * selectedPhotos, which the preview, submit and back handlers all share. The camera button goes
 * through requestCameraPermission and takePhoto, and onActivityResult turns the captured file into
 * the same result format.
 */
package com.beldatix.app.comp.photoselect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.PhotoSerializable;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Descripsion : 自定义实现图片选择器.
 */
public class PhotoSelectorActivity extends AppBaseActivity implements PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener {

    /**
     * 参数key:存储已选照片的最大可选择数.
     */
    public static final String KEY_MAXSIZES = "BUNDLE_KEY_MAXSIZES";
    /**
     * Intent extra read in initView and passed to PhotoFragment as "count"; newIntent does not set
     * it, so it stays 0 unless the caller adds it.
     */
    public static final String KEY_COUNT = "BUNDLE_KEY_COUNT";

    /**
     * Request code for the camera intent started in takePhoto and matched in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 116;

    /**
     * Request code passed by cropPhoto when it starts the crop intent.
     */
    public static final int REQUEST_CROP_PHOTO = 117;
    /**
     * 回调：当选择照片成功后，把选中的照片返回给外层.
     */
    public static SelectPhotoCallBack callBack;
    public static final String KEY_SELECTED_PATH = "BUNDLE_KEY_SELECTED_PATH";
    /**
     * Must equal the literal 16 that the preview click handler passes to startActivityForResult,
     * or preview results would not reach the REQUEST_PREVIEW branch.
     */
    private static final int REQUEST_PREVIEW = 16;
    /**
     * Set by newIntent and read in initView; when true, submitSelection also hands the JSON to the
     * static callBack.
     */
    private static final String KEY_FROM_POPWINDOW = "BUNDLE_KEY_ISFROME_POPWINDOW";
    /**
     * Millisecond timestamp that names the camera file, for example "123" gives 123.jpg. takePhoto
     * sets it, getPhotoUri and saveBitmap rebuild the path from it, and instance state saves it
     * across recreation.
     */
    public String photoFilePath;
    /**
     * Package-visible so the back-button handler can show it again when returning from the photo
     * grid.
     */
    PhotoFolderFragment folderFragment;
    /**
     * 标识：来自popWindow.
     */
    private boolean fromPopWindow;
    /**
     * Container hidden by setContentVisible(false) until a folder's photos are loaded.
     */
    private RelativeLayout mainContent;
    private PhotoFragment photoFragment;
    /**
     * Navigation depth: 0 is the folder list and 1 is the photo grid. onLoadPhotos increments it,
     * and the back button and back key decrement it.
     */
    int pageDepth = 0;
    /**
     * Default of 9 applies when the intent has no KEY_MAXSIZES extra; it is passed to
     * PhotoFragment as "maxSize".
     */
    private int maxSize = 9;
    private int count;

    /**
     * Bundle key under which photoFilePath is saved and restored.
     */
    final private String photoPathKey = "BUNDLE_PHOTO_PATH";
    /**
     * Assigned in initView; package-visible, like titleText, so the back-button handler can use
     * it.
     */
    FragmentManager fragmentManager;
    TextView titleText;
    private ImageButton backButton;

    /**
     * Builds the launch intent with the maximum selection size and the popup flag; it does not set
     * KEY_COUNT.
     */
    public static Intent newIntent(Context context, int maxSize, boolean isFromPopWindow) {
        Intent i = new Intent(context, PhotoSelectorActivity.class);
        Bundle args = new Bundle();
        args.putInt(PhotoSelectorActivity.KEY_MAXSIZES, maxSize);
        args.putBoolean(PhotoSelectorActivity.KEY_FROM_POPWINDOW, isFromPopWindow);
        i.putExtras(args);
        return i;
    }

    /**
     * A null argument is ignored, so an earlier callback stays registered. The field is static, so
     * one callback is shared by every instance.
     */
    public static void setSelectCallBack(SelectPhotoCallBack callBack1) {
        if (callBack1 != null) {
            PhotoSelectorActivity.callBack = callBack1;
        }
    }

    /**
     * 底部左按钮（预览）.
     */
    private Button bottomLeftButton;
    /**
     * 右上角按钮.
     */
    private ImageButton rightButton;
    /**
     * Badge showing the selection count; it is visible only while at least one photo is selected.
     */
    TextView checkedNumText;
    private TextView submitText;
    private LinearLayout bottomRightLayout;
    /**
     * Created empty in initView, copied from the grid in onSelectionChanged, replaced by the
     * preview result, and cleared on return to the folder list.
     */
    ArrayList<PhotoInfo> selectedPhotos;

    /**
     * Must run before any click handler or fragment callback, because it creates selectedPhotos
     * and looks up the views they use. onCreate calls it when storage permission is already
     * granted; otherwise the permission callback calls it.
     */
    final void initView() {
        if (getIntent() != null) {
            // Extras are read only when present, so an absent key keeps the field defaults
            // (maxSize 9, count 0, fromPopWindow false).
            if (getIntent().hasExtra(KEY_MAXSIZES)) {
                this.maxSize = getIntent().getIntExtra(KEY_MAXSIZES, 0);
                Log.i("maxSize、、、", maxSize + "");
            }
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra(KEY_COUNT)) {
                this.count = getIntent().getIntExtra(KEY_COUNT, 0);
                Log.i("count、、、", count + "");
            }
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra(KEY_FROM_POPWINDOW)) {
                this.fromPopWindow = getIntent().getBooleanExtra(KEY_FROM_POPWINDOW, false);
            }
        }
        // Each listener below receives this activity and reaches back into its package-visible
        // fields.
        fragmentManager = getSupportFragmentManager();
        selectedPhotos = new ArrayList<>();
        backButton = (ImageButton) findViewById(R.id.btnback);
        rightButton = (ImageButton) findViewById(R.id.btnright);
        // The title view's id comes from a different resource class than the other views.
        titleText = (TextView) findViewById(com.belvaza.hce.R.id.title);
        bottomLeftButton = (Button) findViewById(R.id.photoselect_bottom_left);
        submitText = (TextView) findViewById(R.id.tv_chooseimage_submit);
        mainContent = (RelativeLayout) findViewById(R.id.photoselect_maincontent);
        /**
         * 点击预览按钮。 == 需要跳转到单独的界面，显示选中的图片。
         */
        bottomLeftButton.setOnClickListener(new PhotoSelectorActivity$2(this));
        checkedNumText = (TextView) findViewById(R.id.tvCheckedNum);
        /**
         * 确定选择。
         */
        bottomRightLayout = (LinearLayout) findViewById(R.id.photoselect_bottom_Right);
        bottomRightLayout.setOnClickListener(new PhotoSelectorActivity$3(this));
        //返回
        backButton.setOnClickListener(new PhotoSelectorActivity$4(this));
        // Opens the camera flow rather than choosing from the gallery.
        rightButton.setOnClickListener(new PhotoSelectorActivity$5(this));
        titleText.setText("请选择相册");
        folderFragment = new PhotoFolderFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.body, folderFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw when the activity state is already saved, where a
        // plain commit would.
        transaction.commitAllowingStateLoss();
        // Keeps the main content hidden and the bottom controls disabled until onLoadPhotos shows
        // the grid.
        setContentVisible(false);
    }

    /**
     * 提交选中的地址.
     */
    final void submitSelection() {
        // Each photo becomes {"path": absolute path}; two photos give a two-element array, and the
        // same string goes to both the intent and the callback.
        JSONArray photoJsons = new JSONArray();

        if (selectedPhotos.size() > 0) {
            for (PhotoInfo photo : selectedPhotos) {
                JSONObject picJson = new JSONObject();
                picJson.put("path", photo.getPath_absolute());
                photoJsons.add(picJson);
            }
            Intent intent = new Intent();
            intent.putExtra("picturePath", photoJsons.toJSONString());
            // The callback fires only for popup callers that registered one; the result intent
            // below is set in every case.
            if (fromPopWindow) {
                if (callBack != null) {
                    Logger2.writeFileAsync("----->loadPhotoStringUrl:" + photoJsons.toJSONString());
                    callBack.onSelected(photoJsons.toJSONString());
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With an empty selection nothing is returned and the activity stays open.
            Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 打开相机拍照.
     */
    final void takePhoto() {
        // The target is external storage/pictureDir/<millis>.jpg, and the camera writes to it
        // through EXTRA_OUTPUT.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFilePath = String.valueOf(System.currentTimeMillis());
        File photoFile = new File(Environment.getExternalStorageDirectory(), File.separator + DeviceUtils.pictureDir + File.separator + photoFilePath + ".jpg");
        // Failure to create the directory or file is swallowed, and the camera is still launched
        // with the same Uri.
        try {
            if (!photoFile.exists()) {
                File parentFile = photoFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                photoFile.createNewFile();
            }
        } catch (Exception e) {

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 请求相机权限.
     */
    final void requestCameraPermission() {
        // Takes the photo at once when the permission is held; otherwise the request's callback
        // calls takePhoto on a grant.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            PermissionsUtil.requestPermissions(this,
                    net.drarara.pay.R.string.permission_camera_tip, new PhotoSelectorActivity$6(this),
                    new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * Rebuilds the same path takePhoto used from photoFilePath, so it stays correct after
     * recreation only because onRestoreInstanceState restores that field.
     */
    protected Uri getPhotoUri() {//里面定义了图片的存放位置
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), File.separator + DeviceUtils.pictureDir + File.separator + photoFilePath + ".jpg"));
    }

    /**
     * Reads a Bitmap from the result extras under "data" and writes it as a quality-100 JPEG. It
     * then returns that file's path in the same JSON result format and finishes.
     */
    protected void saveBitmap(Intent data) {// 将返回的bitmap保存到本地。
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras
                    .getParcelable("data");
            FileOutputStream fileOutputStream = null;
            // With photoFilePath "123" the format yields <sdcard>/picture/123.jpg, since the
            // separators are supplied as the two arguments.
            String fileName = String.format("%spicture%s.jpg", SdcardUtils.getSdcardPath() + File.separator, File.separator + photoFilePath);

            try {
                File photoFile = new File(fileName);
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                fileOutputStream = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fileOutputStream);

                JSONArray photoJsons = new JSONArray();
                JSONObject picJson = new JSONObject();
                picJson.put("path", photoFile.getAbsolutePath());
                photoJsons.add(picJson);
                Intent intent = new Intent();
                // Recycling happens after compress has written the file, because a recycled bitmap
                // can no longer be drawn or compressed.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                intent.putExtra("picturePath", photoJsons.toJSONString());
                setResult(RESULT_OK, intent);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    // 裁剪图片
    public void cropPhoto(Uri uri) {
        // Requests a 1:1 crop scaled to 400x400. "return-data" asks the crop screen to return the
        // image in the result extras, and the result arrives with REQUEST_CROP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop="true"是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * Called by the folder fragment with one folder's photos. It clears their chosen flags, hands
     * count, maxSize and the list to a new PhotoFragment, hides the folder list and stacks the
     * grid, then sets pageDepth to 1.
     */
    @Override
    public void onLoadPhotos(List<PhotoInfo> photos) {
        setContentVisible(true);
        titleText.setText("已选择0张");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        photoFragment = new PhotoFragment();
        Bundle data = new Bundle();
        PhotoSerializable bundleList = new PhotoSerializable();
        List<PhotoInfo> ips = photos;
        for (PhotoInfo photo : ips) {
            // Resetting the flags makes the grid start with nothing chosen, which matches the "0
            // selected" title set above.
            photo.setChoose(false);
        }
        bundleList.setList(photos);
        data.putInt("count", count);
        data.putInt("maxSize", maxSize);
        data.putSerializable("list", bundleList);
        photoFragment.setArguments(data);
        // The folder fragment is hidden, not removed, so the back handlers can show it again in
        // its existing state.
        fragmentManager.beginTransaction().hide(folderFragment).commit();
        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
        transaction1.add(R.id.body, photoFragment);
        transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction1.addToBackStack(null);
        transaction1.commit();
        pageDepth++;
    }

    /**
     * Enables or disables the preview button, the submit area and its label together.
     */
    public void setBottomEnabled(boolean enabled) {
        bottomLeftButton.setEnabled(enabled);
        bottomRightLayout.setEnabled(enabled);
        submitText.setEnabled(enabled);
    }

    /**
     * Copies the grid's list into this activity's own list, so the two stay separate objects. The
     * title shows the count, and the badge appears only for a count above 0.
     */
    @Override
    public void onSelectionChanged(List<PhotoInfo> selectedPhotos) {

        this.selectedPhotos.clear();
        for (PhotoInfo info : selectedPhotos) {
            this.selectedPhotos.add(info);
        }
        titleText.setText("已选择" + this.selectedPhotos.size() + "张");
        if (this.selectedPhotos.size() > 0) {
            checkedNumText.setVisibility(View.VISIBLE);
        } else {
            checkedNumText.setVisibility(View.GONE);
        }
        checkedNumText.setText(String.valueOf(this.selectedPhotos.size()));
    }

    /**
     * Showing the content does not re-enable the bottom controls; only hiding it changes them, by
     * disabling them.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            mainContent.setVisibility(View.VISIBLE);
        } else {
            mainContent.setVisibility(View.GONE);
            setBottomEnabled(false);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.comp_select_photo;
    }

    @Override
    protected boolean isChangeStatusBasr() {
        return false;
    }

    /**
     * 选择照片后，通过回调方法，把选中照片的路径传给外界.
     */
    public interface SelectPhotoCallBack {
        /**
         * 回调.
         *
         * @param path 选中照片路径的JSON字符串.
         */
        void onSelected(String path);
    }

    /**
     * Handles three cases: a camera capture, a confirmed preview, and preview result code 16,
     * which goes to the photo fragment. Any other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a storage card present, the returned path is the file takePhoto prepared, for
        // example <external>/<pictureDir>/123.jpg.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            if (SdcardUtils.hasSdcard()) {
                if (getPhotoUri() != null) {
                    JSONArray photoJsons = new JSONArray();
                    JSONObject picJson = new JSONObject();
                    picJson.put("path", getPhotoUri().getPath());
                    photoJsons.add(picJson);

                    Intent intent1 = new Intent();
                    intent1.putExtra("picturePath", photoJsons.toJSONString());
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    saveBitmap(data);
                }
            } else {
                // Without a storage card only a toast is shown, and the activity stays open.
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW) {
            //预览界面已经选择好
            if (data != null) {
                // The preview may send back an edited list under "BUNDLE_PHOTO_DATA"; without it,
                // the current selection is submitted unchanged.
                if (data.hasExtra("BUNDLE_PHOTO_DATA")) {
                    selectedPhotos = (ArrayList<PhotoInfo>) data.getSerializableExtra("BUNDLE_PHOTO_DATA");
                }
            }
            // Submits at once, so confirming in the preview closes this activity too, as long as
            // the selection is not empty.
            submitSelection();
        } else {
            // Result code 16 from the preview goes to the photo fragment so the grid can update
            // its own state.
            if (resultCode == 16 && requestCode == REQUEST_PREVIEW) {
                if (photoFragment != null) {
                    photoFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Sets up the status and navigation bars, then calls initView once write storage permission is
     * held; a denial finishes the activity through the permission callback.
     */
    @Override
    protected void onCreate() {
        StatusBarUtils.setNavigationBarColor3(this, false, Color.BLACK);
        setSwipeBackEnable(false);
        toggleHeadTitle(false);
        if (PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initView();
        } else {
            PermissionsUtil.requestPermissions(this,
                    com.belvaza.zbar.R.string.permission_read_file_tip, new PhotoSelectorActivity$1(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

    }

    /**
     * Does the same as the title-bar back button: at depth 0 it finishes, at depth 1 it returns to
     * the folder list and clears the selection. Other keys do nothing here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pageDepth == 0) {
            //退出当前页面
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && pageDepth == 1) {
            setContentVisible(false);
            pageDepth--;
            selectedPhotos.clear();
            titleText.setText("请选择相册");
            fragmentManager.beginTransaction().show(folderFragment).commit();
            // Removes the photo fragment by popping back to the first back-stack entry, which
            // stays in place because the flags are 0.
            fragmentManager.popBackStack(0, 0);
            checkedNumText.setVisibility(View.GONE);
            checkedNumText.setText(String.valueOf(selectedPhotos.size()));
        }
        return false;
    }

    /**
     * Restores photoFilePath so that a camera result delivered after recreation points to the same
     * file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(photoPathKey)) {
            photoFilePath = savedInstanceState.getString(photoPathKey);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera file name, which may be null if no photo was taken yet.
        super.onSaveInstanceState(outState);
        outState.putString(photoPathKey, photoFilePath);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
