/*
 * Feeds a WeChat response intent to WXEntryActivity under Robolectric and checks what the activity
 * does with it. A login response is broadcast locally with its error code and, on success only,
 * its code, while a share response reaches ShareHelper's static listener. Every case expects the
 * activity to finish itself.
 */
package com.peldanex.liaoke2.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Every ACTION_LOGIN_CODE broadcast received during a test, in arrival order.
     */
    private final List<Intent> loginCodes = new ArrayList<>();

    private WXEntryActivity deliver(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        // The receiver is registered before the activity is created, so a broadcast sent from
        // onCreate is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginCodes.add(intent);
            }
        }, new IntentFilter(BroadCastAction.ACTION_LOGIN_CODE));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatCallbackIntents.of(WXEntryActivity.class, resp)).create().get();
        // LocalBroadcastManager delivers through the main looper, so the looper is drained before
        // the caller inspects loginCodes.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loginResponseBroadcastsTheCodeAndFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";
        WXEntryActivity activity = deliver(resp);

        assertEquals(1, loginCodes.size());
        // Using -99 as the default tells a missing extra apart from a real errCode of 0.
        assertEquals(0, loginCodes.get(0).getIntExtra("errCode", -99));
        assertEquals("auth-code-1", loginCodes.get(0).getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledLoginSendsTheErrorCodeWithoutACode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        resp.code = "ignored";
        WXEntryActivity activity = deliver(resp);

        assertEquals(1, loginCodes.size());
        assertEquals(SendAuth.Resp.ErrCode.ERR_USER_CANCEL, loginCodes.get(0).getIntExtra("errCode", 0));
        // On a cancel, the code set on the response is not forwarded.
        assertFalse(loginCodes.get(0).hasExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void successfulShareTellsTheShareListener() {
        // A one-element array, since the lambda cannot assign a local variable.
        int[] successes = {0};
        ShareHelper.wxShareListener = () -> successes[0]++;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        WXEntryActivity activity = deliver(resp);

        assertEquals(1, successes[0]);
        assertTrue(loginCodes.isEmpty());
        assertTrue(activity.isFinishing());
        // The listener is static, so it is cleared to keep it from reaching later tests.
        ShareHelper.wxShareListener = null;
    }
}
