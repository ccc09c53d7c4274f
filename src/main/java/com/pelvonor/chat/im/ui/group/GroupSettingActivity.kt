/*
 * Reads the group id passed by the group chat and fills the screen from two server calls: the
 * settings request, whose answer sets the name, notice, nickname and switches and then starts the
 * member request. Each change (pin, no-disturb, nickname) is that same settings request with one
 * more parameter, so each answer repaints the whole screen and reloads the members. The ownerUid
 * from that answer decides whether tapping a member offers to kick them out. Leaving completes
 * only after the server agrees, and then RESULT_OK goes back to the chat.
 */
package com.pelvonor.chat.im.ui.group

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Request
import com.jiandanlangman.requester.post
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5GroupNoticeAction
import com.pelvonor.chat.databinding.ActivityGroupSettingBinding
import com.pelvonor.chat.databinding.DialogGroupNicknameBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.repository.GroupMessageRepository
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.requestmodel.GroupKickOut
import com.pelvonor.chat.refactor.util.ImageLoader
import org.json.JSONObject

/**
 * A group's settings (group-chat/settings): its members (the owner taps one to kick them out,
 * group-chat/kick-out), name, notice (the skin's group_notice page), this user's nickname in the
 * group, pin to top and no-disturb (saved on the server), deleting the chat history (here and on
 * the server) and leaving the group, which closes the group chat too (RESULT_OK).
 */
class GroupSettingActivity : BaseActivity() {

    lateinit var binding: ActivityGroupSettingBinding
        private set
    private var groupId = ""
    /**
     * Set in the settings callback just before loadMembers runs, so the owner is known by the time
     * members are listed; empty until the first answer.
     */
    private var ownerUid = ""
    /**
     * Replaced as a whole on each member answer; the adapter reads it directly.
     */
    private var members: List<JSONObject> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(GroupChatActivity.EXTRA_GROUP_ID) ?: ""
        binding = ActivityGroupSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        // The group chat link just closes this screen, returning to the chat beneath it.
        binding.tvGroupChat.setOnClickListener { finish() }
        binding.rvUserList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // memberAdapter is a property initialized when the object is constructed, so it already
        // exists here even though it is declared further down.
        binding.rvUserList.adapter = memberAdapter
        binding.vGroupNotice.setOnClickListener {
            SystemSkinHelper.getSystemSkinByServer { skin -> H5GroupNoticeAction(groupId)(skin.pages) }
        }
        binding.tvGroupNickname.setOnClickListener { editNickname() }
        // The switch has already flipped when the click arrives, so isChecked is the new value
        // sent; the answer then sets the switch to what the server holds.
        binding.setTopBtn.setOnClickListener { save(post(Apis.GROUP_SETTING_INFO).addParam("is_top", flag(binding.setTopBtn.isChecked))) }
        binding.setNoDisturbingBtn.setOnClickListener {
            save(post(Apis.GROUP_SETTING_INFO).addParam("no_disturbing", flag(binding.setNoDisturbingBtn.isChecked)))
        }
        binding.tvDeleteChatHistory.setOnClickListener {
            post(Apis.GROUP_DEL_HISTORY).addParam("group_id", groupId).start {
                // Local history is cleared only after the server has deleted it.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) GroupMessageRepository.getInstance().deleteHistory(groupId)
            }
        }
        binding.tvExit.setOnClickListener {
            post(Apis.GROUP_EXIT).addParam("group_id", groupId).start {
                if (it.requestErrorCode != ErrorCode.NO_ERROR) return@start
                // GroupChatActivity finishes when it gets this result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // No extra parameter, so this only fetches the current settings.
        save(post(Apis.GROUP_SETTING_INFO))
    }

    /**
     * The server's flags are 1 for on and 0 for off.
     */
    private fun flag(on: Boolean) = if (on) 1 else 0

    /** Posts the settings request (with what changed, or nothing) and shows the settings it answers. */
    private fun save(request: Request) {
        request.addParam("group_id", groupId).start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val data = JSONObject(it.responseData).optJSONObject("data") ?: return@start
            ownerUid = data.optString("owner_uid")
            binding.tvGroupName.text = data.optString("name")
            binding.tvGroupNotice.text = data.optString("notice")
            binding.tvGroupNickname.text = data.optString("nickname")
            // Only the value 1 counts as on; a missing field reads as 0.
            binding.setTopBtn.isChecked = data.optInt("is_top") == 1
            binding.setNoDisturbingBtn.isChecked = data.optInt("no_disturbing") == 1
            // Members are fetched again after every settings answer, changes included.
            loadMembers()
        }
    }

    private fun loadMembers() {
        post(Apis.GROUP_USERS).addParam("group_id", groupId).start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val list = JSONObject(it.responseData).optJSONArray("list") ?: return@start
            // Each array element must be an object, since getJSONObject throws otherwise.
            members = (0 until list.length()).map { i -> list.getJSONObject(i) }
            binding.tvGroupUserNumber.text = members.size.toString()
            memberAdapter.notifyDataSetChanged()
        }
    }

    /** The owner puts a member out of the group, after confirming. */
    private fun kickOut(member: JSONObject) {
        val kick = GroupKickOut(to_uid = member.optString("uid"), uid = Login.uid)
        // The dialog shows the member's nickname, and the signed-in user is sent as uid. On
        // success the list is fetched again, so the removed member disappears.
        AlertDialog.Builder(this).setTitle(com.pelvonor.chat.R.string.layouts_group_kick_out)
            .setMessage(member.optString("nickname"))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                post(Apis.GROUP_KICK_OUT).addParam("group_id", groupId).addParam("to_uid", kick.to_uid).addParam("uid", kick.uid)
                    .start { if (it.requestErrorCode == ErrorCode.NO_ERROR && !isFinishing) loadMembers() }
            }.show()
    }

    private fun editNickname() {
        val dialog = Dialog(this)
        val nickname = DialogGroupNicknameBinding.inflate(layoutInflater)
        // Starts from the nickname now shown.
        nickname.editText.setText(binding.tvGroupNickname.text)
        nickname.btnCancel.setOnClickListener { dialog.dismiss() }
        nickname.btnOk.setOnClickListener {
            // Sent trimmed. The dialog closes at once without waiting, and the answer then
            // repaints the screen.
            save(post(Apis.GROUP_SETTING_INFO).addParam("nickname", nickname.editText.text.toString().trim()))
            dialog.dismiss()
        }
        dialog.setContentView(nickname.root)
        dialog.show()
    }

    private val memberAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A 48 dp avatar in pixels, with the item a third wider for the name. For example,
            // density 2 gives a 96 px avatar and a 128 px item.
            val size = (48 * parent.resources.displayMetrics.density).toInt()
            val item = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(size + size / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Child 0 is the avatar and child 1 the name; onBindViewHolder reads them by these
                // indexes.
                addView(ImageView(parent.context), size, size)
                addView(TextView(parent.context).apply { maxLines = 1; textSize = 11f })
            }
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun getItemCount(): Int = members.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val member = members[position]
            val item = holder.itemView as LinearLayout
            ImageLoader.displayImage(this@GroupSettingActivity, member.optString("avatar"), item.getChildAt(0) as ImageView)
            (item.getChildAt(1) as TextView).text = member.optString("nickname")
            item.setOnClickListener {
                // Only the owner can kick, and never themself; any other tap does nothing.
                if (ownerUid == Login.uid && member.optString("uid") != Login.uid) kickOut(member)
            }
        }
    }
}
