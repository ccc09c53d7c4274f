/*
 * Starts IndexVoiceChatActivity through its toVoiceChat entry point and checks its list. The list
 * should show the two open voice rooms, and a tap on a room should start RoomActivity. The intent
 * that toVoiceChat starts is captured from the application's shadow and built by Robolectric.
 * close() destroys the screen and clears RoomController's state.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.room.activities.RoomActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class IndexVoiceChatActivityTest {

    private var screen: ActivityController<IndexVoiceChatActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        // RoomController is reached through getInstance, so its room state is cleared here after
        // each test.
        RoomController.getInstance().logoutBeforeRoom()
    }

    /** The voice rooms screen (the live list's voice card) lists the open voice rooms; a tap enters one. */
    @Test
    fun voiceRoomsAreListedAndATapEntersTheRoom() {
        StubSession.signIn("13800000006")
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not launch the started activity, so its intent is taken from the
        // application's shadow and built below.
        IndexVoiceChatActivity.toVoiceChat(app)
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(IndexVoiceChatActivity::class.java, intent).setup()
        screen = controller
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        StubSession.awaitMain {
            // Lays the list out 1080 x 1920 until exactly two rooms are children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 2
        }
        val rooms = (0 until 2).map { list.getChildAt(it) }
        // Compared as a set, so the order of the rooms does not matter.
        assertEquals(setOf("晚晚", "老周"), rooms.map { it.findViewById<TextView>(R.id.voiceRoomNickname).text.toString() }.toSet())
        rooms[0].performClick()
        // Only checks which activity was started; RoomActivity itself is not built.
        assertEquals(RoomActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
