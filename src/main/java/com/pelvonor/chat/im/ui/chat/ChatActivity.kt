/*
 * Reads the chat partner from the intent extras, then lets ChatViewModel's LiveData drive the
 * adapter: messageList goes through showMessages, updateMessage replaces single rows, and
 * messageAction goes to its own observer. The scroll listener keeps atBottom current and asks the
 * view model for older pages, and showMessages uses atBottom to decide whether to follow new
 * messages. The unsent text is saved to the chat list on every pause and put back once on create.
 * The input bar calls back through the LKChatView methods, which forward sends to the view model
 * or the pickers.
 */
package com.pelvonor.chat.im.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.im.IInterface.LKChatView
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.databinding.ChatActivityBinding
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import com.tencent.qcloud.ui.ChatInput
import org.json.JSONObject

/**
 * The private chat with one user: their name, picture and whether they are online; the messages
 * (stored ones from the database, newest at the bottom, older ones as the list is pulled down);
 * the input bar that sends texts, phrases, emoji, pictures, videos and gifts; the user's coins.
 * Opened with toChat; opened to chat a user up (isHitOn), it sends the greeting at once and, once
 * it went out, answers RESULT_OK with the user's uid and the caller's list position.
 */
class ChatActivity : BaseActivity(), LKChatView {

    lateinit var binding: ChatActivityBinding
        private set
    lateinit var viewModel: ChatViewModel
        private set

    var uid: String = ""
        private set
    private var nickname = ""
    private var avatar = ""
    private var isHitOn = false
    private var createIn = ""
    private var accostPosition = -1

    var chatGiftDialogFragment: ChatGiftDialogFragment? = null
        private set

    private lateinit var adapter: MessageAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Starts true so the first list shown scrolls to the bottom. onScrolled updates it, and
     * showMessages, keepAtBottom and scrollToBttom read or set it.
     */
    private var atBottom = true
    /**
     * One shared Runnable, so typing() can cancel a pending title restore before it posts a new
     * one.
     */
    private val restoreTitle = Runnable { binding.tvTitle.text = nickname }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = intent.getStringExtra(EXTRA_UID) ?: ""
        // Calling finish() inside onCreate goes straight to onDestroy without onPause, so the
        // binding that is never set here is not read. onDestroy checks that viewModel was
        // initialized before using it.
        if (uid.isEmpty()) {
            finish()
            return
        }
        nickname = intent.getStringExtra(EXTRA_NICKNAME) ?: ""
        avatar = intent.getStringExtra(EXTRA_AVATAR) ?: ""
        isHitOn = intent.getBooleanExtra(EXTRA_IS_HIT_ON, false)
        createIn = intent.getStringExtra(EXTRA_CREATE_IN) ?: ""
        accostPosition = intent.getIntExtra(EXTRA_POSITION, -1)

        binding = ChatActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.tvTitle.text = nickname
        binding.avatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.btnBack.setOnClickListener { finish() }
        binding.exchargeBtn.setOnClickListener(ChatActivityWithdrawClickListener)

        adapter = MessageAdapter { view, message, mode -> onMessageLongClick(view, message, mode) }
        adapter.avatar = avatar
        // stackFromEnd keeps a short conversation against the input bar instead of at the top of
        // the screen.
        layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false only when the last row is fully shown.
                atBottom = !recyclerView.canScrollVertically(1)
                if (atBottom) binding.chatFastToBottom.visibility = View.GONE
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Older messages load only when scrolling has stopped at the very top and the
                // adapter holds at least the full list and at least one page. A chat with fewer
                // messages than PAGE_SIZE therefore never asks for more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                    && adapter.itemCount >= viewModel.messageList.value?.size ?: 0
                    && adapter.itemCount >= ChatViewModel.PAGE_SIZE) {
                    viewModel.loadMore()
                }
            }
        })
        binding.chatFastToBottom.setOnClickListener { scrollToBttom() }
        binding.chatInput.setChatView(this)

        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        viewModel.messageList.observe(this, Observer { list -> showMessages(list) })
        viewModel.updateMessage.observe(this, Observer { adapter.update(it) })
        viewModel.messageAction.observe(this, ChatActivityMessageActionObserver(this))
        viewModel.init(uid, nickname, avatar)

        loadUserInfo()
        // Checking for no saved state keeps a rotation or process restore from sending the
        // greeting a second time.
        if (isHitOn && savedInstanceState == null) sendHitOn(intent.getStringExtra(EXTRA_MSG_CONTENT) ?: "")
        restoreDraft()
    }

    /** Puts back what was typed and left unsent in this chat (saved by onPause). */
    private fun restoreDraft() {
        val chat = ChatListRepository.getInstance().loadChat(uid)
        chat.observe(this, object : Observer<ChatEntity?> {
            override fun onChanged(value: ChatEntity?) {
                // The observer removes itself on the first value, so later chat-list updates
                // cannot overwrite what the user is typing.
                chat.removeObserver(this)
                // The draft is used only while the input is still empty, for example when the
                // greeting path has not filled it.
                value?.draft?.takeIf { binding.chatInput.text.isEmpty() }?.let { binding.chatInput.text = it }
            }
        })
    }

    private fun showMessages(list: List<Message>) {
        // Scroll position, item count and newest id are captured before submit, because submit
        // changes all three.
        val wasAtBottom = atBottom
        val before = adapter.itemCount
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val newest = adapter.messages.lastOrNull()?.chat_text_id
        adapter.submit(list)
        if (viewModel.lastLoadWasMore) {
            // Keeps the row that was on screen in place after older messages are added above it.
            // For example, with 20 rows before, 40 after and the first visible row at 3, the list
            // goes to row 23.
            layoutManager.scrollToPositionWithOffset((list.size - before + firstVisible).coerceAtLeast(0), 0)
            viewModel.lastLoadWasMore = false
        } else if (wasAtBottom || list.lastOrNull()?.uid != uid) {
            scrollToBttom()
        } else if (list.lastOrNull()?.chat_text_id != newest) {
            // The user is reading further up and the other user sent something new, so a button is
            // shown instead of moving the list.
            binding.chatFastToBottom.visibility = View.VISIBLE
        }
    }

    /** The other user's name, picture and whereabouts, and this user's balances. */
    private fun loadUserInfo() {
        // Asks for the other user's profile. Each field is applied only when it is not empty, so
        // the names from the intent stay when the server gives none.
        post("user/info").addParam("uid", uid)
            .addParam("infos", "nickname|avatar|is_online|city|distance_text|vip_data").start {
                if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
                val user = JSONObject(it.responseData)
                user.optString("nickname").takeIf { name -> name.isNotEmpty() }?.let { name ->
                    nickname = name
                    viewModel.nickname = name
                    binding.tvTitle.text = name
                }
                user.optString("avatar").takeIf { a -> a.isNotEmpty() }?.let { a ->
                    avatar = a
                    viewModel.avatar = a
                    adapter.avatar = a
                    binding.avatar.setImageURI(OtherUtils.getFileUrl(a))
                    // Rows already drawn keep the old picture until the whole adapter is rebound.
                    adapter.notifyDataSetChanged()
                }
                val online = user.optInt("is_online") == 1
                binding.vOnline.visibility = if (online) View.VISIBLE else View.GONE
                binding.tvOnline.text = getString(if (online) R.string.im_online else R.string.im_offline)
                // Joins only the non-empty parts, so if both are missing the line is left blank
                // and shows no separator.
                binding.cityDistance.text = listOf(user.optString("city"), user.optString("distance_text"))
                    .filter { s -> s.isNotEmpty() }.joinToString(" · ")
            }
        // No uid is sent here, so this request reads the signed-in user's own coins and money.
        post("user/info").addParam("infos", "coins|sys_money").start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val me = JSONObject(it.responseData)
            binding.coins.text = me.optString("coins", "0")
            binding.tvSysMoney.text = me.optString("sys_money", "0")
        }
    }

    /** Sends the greeting this chat was opened for (the app's greeting when none was given). */
    private fun sendHitOn(text: String) {
        if (text.isEmpty()) {
            // With no greeting text, asks the bridge for the app's greeting and calls this method
            // again with it. If the bridge is null or the greeting is empty, nothing is sent.
            RefactorLibrary.iBridgeListener?.getHitOnText(this) { greeting -> if (greeting.isNotEmpty()) sendHitOn(greeting) }
            return
        }
        LKMessageSend.getInstance().sendHitOnTextMessage(this, text, nickname, avatar, uid.toIntOrNull() ?: 0, "",
            createIn.ifEmpty { MessageSendCreateIn.PM_TEXT.value }, createIn.ifEmpty { MessageSendCreateIn.PM_TEXT.value },
            object : LKMessageSend.SendMessageResult {
                override fun onSuccess(giftItem: GiftList.GiftItem?) {
                    // Only a successful send sets a result, so after a failure the caller gets the
                    // default cancelled result.
                    setResult(Activity.RESULT_OK, Intent().putExtra("uid", uid).putExtra("accostPosition", accostPosition))
                }

                override fun onFailure() {
                }
            })
    }

    private fun onMessageLongClick(view: View?, message: Message, mode: Int) {
        if (view == null) return
        // Resend acts at once, with no pop-up menu.
        if (mode == LongClickPopWindow.REPEAT) {
            ChatActivityLongMessageClick(this, message).invoke(mode)
            return
        }
        val menu = ChatTextLongClickPopMenuBinding.inflate(LayoutInflater.from(this))
        LongClickPopWindow(mode, menu, ChatActivityLongMessageClick(this, message)).show(view)
    }

    fun isRunning(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** The other user is typing: shown in the title for a few seconds. */
    fun typing() {
        binding.tvTitle.setText(R.string.im_typing)
        binding.tvTitle.removeCallbacks(restoreTitle)
        // Each typing event moves the restore three seconds later. The restore shows the current
        // nickname, which loadUserInfo may have changed in the meantime.
        binding.tvTitle.postDelayed(restoreTitle, 3000)
    }

    /** Plays a gift's effect over the chat (fullScreen) or in its small effect view. */
    fun showGiftEffectView(gift: GiftList.GiftItem, fullScreen: Boolean) {
        val view = if (fullScreen) binding.chatGiftEffectView else binding.accostGiftEffectView
        // Prefers the 540p effect and uses the 1080p one only when the 540p one is null.
        val video = gift.video_effect_540p ?: gift.video_effect_1080p
        if (!video.isNullOrEmpty()) {
            view.playVideoEffect(OtherUtils.getFileUrl(video), false, null)
        } else {
            // Without a video, the gift dialog shows the gift itself. If the dialog was never
            // opened, nothing is shown.
            chatGiftDialogFragment?.showLocalMsg(gift.number, gift)
        }
    }

    /** Hands texts on to another app or chat (the system share sheet). */
    fun forward(texts: ArrayList<String?>) {
        val text = texts.filterNotNull().joinToString("\n")
        if (text.isEmpty()) return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, null))
    }

    /** Sends a failed message again, as a new message in its place. */
    fun repeatMessage(message: Message) {
        // Only failed messages are resent. The stored failed copy is deleted, and the content is
        // sent again as a new local message with a new id and time.
        if (message.state != MessageState.FAILURE) return
        val data = message.data ?: return
        viewModel.repository.deleteMessage(message)
        when (DataType.of(data.type)) {
            DataType.IMAGE -> data.path?.let { viewModel.sendLocalPhoto(it, data.width ?: 0, data.height ?: 0) }
            // The stored length is in milliseconds, because sending multiplied the seconds by
            // 1000. For example, "5000" becomes 5 seconds, and text that is not a number becomes
            // 0.
            DataType.VOICE -> data.path?.let { viewModel.sendLocalVoice(it, (data.length?.toLongOrNull() ?: 0) / 1000) }
            DataType.VIDEO -> data.path?.let {
                viewModel.sendLocalVideo(it, data.cover ?: "", data.length ?: "", data.width ?: 0, data.height ?: 0)
            }
            else -> data.content?.let { send(it) }
        }
    }

    fun keepAtBottom() {
        if (atBottom) scrollToBttom()
    }

    private fun send(text: String) {
        viewModel.sendText(text, createIn.ifEmpty { MessageSendCreateIn.PM_TEXT.value }, null)
    }

    override fun onPause() {
        super.onPause()
        // The draft is saved on every pause, including when the activity is about to be destroyed,
        // so the draft that restoreDraft reads is always the latest.
        ChatListRepository.getInstance().saveDraft(uid, binding.chatInput.text)
    }

    override fun onDestroy() {
        // The value is cleared only while it still names this chat, so a chat opened after this
        // one, such as the help chat, keeps its own value.
        if (::viewModel.isInitialized && viewModel.repository.currentChatUid == uid) viewModel.repository.currentChatUid = null
        super.onDestroy()
    }

    // LKChatView: what the input bar asks for

    override fun scrollToBttom() {
        // On an empty list this only hides the button and marks the list as at the bottom.
        val count = adapter.itemCount
        if (count > 0) binding.recyclerView.scrollToPosition(count - 1)
        binding.chatFastToBottom.visibility = View.GONE
        atBottom = true
    }

    override fun sending() {
    }

    override fun sendHelp() {
        // An empty staff uid makes toChat return without opening anything.
        toChat(this, com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().staffUid)
    }

    override fun sendPhoto() {
        // Up to 9 pictures can be picked in one go.
        AndroidImagePicker.getInstance().pickMulti(this, 9, ChatActivitySelectPhotoListener(this))
    }

    override fun sendPrivatePhoto() {
        sendPhoto()
    }

    override fun sendPrivateVideo() {
        AndroidImagePicker.getInstance().pickVideo(this, ChatActivitySelectVideoListener(this))
    }

    /** A video call to the other user (coin/chat-to; the call screen opens when the server takes it). */
    override fun sendAVChatVideo() {
        // A uid that is not a number starts no call.
        AVChatManager.call(this, uid.toIntOrNull() ?: return, "video", CreateInType.CHAT_SEND_MESSAGE.value, "chat")
    }

    override fun sendStaffVideo() {
        sendPrivateVideo()
    }

    override fun sendStaffPhoto() {
        sendPhoto()
    }

    override fun sendText() {
        val text = binding.chatInput.text.trim()
        if (text.isEmpty()) return
        // The input is cleared before sending, so a send that fails does not leave the text in the
        // box. Resending goes through the failed message instead.
        binding.chatInput.text = ""
        send(text)
    }

    override fun sendGift() {
        // One dialog is kept and reused. The isAdded check stops a second tap from showing it
        // twice.
        val dialog = chatGiftDialogFragment ?: ChatGiftDialogFragment().also { chatGiftDialogFragment = it }
        if (!dialog.isAdded) dialog.show(supportFragmentManager, "ChatGiftDialogFragment")
    }

    override fun sendPhrase(text: String) {
        send(text)
    }

    override fun getIdentify(): String = uid

    override fun startSendVoice() = binding.voiceSendingView.open()

    override fun cancelSendVoice() = binding.voiceSendingView.close(null)

    /**
     * The voice view hands back the recorded file path and its length in seconds. Cancelling
     * passes no callback, so nothing is sent.
     */
    override fun endSendVoice() = binding.voiceSendingView.close { path, seconds -> viewModel.sendLocalVoice(path, seconds) }

    override fun setInputText(text: String) {
        binding.chatInput.text = text
    }

    override fun setPhraseGuiState(showState: Int) {
    }

    override fun sendEmotion(data: EmotionList.Data.DataList) {
        viewModel.sendEmotion(data)
    }

    override fun selectedBG(isShow: Boolean) {
    }

    companion object {
        const val EXTRA_UID = "uid"
        const val EXTRA_NICKNAME = "nickname"
        const val EXTRA_AVATAR = "avatar"
        const val EXTRA_IS_HIT_ON = "isHitOn"
        const val EXTRA_MSG_CONTENT = "msgContent"
        const val EXTRA_POSITION = "position"
        const val EXTRA_CREATE_IN = "createIn"

        /**
         * Opens the chat with uid. To chat the user up, isHitOn with the greeting (msgContent; empty
         * for the app's), the caller's list position, the request code the answer comes back with
         * (from an activity; none when negative) and where it started (created_in).
         */
        @JvmStatic
        @JvmOverloads
        fun toChat(
            context: Context,
            uid: String,
            nickname: String = "",
            avatar: String = "",
            isHitOn: Boolean = false,
            msgContent: String = "",
            position: Int = -1,
            requestCode: Int = -1,
            createIn: String = ""
        ) {
            // With an empty uid the chat does not open; onCreate would finish it anyway.
            if (uid.isEmpty()) return
            val intent = Intent(context, ChatActivity::class.java)
                .putExtra(EXTRA_UID, uid).putExtra(EXTRA_NICKNAME, nickname).putExtra(EXTRA_AVATAR, avatar)
                .putExtra(EXTRA_IS_HIT_ON, isHitOn).putExtra(EXTRA_MSG_CONTENT, msgContent)
                .putExtra(EXTRA_POSITION, position).putExtra(EXTRA_CREATE_IN, createIn)
            // A result comes back only when the chat is started from an activity with a request
            // code of zero or more.
            if (context is Activity && requestCode >= 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                // A context that is not an activity has no task of its own, so the new task flag
                // is required to start the chat.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
