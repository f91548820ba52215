/*
 * Renders QR codes and Code 128 barcodes to Android Bitmaps with ZXing, and combines them with
 * logos and caption text. Each encoder turns content into a BitMatrix, maps set modules to dark
 * pixels and clear modules to light ones, then copies the pixel array into a Bitmap. creatBarcode
 * chains encodeAsBitmap, spiltText, creatCodeBitmap and mixtureBitmap to place a spaced caption
 * under a barcode. createQRImage chains module colouring, addLogo and JPEG compression into a
 * file. The only instance state is the margin and barcode format that the barcode path reads.
 */
package com.drarara.mobile.virtualcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class QRCodeUtil {

    // 间距
    private int marginW = 10;

    // 条形码的编码类型
    private BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    /**
     * Draws bitmap2 centred on bitmap1 into a new ARGB_8888 bitmap the size of bitmap1. A 300x300
     * base with a 60x60 overlay puts the overlay's corner at (120,120). Returns null when bitmap1
     * is null; otherwise bitmap2 must be non-null.
     */
    private Bitmap createBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmap = null;
        Log.d("createBitmap", "create a new bitmap");
        if (bitmap1 != null) {
            int bit1Width = bitmap1.getWidth();
            int bit1Height = bitmap1.getHeight();

            int bit2Width = bitmap2.getWidth();
            int bit2Height = bitmap2.getHeight();

            bitmap = Bitmap.createBitmap(bit1Width, bit1Height,
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, bit1Width / 2 - bit2Width / 2,
                    bit1Height / 2 - bit2Height / 2, null);

            // A save followed at once by a restore leaves the canvas unchanged, since the drawing
            // has already landed in bitmap.
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        }

        return bitmap;

    }

    /**
     * 将长串数字用连字符2间隔
     *
     * @param text
     * @return 更改后的字符串
     */
    private String spiltText(String text) {
        // Counts the separators added so far, capping them at five.
        int index = 0; // 增加空字符的次数

        String spilt_text = "";
        // i starts at 1 so that i % 4 == 0 right after every fourth character. "123456789" gives
        // "1234  5678  9". A length that is a multiple of four ends with a separator. After the
        // twentieth character no more separators are added. Empty text yields "".
        for (int i = 1; i <= text.length(); i++) {

            spilt_text += text.charAt(i - 1); // 添加原字符串

            if (i % 4 == 0 && index < 5) {
                spilt_text += "  "; // 每隔4位增加两个空字符,限制在5次以内
                index++;
            }
        }
        return spilt_text;
    }

    /**
     * 按指定的宽度　缩放图片 必须在子线程中执行 不可以在UI线程中执行否则卡顿
     *
     * @param bitmap　原图片
     * @param givenW
     * @param givenH
     * @return
     */
    private Bitmap zoomBitmap(Bitmap bitmap, int givenW, int givenH) {

        if (bitmap == null) {
            return null;
        }

        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();

        // Width and height scale independently, so the aspect ratio is not kept: taking 200x100 to
        // 100x100 gives scaleW 0.5 and scaleH 1.0. The filter flag in createBitmap smooths the
        // resampling.
        float scaleW = (float) givenW / (float) bitmapW;
        float scaleH = (float) givenH / (float) bitmapH;

        Log.d("lessenBitmap", "bitmap width is :" + bitmapW);
        Log.d("lessenBitmap", "bitmap height is :" + bitmapH);
        Log.d("lessenBitmap", "new width is :" + givenW);
        Log.d("lessenBitmap", "new height is :" + givenH);
        Log.d("lessenBitmap", "scale width is :" + scaleW);
        Log.d("lessenBitmap", "scale height is :" + scaleH);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        Bitmap bitmapZoom = Bitmap.createBitmap(bitmap, 0, 0, bitmapW,
                bitmapH, matrix, true);

        return bitmapZoom;
    }

    /**
     * 构造二维码
     *
     * @param sampleCode 二维码内容
     * @param width      二维码宽度
     * @param height     二维码高度
     * @param color_code 二维码颜色
     * @return 生成的二维码图片
     * @throws WriterException
     */
    public Bitmap Create2DCode(String sampleCode,int width, int height, int color_code)
            throws WriterException {
        Bitmap bitmap = null;
        // 创建二维码
        // 参数用于设置二维码边缘空白区域大小
        Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
        // 设置二维码排错率
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 设置边缘空白区域大小
        hst.put(EncodeHintType.MARGIN, 1);
        // 调用zxing提供的生成二维码方法
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // ZXing can return a matrix larger than requested when the content needs more modules, so
        // the pixel buffer below is sized from the matrix rather than from width and height.
        // Error-correction level H lets the code still scan with about 30% of it damaged or
        // covered.
        BitMatrix bitMatrix = multiFormatWriter.encode(sampleCode,
                BarcodeFormat.QR_CODE, width, height, hst);

        // 得到二维码图片的宽高
        int imgWidth = bitMatrix.getWidth();
        int imgHeight = bitMatrix.getHeight();

        Log.d("virtual_card","Create2DCode--width:"+imgWidth+"--height:"+imgHeight);
        int[] pixels = new int[imgWidth * imgHeight];
        /*
        * 遍历每个像素点，并且通过二维码算法为图片设置色彩，默认为黑色
        */
        for (int y = 0; y < pixels.length; y++) {
            pixels[y] = color_code;
        }

        for (int y = 0; y < imgHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                // 判断是否为二维码的有效填充区域
                if (bitMatrix.get(x, y)) {
                    // Pixels are stored row by row: (x, y) lives at y * imgWidth + x, so x=3, y=2
                    // in a 100-wide matrix is index 203.
                    pixels[y * imgWidth + x] = 0xff000000;
                }
            }
        }

        // RGB_565 has no alpha channel, so any alpha in color_code is dropped.
        bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Config.RGB_565);
        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        return bitmap;
    }

    /**
     * 获取二维码缓存路径
     *
     * @param file_name
     * @return
     */
    public File GetCodePath(String file_name) {
        // path stays null unless external storage is mounted, and string concatenation then writes
        // it as the text "null" ahead of file_name. When the storage is mounted, its root
        // directory is created if it is absent.
        String path = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/";
            Log.i("EXTERN_PATH", "###########:EXTERN_PATH:" + path);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return new File(path + file_name);
    }

    /**
     * 在二维码中间添加Logo图案
     */
    public Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized source yields null, while a zero-sized logo returns src unchanged, matching
        // the null handling above.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight,
                Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // The scale is applied after the code is drawn, so only the logo shrinks. Because the
            // logo is placed with its centre on the source centre, scaling about that point keeps
            // it centred.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2,
                    (srcHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure returns null, which createQRImage treats as nothing to save.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }


    /**
     * 生成条码，可选在条码下方附带文字
     *
     * @param context 上下文对象
     * @param content 要编码的内容
     * @param width   条码的宽度
     * @param height  条码的高度
     * @return 生成的条形码
     */
    public Bitmap creatBarcode(Context context, String content, int width, int height, int code_bitmap_height, boolean is_show_text) {
        Bitmap codeBitmap;
        // With text, the caption is drawn at y = height, directly under the barcode when the
        // encoded bitmap is exactly height tall. The combined bitmap grows by the caption's
        // height.
        if (is_show_text == true) {
            // 生成包含文字的条码
            Bitmap oldCodeBitmap = encodeAsBitmap(content, barcodeFormat, width, height);

			/* 设置条码中的文字 */
            content = " " + spiltText(content);
            Bitmap textBitmap = creatCodeBitmap(content, width, code_bitmap_height,
                    context);
            // 设置条码文字在条形码下面
            PointF point = new PointF(0, height);
            codeBitmap = mixtureBitmap(oldCodeBitmap, textBitmap, point);
        } else {
            // 生成不包含文字的条码
            codeBitmap = encodeAsBitmap(content, barcodeFormat, width, height);
        }
        return codeBitmap;
    }

    /**
     * 根据文字生成条码图片内滴文字
     *
     * @param text    图片文字的内容
     * @param width   指定生成图片的宽度 单位PX
     * @param height  指定生成图片的高度
     * @param context 上下文对象
     * @return　生成的条码文字的bitmap
     */
    protected Bitmap creatCodeBitmap(String text, int width, int height,
                                     Context context) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(text);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        // setTextSize takes scaled pixels, so a height of 70 gives 10sp text, whose size in pixels
        // depends on the device's display density.
        tv.setTextSize(height / 7);

        tv.getPaint();
        // With UNSPECIFIED specs, the setWidth and setHeight values above decide the measured
        // size, so the layout gives the view width by height pixels before the cache is built.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        Bitmap bitmapText = tv.getDrawingCache();
        return bitmapText;
    }


    /**
     * @param url     二维码url地址
     * @param width   　二维码图片宽度
     * @param height  　二维码图片高度
     * @param bitmap  　二维码图片中间的logo
     * @param saveUrl 　保存二维码图片的路径
     * @return
     */
    public boolean createQRImage(String url, final int width,
                                 final int height, Bitmap bitmap, String saveUrl) {
        try {
            // Null or empty content returns false before any encoding happens.
            if (url == null || "".equals(url)) {
                return false;
            }

            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 2);

            // 生成二维码矩阵信息
            QRCodeWriter qr = new QRCodeWriter();
            BitMatrix bitMatrix = qr.encode(url, BarcodeFormat.QR_CODE, width,
                    height, hints);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            // The first colour is listed twice, so each dark module picks it with probability 2/3
            // and the third colour with probability 1/3.
            int[] colors = new int[]{0xff0094ff, 0xff0094ff, 0xff3ebfc9};
            // 每个像素点随机取一种颜色
            Random random = new Random();

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 记录像素点信息，矩阵经度*y+x（即第y行的第x个像素点）
                    if (bitMatrix.get(x, y)) {
                        // 绘制二维码时黑色像素点染色
                        pixels[y * width + x] = colors[random.nextInt(colors.length)];

                    } else {
                        // 无需绘制的像素点设置颜色为白色
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // 把染色完毕的像素数组填充至bitmap
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 添加logo图片
            if (bitmap != null) {
                qrBitmap = addLogo(qrBitmap, bitmap);
            }

            if (qrBitmap != null) {
                // Writes the image as JPEG at quality 100 to saveUrl and returns compress's
                // result. Any exception, including one from opening the file, reaches the catch
                // and returns false.
                return qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        new FileOutputStream(saveUrl));
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 从一张bitmap中剪切出部分图
     *
     * @param bitmap 原bitmap
     * @param rect   要根据该矩阵剪切图片
     * @param config bitmap 编码配置
     * @return 剪切后的图片
     */
    public Bitmap cutBitmap(Bitmap bitmap, Rect rect, Config config) {
        // The output is the size of rect, and the source rect and outRect are the same size, so
        // pixels copy one to one. Rect(10,20,110,70) yields a 100x50 bitmap of that region.
        int width = rect.width();
        int height = rect.height();
        Bitmap clipBitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(clipBitmap);
        Rect outRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, rect, outRect, null);
        return clipBitmap;
    }

    /**
     * 用字符串生成条之编码格式 必须是可以识别的编码格式
     *
     * @param contents 要编码的内容
     * @param format   编码的类型
     * @param desiredWidth
     * @param desiredHeight
     * @return
     */
    protected Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
                                    int desiredWidth, int desiredHeight) {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;
        Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 设置边缘空白区域大小
        hst.put(EncodeHintType.MARGIN, 1);
        BitMatrix result = null;
        // Code128Writer is used whatever format is passed. If it throws IllegalArgumentException,
        // the exception is logged and result stays null.
        Code128Writer writer = new Code128Writer();
        try {
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, hst);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Each set module becomes opaque black and each clear one opaque white.
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 把生成的条之元和说明文字合并为同一个bitmap 必须确保顶部爱你有内容 因为返回的宽高以顶部为主
     *
     * @param topBitmap　　顶部bitmap
     * @param bottomBitmap 说明文字bitmap
     * @return
     */
    protected Bitmap mixtureBitmap(Bitmap topBitmap, Bitmap bottomBitmap,
                                   PointF fromPoint) {
        if (topBitmap == null || bottomBitmap == null || fromPoint == null) {
            return null;
        }
        int topWidth = topBitmap.getWidth();
        int topHeight = topBitmap.getHeight();
        int bottomHeight = bottomBitmap.getHeight();
        // The canvas takes top's width and the sum of both heights, so any part of bottom wider
        // than top is cut off. ARGB_4444 stores 4 bits per channel.
        Bitmap bitmap = Bitmap.createBitmap(topWidth, topHeight
                + bottomHeight, Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // 先画入顶部的一维码图
        canvas.drawBitmap(topBitmap, marginW, 0, null);
        // 再画如说明内容文字
        canvas.drawBitmap(bottomBitmap, fromPoint.x, fromPoint.y, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

}
