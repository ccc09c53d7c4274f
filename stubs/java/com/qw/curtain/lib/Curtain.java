// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the guide-curtain library com.qw:curtain (not served): a dimmed layer over the
 * whole window with holes cut around the views being explained, a layout of the caller's on top,
 * and a callback when it shows and when it goes away. Only the members the app calls.
 * A tap on the curtain itself (not taken by the top view) or the back key closes it.
 */
public class Curtain {

    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final Activity activity;
    private final List<Hollow> hollows = new ArrayList<>();
    private int curtainColor = 0xAA000000;
    private int topLayoutRes = 0;
    private CallBack callBack;

    public Curtain(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public Curtain(FragmentActivity activity) {
        this.activity = activity;
    }

    public Curtain withShape(View view, Shape shape) {
        hollowOf(view).shape = shape;
        return this;
    }

    public Curtain withPadding(View view, int padding) {
        hollowOf(view).padding = padding;
        return this;
    }

    public Curtain setCurtainColor(@ColorInt int color) {
        this.curtainColor = color;
        return this;
    }

    public Curtain setTopView(@LayoutRes int layoutId) {
        this.topLayoutRes = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Puts the curtain over the activity's window; nothing happens once the activity is finishing. */
    public void show() {
        if (activity.isFinishing()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView guide = new GuideView(activity, curtainColor, hollows, callBack);
        if (topLayoutRes != 0) {
            View top = LayoutInflater.from(activity).inflate(topLayoutRes, guide, false);
            guide.addView(top);
        }
        decor.addView(guide, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guide.post(guide::shown);
    }

    private Hollow hollowOf(View view) {
        for (Hollow hollow : hollows) {
            if (hollow.target == view) return hollow;
        }
        Hollow hollow = new Hollow(view);
        hollows.add(hollow);
        return hollow;
    }

    /** A view to leave uncovered, with the shape of the hole and the room around it. */
    public static class Hollow {
        public final View target;
        public Shape shape;
        public int padding;

        Hollow(View target) {
            this.target = target;
        }
    }

}
