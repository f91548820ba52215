package cn.drarara.hce.supwisdom.zxing.camera;

/**
 * The scanner's view of the camera frames: the whole preview frame is decoded.
 */
public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    private CameraManager() {
    }

    public static CameraManager get() {
        return INSTANCE;
    }

    /** A luminance source over the whole width x height frame. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
    }
}
