package com.pelvonor.chat.modules.room

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.room.activities.RoomActivity
import com.pelvonor.chat.modules.room.floating.FloatingLayer
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Live and voice rooms through RoomController, the room screen, the stand-in media room and the replacement server. */
@RunWith(RobolectricTestRunner::class)
class RoomTest {

    /** The app's activity list outlives a test: every screen a test made is destroyed after it. */
    private val screens = ArrayList<ActivityController<*>>()

    private fun <T : ActivityController<*>> track(controller: T): T = controller.also { screens.add(it) }

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun post(token: String, path: String, vararg params: Pair<String, Any>) = StubSession.post(path, *params, token = token)

    private fun awaitAdvancing(done: () -> Boolean) = StubSession.awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private fun host(): FragmentActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return track(Robolectric.buildActivity(FragmentActivity::class.java).setup()).get()
    }

    /** A screen of the signed-in user, with the app's message service bound. */
    private fun viewer(phone: String): FragmentActivity {
        StubSession.signIn(phone)
        return host().also { StubSession.bindMsgService() }
    }

    private fun startedRoom(): RoomActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.peekNextStartedActivity()?.component?.className == RoomActivity::class.java.name }
        return track(Robolectric.buildActivity(RoomActivity::class.java, app.nextStartedActivity).setup()).get()
    }

    private fun Activity.shown(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

    /** A viewer enters a live: the anchor's CDN stream plays and its first frame ends the loading cover; the anchor's end shows the ended live's page, whose back closes the room. */
    @Test
    fun watchingALivePlaysTheAnchorUntilTheLiveEnds() {
        val anchor = StubSession.login("13800000002")
        val activity = viewer("13800000006")
        post(anchor.getString("token"), "room/start-live", "roomid" to "20002")

        RoomController.getInstance().startLiveRoom(activity, "20002")
        val room = startedRoom()
        // the anchor's first frame ends the loading cover 50 ms later: the clock moves on while waiting
        awaitAdvancing { RoomController.getInstance().isExistZegoRoom && !room.shown(R.id.loadingLayout) && room.shown(R.id.roomContainer) }
        assertEquals(anchor.getString("nickname"), room.findViewById<TextView>(R.id.anchorName).text.toString())
        assertTrue(room.findViewById<View>(R.id.vlBigView).visibility == View.VISIBLE)

        post(anchor.getString("token"), "room/end-live", "roomid" to "20002")
        StubSession.awaitMain { room.shown(R.id.finishContainer) && room.findViewById<TextView>(R.id.tvNickname)?.text.toString() == anchor.getString("nickname") }
        room.findViewById<View>(R.id.btnBack).performClick()
        StubSession.awaitMain { room.isFinishing }
        assertNull(RoomController.getInstance().baseRoomHelper)
        assertFalse(RoomController.getInstance().isExistZegoRoom)
    }

    /** A big gift in a watched live runs along the runway: the pack's clip plays under the line naming the gift. */
    @Test
    fun aBigGiftRunsAlongTheRunway() {
        val giver = StubSession.login("13800000008")
        val activity = viewer("13800000007")
        // as sign-in does: the app fetches its resource packs for the user (the loader is the process's, shared by the tests)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.pelvonor.chat.action.userLogin"))
        // the host's player decodes nothing: it plays the clip it is given (the pack's, which must be there) for as
        // long as it is told, here the clip's real length (10 s)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10000, 0) }

        RoomController.getInstance().startLiveRoom(activity, "20001")
        val room = startedRoom()
        awaitAdvancing { room.shown(R.id.roomContainer) }
        post(giver.getString("token"), "gift-log/create", "gift_id" to "3", "to_uid" to 10001, "number" to 1,
            "created_in" to "room", "created_in_id" to "20001")
        // the runway shows its line once the clip plays
        val runway = room.findViewById<View>(R.id.paoDao)
        awaitAdvancing { runway.findViewById<View>(R.id.content).visibility == View.VISIBLE }
        assertTrue(runway.findViewById<TextView>(R.id.tvContent).text.contains("跑车"))
        room.findViewById<View>(R.id.btnClose).performClick()
    }

    /** An anchor prepares over the preview, goes live, ends the live and sees the figures of that live. */
    @Test
    fun anAnchorGoesLiveEndsItAndSeesTheFigures() {
        val me = StubSession.signIn("13800000005")
        val activity = host()
        StubSession.bindMsgService()

        RoomController.checkPushPermissions(activity) { granted ->
            if (granted) RoomController.getInstance().startLiveRoom(activity)
        }
        val room = startedRoom()
        StubSession.awaitMain { room.shown(R.id.startLiveHolder) }
        room.findViewById<View>(R.id.button_start).performClick()
        assertFalse(RoomController.getInstance().isLiving)
        room.findViewById<android.widget.CheckBox>(R.id.checkbox_agreement).isChecked = true
        room.findViewById<View>(R.id.button_start).performClick()
        StubSession.awaitMain { RoomController.getInstance().isLiving && room.shown(R.id.roomContainer) }
        val others = StubSession.login("13800000001").getString("token")
        val listed = post(others, "live-log/detail", "is_live" to "0").getJSONObject("data").getJSONArray("list")
        assertTrue((0 until listed.length()).any { listed.getJSONObject(it).optInt("uid") == me })
        post(others, "room/in", "uid" to me, "type" to "live")

        room.findViewById<View>(R.id.btnClose).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StubSession.awaitMain { room.shown(R.id.finishContainer) && room.findViewById<TextView>(R.id.tvViewersNumber)?.text?.isNotEmpty() == true }
        // this live's figures: one viewer, no new follow (the viewer followed before it began)
        assertEquals("1", room.findViewById<TextView>(R.id.tvViewersNumber).text.toString())
        assertEquals("0", room.findViewById<TextView>(R.id.tvNewFav).text.toString())
        room.findViewById<View>(R.id.btnConfirm).performClick()
        StubSession.awaitMain { room.isFinishing }
        assertFalse(RoomController.getInstance().isLiving)
    }

    /** A listener of a voice room takes a seat and leaves it again; the server's seats follow. */
    @Test
    fun aListenerTakesASeatOfAVoiceRoomAndLeavesIt() {
        val me = StubSession.signIn("13800000007")
        val activity = host()
        StubSession.bindMsgService()

        RoomController.getInstance().startVoiceRoom(activity, "10008")
        val room = startedRoom()
        StubSession.awaitMain { room.shown(R.id.roomContainer) && room.shown(R.id.btnMic) }
        room.findViewById<View>(R.id.btnMic).performClick()
        StubSession.awaitMain { RoomController.getInstance().baseRoomHelper.isOnMic }
        assertEquals("下麦", room.findViewById<TextView>(R.id.btnMic).text.toString())
        val seats = RoomController.getInstance().baseRoomHelper.micList.seat_list_data
        assertEquals(me, seats.single().uid)

        room.findViewById<View>(R.id.btnMic).performClick()
        StubSession.awaitMain { !RoomController.getInstance().baseRoomHelper.isOnMic }
        assertEquals("上麦", room.findViewById<TextView>(R.id.btnMic).text.toString())
        room.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(room.isFinishing)
    }

    /** Back from a watched room leaves it floating over the other screens; its close button leaves the room. */
    @Test
    fun aRoomLeftWithBackFloatsUntilItsWindowIsClosed() {
        StubSession.signIn("13800000008")
        host()
        StubSession.bindMsgService()
        val controller = track(Robolectric.buildActivity(FragmentActivity::class.java).setup())

        RoomController.getInstance().startLiveRoom(controller.get(), "20001")
        val room = startedRoom()
        StubSession.awaitMain { room.shown(R.id.roomContainer) }
        room.onBackPressed()
        assertTrue(room.isFinishing)
        assertTrue(RoomController.getInstance().isNeedFloat)
        controller.pause().resume()
        val window = FloatingLayer.getInstance(room).view
        assertNotNull(window)
        assertNotNull(RoomController.getInstance().baseRoomHelper)

        window!!.findViewById<View>(R.id.floatingClose).performClick()
        assertNull(RoomController.getInstance().baseRoomHelper)
        assertFalse(RoomController.getInstance().isNeedFloat)
        assertNull(FloatingLayer.getInstance(room).view)
    }

    /**
     * A viewer enters a live that is in a PK: the room stays open with the two anchors' videos side by side;
     * when the server's PK is over (room 20005's PKs last 15 s) the room leaves PK mode and the live goes on.
     */
    @Test
    fun watchingAPkLiveShowsBothAnchorsUntilThePkEnds() {
        val anchor = StubSession.login("13800000006").getString("token")
        val activity = viewer("13800000007")
        post(anchor, "room/start-live", "roomid" to "20005")

        RoomController.getInstance().startLiveRoom(activity, "20005")
        val room = startedRoom()
        awaitAdvancing { RoomController.getInstance().isExistZegoRoom && room.shown(R.id.vlPKView) && room.shown(R.id.pkContainer) }
        assertFalse(room.isFinishing)
        assertTrue(room.shown(R.id.vlBigView))

        awaitAdvancing { !room.shown(R.id.vlPKView) }
        assertFalse(room.shown(R.id.pkContainer))
        assertFalse(RoomController.getInstance().baseRoomHelper.isPKMode)
        assertTrue(room.shown(R.id.vlBigView))
        post(anchor, "room/end-live", "roomid" to "20005")
    }
}
