/*
 * Callback contract for reporting beauty, filter, sticker and style changes, each with its new
 * progress, position, path or per-face-type value map.
 */
package com.peldanex.wtbeautylibrary.callback;

import com.brivivo.wutasdk.FaceType;

import java.util.Map;

public interface BeautyCallback {
    void onBeautyChanged(int progress, FaceType faceType);

    void onFilterChanged(int progress, int position);

    void onStickerChanged(int position, String pathName);

    void onStickerChanged(String pathPackage);

    void onStyleChanged(Map<FaceType, Integer> styleValues);
}
