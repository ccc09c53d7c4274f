package com.pelvonor.chat.modules.firstrecharge1yuan

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.main.FirstRechargeResultDialog
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The first-recharge offer: whether the user has it (user/info first_mai) and the pop of a first recharge made. */
@RunWith(RobolectricTestRunner::class)
class FirstRecharge1YuanHelperTest {

    @Test
    fun aUserWithoutOrdersHasTheOfferAndTheSuccessPopShows() {
        StubSession.signIn("13800000006")
        var answered = false
        FirstRecharge1YuanHelper.firstMai { answered = true }
        StubSession.awaitMain { answered }
        assertEquals(true, FirstRecharge1YuanHelper.showFirstRecharge1YuanLiveData.value)
        assertEquals("首充1元得大礼", FirstRecharge1YuanHelper.firstRecharge1YuanText)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val pop = JSONObject().put("type", "pop").put("data", JSONObject().put("broad_cast", "FirstMaiSuccess")
            .put("title", "首充成功").put("content", "60金币已到账").toString())
        FirstRecharge1YuanHelper.handlePopMsg(pop)
        val manager = controller.get().supportFragmentManager
        StubSession.awaitMain { manager.findFragmentByTag("FirstRechargeResultDialog") != null }
        val dialog = manager.findFragmentByTag("FirstRechargeResultDialog") as FirstRechargeResultDialog
        assertEquals("首充成功", dialog.requireView().findViewById<TextView>(R.id.popTitle).text.toString())
        assertTrue(dialog.isAdded)
        controller.pause().stop().destroy()
    }
}
