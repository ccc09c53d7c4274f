/*
 * Video tile that inflates view_live into itself, exposes its texture view, container, overlays,
 * tag text and close icon, and records which stream and user it is bound to. isFree and setFree
 * let a caller pool tiles by stream id. In small mode the tile can be dragged across the screen
 * within the status bar and screen edges, and a press shorter than 100 ms becomes a click.
 * setBigView switches between a parent-filling layout and a small window sized from the display
 * width.
 */
package com.peldanex.wtbeautylibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivo.wutasdk.view.WTTextureView;
import com.peldanex.wtbeautylibrary.R;
import com.peldanex.wtbeautylibrary.utils.OtherUtils;

/**
 * 播放对应流的view
 **/
public class ViewLive extends RelativeLayout {

    /**
     * 记录自身触摸事件，处理自身移动时事件处理
     */
    private float mTouchStartX;
    /**
     * Both values are the finger's offset inside the view at ACTION_DOWN. They are subtracted from
     * the raw screen position during a drag so that the same point of the view stays under the
     * finger.
     */
    private float mTouchStartY;
    /**
     * 记录自身触摸事件，处理点击事件
     */
    private long startTime;
    /**
     * Reset at ACTION_DOWN and decided at ACTION_UP. While it is true, onTouchEvent fires
     * callOnClick.
     */
    private boolean isClick;
    /**
     * When true, onTouchEvent consumes nothing, so a big tile can be neither dragged nor clicked
     * through this handler.
     */
    private boolean isBigView;

    /**
     * 每个view对应的用户的流id
     */
    private FrameLayout mContainer;
    /**
     * A null or empty id means the tile is free; isFree tests this, and setFree sets it back to
     * null.
     */
    private String mStreamID = null;
    private WTTextureView mTextureView;
    private ImageView porn, mask, ivCameraState;
    private TextView tv_porn, tvCameraState;
    private TextView mTvTag;
    private View mIvCloseVideo;
    private String mUid;//当前流对应的用户

    private boolean mIsPublishView = false;
    private boolean mIsPlayView = false;

    /**
     * When false, onTouchEvent returns false for every event. This is checked before the big-view
     * test.
     */
    private boolean canTouch = true;
    private boolean canMove = true;  //是否可以移动窗口
    private CloseVideoListener closeVideoListener;      //关闭视频listener

    /**
     * 摄像头关闭标识
     */
    public boolean camera_across_close = false;     // 跨房关摄像头标识
    public boolean camera_me_close = false;         // 自己点击关闭摄像头标识
    public boolean camera_shielding = false;        // 互动屏蔽摄像头标识

    /**
     * Read once in the constructor and used as the clamping limits for dragging in onTouchEvent.
     */
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;

    public void setOnCloseVideoListener(CloseVideoListener closeVideoListener) {
        this.closeVideoListener = closeVideoListener;
    }

    /**
     * 关闭视频的监听器
     */
    public interface CloseVideoListener {
        void onCloseVideo();
    }

    /**
     * The code-only constructor starts in big mode, while the XML constructor defaults to small
     * mode unless the isBigView attribute is set.
     */
    public ViewLive(Context context) {
        super(context);
        statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
        screenWidth = OtherUtils.getScreenWidth(getContext());
        screenHeight = OtherUtils.getScreenHeight(getContext());
        initViews(context, true);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
        screenWidth = OtherUtils.getScreenWidth(getContext());
        screenHeight = OtherUtils.getScreenHeight(getContext());
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewLive, defStyleAttr, 0);
        //先默认小视图
        boolean isBigView = array.getBoolean(R.styleable.ViewLive_isBigView, false);

        // The styled attribute array is recycled right after the single boolean is read and before
        // initViews runs; nothing may read from it after recycle.
        array.recycle();
        initViews(context, isBigView);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to the tile.
     * Every other accessor and setMaskVisible depends on the lookups done here.
     */
    private void initViews(final Context context, boolean isBigView) {
        this.isBigView = isBigView;
        View view = LayoutInflater.from(context).inflate(R.layout.view_live, this);
        mTextureView = view.findViewById(R.id.textureView);
        mContainer = view.findViewById(R.id.fl_container);
        porn = view.findViewById(R.id.porn);
        tv_porn = view.findViewById(R.id.tv_porn);
        mask = view.findViewById(R.id.mask);
        mTvTag = view.findViewById(R.id.tv_tag);
        mIvCloseVideo = view.findViewById(R.id.iv_close_video);
        mIvCloseVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still receives the event.
                if (closeVideoListener != null) {
                    closeVideoListener.onCloseVideo();
                }
            }
        });
        ivCameraState = view.findViewById(R.id.ivCameraState);
        tvCameraState = view.findViewById(R.id.tvCameraState);
    }

    public void showCloseVideoIcon() {
        if (mIvCloseVideo != null) mIvCloseVideo.setVisibility(VISIBLE);
    }

    public void hideCloseVideoIcon() {
        if (mIvCloseVideo != null) mIvCloseVideo.setVisibility(GONE);
    }

    public void setTag(String tag) {
        if (mTvTag != null) mTvTag.setText(tag);
    }

    public boolean isFree() {
        return TextUtils.isEmpty(mStreamID);
    }

    /**
     * INVISIBLE hides the tile but keeps its layout space. Only the stream binding and the
     * publish/play flags are cleared; touch, move, size mode and the camera flags keep their
     * values.
     */
    public void setFree() {
        setVisibility(INVISIBLE);
        mUid = null;
        mStreamID = null;

        mIsPublishView = false;
        mIsPlayView = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) return false;
        if (isBigView) {
            return false;
        }

        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = false;
                //记录自身点击事件时间
                startTime = System.currentTimeMillis();
                //记录自身按下时候座标
                mTouchStartX = ev.getX();
                mTouchStartY = ev.getY();
                break;

            //移动事件
            case MotionEvent.ACTION_MOVE:
                if (!canMove) return false;
                float x = ev.getX();
                float y = ev.getY();
                //计算自身移动距离，若移动距离过小，则和点击一样返回,因为很多点击不小心触发移动
                if (Math.abs(mTouchStartX - x) > 5 || Math.abs(mTouchStartY - y) > 5) {
                    //处理自身移动
                    float tX = rawX - mTouchStartX;
                    if (tX <= 0) tX = 0;
                    if (tX >= screenWidth - getWidth()) tX = screenWidth - getWidth();
                    setX(tX);
                    float tY = rawY - mTouchStartY;
                    // The top edge is kept below the status bar and no lower than screenHeight
                    // minus the view height.
                    if (tY <= statusBarHeight) tY = statusBarHeight;
                    if (tY >= screenHeight - getHeight()) tY = screenHeight - getHeight();
                    setY(tY);
                    return false;
                }
                break;
            //事件放开
            case MotionEvent.ACTION_UP:
                // The click decision uses only the press duration. For example, pressing at t and
                // releasing at t+80 ms counts as a click, even if the finger moved in between.
                if ((System.currentTimeMillis() - startTime) > 100) {
                    //只把100毫秒以内的按下当作点击
                    isClick = false;
                } else {
                    isClick = true;
                }
                break;
        }
        if (isClick) {
            // callOnClick invokes whatever OnClickListener is registered on this view.
            callOnClick();
            return false;
        }
        return true;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    public ImageView getPorn() {
        return porn;
    }

    public TextView getTv_porn() {
        return tv_porn;
    }

    public ImageView getMask() {
        return mask;
    }

    /**
     * All three views get the same visibility. This method has no null checks and relies on
     * initViews having run, which every constructor does.
     */
    public void setMaskVisible(int visibility) {
        mask.setVisibility(visibility);
        ivCameraState.setVisibility(visibility);
        tvCameraState.setVisibility(visibility);
    }

    public TextView getTvCameraState() {
        return tvCameraState;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public void setStreamID(String streamID) {
        this.mStreamID = streamID;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPublishView(boolean publishView) {
        mIsPublishView = publishView;
    }

    public void setPlayView(boolean playView) {
        mIsPlayView = playView;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isBigView() {
        return isBigView;
    }

    /**
     * setX and setY position the tile through its translation, so resetting translation to 0 drops
     * any drag offset before the view is made to fill its parent. In small mode, bringToFront
     * draws the window above its siblings.
     */
    public void setBigView(boolean fullView) {
        this.isBigView = fullView;
        if (fullView) {
            setTranslationX(0);
            setTranslationY(0);
            splitDisplayView(this);
        } else {
            winDisplayView(this, 16, 9);
            bringToFront();
        }
    }

    /**
     * 窗口展示样式
     */
    private void winDisplayView(View renderView, int w, int h) {
        // If no WindowManager is available, the method returns and the layout params stay
        // unchanged.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The width is a quarter of the display width, and the height is w*width/h in integer
        // math. With 1080 px and (16, 9), the width is 270 and the height is 16*270/9 = 480, so
        // the window is taller than it is wide.
        int width = outMetrics.widthPixels / 4;
        int height = w * width / h;

        ViewParent vp = renderView.getParent();
        // Each parent type gets its own LayoutParams class so the params match the container. A
        // view with no parent falls through to plain ViewGroup.LayoutParams.
        if (vp instanceof FrameLayout) {
            FrameLayout.LayoutParams windowLayoutParams = new FrameLayout.LayoutParams(width, height);
            renderView.setLayoutParams(windowLayoutParams);
        } else if (vp instanceof LinearLayout) {
            LinearLayout.LayoutParams windowLayoutParams = new LinearLayout.LayoutParams(width, height);
            renderView.setLayoutParams(windowLayoutParams);
        } else if (vp instanceof RelativeLayout) {
            // Inside this RelativeLayout subclass, the bare LayoutParams is
            // RelativeLayout.LayoutParams. The window is anchored bottom-right, 10 dp from the
            // right edge and 127 dp from the bottom.
            LayoutParams windowLayoutParams = new LayoutParams(width, height);
            windowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            windowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            windowLayoutParams.setMargins(0, 0, OtherUtils.dpToPx(10), OtherUtils.dpToPx(127));

            renderView.setLayoutParams(windowLayoutParams);
        } else {
            ViewGroup.LayoutParams windowLayoutParams = new ViewGroup.LayoutParams(width, height);
            renderView.setLayoutParams(windowLayoutParams);
        }
    }

    /**
     * 分屏展示样式
     */
    public void splitDisplayView(View renderView) {
        // Fresh MATCH_PARENT params replace the old ones, which discards the bottom-right rules
        // and margins that winDisplayView set.
        ViewParent vp = renderView.getParent();
        if (vp instanceof FrameLayout) {
            FrameLayout.LayoutParams splitLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            renderView.setLayoutParams(splitLayoutParams);
        } else if (vp instanceof LinearLayout) {
            LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            renderView.setLayoutParams(splitLayoutParams);
        } else if (vp instanceof RelativeLayout) {
            LayoutParams splitLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            renderView.setLayoutParams(splitLayoutParams);
        } else {
            ViewGroup.LayoutParams splitLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            renderView.setLayoutParams(splitLayoutParams);
        }
    }

}
