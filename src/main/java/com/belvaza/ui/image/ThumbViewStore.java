package com.belvaza.ui.image;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the thumbnails of the list that was tapped over to the photo viewer (too many bitmaps
 * for an intent extra).
 */
public class ThumbViewStore {

    private static List<ThumbViewInfo> thumbViewInfos;

    public static void setThumbViewInfos(List<ThumbViewInfo> infos) {
        thumbViewInfos = infos == null ? null : new ArrayList<ThumbViewInfo>(infos);
    }

    public static List<ThumbViewInfo> getThumbViewInfos() {
        return thumbViewInfos;
    }
}
