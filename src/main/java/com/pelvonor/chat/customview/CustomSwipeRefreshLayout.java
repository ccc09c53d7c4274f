/*
 * Tracks each gesture from ACTION_DOWN. Once the finger has moved sideways past the touch slop and
 * further than it moved vertically, the gesture counts as sideways. Interception is then refused
 * for the rest of that gesture, so the child keeps its events. Any other movement is left to
 * SwipeRefreshLayout to decide as usual.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that leaves sideways drags to its children (pagers, horizontal lists):
 * it only takes over a drag that moves more up or down than sideways.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the system's scaled distance in pixels below which a movement still counts as a
        // tap rather than a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The sideways flag is reset at every new gesture.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with dx 30, dy 10 and a slop of 16, the gesture is sideways. The
                // flag then stays set until the next down, so turning the drag vertical later does
                // not start a refresh.
                if (!sideways && dx > touchSlop && dx > dy) {
                    sideways = true;
                }
                if (sideways) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
