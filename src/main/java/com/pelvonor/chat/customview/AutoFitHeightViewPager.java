package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page: each page registers its view with setViewPosition, and
 * the pager takes that view's height whenever the page changes.
 */
public class AutoFitHeightViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();

    public AutoFitHeightViewPager(Context context) {
        this(context, null);
    }

    public AutoFitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /** The view of the page at the position (null forgets it). */
    public void setViewPosition(@Nullable View view, int position) {
        if (view == null) {
            pageViews.remove(position);
        } else {
            pageViews.put(position, view);
        }
        if (position == getCurrentItem()) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = pageViews.get(getCurrentItem());
        if (current != null) {
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
