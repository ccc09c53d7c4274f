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
import com.pelvonor.chat.im.ui.chat.MessageAdapter
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/**
 * A group chat: the group's name, picture and members online, its notice, its messages (each
 * with its sender; older ones as the list is pulled down) and the input bar, which sends texts,
 * phrases and emoji to the group (group-chat/text).
 */
class GroupChatActivity : BaseActivity(), LKChatView {

    lateinit var binding: ChatGroupActivityBinding
        private set
    var groupId = ""
        private set
    private lateinit var adapter: MessageAdapter
    private var count = PAGE_SIZE
    private var source: LiveData<List<Message>>? = null
    private val observer = Observer<List<Message>> { list ->
        val more = list.size > adapter.itemCount && adapter.itemCount > 0 && list.lastOrNull()?.chat_text_id == adapter.messages.lastOrNull()?.chat_text_id
        adapter.submit(list)
        if (!more) scrollToBttom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
        if (groupId.isEmpty()) {
            finish()
            return
        }
        binding = ChatGroupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.noticeClose.setOnClickListener { binding.noticeLayout.visibility = View.GONE }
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
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && adapter.itemCount >= count) {
                    count += PAGE_SIZE
                    load()
                }
            }
        })
        binding.chatInput.setChatView(this)
        load()
        loadInfo()
    }

    private fun load() {
        source?.removeObserver(observer)
        source = GroupMessageRepository.getInstance().loadMessages(groupId, count).also { it.observe(this, observer) }
    }

    private fun loadInfo() {
        post(this, Apis.GROUP_CHAT_INFO).addParam("group_id", groupId).start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val info = JSONObject(it.responseData).optJSONObject("data") ?: return@start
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
        val count = adapter.itemCount
        if (count > 0) binding.recyclerView.scrollToPosition(count - 1)
    }

    override fun sending() {}
    override fun sendHelp() {}
    override fun sendPhoto() {}
    override fun sendPrivatePhoto() {}
    override fun sendPrivateVideo() {}
    override fun sendAVChatVideo() {}
    override fun sendStaffVideo() {}
    override fun sendStaffPhoto() {}

    override fun sendText() {
        val text = binding.chatInput.text.trim()
        if (text.isEmpty()) return
        binding.chatInput.text = ""
        send(text)
    }

    override fun sendGift() {}

    override fun sendPhrase(text: String) {
        send(text)
    }

    override fun getIdentify(): String = groupId

    override fun startSendVoice() {}
    override fun cancelSendVoice() {}
    override fun endSendVoice() {}

    override fun setInputText(text: String) {
        binding.chatInput.text = text
    }

    override fun setPhraseGuiState(showState: Int) {}
    override fun sendEmotion(data: EmotionList.Data.DataList) {}
    override fun selectedBG(isShow: Boolean) {}

    companion object {
        const val EXTRA_GROUP_ID = "group_id"
        const val PAGE_SIZE = 20

        fun toGroupChat(context: Context, groupId: String) {
            val intent = Intent(context, GroupChatActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
