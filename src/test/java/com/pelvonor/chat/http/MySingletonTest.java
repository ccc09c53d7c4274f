package com.pelvonor.chat.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySingletonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void okAnswerIsNoError() throws Exception {
        assertFalse(MySingleton.showErrorCode(context, new JSONObject("{\"status\":\"ok\",\"err_msg\":\"x\"}")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorAnswerShowsItsMessage() throws Exception {
        assertTrue(MySingleton.showErrorCode(context, new JSONObject("{\"status\":\"error\",\"err_code\":\"no_coin\",\"err_msg\":\"金币不足\"}")));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorWithoutMessageShowsTheGeneralOne() throws Exception {
        assertTrue(MySingleton.showErrorCode(new JSONObject("{\"status\":\"error\"}"), "chat_send_message"));
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOperateIsLeftToTheCallerWhenAsked() throws Exception {
        JSONObject vip = new JSONObject("{\"status\":\"error\",\"err_msg\":\"开通会员\",\"operate\":\"vip\"}");
        assertTrue(MySingleton.showErrorCode(context, vip, "chat", true));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(MySingleton.showErrorCode(context, vip, "chat", false));
        assertEquals("开通会员", ShadowToast.getTextOfLatestToast());
    }
}
