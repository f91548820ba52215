/*
 * Decodes camera preview frames on the thread whose looper runs this handler. A decode message
 * carries the frame bytes, with the width in arg1 and the height in arg2. The frame is turned a
 * quarter turn, binarized and passed to a MultiFormatReader that is given its hints once, in the
 * constructor. The result goes to the scanning fragment's handler as decode_succeeded, with the
 * result and a cropped greyscale bitmap, or as decode_failed. A quit message stops the looper and
 * so ends the decode thread.
 */
package cn.drarara.hce.supwisdom.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.drarara.hce.supwisdom.fragment.Fragment_QrCodeScanning;
import cn.drarara.hce.supwisdom.zxing.camera.CameraManager;
import cn.drarara.hce.supwisdom.zxing.camera.PlanarYUVLuminanceSource;
import cn.drarara.hce.supwisdom.zxing.util.Ids;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final MultiFormatReader multiFormatReader;
	private final Fragment_QrCodeScanning activity;

	DecodeHandler(Fragment_QrCodeScanning activity,
			Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case Ids.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case Ids.quit:
			// Quits the looper of the current thread, which is the one running this handler, so no
			// later decode message is handled here.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Rotates the preview frame, decodes it, logs how long decoding took and
	 * reports the outcome to the scanning fragment's handler.
	 *
	 * @param data
	 *            Image data to be decoded for barcodes
	 * @param width
	 *            Image width
	 * @param height
	 *            Image height
	 */
	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;

		// Rotate the frame by 90 degrees
		byte[] rotatedData = new byte[data.length];
		// Only the first width*height bytes are moved, and any bytes past them stay zero; for
		// example, with width 4 and height 3, the pixel at x=0, y=0 lands at 0*3+3-0-1 = 2, the
		// end of the first output row, which is a clockwise turn.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		// The swap lets the luminance source read the rotated buffer, whose rows are as long as
		// the old height.
		int tmp = width; // Swap Width and Height
		width = height;
		height = tmp;
		data = rotatedData;

		PlanarYUVLuminanceSource source = CameraManager.get()
				.buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// Resetting in finally keeps reader state from one frame out of the next, whether
			// decoding succeeded or threw.
			multiFormatReader.reset();
		}

		// A ReaderException leaves rawResult null, so a frame with no readable code is reported as
		// decode_failed.
		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n"
					+ rawResult.toString());
			Message message = Message.obtain(activity.getHandler(),
					Ids.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap",
					source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(),
					Ids.decode_failed);
			message.sendToTarget();
		}
	}

}
