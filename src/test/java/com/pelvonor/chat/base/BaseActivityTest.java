package com.pelvonor.chat.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.BroadCastAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that counts the broadcasts' hooks. */
    public static class Screen extends BaseActivity {
        int logins;
        int menuReloads;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.UiAppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void loginMsgReceive(Context context, Intent intent) {
            logins++;
        }

        @Override
        protected void reloadMenuConfig() {
            menuReloads++;
        }
    }

    private static void send(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInAndMenuBroadcastsReachTheScreenUntilItCloses() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        send(BroadCastAction.ACTION_LOGIN);
        send(BroadCastAction.ACTION_RELOAD_MENU_CONFIG);
        assertEquals(1, screen.logins);
        assertEquals(1, screen.menuReloads);

        controller.destroy();
        send(BroadCastAction.ACTION_LOGIN);
        assertEquals(1, screen.logins);
    }

    @Test
    public void permissionCheckAsksOnlyForWhatIsMissing() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(screen.permissionCheck(new String[]{Manifest.permission.CAMERA}, 1));
        assertFalse(screen.permissionCheck(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 2));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }
}
