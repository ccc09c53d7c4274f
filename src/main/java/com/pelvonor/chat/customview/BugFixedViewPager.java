package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that survives the framework's multi-touch "pointer index out of range" errors (the
 * touch is dropped) and whose swiping can be turned off (setNoScroll), leaving page changes to
 * the code.
 */
public class BugFixedViewPager extends ViewPager {

    private boolean noScroll;

    public BugFixedViewPager(Context context) {
        super(context);
    }

    public BugFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) return false;
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
