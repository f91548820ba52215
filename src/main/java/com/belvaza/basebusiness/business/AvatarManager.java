/*
 * Keeps a local copy of the logged-in user's avatar in step with the address stored for that user.
 * onStart compares the current login bean with the user row from LoginUserDao; when the address
 * changed or the file is gone, it deletes the old file and starts a Glide download.
 * AvatarDownloadTarget saves the bytes via saveFile and calls onError, which writes the new path
 * and address back to the dao. buildMessage returns the cached path for a mobile number.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.dao.LoginUserDao;
import com.belvaza.basebusiness.callback.TextCallback;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.common.StorageDirs;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.File;
import java.io.FileOutputStream;

public class AvatarManager implements TextCallback {
    Context context;
    private LoginUserDao userInfoDao;
    /**
     * Directory that new avatar files are written to; onError joins it with the file name to form
     * the stored path.
     */
    private String cacheDir = StorageDirs.getHeadPicDir();

    public AvatarManager(Context context) {
        this.context = context;
        this.userInfoDao = new LoginUserDao();
    }

    /**
     * 写数据到SD中的文件
     *
     * @param fileName
     */
    public static void saveFile(String path, String fileName, byte[] data) throws Exception {
        // Writes only when external storage is mounted; otherwise it returns without writing
        // anything.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sd_file = new File(path);

            if (!sd_file.exists()) {
                sd_file.mkdirs();
            }
            // Example: path "/x/head" and name "7_123.jpg" give "/x/head/7_123.jpg"; an existing
            // file at that path is overwritten.
            String file = path + "/" + fileName;

            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        }
    }


    @Override
    public void onStart() {
        LoginUserResult userBean = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        // The millisecond timestamp gives each download a new name, e.g. id 7 at time 123456 gives
        // "7_123456.jpg", so the old file is deleted rather than overwritten.
        String fileName = userBean.getId() + "_" + System.currentTimeMillis() + ".jpg";
        LoginUserInfo user = userInfoDao.findByMobile(userBean.getMobile());
        String userpicurl = user.getUserpicurl();
        String customPicPath = user.getCustomPicPath();
        // 头像地址变更或本地文件缺失时重新下载
        if (TextUtils.isEmpty(userpicurl) || !userpicurl.equals(userBean.getCustomPicPath()) || !fileExists(customPicPath))

        {
            // Reached only when the stored address is empty, differs from the login bean's
            // address, or the file is missing; the previous file is removed before fetching.
            if (customPicPath != null) {
                new File(customPicPath).delete();

            }
            loadAvatar(cacheDir, fileName, userBean.getCustomPicPath());
        }

    }

    @Override
    public void onError(String fileName) {
        //下载完成后更新缓存记录
        LoginUserResult userBean = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        // Builds a complete row, inserts it when the lookup by mobile has no mobile set and
        // updates it otherwise; any exception is printed and ignored.
        if (userBean != null) {
            try {
                LoginUserInfo userInfo = new LoginUserInfo();
                userInfo.setCustomPicPath(cacheDir + "/" + fileName);
                userInfo.setUserpicurl(userBean.getCustomPicPath());
                userInfo.setMobile(userBean.getMobile());
                userInfo.setId(userBean.getId());
                LoginUserInfo info = userInfoDao.findByMobile(userBean.getMobile());
                if (info.getMobile() == null) {
                    userInfoDao.saveUser(userInfo);
                } else {
                    userInfoDao.updateUser(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAvatar(String path, String fileName, String url) {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            Glide.with(context).load(url).asBitmap().toBytes().into(new AvatarDownloadTarget(this, path, fileName));
        }
    }


    @Override
    public String buildMessage(String mobile) {
        String path = userInfoDao.findByMobile(mobile).getCustomPicPath();

        return path;
    }

    /**
     * Returns false when the path does not exist or building the File throws, as it does for a
     * null path.
     */
    public boolean fileExists(String url) {
        File file = null;
        boolean isExist = false;
        try {

            file = new File(url);
            isExist = file.exists();
        } catch (Exception e) {

        }
        return isExist;
    }
}
