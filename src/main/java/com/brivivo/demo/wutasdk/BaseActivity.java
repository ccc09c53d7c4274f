/*
 * Runs the runtime-permission flow for its subclasses and records the outcome of each request in a
 * map keyed by request code. A check-or-request method finds which of the given permissions are
 * not yet held. If none are missing, it reports a grant at once. Otherwise it asks the system, and
 * onRequestPermissionsResult later sorts the answer into granted, denied or never-ask. The three
 * outcome hooks write into the shared map that getPermissionRequestResult reads, so a subclass
 * that overrides a hook must call super for the map to stay current.
 */
package com.brivivo.demo.wutasdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelvonor.chatlibrary.util.ActivityFixO;

import java.util.Arrays;
import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    final private static String TAG = "BaseActivity";

    public enum PermReqResult {
        NONE,
        GRANTED,
        DENIED,
        NEVER_ASK
    }
    /**
     * Holds the latest outcome per request code, so a repeated request code overwrites the earlier
     * entry; it is emptied on both create and destroy, so results never outlive one activity
     * instance.
     */
    protected final HashMap<Integer, PermReqResult > mPermissionReqResults = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityFixO.hookOrientation(this);

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, so subclasses must call
        // super.onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        mPermissionReqResults.clear();

    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        mPermissionReqResults.clear();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Codes that have no result yet, including codes still waiting on the system dialog, read as
     * NONE; a code whose permissions were already held reads GRANTED right after the check call
     * returns, because that path records it synchronously.
     */
    public BaseActivity.PermReqResult getPermissionRequestResult(int requestCode){
        if(mPermissionReqResults.containsKey(requestCode)){
            return mPermissionReqResults.get(requestCode);
        }
        return PermReqResult.NONE;
    }

    /**
     * Storage is requested alongside the camera, so this request only counts as granted once both
     * are held.
     */
    public void checkOrRequestCameraPermission(int requestCode){
        checkOrRequestPermission(
                requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//must
                Manifest.permission.CAMERA
        );
    }
    public void checkOrRequestRecordPermission(int requestCode){
        checkOrRequestPermission(
                requestCode,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        );
    }

    public void checkOrRequestStoragePermission(int requestCode){
        checkOrRequestPermission(
                requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    public void checkOrRequestTakePicturePermission(int requestCode){
        checkOrRequestPermission(
                requestCode,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }



    public void onViewClick(View view){ }

    /**
     * Below API 23 there are no runtime permissions, so the request is treated as granted; a null
     * array takes the same path, and an empty varargs list leaves the missing count at zero and
     * also grants immediately.
     */
    public void checkOrRequestPermission(int requestCode, String ...permissions) {
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted(requestCode);
            return;
        }

        // Sized for the worst case and filled from the front; only the first permNeedReqNum slots
        // are sent, e.g. CAMERA held and WRITE_EXTERNAL_STORAGE missing sends just the storage
        // permission.
        final String[] permNeedRequests = new String[permissions.length];
        int permNeedReqNum = 0;
        for (String permission: permissions){
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permNeedRequests[permNeedReqNum++] = permission;
            }
        }
        //No Need Request
        if(permNeedReqNum ==0 ){
            onPermissionGranted(requestCode);
        } else{ //Need request
            // The answer arrives asynchronously in onRequestPermissionsResult with the same
            // requestCode, which is how the outcome is matched back to this call.
            ActivityCompat.requestPermissions(
                    this,
                    Arrays.copyOfRange(permNeedRequests, 0, permNeedReqNum),
                    requestCode
            );
        }

    }

    /**
     * Outcome hooks are public so subclasses can react; each one's only job here is to store its
     * result under the request code.
     */
    public void onPermissionGranted(int requestCode) {
        mPermissionReqResults.put(requestCode, PermReqResult.GRANTED);
    }
    public void onPermissionDenied(int requestCode, String[] permissions){
        mPermissionReqResults.put(requestCode, PermReqResult.DENIED);
    }
    public void onPermissionNeverAskAgain(int requestCode, String[] permissions){
        mPermissionReqResults.put(requestCode, PermReqResult.NEVER_ASK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        /**
         * 两种可能，
         * 用户点击拒绝并且不再提示
         * 用户点击拒绝
         */
        final String[] denyPermissions =  new String[permissions.length];
        int denyNum = 0;
        final String[] neverAskAgainPermissions =  new String[permissions.length];
        int neverAskAgainNum = 0;

        // A refused permission for which the system no longer offers a rationale is counted as
        // never-ask; one that still offers a rationale is an ordinary denial.
        for (int i=0; i<permissions.length; i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    denyPermissions[denyNum++] = permissions[i];
                } else{
                    neverAskAgainPermissions[neverAskAgainNum++] = permissions[i];
                }
            }
        }
        // Never-ask outranks denial: if one permission was denied and another set to never-ask,
        // only onPermissionNeverAskAgain fires, with just the never-ask list; empty result arrays
        // leave both counts at zero and fall through to granted.
        if(neverAskAgainNum != 0){
            onPermissionNeverAskAgain(requestCode,
                    Arrays.copyOfRange(neverAskAgainPermissions, 0, neverAskAgainNum)
            );
        }
        else if(denyNum != 0){
            onPermissionDenied(requestCode,
                    Arrays.copyOfRange(denyPermissions, 0, denyNum)
            );
        }
        else{
            onPermissionGranted(requestCode);
        }
    }


    /**
     * 预览View高宽按比例计算并设置的基础函数
     */
    protected void splitDisplayView(View view, int wFactor, int hFactor) {
        /**
         * 科普：
         * 1. Animation只是图片动画，不会改变View的结构，所以可能出现动画结束后位置，高度跟动画没结束前，错乱（就是状态不一致）；
         * 2. 设置ViewGroup.getLayoutParams（）进行属性更改，则可以真正触发View的requestLayout()因为setLayoutParams(）
         *    内部调用了，requestLayout();
         */

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        // Height derives from screen width, multiplied before dividing to keep integer precision:
        // width 1080 with factors 4 and 3 gives 1080*4/3 = 1440.
        int newH = w*wFactor/hFactor;

        ViewParent viewParent = view.getParent();
        // The LayoutParams subclass is chosen to match the parent, because a parent expects its
        // own params type; the height is applied through setLayoutParams, which requests a new
        // layout.
        if(viewParent instanceof FrameLayout){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        } else if(viewParent instanceof LinearLayout){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        }
        else{
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newH);
            view.setLayoutParams(lp);
        }

    }
}
