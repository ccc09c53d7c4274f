/*
 * Camera control facade whose methods do nothing and return fixed values: preview width and height
 * 0, a freshly built empty Size, and a face count of -1.
 */
package com.peldanex.wtbeautylibrary.camera;

import com.brivivo.wutasdk.util.Size;

public class WTCameraController {
    /**
     * Builds a new object on every call, so two calls never return the same controller.
     */
    public static WTCameraController getInstance() {
        return new WTCameraController();
    }

    public int getPreviewCameraWidth() {
        return 0;
    }

    public int getPreviewCameraHeight() {
        return 0;
    }

    public void closeCamera() {

    }

    public void resumeCamera() {

    }

    public Size getmPreviewCameraSize() {
        return new Size();
    }

    public int getFaceCount() {
        return -1;
    }

    public void setCameraListener(WTCameraListener mCameraListener) {

    }

    public void switchCamera() {

    }
}
