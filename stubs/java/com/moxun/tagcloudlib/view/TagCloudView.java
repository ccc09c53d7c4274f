// Replacement (stubs/) for the tag-cloud view library, which is not served: see the README.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the tag-cloud view of the tag-cloud library (not served): the adapter's views
 * spread over a turning sphere, nearer items larger and clearer. It turns by itself at scrollSpeed
 * (degrees per frame); a drag turns it by hand and pauses it until forceScroll.
 */
public class TagCloudView extends ViewGroup implements TagsAdapter.OnDataSetChangeListener {

    private static final float DRAG_DEGREES_PER_PX = 0.3f;
    /** One turn step per frame of a 60 Hz screen. */
    private static final long FRAME_MS = 16;

    private TagsAdapter adapter;
    private final List<View> items = new ArrayList<>();
    private final List<float[]> points = new ArrayList<>();
    private final List<Integer> drawOrder = new ArrayList<>();
    private float scrollSpeed = 0.2f;
    private boolean autoScroll = true;
    private float angleX;
    private float angleY;
    private float lastX;
    private float lastY;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && scrollSpeed != 0f && !items.isEmpty()) {
                angleY += scrollSpeed;
                angleX += scrollSpeed / 2f;
                place();
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        // This stub reads no XML attributes, unlike the tag-cloud library, which takes settings
        // such as scrollSpeed, radiusPercent and the light and dark colours from the layout. Here
        // the speed stays 0.2 unless setScrollSpeed changes it, and the radius is always 0.8 of
        // half the shorter side.
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
    }

    public void setAdapter(TagsAdapter adapter) {
        if (this.adapter != null) this.adapter.setOnDataSetChangeListener(null);
        this.adapter = adapter;
        adapter.setOnDataSetChangeListener(this);
        onChange();
    }

    public TagsAdapter getAdapter() {
        return adapter;
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    /** Starts the cloud turning by itself again after a drag stopped it. */
    public void forceScroll() {
        autoScroll = true;
    }

    @Override
    public void onChange() {
        for (View view : items) {
            removeView(view);
            adapter.onViewDetached(view);
        }
        items.clear();
        points.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(getContext(), i, this);
            items.add(view);
            addView(view);
            // Even spread over the sphere (golden-angle spiral), unit radius.
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            double theta = Math.PI * (3 - Math.sqrt(5)) * i;
            points.add(new float[]{(float) (Math.cos(theta) * r), (float) y, (float) (Math.sin(theta) * r)});
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        for (View view : items) {
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
        place();
    }

    /** Puts every item where the sphere's turn brings it, sized and dimmed by its depth. */
    private void place() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        double ax = Math.toRadians(angleX);
        double ay = Math.toRadians(angleY);
        final float[] depth = new float[items.size()];
        for (int i = 0; i < items.size(); i++) {
            float[] p = points.get(i);
            double x1 = p[0] * Math.cos(ay) + p[2] * Math.sin(ay);
            double z1 = -p[0] * Math.sin(ay) + p[2] * Math.cos(ay);
            double y2 = p[1] * Math.cos(ax) - z1 * Math.sin(ax);
            double z2 = p[1] * Math.sin(ax) + z1 * Math.cos(ax);
            float front = (float) ((z2 + 1) / 2);
            View view = items.get(i);
            view.setTranslationX((float) (x1 * radius));
            view.setTranslationY((float) (y2 * radius));
            float scale = 0.5f + 0.5f * front;
            view.setScaleX(scale);
            view.setScaleY(scale);
            depth[i] = front;
            if (adapter != null) adapter.onThemeColorChanged(view, themeColor(i), front);
        }
        drawOrder.clear();
        for (int i = 0; i < items.size(); i++) drawOrder.add(i);
        Collections.sort(drawOrder, (a, b) -> Float.compare(depth[a], depth[b]));
        invalidate();
    }

    private int themeColor(int position) {
        int popularity = Math.max(0, Math.min(4, adapter.getPopularity(position)));
        int channel = 255 - popularity * 40;
        return Color.rgb(channel, channel, 255);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (drawOrder.size() != childCount) return drawingPosition;
        return indexOfChild(items.get(drawOrder.get(drawingPosition)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                angleY += (event.getX() - lastX) * DRAG_DEGREES_PER_PX;
                angleX -= (event.getY() - lastY) * DRAG_DEGREES_PER_PX;
                lastX = event.getX();
                lastY = event.getY();
                place();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
