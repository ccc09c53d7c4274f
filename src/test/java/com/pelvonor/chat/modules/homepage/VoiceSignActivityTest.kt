/*
 * Records two takes in VoiceSignActivity and checks which one the server keeps as the user's voice
 * sign. The main looper's clock is advanced between the start and stop clicks to set each take's
 * length. The test then writes bytes into the recorder's file, because the recorder writes no
 * sound here. Finally it confirms, and reads voice_sign back from user/info to check the saved
 * duration and path.
 */
package com.pelvonor.chat.modules.homepage

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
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
class VoiceSignActivityTest {

    /**
     * A single controller, destroyed in close() if the test built one.
     */
    private var opened: ActivityController<VoiceSignActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * Returns null when the answer has no voice_sign object, because optJSONObject gives null in
     * that case.
     */
    private fun voiceSign(): JSONObject? = StubSession.post("user/info", "infos" to "voice_sign").optJSONObject("voice_sign")

    /**
     * The recorder shows a text to read; a take of 6 s is uploaded and saved as the user's voice
     * sign (with its length); one under 5 s is dropped.
     */
    @Test
    fun aTakeLongEnoughBecomesTheVoiceSign() {
        StubSession.signIn("13800000003")
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before setup, so the recorder is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(VoiceSignActivity::class.java).setup().also { opened = it }.get()
        val example = screen.findViewById<TextView>(R.id.tvExample)
        StubSession.awaitMain { example.text.isNotEmpty() }

        val control = screen.findViewById<View>(R.id.ivControl)
        control.performClick()
        // A take of 3 s of looper time is under the 5 s floor, so the confirm button stays GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        control.performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivConfirm).visibility)

        control.performClick()
        // A take of 6 s clears the floor, and the confirm button becomes VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        control.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivConfirm).visibility)
        // What the microphone recorded (the recorder here writes no sound of its own).
        val fragment = screen.supportFragmentManager.fragments.single { it is VoiceSignFragment }
        // Reads the private recorderUtil field through reflection, so renaming that field breaks
        // this test.
        val recorder = VoiceSignFragment::class.java.getDeclaredField("recorderUtil").apply { isAccessible = true }
            .get(fragment) as com.tencent.qcloud.timchat.utils.RecorderUtil
        // Writes 64 bytes, each set to 1, so the upload has a non-empty file to send.
        java.io.File(recorder.filePath).writeBytes(ByteArray(64) { 1 })

        screen.findViewById<View>(R.id.ivConfirm).performClick()
        StubSession.awaitMain { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = voiceSign()!!
        // The stored 6000 ms matches the 6 s of looper time that passed between the start and stop
        // clicks.
        assertEquals(6000, saved.getInt("duration"))
        assertTrue(saved.getString("path").isNotEmpty())
    }
}
