/*
 * Opens on a group id from its intent, shows that group's messages from GroupMessageRepository and
 * sends whatever the input bar asks for through the same repository. The list is fed by a LiveData
 * of the newest count messages. Reaching the top with a full page raises count by PAGE_SIZE and
 * swaps in a new LiveData, and the observer is detached from the old one first, so only one source
 * feeds the adapter. Group details come from one server request at start. The settings screen is
 * opened for a result, and a RESULT_OK from it closes this chat.
 */
package com.pelvonor.chat.im.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.im.IInterface.LKChatView
import com.pelvonor.chat.databinding.ChatGroupActivityBinding
import com.pelvonor.chat.im.repository.GroupMessageRepository
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.ui.chat.MessageAdapter
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import org.json.JSONObject

/**
 * A group chat: the group's name, picture and members online, its notice, its messages (each
 * with its sender; older ones as the list is pulled down) and the input bar, which sends texts,
 * phrases, emoji, stickers, pictures, videos and voice to the group (group-chat/text).
 */
class GroupChatActivity : BaseActivity(), LKChatView {

    /**
     * Set in onCreate only after a group id is found; when the id is missing the activity finishes
     * before this is assigned.
     */
    lateinit var binding: ChatGroupActivityBinding
        private set
    var groupId = ""
        private set
    private lateinit var adapter: MessageAdapter
    /**
     * How many of the newest messages are asked for: it starts at PAGE_SIZE and grows by PAGE_SIZE
     * per older page, giving 20, 40, 60.
     */
    private var count = PAGE_SIZE
    /**
     * The LiveData now observed, kept so load can detach the observer before a larger query
     * replaces it.
     */
    private var source: LiveData<List<Message>>? = null
    /**
     * Tells an older page from a new message: more is true when the list grew, the adapter was not
     * empty and the last message id is unchanged. For example, if the adapter holds 20 messages
     * ending with id X and the new list holds 40 ending with X, the view stays where the user is.
     * A new message changes the last id, so the list scrolls down. On the first delivery the
     * adapter is empty, so it scrolls too.
     */
    private val observer = Observer<List<Message>> { list ->
        val more = list.size > adapter.itemCount && adapter.itemCount > 0 && list.lastOrNull()?.chat_text_id == adapter.messages.lastOrNull()?.chat_text_id
        adapter.submit(list)
        if (!more) scrollToBttom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes empty, which the next check treats as no group.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
        if (groupId.isEmpty()) {
            finish()
            // Returns before inflating, so no listener or load is set up for a finishing screen.
            return
        }
        binding = ChatGroupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnMore.setOnClickListener {
            // Opened for a result, so leaving the group there can close this chat.
            startActivityForResult(Intent(this, GroupSettingActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId), REQUEST_SETTING)
        }
        binding.noticeClose.setOnClickListener { binding.noticeLayout.visibility = View.GONE }
        // Hidden until loadInfo gets a non-empty notice.
        binding.noticeLayout.visibility = View.GONE
        binding.noticeSwitcher.setFactory {
            TextView(this).apply {
                textSize = 13f
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
            }
        }
        adapter = MessageAdapter { _, _, _ -> }
        adapter.showSender = true
        // stackFromEnd keeps a short list against the bottom, next to the input bar.
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Pages only when the list is idle at its top and holds at least count items;
                // fewer means the last query returned less than asked, so there is nothing older.
                // For example, 20 shown with count 20 asks for 40, while 15 shown asks for
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && adapter.itemCount >= count) {
                    count += PAGE_SIZE
                    load()
                }
            }
        })
        // The input bar calls back the LKChatView methods below for each kind of send.
        binding.chatInput.setChatView(this)
        hideUnused()
        load()
        loadInfo()
    }

    /** Leaving the group in its settings closes its chat. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancels and other results leave the chat open.
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK) finish()
    }

    private fun load() {
        // Without this, the old and new LiveData would both submit lists to the adapter.
        source?.removeObserver(observer)
        // Observes with this activity as lifecycle owner, so updates stop when it is destroyed.
        source = GroupMessageRepository.getInstance().loadMessages(groupId, count).also { it.observe(this, observer) }
    }

    private fun loadInfo() {
        post(this, Apis.GROUP_CHAT_INFO).addParam("group_id", groupId).start {
            // Drops failed answers and any that arrive after the screen began finishing, so no
            // view is touched then.
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val info = JSONObject(it.responseData).optJSONObject("data") ?: return@start
            // The title is formatted from the name and member count; a missing number reads as 0.
            binding.tvTitle.text = getString(R.string.im_group_title, info.optString("name"), info.optInt("member_count"))
            binding.tvOnline.text = getString(R.string.im_group_online, info.optInt("online_count"))
            ImageLoader.displayImage(this, OtherUtils.getFileUrl(info.optString("avatar")), binding.ivAvatar)
            val notice = info.optString("notice")
            if (notice.isNotEmpty()) {
                binding.noticeLayout.visibility = View.VISIBLE
                binding.noticeSwitcher.setText(notice)
            }
        }
    }

    private fun send(text: String) {
        GroupMessageRepository.getInstance().sendText(groupId, text)
    }

    override fun scrollToBttom() {
        // This local count is the number of items shown, not the page-size field.
        val count = adapter.itemCount
        if (count > 0) binding.recyclerView.scrollToPosition(count - 1)
    }

    override fun sending() {}

    override fun sendHelp() {
        // Help opens a one-to-one chat with the staff uid kept in preferences, not a group
        // message.
        ChatActivity.toChat(this, PreferenceManager.getInstance().staffUid)
    }

    override fun sendPhoto() {
        // Up to 9 pictures, where a null result sends nothing; each picture is measured first and
        // then sent as its own message with its width and height.
        AndroidImagePicker.getInstance().pickMulti(this, 9) { items, _ ->
            items?.forEach { image ->
                OtherUtils.getImageSize(this, image.path) { size ->
                    sendFile(DataType.IMAGE, image.path) {
                        width = size.width
                        height = size.height
                    }
                }
            }
        }
    }

    override fun sendPrivatePhoto() = sendPhoto()

    override fun sendPrivateVideo() {
        // Only the first picked video is used, and none picked sends nothing.
        AndroidImagePicker.getInstance().pickVideo(this) { items, _ ->
            val path = items?.firstOrNull()?.path ?: return@pickVideo
            // The frame map gives the cover picture path and the length by key; the video's size
            // is measured from that cover.
            val frame = OtherUtils.getFrameAtTime(path)
            OtherUtils.getImageSize(this, frame["cover"]) { size ->
                sendFile(DataType.VIDEO, path) {
                    // A missing key becomes an empty string.
                    cover = frame["cover"] ?: ""
                    length = frame["length"] ?: ""
                    width = size.width
                    height = size.height
                }
            }
        }
    }

    /** A group has no one to call: the call buttons are not shown (hideUnused). */
    override fun sendAVChatVideo() {}
    override fun sendStaffVideo() = sendPrivateVideo()
    override fun sendStaffPhoto() = sendPhoto()

    /**
     * Builds the message data with type and path, then runs the caller's block on it to add size,
     * cover or length before handing it to the repository.
     */
    private fun sendFile(type: DataType, path: String, more: Message.MessageData.() -> Unit) {
        GroupMessageRepository.getInstance().sendFile(groupId, Message.MessageData().apply {
            this.type = type.value
            this.path = path
            more()
        })
    }

    override fun sendText() {
        // Trimmed first, so text of only spaces sends nothing and stays in the box.
        val text = binding.chatInput.text.trim()
        if (text.isEmpty()) return
        // Cleared before the send, so the box is empty as soon as sending starts.
        binding.chatInput.text = ""
        send(text)
    }

    /** A gift goes to one user: not offered in a group (hideUnused). */
    override fun sendGift() {}

    /** The input's call and gift buttons, which a group has no use for. */
    private fun hideUnused() {
        binding.chatInput.binding.apply {
            listOf(videoChat, btnAvChatImage, btnChatGift, btnGift, icon5).forEach { it.visibility = View.GONE }
        }
    }

    override fun sendPhrase(text: String) {
        // A phrase goes out as a plain text message and leaves the typed text alone.
        send(text)
    }

    override fun getIdentify(): String = groupId

    override fun startSendVoice() = binding.voiceSendingView.open()

    /**
     * Closing with null sends nothing.
     */
    override fun cancelSendVoice() = binding.voiceSendingView.close(null)

    /**
     * The recording's length is stored as text: seconds times 1000.
     */
    override fun endSendVoice() = binding.voiceSendingView.close { path, seconds -> sendFile(DataType.VOICE, path) { length = (seconds * 1000).toString() } }

    override fun setInputText(text: String) {
        binding.chatInput.text = text
    }

    override fun setPhraseGuiState(showState: Int) {}
    override fun sendEmotion(data: EmotionList.Data.DataList) {
        GroupMessageRepository.getInstance().sendEmotion(groupId, data)
    }
    override fun selectedBG(isShow: Boolean) {}

    companion object {
        const val EXTRA_GROUP_ID = "group_id"
        const val PAGE_SIZE = 20
        const val REQUEST_SETTING = 1

        fun toGroupChat(context: Context, groupId: String) {
            val intent = Intent(context, GroupChatActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
