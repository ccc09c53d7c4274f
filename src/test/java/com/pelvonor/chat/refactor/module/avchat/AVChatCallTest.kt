package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 1:1 calls through the call screen, the stand-in media room and the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AVChatCallTest {

    /** The app's activity list outlives a test: every screen a test made is destroyed after it. */
    private val screens = ArrayList<ActivityController<*>>()

    private fun <T : ActivityController<*>> track(controller: T): T = controller.also { screens.add(it) }

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun post(token: String, path: String, vararg params: Pair<String, Any>) = StubSession.post(path, *params, token = token)

    private fun info(token: String, key: String) = post(token, "user/info", "infos" to key).getInt(key)

    /** Places a call of this type to the callee from a plain screen, with the message service bound. */
    private fun placeCall(callee: JSONObject, type: String) {
        val host = track(Robolectric.buildActivity(Activity::class.java).setup()).get()
        StubSession.bindMsgService()
        AVChatManager.call(host, callee.getInt("uid"), type, CreateInType.MAIN.value)
    }

    private fun startedCallController(): ActivityController<AVChatNewActivity> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.peekNextStartedActivity()?.component?.className == AVChatNewActivity::class.java.name }
        return track(Robolectric.buildActivity(AVChatNewActivity::class.java, app.nextStartedActivity).setup())
    }

    private fun startedCallScreen(): AVChatNewActivity = startedCallController().get()

    private fun View.shown() = visibility == View.VISIBLE

    /** The callee answers, the call runs past its first second, and the caller hangs up and waits for the grading. */
    private fun answerAndHangUp(screen: AVChatNewActivity, callee: JSONObject, me: Int) {
        post(callee.getString("token"), "coin/chat-in", "to_uid" to me)
        StubSession.awaitMain { AVChatManager.isChatting() }
        Thread.sleep(1100)
        screen.findViewById<View>(R.id.closeTag).performClick()
        StubSession.awaitMain { screen.supportFragmentManager.findFragmentByTag("AVEvaluationDialog") != null }
    }

    /** An invite over MQTT shows what the callee earns and is accepted, the call connects in the media room, and hanging up pays the callee. */
    @Test
    fun anAcceptedInviteConnectsAndHangingUpPaysTheCallee() {
        val me = StubSession.signIn("13800000002")
        val myToken = StubSession.login("13800000002").getString("token")
        val caller = StubSession.login("13800000007")
        track(Robolectric.buildActivity(Activity::class.java).setup())
        StubSession.bindMsgService()
        val moneyBefore = info(myToken, "money")

        post(caller.getString("token"), "coin/chat-to", "to_uid" to me, "type" to "video")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.latestPopupWindow?.isShowing == true }
        // what the callee earns a minute: her own video price
        assertEquals("(可赚80金币/分钟)", app.latestPopupWindow.contentView.findViewById<TextView>(R.id.tvVideoChatPrice).text.toString())
        app.latestPopupWindow.contentView.findViewById<View>(R.id.btnOk).performClick()

        val screen = startedCallScreen()
        StubSession.awaitMain { AVChatManager.isChatting() }
        assertTrue(screen.findViewById<View>(R.id.chattingLayout).shown())
        assertEquals(caller.getString("nickname"), screen.findViewById<TextView>(R.id.topInfoNickname).text.toString())

        // the caller is in the room too and starts the paid minutes
        post(caller.getString("token"), "coin/chat-start", "to_uid" to me)
        Thread.sleep(1100)
        screen.findViewById<View>(R.id.closeTag).performClick()
        StubSession.awaitMain { AVChatManager.isIdle() }
        assertTrue(screen.findViewById<TextView>(R.id.avchatInvitedTv).text.toString().startsWith("通话结束"))
        assertEquals(moneyBefore + 80, info(myToken, "money"))
    }

    /** Placing a call rings until the callee answers, connects, and after hanging up the caller grades it. */
    @Test
    fun aPlacedCallConnectsWhenAnsweredAndIsGradedAfterwards() {
        val me = StubSession.signIn("13800000008")
        val myToken = StubSession.login("13800000008").getString("token")
        val callee = StubSession.login("13800000003")
        val coinsBefore = info(myToken, "coins")

        placeCall(callee, "voice")
        val screen = startedCallScreen()
        assertEquals(AVChatManager.Status.CALLING, AVChatManager.avChatStatusLiveData.value)
        assertEquals("等待对方接听…", screen.findViewById<TextView>(R.id.avchatInvitedTv).text.toString())

        answerAndHangUp(screen, callee, me)
        val grade = screen.supportFragmentManager.findFragmentByTag("AVEvaluationDialog") as AVEvaluationDialog
        grade.binding.ivStart5.performClick()
        grade.binding.rcTag.measure(0, 0)
        grade.binding.rcTag.layout(0, 0, 1000, 1000)
        grade.binding.rcTag.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvTag).performClick()
        grade.binding.tvBtnSubmit.performClick()
        StubSession.awaitMain { screen.isFinishing }

        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast())
        // voice price of the callee (the default 30) for the one started minute
        assertEquals(coinsBefore - 30, info(myToken, "coins"))
    }

    /** The call screen recreated (a rotation, say) while the grading shows gets the grading back instead of crashing. */
    @Test
    fun theGradingSurvivesTheCallScreenBeingRecreated() {
        val me = StubSession.signIn("13800000008")
        val callee = StubSession.login("13800000003")

        placeCall(callee, "voice")
        val call = startedCallController()
        answerAndHangUp(call.get(), callee, me)

        call.recreate()
        val grade = call.get().supportFragmentManager.findFragmentByTag("AVEvaluationDialog")
        assertTrue(grade is AVEvaluationDialog && grade.dialog!!.isShowing)
        // the call is over: its screen goes, so the next test starts with no call
        call.get().finish()
    }

    /** The callee refuses: the caller's screen says so and closes, and both match histories note it. */
    @Test
    fun aRefusedCallClosesTheCallersScreen() {
        val me = StubSession.signIn("13800000005")
        val myToken = StubSession.login("13800000005").getString("token")
        val callee = StubSession.login("13800000001")

        placeCall(callee, "video")
        val screen = startedCallScreen()
        post(callee.getString("token"), "coin/chat-refuse", "to_uid" to me)
        StubSession.awaitMain { screen.isFinishing }
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast())
        assertTrue(AVChatManager.isIdle())
        val log = post(myToken, "dating/chat-log").getJSONArray("data").getJSONObject(0)
        assertEquals(callee.getInt("uid").toString(), log.getJSONObject("user").getString("id"))
    }

    /** A caller whose coins pay for one more minute only is warned at once and hung up when it runs out. */
    @Test
    fun aCallEndsByItselfWhenTheCallersCoinsRunOut() {
        val me = StubSession.signIn("13800000006")
        val callee = StubSession.login("13800000003")

        placeCall(callee, "voice")
        val screen = startedCallScreen()
        post(callee.getString("token"), "coin/chat-in", "to_uid" to me)
        StubSession.awaitMain { AVChatManager.isChatting() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.findViewById<View>(R.id.noCoinLayout).shown())
        assertEquals("余额不足，59秒后自动挂断", screen.findViewById<TextView>(R.id.noCoinSurplusTime).text.toString())

        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val state = screen.findViewById<View>(R.id.callingLayout).findViewById<TextView>(R.id.avchatInvitedTv)
        StubSession.awaitMain { state.text.startsWith("通话结束") }
        assertTrue(AVChatManager.isIdle())
    }
}
