/*
 * Robolectric tests that drive the group chat screen and its settings screen and check what they
 * show against what StubSession's server side answers. Each test opens a chat through openGroup,
 * which signs in, initializes the database, lets GroupChatActivity.toGroupChat build the launch
 * intent, and then builds the activity from the intent the application recorded as started. Sends,
 * loads and server changes finish asynchronously, so every check first waits in
 * StubSession.awaitMain on a condition over the adapter or a server reply. The controllers kept in
 * opened and settings are torn down in close after each test, settings first.
 */
package com.pelvonor.chat.im.ui.group

import android.content.Intent
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.view.View
import com.pelvonor.chat.im.ui.chat.MessageAdapter
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {

    /**
     * Kept so close can take the chat through pause, stop and destroy; it stays null if a test
     * never opened a chat.
     */
    private var opened: ActivityController<GroupChatActivity>? = null

    /**
     * Set only by the settings test.
     */
    private var settings: ActivityController<GroupSettingActivity>? = null

    @After
    fun close() {
        // The settings screen goes before the chat that started it; the ?. calls skip whichever
        // controller a test never built.
        settings?.pause()?.stop()?.destroy()
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * groupId defaults to "1"; the settings test passes "2".
     */
    private fun openGroup(phone: String, groupId: String = "1"): GroupChatActivity {
        StubSession.signIn(phone)
        AppDBHelper.init(null)
        val app = RuntimeEnvironment.getApplication()
        GroupChatActivity.toGroupChat(app, groupId)
        // The intent is taken from the application's shadow, so the activity gets exactly the
        // extras toGroupChat put in; setup runs create through resume, and the controller is
        // stored in opened before get returns the activity.
        return Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().also { opened = it }.get()
    }

    /**
     * Reads the adapter's message list directly, so waits do not depend on which rows are laid
     * out.
     */
    private fun messages(chat: GroupChatActivity) = (chat.binding.recyclerView.adapter as MessageAdapter).messages

    /**
     * The group's name shows; a text sent there is the server's message, and a member's message
     * arrives over MQTT under the group nickname the member set.
     */
    @Test
    fun aGroupShowsItsNameAndCarriesTextsBothWays() {
        val chat = openGroup("13800000001")
        // A second account whose token is used for the server calls made as the other group
        // member.
        val member = StubSession.login("13800000007")
        StubSession.bindMsgService()
        // startsWith lets the title carry text after the group name without failing the wait.
        StubSession.awaitMain { chat.binding.tvTitle.text.startsWith("同城交友群") }

        chat.binding.chatInput.text = "大家好"
        chat.binding.chatInput.binding.btnSend.performClick()
        // The nickname is set before the member's text is sent, so the arriving message can carry
        // it.
        StubSession.post("group-chat/settings", "group_id" to "1", "nickname" to "同城小林", token = member.getString("token"))
        // Sent straight through Requester with the member's token, outside the UI.
        Requester.post("group-chat/text", "send").addHeader("token", member.getString("token"))
            .addParam("group_id", "1").addParam("content", "欢迎欢迎").start()
        // Passes only when exactly two items show and both messages are NORMAL with a server id; a
        // chat_text_id starting with local_ marks a message not yet confirmed.
        StubSession.awaitMain {
            val shown = (0 until chat.binding.recyclerView.adapter!!.itemCount)
            val messages = (chat.binding.recyclerView.adapter as com.pelvonor.chat.im.ui.chat.MessageAdapter).messages
            shown.count() == 2 && messages.all { it.state == MessageState.NORMAL && !it.chat_text_id.startsWith("local_") }
        }
        val messages = (chat.binding.recyclerView.adapter as com.pelvonor.chat.im.ui.chat.MessageAdapter).messages
        // Compared as sets, since the two messages can arrive in either order.
        assertEquals(setOf("大家好", "欢迎欢迎"), messages.map { it.data?.content }.toSet())
        assertEquals("同城小林", messages.single { it.data?.content == "欢迎欢迎" }.nickname)
    }

    /**
     * The group's input shows no call or gift button; a picture picked with the photo button is
     * uploaded and goes to the group as the server's picture message.
     */
    @Test
    fun aPickedPhotoGoesToTheGroup() {
        val chat = openGroup("13800000002")
        val input = chat.binding.chatInput.binding
        // Video call, gift and icon5 must all be GONE in a group.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(input.videoChat, input.btnChatGift, input.icon5).map { it.visibility })

        // icon1 is the photo button; idling the main looper lets the click start the picker before
        // its request is read.
        input.icon1.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picked = java.io.File(chat.cacheDir, "beach.png").apply { writeBytes(ByteArray(64) { 7 }) }
        val request = shadowOf(chat).nextStartedActivityForResult
        // The picker's result goes back to the request the chat started, with RESULT_OK and the
        // file's URI as data.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(picked)))
        StubSession.awaitMain {
            messages(chat).any { it.data?.type == "image" && it.state == MessageState.NORMAL && !it.chat_text_id.startsWith("local_") }
        }
        // single also requires exactly one message in the list, so no local copy may remain beside
        // the server's.
        assertTrue(messages(chat).single().data!!.filename!!.isNotEmpty())
    }

    /**
     * The title bar's button opens the group's settings: the members (the owner puts one out), the
     * pin switch saved on the server, the history deleted here, the notice page, and leaving closes
     * the group chat.
     */
    @Test
    fun theSettingsKickAMemberSaveTheSwitchesAndLeave() {
        val chat = openGroup("13800000001", "2")
        chat.binding.btnMore.performClick()
        // The request is kept so the settings' result can be delivered to the chat at the end.
        val request = shadowOf(chat).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(GroupSettingActivity::class.java, request.intent)
            .setup().also { settings = it }.get()
        val list = screen.binding.rvUserList
        StubSession.awaitMain { list.adapter!!.itemCount == 3 }
        assertEquals("周末爬山群", screen.binding.tvGroupName.text.toString())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val name = (list.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.widget.TextView
        assertTrue(name.height >= name.lineHeight) // the member's name shows whole under the avatar

        // Measured and laid out in a wide frame so the third member's row has a view holder to
        // click.
        list.measure(0, 0)
        list.layout(0, 0, 4000, 300)
        // Clicking the third member opens a confirm dialog; pressing its positive button removes
        // the member, leaving two of three.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StubSession.awaitMain { list.adapter!!.itemCount == 2 }

        screen.binding.setTopBtn.performClick()
        // Each pass asks the server for group 2's settings until is_top reads 1.
        StubSession.awaitMain { StubSession.post("group-chat/settings", "group_id" to "2").getJSONObject("data").getInt("is_top") == 1 }

        // A message is sent first so clearing the history has something to remove.
        chat.binding.chatInput.text = "大家好"
        chat.binding.chatInput.binding.btnSend.performClick()
        StubSession.awaitMain { messages(chat).size == 1 }
        screen.binding.tvDeleteChatHistory.performClick()
        StubSession.awaitMain { messages(chat).isEmpty() }

        screen.binding.vGroupNotice.performClick()
        val app = RuntimeEnvironment.getApplication()
        val started = ArrayList<android.content.Intent>()
        StubSession.awaitMain {
            // Every pass drains all newly started activities into started; the wait ends once one
            // targets MyWebActivity.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
            started.any { it.component?.className?.endsWith("MyWebActivity") == true }
        }
        // The last started intent is taken as the notice page; whatever the extra's key, one value
        // must end in the notice address for group 2.
        val notice = started.last().extras!!
        assertTrue(notice.keySet().any { notice.get(it).toString().endsWith("h5/group-notice.html?group_id=2") })

        screen.binding.tvExit.performClick()
        StubSession.awaitMain { screen.isFinishing }
        // The settings' result code and intent are handed to the chat for the original request;
        // leaving must make the chat finish.
        shadowOf(chat).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(chat.isFinishing)
        // After leaving, the server answers group 2's info with err_code not_member.
        assertEquals("not_member", StubSession.post("group-chat/info", "group_id" to "2").getString("err_code"))
    }
}
