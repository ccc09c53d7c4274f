/*
 * Checks FirstRecharge1YuanHelper's offer state and the pops tied to the first-recharge offer,
 * against StubSession's server and its MQTT broker. The first test waits for firstMai's callback
 * and then reads the helper's LiveData and text. It then publishes a pop on the user's topic and
 * expects a FirstRechargeResultDialog to appear on a bare FragmentActivity. The second test hosts
 * MainLiveFragment and follows the gift icon to a PopIndexDialog, whose button starts
 * MyWebActivity. Each test destroys its own controller at its end.
 */
package com.pelvonor.chat.modules.firstrecharge1yuan

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.index.MainLiveFragment
import com.pelvonor.chat.modules.main.FirstRechargeResultDialog
import com.pelvonor.chat.modules.main.PopIndexDialog
import com.pelvonor.chat.refactor.net.StubSession
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first-recharge offer: whether the user has it (user/info first_mai), its pop, and the pops pushed about it. */
@RunWith(RobolectricTestRunner::class)
class FirstRecharge1YuanHelperTest {

    @Test
    fun aUserWithoutOrdersHasTheOfferAndAPushedSuccessPopShows() {
        // The uid returned here names the user topic that the push is published to further down.
        val uid = StubSession.signIn("13800000006")
        // Bound before anything is published to the broker below.
        StubSession.bindMsgService()
        var answered = false
        // The helper's state is read only after this callback has set the flag.
        FirstRecharge1YuanHelper.firstMai { answered = true }
        StubSession.awaitMain { answered }
        assertEquals(true, FirstRecharge1YuanHelper.showFirstRecharge1YuanLiveData.value)
        assertEquals("首充1元得大礼", FirstRecharge1YuanHelper.firstRecharge1YuanText)

        // A plain FragmentActivity is enough of a host, because the dialog is looked up by tag in
        // its fragment manager.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // data holds the inner object as a JSON string rather than a nested object, so the payload
        // is serialised twice: the inner data first, then the whole pop.
        val pop = JSONObject().put("type", "pop").put("data", JSONObject().put("broad_cast", "FirstMaiSuccess")
            .put("title", "首充成功").put("content", "60金币已到账").toString())
        // the server's push, on the user's topic of the broker
        MqttClient("tcp://127.0.0.1:" + StubSession.server.mqttPort(), "pusher", MemoryPersistence()).apply {
            // A separate client with the id pusher plays the server. MemoryPersistence keeps its
            // state off the disk.
            connect()
            // QoS 1 and not retained, so only a subscriber that is connected at this moment
            // receives the pop.
            publish("user/$uid", pop.toString().toByteArray(), 1, false)
            disconnect()
        }
        val manager = controller.get().supportFragmentManager
        StubSession.awaitMain { manager.findFragmentByTag("FirstRechargeResultDialog") != null }
        val dialog = manager.findFragmentByTag("FirstRechargeResultDialog") as FirstRechargeResultDialog
        // The title comes from the pushed data, which shows the dialog was built from the message.
        assertEquals("首充成功", dialog.requireView().findViewById<TextView>(R.id.popTitle).text.toString())
        assertTrue(dialog.isAdded)
        controller.pause().stop().destroy()
    }

    /** The gift icon of the live tab shows the offer's pop; its button opens the recharge page it names. */
    @Test
    fun theLiveTabsGiftIconShowsTheOfferAndItsButtonOpensTheRecharge() {
        StubSession.signIn("13800000007")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val manager = controller.get().supportFragmentManager
        // commitNow attaches the fragment synchronously, so the icon can be found right after.
        manager.beginTransaction().add(android.R.id.content, MainLiveFragment()).commitNow()
        val icon = controller.get().findViewById<View>(R.id.ivFirstChargeGift)
        // The icon shows only once the offer is known, so the test waits for VISIBLE before
        // clicking.
        StubSession.awaitMain { icon.visibility == View.VISIBLE }
        icon.performClick()
        // Waits for the dialog's view, because requireView throws until the view exists.
        StubSession.awaitMain { manager.findFragmentByTag("first_pay")?.view != null }
        val view = (manager.findFragmentByTag("first_pay") as PopIndexDialog).requireView()
        assertEquals("首充礼包", view.findViewById<TextView>(R.id.popTitle).text.toString())
        assertEquals("首充1元得大礼", view.findViewById<TextView>(R.id.popContent).text.toString())
        val button = view.findViewById<TextView>(R.id.popButton)
        assertEquals("1元充值", button.text.toString())
        button.performClick()
        // The page is started through the application, so it is read from the application's shadow
        // rather than the activity's.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MyWebActivity::class.java.name, page.component!!.className)
        // The URL is the API host plus the page path, so it follows whatever host and port the
        // stub server uses.
        assertEquals(StubSession.server.apiHost() + "h5/first-pay.html", page.getStringExtra(MyWebActivity.EXTRA_URL))
        controller.pause().stop().destroy()
    }
}
