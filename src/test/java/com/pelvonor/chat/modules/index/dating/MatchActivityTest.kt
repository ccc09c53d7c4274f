package com.pelvonor.chat.modules.index.dating

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {

    private var screen: ActivityController<MatchActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        // Hangs up the call the match started, on the server and in the app, as the call screen would.
        if (AVChatManager.getBeCalledId() != 0) {
            var done = false
            Requester.post("coin/chat-cancel", "cancel").addParam("to_uid", AVChatManager.getBeCalledId()).start { done = true }
            StubSession.awaitMain { done }
        }
        AVChatManager.onCallEnded()
    }

    /** Lets the app's clock run (its delayed steps) and the server answer until done() holds. */
    private fun passTime(done: () -> Boolean) = StubSession.awaitMain(20000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /**
     * Opened from the nearby list's speed-dating button (autoStart), speed matching starts by
     * itself, finds a woman online on the server, shows her and then calls her.
     */
    @Test
    fun autoStartedMatchFindsSomeoneAndCallsThem() {
        StubSession.signIn("13800000007")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(MatchActivity::class.java, Intent(app, MatchActivity::class.java).putExtra("autoStart", 1)).setup()
        screen = controller
        val activity = controller.get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as IndexMatchFragment
        StubSession.awaitMain { page.datas.isNotEmpty() }
        passTime { page.binding.matchSuccessLayout.visibility == View.VISIBLE }
        val matched = page.binding.matchedHint.text.toString()
        assertTrue(page.datas.any { it.nickname == matched })
        passTime { shadowOf(app).peekNextStartedActivity()?.component?.className == AVChatNewActivity::class.java.name }
        assertEquals(page.getString(R.string.incoming_hint), activity.findViewById<TextView>(R.id.matchingHintView).text.toString())
    }
}
