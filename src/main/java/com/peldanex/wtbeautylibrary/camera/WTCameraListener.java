/*
 * Receives camera open, close and open-failure events, including the opened camera and its preview
 * rotation.
 */
package com.peldanex.wtbeautylibrary.camera;

import android.hardware.Camera;

public interface WTCameraListener {


    void onCameraOpened(Camera camera, int previewRotation);

    void onCameraClosed(boolean isFrontCamera);

    void onCameraOpenFailed(boolean hasMultiCamera);

}
