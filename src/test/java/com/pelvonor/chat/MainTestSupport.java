package com.pelvonor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvonor.chat.refactor.pub.PopLoading;

/** What the main area's tests share. */
public final class MainTestSupport {

    private MainTestSupport() {
    }

    /**
     * The loading popup appears 100 ms after show(), even when hidden before that; this lets a late
     * one appear and takes it away, so no popup outlives the test (PopLoading is app-wide).
     */
    public static void settlePopLoading() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        PopLoading.INSTANCE.hide();
    }
}
