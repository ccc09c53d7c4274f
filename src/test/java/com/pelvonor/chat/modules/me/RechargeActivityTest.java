package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.refactor.net.StubSession;

import java.net.HttpURLConnection;
import java.net.URL;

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

    /** Picks the pay type at position, named name, and pays: the web page that opens, as its URL. */
    private String payPage(RechargeActivity activity, int position, String name) {
        RecyclerView types = activity.findViewById(R.id.recharge_pay_types);
        StubSession.INSTANCE.awaitMain(15000, () -> {
            types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1080, 4000);
            return types.getAdapter().getItemCount() > position && types.findViewHolderForAdapterPosition(position) != null;
        });
        View type = types.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) type.findViewById(R.id.tvPay)).getText().toString());
        type.performClick();
        activity.findViewById(R.id.recharge_pay).performClick();
        StubSession.INSTANCE.awaitMain(15000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    /** A web-page way of paying (HeLi): the order is registered and its pay page opens; nothing pays it. */
    @Test
    public void heliOrderOpensItsPayPageAndStaysUnpaid() {
        StubSession.INSTANCE.signIn("13800000003");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        assertTrue(payPage(controller.get(), 4, "合利宝").contains("h5/pay.html"));
        // the first-recharge bubble still shows: no order of the user is paid
        assertEquals(1, StubSession.INSTANCE.post("pop/bubble", new kotlin.Pair[0], null).optInt("is_show"));
        controller.destroy();
    }

    /** Aibei opens its pay/channel address in the web page: the page loaded there is the order's pay page. */
    @Test
    public void aibeiOpensTheOrdersPayPage() throws Exception {
        StubSession.INSTANCE.signIn("13800000003");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        HttpURLConnection page = (HttpURLConnection) new URL(payPage(controller.get(), 3, "爱贝支付")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getURL().toString().contains("h5/pay.html?oid="));
        assertTrue(page.getContentType().startsWith("text/html"));
        page.disconnect();
        controller.destroy();
    }
}
