/*
 * Shows a count and a horizontal list of users taken from "room_user_list" messages, but only
 * during an active speed-dating session. Attaching to a window swaps in the activity context,
 * resets the list and count, and subscribes the receiver. Detaching unsubscribes it, so messages
 * reach handleCustomMsg only between the two calls.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.LayoutAvchatLookAtMeBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import org.json.JSONObject

class LookAtMeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutAvchatLookAtMeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only the message body is used. The lambda is kept in a field so that the same instance can
     * be unregistered on detach.
     */
    private val msgReceiver = { _: String, _: String, msg: JSONObject ->
        handleCustomMsg(msg)
        false
    }

    private val userListAdapter = DatingUserListAdapter(context)

    init {
        binding.userList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.userList.adapter = userListAdapter
    }

    /**
     * attach 到 window 的时候把 view 的 context 替换为当前 activity
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        // Runs after the context swap so the adapter gets whichever context the view now holds.
        userListAdapter.setContext(context)
        // Each attach starts from an empty list and a count of 0, so old data stays hidden until a
        // new message arrives.
        userListAdapter.setData(ArrayList())
        binding.lookAtMeCountView.text = "0" + context.getString(R.string.speed_dating_looking_at_you)
        MsgCenter.registerMsgReceiver(msgReceiver, "room_user_list")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun handleCustomMsg(msg: JSONObject) {
        // Messages are dropped unless both the call status and the dating status are SPEED_DATING.
        if (AVChatManager.avChatStatusLiveData.value == AVChatManager.Status.SPEED_DATING &&
            AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.SPEED_DATING) {
            val jsonArray = msg.getJSONArray("data")
            // The local user is removed before counting, so three users including this user show
            // 2. A null parse result leaves the view unchanged.
            JSONUtil.fromJSONArray(jsonArray, UserInfo::class.java)?.filter {
                // 过滤掉自己
                it.id != PreferenceManager.getInstance().userId.toString()
            }?.let {
                AsyncTaskUtil.executeMainIntensiveTask {
                    binding.lookAtMeCountView.text = "${it.size}" + context.getString(R.string.speed_dating_looking_at_you)
                    userListAdapter.setData(it)
                }
            }
        }
    }
}
