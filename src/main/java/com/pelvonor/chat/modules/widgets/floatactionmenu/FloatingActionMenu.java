/*
 * The Builder collects the activity, the anchor view, the radius, the angles and the button views,
 * and construction wires the anchor's click to toggle(true). Opening finds the anchor's centre
 * inside the activity's content frame, moves each button view into that frame at its point on the
 * arc, and then tells the listener. Closing takes the views out again and tells the listener. The
 * open flag guards both, so a repeated open or close does nothing and sends no callback.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of buttons that fans out of the view it is attached to: tapping that view opens it,
 * placing the buttons on an arc of the given radius from the start angle to the end angle
 * (degrees, 0 pointing right, 90 down, 180 left, 270 up) over the screen, and tapping it again
 * closes it.
 */
public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    /**
     * Used both for the fly-out on open and for the fade on close.
     */
    private static final long ANIMATION_MILLIS = 200;

    private final Activity activity;
    private final View mainActionView;
    private final int radius;
    private final int startAngle;
    private final int endAngle;
    /**
     * This is the builder's own list, so views the builder adds after build still take part.
     */
    private final List<View> subActionViews;
    private boolean open;
    @Nullable
    private MenuStateChangeListener stateChangeListener;

    private FloatingActionMenu(Builder builder) {
        activity = builder.activity;
        mainActionView = builder.attachTo;
        radius = builder.radius;
        startAngle = builder.startAngle;
        endAngle = builder.endAngle;
        subActionViews = builder.subActionViews;
        // This replaces any click listener the anchor already had.
        mainActionView.setOnClickListener(v -> toggle(true));
    }

    public boolean isOpen() {
        return open;
    }

    public void setStateChangeListener(@Nullable MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        if (open) return;
        open = true;
        // The activity's content frame is a FrameLayout, which is why FrameLayout.LayoutParams are
        // used below.
        ViewGroup overlay = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        int[] overlayOrigin = new int[2];
        mainActionView.getLocationInWindow(origin);
        overlay.getLocationInWindow(overlayOrigin);
        // Window coordinates minus the frame's window coordinates give a position inside the
        // frame. For example, an anchor at (900, 1700) in the window, 120 px square, with the
        // frame at (0, 60), gives a centre of (960, 1700).
        float centerX = origin[0] - overlayOrigin[0] + mainActionView.getWidth() / 2f;
        float centerY = origin[1] - overlayOrigin[1] + mainActionView.getHeight() / 2f;
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            // The angles are spread evenly from start to end. With three views from 180 to 270
            // they sit at 180, 225 and 270. A single view sits at startAngle, which also avoids
            // dividing by zero.
            double angle = Math.toRadians(count == 1 ? startAngle : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A width or height that is not positive (WRAP_CONTENT, MATCH_PARENT, or no params)
            // falls back to the anchor's size.
            int width = params != null && params.width > 0 ? params.width : mainActionView.getWidth();
            int height = params != null && params.height > 0 ? params.height : mainActionView.getHeight();
            // setX and setY place the top-left corner, so half the size is taken off to centre the
            // view on its arc point. With radius 200, angle 180, centreX 960 and width 120, this
            // gives x = 960 - 200 - 60 = 700.
            float x = (float) (centerX + radius * Math.cos(angle)) - width / 2f;
            float y = (float) (centerY + radius * Math.sin(angle)) - height / 2f;
            // A view can have only one parent, and addView throws if it already has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            overlay.addView(view, new FrameLayout.LayoutParams(width, height));
            if (animated) {
                // When animated, each view starts transparent on the anchor's centre and flies out
                // to its point.
                view.setX(centerX - width / 2f);
                view.setY(centerY - height / 2f);
                view.setAlpha(0f);
                view.animate().x(x).y(y).alpha(1f).setDuration(ANIMATION_MILLIS).start();
            } else {
                view.setX(x);
                view.setY(y);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) return;
        open = false;
        for (View view : subActionViews) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // A view with no parent is already out of the frame and is skipped.
            if (parent == null) continue;
            if (animated) {
                // The view stays in the frame until its fade ends.
                view.animate().alpha(0f).setDuration(ANIMATION_MILLIS).withEndAction(() -> parent.removeView(view)).start();
            } else {
                parent.removeView(view);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        /**
         * Left at 0, every button lands on the anchor's centre.
         */
        private int radius;
        /**
         * The default arc runs from 180 to 270, a quarter turn from left to up.
         */
        private int startAngle = 180;
        private int endAngle = 270;
        /**
         * This must be set before build, because the constructor calls setOnClickListener on it.
         */
        private View attachTo;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder addSubActionView(View view) {
            subActionViews.add(view);
            return this;
        }

        public Builder attachTo(View view) {
            attachTo = view;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
