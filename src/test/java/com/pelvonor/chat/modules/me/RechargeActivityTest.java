package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.net.StubSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /** The Me tab's recharge: the server's amounts, then an Alipay order that the stand-in leaves unpaid. */
    @Test
    public void alipayOrderIsRegisteredAndStaysUnpaid() {
        StubSession.INSTANCE.signIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("isVisibleGoldCoinDetail", true).putExtra("from", "main");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        RechargeActivity activity = controller.get();
        RecyclerView prices = activity.findViewById(R.id.recharge_prices);
        StubSession.INSTANCE.awaitMain(15000, () -> prices.getAdapter().getItemCount() > 0);

        TextView pay = activity.findViewById(R.id.recharge_pay);
        assertEquals("立即支付 ¥6", pay.getText().toString());
        pay.performClick();
        // pay/start registers the order, pay/channel/alipay hands it to the SDK, which answers unpaid
        StubSession.INSTANCE.awaitMain(15000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // the app's activity list outlives a test
        controller.destroy();
    }
}
