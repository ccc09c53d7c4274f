package com.pelvonor.chat.refactor.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per interval: clicks within intervalMillis of the
 * last one that went through are dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private final int intervalMillis;
    private long lastClickTime = -1;

    public NoDoubleClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMillis) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
