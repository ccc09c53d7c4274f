/*
 * Static entry points for a beauty-effect camera pipeline. They cover lifecycle (start, resume,
 * pause, destroy), camera preview and display view binding, encoder surface registration, color
 * conversion into an I420 byte array, and face, sticker, style and background settings. Every
 * method body here is empty, so each call returns without effect and nothing is kept between
 * calls. The query methods return fixed values: wtEnabled always reports false and both preview
 * size getters report 0, so callers that branch on wtEnabled always take the disabled path.
 */
package com.peldanex.wtbeautylibrary;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;

import com.brivivo.wutasdk.FaceType;
import com.brivivo.wutasdk.RenderCallback;

import java.nio.ByteBuffer;
import java.util.Map;

public class WTBeautyApiManager {
    public static void start(Context mContext) {

    }

    public static void resume(Context mContext) {

    }

    public static void colorToI420(ByteBuffer input, int width, byte[] output, int stride, int height, int uBegin) {

    }

    public static void setDebug(boolean isDebugModel) {

    }

    public static void registerEncodeSurface(Surface mEncodeSurface, int mEglWidth, int mEglHeight) {

    }

    public static void unregisterEncodeSurface(Surface mEncodeSurface) {

    }

    public static void destroy() {

    }

    public static boolean wtEnabled(Context context) {

        return false;
    }

    public static void setRenderFPS(int fps) {

    }

    public static void startPreview(Camera camera, int cameraId) {

    }

    public static void startPreview(Camera camera, int cameraId, RenderCallback renderCallback) {

    }

    public static void pause() {

    }

    public static int getPreviewCameraHeight() {

        return 0;
    }

    public static int getPreviewCameraWidth() {

        return 0;
    }

    public static void closeCamera() {

    }

    public static void updateDisplayView(View displayView) {

    }

    public static void resumeCamera() {

    }

    public static void setCameraListener() {

    }

    public static void setFaceArg(FaceType faceType, int value) {

    }

    public static void setStickerEnable(boolean enable) {

    }

    public static void setImageStyleEnable(boolean enable) {

    }

    public static void setSticker(String id, String file) {

    }

    public static void setImageStyle(String id) {

    }

    public static void setImageStyleAlpha(int alpha) {

    }

    public static void getFaceArgDefaultValues(Map styleValues) {

    }

    public static void resetFaceValues() {

    }

    public static void setBackgroundColor(float v, float v1, float v2, float v3) {

    }
}
