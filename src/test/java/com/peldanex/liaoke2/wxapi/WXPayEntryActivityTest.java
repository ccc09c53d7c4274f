/*
 * Delivers a PayResp with a given error code to WXPayEntryActivity and checks the toast it shows:
 * success for code 0 and failure for a cancel, with the activity finishing in both cases.
 */
package com.peldanex.liaoke2.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private String payResultToast(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatCallbackIntents.of(WXPayEntryActivity.class, resp)).create().get();
        assertTrue(activity.isFinishing());
        // Read after create returns, so the toast must have been shown by then.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paidShowsSuccess() {
        assertEquals("支付成功", payResultToast(0));
    }

    @Test
    public void anyOtherCodeShowsFailure() {
        assertEquals("支付失败", payResultToast(PayResp.ErrCode.ERR_USER_CANCEL));
    }
}
