/*
 * Robolectric test of the customer service rating screen. The screen is started from a bare
 * activity through EvaluateCustomerServiceActivity.start, and the test waits until the private
 * staff_ser_star_tip_list field, read by reflection, is no longer null. With four stars chosen it
 * checks the tip text and the three options, ticks the first option, enters a comment and submits,
 * then expects the success toast and the screen finishing.
 */
package com.pelvonor.chat.modules.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.MainTestSupport;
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
public class EvaluateCustomerServiceActivityTest {

    /** Rating a service chat: four stars show the server's options and tip; the rating is accepted. */
    @Test
    public void ratingWithAnOptionAndTextIsAccepted() throws Exception {
        StubSession.INSTANCE.signIn("13800000004");
        // A bare Activity serves only as the context that start launches from; its next started
        // intent builds the screen.
        ActivityController<android.app.Activity> chat = Robolectric.buildActivity(android.app.Activity.class).setup();
        EvaluateCustomerServiceActivity.start(chat.get(), "assets/avatar/10000.png", "官方客服", "有问题随时找我", "12");
        Intent intent = shadowOf(chat.get()).getNextStartedActivity();
        ActivityController<EvaluateCustomerServiceActivity> controller =
                Robolectric.buildActivity(EvaluateCustomerServiceActivity.class, intent).setup();
        EvaluateCustomerServiceActivity screen = controller.get();
        // setAccessible is needed because the field is private; a non-null value shows the star
        // tips have loaded.
        java.lang.reflect.Field tips = EvaluateCustomerServiceActivity.class.getDeclaredField("staff_ser_star_tip_list");
        tips.setAccessible(true);
        StubSession.INSTANCE.awaitMain(15000, () -> {
            // get throws a checked IllegalAccessException, which the condition cannot pass on, so
            // it is rethrown as an AssertionError.
            try {
                return tips.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        screen.findViewById(R.id.star4).performClick();
        assertEquals("满意", ((TextView) screen.findViewById(R.id.starTips)).getText().toString());
        RecyclerView options = screen.findViewById(R.id.recyclerView);
        // Laid out at 1080 by 600 so the option rows exist as children to read and click.
        options.measure(0, 0);
        options.layout(0, 0, 1080, 600);
        assertEquals(3, options.getAdapter().getItemCount());
        // The option's checkbox is the first child of the first row.
        CheckBox first = (CheckBox) ((android.view.ViewGroup) options.getChildAt(0)).getChildAt(0);
        assertEquals("回复及时", first.getText().toString());
        first.performClick();
        ((EditText) screen.findViewById(R.id.editContent)).setText("回复很快 谢谢&再见");

        // Submits with one option ticked and a comment that holds a space and an ampersand;
        // acceptance is judged by the latest toast's text.
        screen.findViewById(R.id.submitBtn).performClick();
        StubSession.INSTANCE.awaitMain(15000, () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        MainTestSupport.settlePopLoading();
        controller.destroy();
        chat.destroy();
    }
}
