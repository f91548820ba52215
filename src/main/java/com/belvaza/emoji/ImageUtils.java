/*
 * Static helpers for loading, scaling, rotating and storing images and for reading text assets.
 * Decoding works in two passes: a bounds-only decode reads the size and yields a sample size, then
 * a second decode loads the reduced bitmap. That bitmap is then turned upright according to its
 * EXIF orientation. compressImageFile rewrites large files into a timestamped JPEG under the image
 * cache directory, and readAssetLines supplies the lines EmojiManager parses.
 */
package com.belvaza.emoji;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.NativeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ImageUtils {

    /**
     * 获取图片的横纵高比
     *
     * @param cr
     * @param uri
     * @return
     */
    public static float getImageAspectRatio(ContentResolver cr, Uri uri) {
        // Returns the long side divided by the short side, so a readable image never gives less
        // than 1, e.g. 1080x1920 gives about 1.78; if opening the stream throws, 1 is returned.
        InputStream input = null;
        float ratio = 1f;
        try {
            input = cr.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the size is read; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (height > width) {
                ratio = ((float) height / width);
            } else {
                ratio = ((float) width / height);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ratio;
    }

    /**
     * Truncated ratio of the image to a 480x800 reference, e.g. 1440x2400 gives 3 for both sides
     * and 2000x1000 gives 4 and 1; images smaller than the reference give 0, which the decoder
     * treats like 1.
     */
    private static int computeScale(int w, int h, boolean useMin) {
        final int wpx = (int) (w / 480f);
        final int hpx = (int) (h / 800f);
        return useMin ? Math.min(wpx, hpx) : Math.max(wpx, hpx);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int roundedSize;
        int initialSize = computeRawSampleSize(options, reqWidth, reqHeight);
        // Small raw sizes round up to a power of two, e.g. 3 becomes 4 and 5 becomes 8; a raw size
        // of 0 or below stays 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // initialSize向上取整为8的倍数值
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Translates the EXIF orientation tag into clockwise degrees; mirrored orientations, a missing
     * tag or an unreadable file all yield 0.
     */
    public static int readExifRotation(String filepath) {
        int result = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                default:
                    result = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 旋转bitmap处理
     *
     * @param source  需要处理的bitmap图
     * @param degrees 在EXIF信息中获取的图片旋转角度
     * @return 校正旋转后的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // The passed bitmap is recycled when a rotated copy is made, so callers must use only the
        // returned bitmap.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // createBitmap may return the same instance, which must not be recycled.
            if (bmp != source) {
                source.recycle();
                source = bmp;
            }
        }
        return source;
    }

    /**
     * 根据宽高限定decodeFile图片，因为用户传过来的图片大小可能不符合期望
     *
     * @param pathName
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap decodeFileFill(String pathName, int maxWidth, int maxHeight) {
        return decodeFileScaled(pathName, maxWidth, maxHeight, false);
    }

    private static Bitmap decodeFileScaled(String pathName, int maxWidth, int maxHeight, boolean fitMax) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inInputShareable = true;
        opt.inPurgeable = true;
        BitmapFactory.decodeFile(pathName, opt);
        // Rotation is read before choosing the sample size because the stored pixels are not yet
        // rotated.
        int rotate = readExifRotation(pathName);
        int outWidth = maxWidth;
        int outHeight = maxHeight;
        // At 90 or 270 degrees the stored image is sideways, so the limits are swapped to compare
        // it with the upright target.
        if (rotate == 90 || rotate == 270) {// rotate 90 270 宽高对调处理
            outWidth = maxHeight;
            outHeight = maxWidth;
        }
        if (fitMax) {
            // Ratios are truncated, e.g. a 4000x3000 file with limits 1000x1000 gives 3 here and 4
            // in the other branch; the decoder may further round the value down to a power of two.
            opt.inSampleSize = (int) Math.min((float) opt.outWidth / outWidth, (float) opt.outHeight / outHeight);
        } else {
            opt.inSampleSize = (int) Math.max((float) opt.outWidth / outWidth, (float) opt.outHeight / outHeight);
            System.out.println("抽样压缩比率：" + opt.inSampleSize);
        }
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opt);
        Bitmap destBitmap = rotateBitmap(bitmap, rotate);
        return destBitmap;
    }

    /**
     * 创建时间戳
     *
     * @return
     */
    public static String createTimeStamp() {
        // Builds a 17-digit timestamp down to milliseconds from the current time, used as the file
        // name of compressed copies.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 压缩图片 如果宽高比例超过3 进行压缩（2倍）
     *
     * @param path
     * @param compareSize
     * @return 返回临时生成的图片路径
     */
    public static String compressImageFile(String path, int compareSize) {
        String tempImgPath = null;
        File picFile = new File(path);
        // A missing file yields null.
        if (!picFile.exists()) {
            return null;
        }
        // Files of at most 512000 bytes are returned unchanged by path.
        if (!picFile.exists() || picFile.length() > 512000L) {// 大于500k的进行压缩
            Bitmap pressedBit = null;
            FileOutputStream fileOutputStream = null;
            FileInputStream fileInputStream = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // This is integer division, so only images at least four times taller than wide
                // take the fixed sample size 2. For example, 1000x4000 does, while 1000x3500 falls
                // to computeScale.
                if (options.outHeight / options.outWidth > 3) {
                    options.inSampleSize = 2;
                } else {
                    options.inSampleSize = computeScale(options.outWidth, options.outHeight, false);
                }

                Logger2.debug("first decodeBitmapWithSize inSampleSize------->" + options.inSampleSize);

                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                fileInputStream = new FileInputStream(picFile);
                pressedBit = BitmapFactory.decodeStream(fileInputStream, null, options);
                String timeStamp = createTimeStamp();
                tempImgPath = picFile.getParentFile().getAbsolutePath();
                // The output goes to the image cache directory on the SD card, named by timestamp
                // with a .jpg suffix.
                tempImgPath = DeviceUtils.getSdCardPath() + DeviceUtils.imageCacheDir + timeStamp + ".jpg";
                ensureFileExists(tempImgPath);
                fileOutputStream = new FileOutputStream(tempImgPath);
                // The bitmap is written at JPEG quality 95, and the same bitmap and path are then
                // passed to NativeUtil.compressBitmap.
                pressedBit.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                NativeUtil.compressBitmap(pressedBit, 95, new File(tempImgPath).getAbsolutePath(), true);
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                Logger2.errorMessage("press bitMap error----%s", e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.errorMessage("close fileOutPutStream error----%s", e.getMessage());
            } finally {
                // Once decoded, the bitmap is recycled whether or not writing succeeded; only the
                // file path is returned.
                if (pressedBit != null) {
                    pressedBit.recycle();
                }
            }
        } else {
            tempImgPath = path;
        }
        return tempImgPath;
    }

    /**
     * assets目录下读取文件数据方法
     *
     * @param context
     * @param fileName
     * @return
     */
    public static List<String> readAssetLines(Context context, String fileName) {
        // Reads the asset line by line as UTF-8; on an IOException, such as a missing asset, null
        // is returned instead of a partial list.
        List<String> list = null;
        try {
            list = new ArrayList<String>();
            InputStream in = context.getResources().getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Writes the bitmap as JPEG with the given quality (0 to 100) after creating the file and its
     * parent directories when missing.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) {
        try {
            if (ensureFileExists(path)) {
                FileOutputStream out = new FileOutputStream(path);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int computeRawSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int roundedSize;
        int initialSize;
        int upperBound;
        // A value of -1 means the limit is not set; reqHeight acts as a pixel budget, e.g.
        // 4000x3000 with reqHeight 480000 gives ceil(sqrt(25)) = 5.
        if (reqHeight == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt((double) width * height / reqHeight));
        }

        if (reqWidth == -1) {
            upperBound = 128;
        } else {
            // Both sides are divided by reqWidth, e.g. reqWidth 1000 with 4000x3000 gives min(4,
            // 3) = 3.
            upperBound = (int) Math.min(Math.floor((double) width / reqWidth), Math.floor((double) height / reqWidth));
        }

        // With 5 and 3 as above the bounds do not overlap and 5 is returned, which
        // calculateInSampleSize then rounds to 8.
        if (upperBound < initialSize) {
            // return the larger one when there is no overlapping zone.
            return initialSize;
        }

        // With both limits unset the result is 1, with only reqWidth unset it is initialSize,
        // otherwise it is upperBound.
        if ((reqHeight == -1) && (reqWidth == -1)) {
            roundedSize = 1;
        } else if ((reqWidth == -1)) {
            roundedSize = initialSize;
        } else {
            roundedSize = upperBound;
        }
        return roundedSize;
    }

    /**
     * 根据宽高限定decodeFile图片，抽样比取宽、高比例中较小的一个
     *
     * @param pathName
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap decodeFileFit(String pathName, int maxWidth, int maxHeight) {
        return decodeFileScaled(pathName, maxWidth, maxHeight, true);
    }


    /**
     * if the file not exists, then craete an new file 只能创建文件不能创建文件夹
     *
     * @param filePath
     * @return
     */
    public static boolean ensureFileExists(String filePath) {
        // Creates missing parent directories and then an empty file. Returns createNewFile's
        // result when the file is created here, and true when it already existed or an IOException
        // occurred.
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                //if parent dir not exists, make it first
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Return the base name of a file
     *
     * @param fileFullName
     * @return
     */
    public static String getBaseName(String fileFullName) {
        String fileName = getFileName(fileFullName);
        // Strips the last extension from the file name, e.g. "/sdcard/pic/photo.jpg" gives
        // "photo"; gives null when no file name can be taken.
        return StringUtils.isBlank(fileName) ? null : fileName.replaceAll("[.][^.]+$", "");
    }

    /**
     * 根据路径获取文件名
     *
     * @param filePath 含后缀名及路径的文件
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isBlank(filePath))
            return null;
        int nPos = filePath.lastIndexOf(File.separator);
        // Returns the part after the last separator; a path without a separator, such as
        // "photo.jpg", gives null.
        return (-1 != nPos) ? filePath.substring(nPos + 1) : null;
    }
}
