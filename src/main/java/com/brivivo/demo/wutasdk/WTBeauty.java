/*
 * Wires a beauty rendering engine, driven through static WTBeautyApiManager calls, to a host
 * activity and its beauty settings dialog. initData must run first: it picks the preview view and
 * dialog by activity type, starts the engine, loads default and saved face values, and registers
 * the camera listener. The activity's onResume and onPause are forwarded here to resume or pause
 * rendering and the camera. When the camera opens, the listener starts the preview with a
 * per-frame callback, and that callback feeds timestamps to the file recorder while one exists.
 * Dialog callbacks such as beauty, style, sticker and filter changes are passed straight to the
 * engine or the sticker helper.
 */
package com.brivivo.demo.wutasdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivivo.wutasdk.FaceType;
import com.brivivo.wutasdk.RenderCallback;
import com.brivivo.wutasdk.util.Size;
import com.brivivo.wutasdk.view.WTTextureView;
import com.peldanex.wtbeautylibrary.WTBeautyApiManager;
import com.peldanex.wtbeautylibrary.callback.BeautyCallback;
import com.peldanex.wtbeautylibrary.camera.WTCameraController;
import com.peldanex.wtbeautylibrary.camera.WTCameraListener;
import com.solrorel.vshow.beautylibrary.media.record.WTMediaRecorder;
import com.solrorel.vshow.beautylibrary.media.record.WTMediaRecorderListener;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.modules.me.BeautyCaptureVideoActivity;
import com.pelvonor.chat.modules.me.WTBeautyActivity;
import com.pelvonor.common.log.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WTBeauty implements BeautyCallback {
    public static final String TAG = "WTBeauty";

    private WTTextureView mWTTextureView;
    private BeautyDialogFragment mBeautyDialogFragment;
    /**
     * Filled with the engine's default face values in initData and handed to the dialog as its
     * starting UI values.
     */
    private final Map<FaceType, Integer> mFaceValues = new HashMap<>();
    private Activity activity;

    // 开启关闭录制渲染surface
    private WTMediaRecorder mMediaRecord; // 渲染线程录制器
    private ImageReader mRecorderOne; // 测试录制器1
    private Surface mRecordOneSurface;
    private Surface mRecordTwoSurface; // 用户操作录制器2
    private HandlerThread mThread;
    private Handler mHandler;

    public WTBeauty() {}

    /**
     * The activity kept here is used later by onResume, the camera listener and splitDisplayView,
     * so this must be called before any of them; for any other activity type the view and dialog
     * stay null.
     */
    public void initData(Activity activity){
        this.activity = activity;
        if (activity instanceof BeautyCaptureVideoActivity) {
            BeautyCaptureVideoActivity beautyVideoActivity = (BeautyCaptureVideoActivity) activity;
            mBeautyDialogFragment = (BeautyDialogFragment) beautyVideoActivity.getBeautyDialogFragment();
            // The capture screen first gets a 4:3 height, e.g. 1080 wide gives 1440 tall, and is
            // reset to 16:9 once the camera opens.
            mWTTextureView = activity.getWindow().findViewById(R.id.wt_texture_view);
            mWTTextureView.setVisibility(View.VISIBLE);
            // 预览界面高宽按比例计算并设置
            splitDisplayView(mWTTextureView, 4, 3);
        } else if (activity instanceof WTBeautyActivity) {
            WTBeautyActivity wtBeautyActivity = (WTBeautyActivity) activity;
            mBeautyDialogFragment = (BeautyDialogFragment) wtBeautyActivity.getBeautyDialogFragment();
            mWTTextureView = activity.getWindow().findViewById(R.id.wtTextureView);
        }

        // Log设置
        WTBeautyApiManager.setDebug(true);
        // 开始渲染指令
        WTBeautyApiManager.start(activity);

        // 美颜值初始化
        WTBeautyApiManager.resetFaceValues();
        // Defaults go into both this class's map and the dialog's own map, and the dialog then
        // receives this map as its values.
        WTBeautyApiManager.getFaceArgDefaultValues(mFaceValues);
        if (mBeautyDialogFragment != null) {
            WTBeautyApiManager.getFaceArgDefaultValues(mBeautyDialogFragment.getFaceValues());
            // ui初始美颜值
            mBeautyDialogFragment.setFaceValues(mFaceValues);
            // 如果有保留的美颜值
            Map<FaceType, Integer> map = mBeautyDialogFragment.getFaceValuesFromLocal();
            // Values saved earlier are pushed to the engine after the defaults, so they take
            // precedence in rendering; a null map leaves the defaults in force.
            if(map != null) {
                for (Map.Entry<FaceType, Integer> entry : map.entrySet()) {
                    WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
                }
            }
        }

        // 设置背景颜色
        WTBeautyApiManager.setBackgroundColor(0.5f, 0.f, 0.f, 1.0f);

        // 获取相机控制器, 设置打开关闭相机回调
        WTCameraController cameraController = WTCameraController.getInstance();
        // The listener is set on a shared singleton controller, so the most recently initialised
        // instance receives camera open events.
        cameraController.setCameraListener(mCameraListener);

    }

    /**
     * The preview view is attached before rendering resumes, and the frame rate is set before the
     * camera restarts: 20 fps for the two beauty activities, 25 fps for any other.
     */
    public void onResume(){
        if (mWTTextureView != null) {
            WTBeautyApiManager.updateDisplayView(mWTTextureView);
        }
        WTBeautyApiManager.resume(activity); // 渲染线程resume
        int fps = 25;
        if (activity instanceof BeautyCaptureVideoActivity || activity instanceof WTBeautyActivity) {
            fps = 20;
        }
        WTBeautyApiManager.setRenderFPS(fps);

        WTBeautyApiManager.resumeCamera(); // 相机resume

    }

    /**
     * Rendering is paused before the camera is closed; onResume reopens the camera through
     * resumeCamera.
     */
    public void onPause(){
        WTBeautyApiManager.pause();
        WTBeautyApiManager.closeCamera();
    }

    public void onDestroy(){

        if(mRecordOneSurface != null) {
            WTBeautyApiManager.unregisterEncodeSurface(mRecordOneSurface);
        }
        //destroy media recorder
        if(mMediaRecord != null){
            // Stops any recording still running so its encoder surface is unregistered from the
            // engine before the activity goes away.
            stopRecordFile();
        }

    }

    // Listener for camera opened and closed
    private WTCameraListener mCameraListener = new WTCameraListener() {
        @Override
        public void onCameraOpened(Camera camera, int cameraId) {
            // Layout changes must run on the UI thread, so the resize is posted there; 16:9 on a
            // 1080-wide screen gives a height of 1920.
            if (activity instanceof BeautyCaptureVideoActivity && mWTTextureView != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 预览界面高宽按比例计算并设置
                        splitDisplayView(mWTTextureView, 16, 9);
                    }
                });
            }
            // The preview is started from this callback, so rendering only begins once the camera
            // has actually opened.
            WTBeautyApiManager.startPreview(
                camera,
                cameraId,
            new RenderCallback() {
                @Override
                public void onSurfaceRenderFinished() {
                    // Runs after each rendered frame and stamps it with the current time in
                    // milliseconds; it does nothing unless startRecordFile has created a recorder.
                    if(mMediaRecord != null) {
                        mMediaRecord.notifyVideoEncoder(System.currentTimeMillis());
                    }
                }
            });
        }
        @Override
        public void onCameraOpenFailed(boolean front) {
        }
        @Override
        public void onCameraClosed(boolean front) {
        }
    };

    public void switchCamera(){
        WTCameraController.getInstance().switchCamera();
    }

    /**
     * 预览View高宽按比例计算并设置的基础函数
     */
    protected void splitDisplayView(View view, int width, int height) {
        /**
         * 科普：
         * 1. Animation只是图片动画，不会改变View的结构，所以可能出现动画结束后位置，高度跟动画没结束前，错乱（就是状态不一致）；
         * 2. 设置ViewGroup.getLayoutParams（）进行属性更改，则可以真正触发View的requestLayout()因为setLayoutParams(）
         *    内部调用了，requestLayout();
         */

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        // Same rule as the BaseActivity version: height is screen width times the first factor,
        // divided by the second, with integer division.
        int newH = w*width/height;

        ViewParent viewParent = view.getParent();
        // Any parent other than FrameLayout, LinearLayout or ConstraintLayout gets RelativeLayout
        // params.
        if (viewParent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        }
        else if (viewParent instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        } else if(viewParent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        } else{
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        }
    }

    /****************（开启，关闭）录制，渲染线程直接编码接口***************/
    /**
     * 传入编码路径，开启录制渲染线程
     */
    public void startRecordFile(String file_path) {
        //创建编码surface
        String path = file_path;

        // 实例化编码器
        mMediaRecord = new WTMediaRecorder();
        // Width and height are swapped from the camera preview size, so a 1280x720 preview records
        // at 720x1280.
        int videoWidth = WTCameraController.getInstance().getmPreviewCameraSize().height;
        int videoHeight = WTCameraController.getInstance().getmPreviewCameraSize().width;

        // 直接编码, videoSize 只传了宽高
        mRecordTwoSurface = mMediaRecord.start(new File(path), new Size(videoWidth, videoHeight), 0, new WTMediaRecorderListener() {
            @Override
            public void onRecordStarted(WTMediaRecorder recorder) {
                Log.e("startRecordFile","onRecordStarted");
            }
            @Override
            public void onRecordFailed(WTMediaRecorder recorder, int error, String message) {
                Log.e("startRecordFile","onRecordFailed:"+message);
            }
            @Override
            public void onRecordFinished(WTMediaRecorder recorder, File output, long frames, long times) {
                Log.e("startRecordFile","onRecordFinished times:"+times);
            }
        });

        // The recorder's input surface is registered with the engine at the same size, so rendered
        // frames are encoded into the file.
        WTBeautyApiManager.registerEncodeSurface(mRecordTwoSurface,videoWidth,videoHeight);
    }

    public void stopRecordFile() {
        // destroy media recorder
        try {
            // The surface is unregistered before the encoder stops, so the engine no longer draws
            // into it; any exception is only printed.
            if(mMediaRecord != null){
                //取消注册surface
                WTBeautyApiManager.unregisterEncodeSurface(mRecordTwoSurface);
                //停止编码
                mMediaRecord.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared even on failure, which also stops the per-frame callback from notifying the
        // encoder.
        mRecordTwoSurface = null;
        mMediaRecord = null;
    }

    @Override
    public void onBeautyChanged(int progress, FaceType type) {
        // The slider progress is passed directly as the engine's value for that face type.
        WTBeautyApiManager.setFaceArg(type, progress);
    }

    @Override
    public void onStyleChanged(Map<FaceType, Integer> styleValues) {
        for (Map.Entry<FaceType, Integer> entry : styleValues.entrySet()) {
            WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onStickerChanged(String sticker) {

        VideoEffectHelper.getInstance().setSticker(sticker);
    }

    @Override
    public void onStickerChanged(int gid, String itemPath) {

        VideoEffectHelper.getInstance().setSticker(gid, itemPath);
    }

    @Override
    public void onFilterChanged(int progress, int index) {
        // Index 0 turns the filter off; any other index loads a LUT image and uses progress as its
        // strength.
        if (index == 0) {
            WTBeautyApiManager.setImageStyleEnable(false);
        } else {
            // Indexes below 10 are zero-padded to two digits: index 5 loads lut_05.png and index
            // 12 loads lut_12.png.
            WTBeautyApiManager.setImageStyle("assets://filter_res/imagestyle/lut_" + (index < 10 ? "0" + index : index) + ".png");
            WTBeautyApiManager.setImageStyleEnable(true);
            WTBeautyApiManager.setImageStyleAlpha(progress);
        }
    }
}
