/*
 * Checks the app-wide PopLoading popup on a MyWebActivity opened with an empty URL. The test first
 * hides any popup left from before and then shows one with a text. It polls with waitForPopup
 * until the popup shows, checks its text and the window it is tied to, and checks that hide closes
 * it.
 */
package com.pelvonor.chat.refactor.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.refactor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PopLoadingTest {

    /**
     * Each test instance builds its own controller; the test calls setup on it, and close destroys
     * it after the test.
     */
    private final ActivityController<MyWebActivity> screen = Robolectric.buildActivity(MyWebActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class).putExtra(MyWebActivity.EXTRA_URL, ""));

    @After
    public void close() {
        screen.destroy();
    }

    /** The popup appears after its delay, on the main thread. */
    private PopupWindow waitForPopup() {
        // Polls for up to three seconds of wall time. Each round runs whatever the main looper has
        // ready and then sleeps 20 ms, so work off the main thread can move on.
        long end = System.nanoTime() + 3_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) return popup;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the loading popup did not show");
    }

    @Test
    public void showsItsTextOverTheScreenAndHidesOnHide() {
        MyWebActivity activity = screen.setup().get();
        // The popup is one for the whole app: one left showing by an earlier screen is closed first.
        PopLoading.INSTANCE.hide();

        PopLoading.INSTANCE.setText("加载中").isColours(true).show(activity);
        PopupWindow popup = waitForPopup();

        TextView text = popup.getContentView().findViewById(R.id.textViewContent);
        assertEquals("加载中", text.getText().toString());
        // The token in the window params of the popup's root must be the activity's decor window
        // token, so the popup is tied to this screen's window.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertSame(activity.getWindow().getDecorView().getWindowToken(), params.token);

        PopLoading.INSTANCE.hide();
        // This is checked straight after hide with no idling, so hide must dismiss the popup on
        // the calling thread.
        assertFalse(popup.isShowing());
    }
}
