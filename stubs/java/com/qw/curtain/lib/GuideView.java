// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** The layer Curtain shows: the dim colour with holes, the top layout, tap or back to close. */
@SuppressLint("ViewConstructor")
class GuideView extends FrameLayout implements IGuide {

    private final int curtainColor;
    private final List<Curtain.Hollow> hollows;
    private final Curtain.CallBack callBack;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dismissed;

    GuideView(Activity activity, int curtainColor, List<Curtain.Hollow> hollows, Curtain.CallBack callBack) {
        super(activity);
        this.curtainColor = curtainColor;
        this.hollows = hollows;
        this.callBack = callBack;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> dismissGuide());
    }

    void shown() {
        requestFocus();
        if (callBack != null) callBack.onShow(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(curtainColor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int[] at = new int[2];
        for (Curtain.Hollow hollow : hollows) {
            View target = hollow.target;
            target.getLocationOnScreen(at);
            RectF rect = new RectF(at[0] - self[0] - hollow.padding, at[1] - self[1] - hollow.padding,
                    at[0] - self[0] + target.getWidth() + hollow.padding,
                    at[1] - self[1] + target.getHeight() + hollow.padding);
            if (hollow.shape != null) {
                hollow.shape.drawShape(canvas, clearPaint, rect);
            } else {
                canvas.drawRect(rect, clearPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissGuide();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByIdInTopView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void dismissGuide() {
        if (dismissed) return;
        dismissed = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (callBack != null) callBack.onDismiss(this);
    }
}
