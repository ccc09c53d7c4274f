/*
 * Robolectric tests of the drift bottle screens. start builds each activity from the intent the
 * previous one started and records its controller for close. rows lays out a list and keeps only
 * children holding a tvContent view, and myBottles reads the user's bottles from the server's
 * first page. One test compares the "mine" list with the server and deletes the top bottle through
 * its long-press menu; the other fishes a bottle and follows the answer into a chat with its
 * writer.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BottleActivityTest {

    /**
     * Every controller started in a test; close destroys them all in order.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /**
     * Measure and layout come first so the rows exist as children; children without a tvContent
     * view are left out.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvContent) != null }
    }

    private fun myBottles(): List<String> {
        // Only page 1 is read, so the comparison covers just the bottles on that page.
        val data = StubSession.post("bottle/list", "page" to 1).getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it).getString("content") }
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals text exactly, not just the
     * first one found.
     */
    private fun clickText(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) {
            root.performClick()
            return
        }
        if (root is ViewGroup) (0 until root.childCount).forEach { clickText(root.getChildAt(it), text) }
    }

    /** The user's bottles are listed on "mine"; one deleted from its menu is gone on the server too. */
    @Test
    fun myBottlesAreListedAndOneIsDeleted() {
        StubSession.signIn("13800000005")
        val app = RuntimeEnvironment.getApplication()
        BottleActivity.toBottle(app)
        val beach = start(BottleActivity::class.java, shadowOf(app).nextStartedActivity)
        beach.findViewById<View>(R.id.tvManage).performClick()
        val mine = start(MyBottleActivity::class.java, shadowOf(beach).nextStartedActivity)

        val list = mine.findViewById<RecyclerView>(R.id.fragmentRecyclerView)
        StubSession.awaitMain { rows(list).isNotEmpty() }
        val shown = rows(list).map { it.findViewById<TextView>(R.id.tvContent).text.toString() }
        // The shown order must match the server's order exactly.
        assertEquals(myBottles(), shown)

        // A long press on the first row's itemLayout opens the menu; its delete entry is found and
        // clicked by its text.
        rows(list)[0].findViewById<View>(R.id.itemLayout).performLongClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete))
        // Waits for one row fewer; the server's list must then equal the shown list without its
        // first entry.
        StubSession.awaitMain { rows(list).size == shown.size - 1 }
        assertEquals(shown.drop(1), myBottles())
    }

    /** A fished bottle shows its writer and text; answering it opens a chat with that writer. */
    @Test
    fun aFishedBottleIsAnsweredInAChatWithItsWriter() {
        val me = StubSession.signIn("13800000002")
        val app = RuntimeEnvironment.getApplication()
        BottleActivity.toBottle(app)
        val beach = start(BottleActivity::class.java, shadowOf(app).nextStartedActivity)

        beach.findViewById<View>(R.id.tvFish).performClick()
        // Fishing answers asynchronously; the wait ends once the latest dialog is an AlertDialog.
        StubSession.awaitMain { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title is taken as the writer's name and later compared with the server's
        // nickname for the chat's uid.
        val writer = shadowOf(dialog).title.toString()
        assertTrue(shadowOf(dialog).message.isNotEmpty())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the answer's click start the chat before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val chat = shadowOf(beach).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        val uid = chat.getStringExtra(ChatActivity.EXTRA_UID)!!
        // The chat must be with someone other than the signed-in user, compared as strings.
        assertNotEquals(me.toString(), uid)
        assertEquals(writer, StubSession.post("user/info", "uid" to uid, "infos" to "nickname").getString("nickname"))
    }
}
