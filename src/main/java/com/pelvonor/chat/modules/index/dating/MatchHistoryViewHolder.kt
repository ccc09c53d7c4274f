/*
 * Binds one MatchHistory row: avatar, nickname, call result, gender and age, and the online dot.
 * It also routes taps into AVChatManager.call. A tap on the row or the avatar uses call's
 * defaults, a voice call from MATCH_RECORD. The video and voice icons first log an action, then
 * pass their own CreateInType value as both source arguments.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Context
import android.view.View
import com.pelvonor.chat.databinding.ItemMatchHistoryBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils

internal class MatchHistoryViewHolder(private val binding: ItemMatchHistoryBinding) : BaseRecyclerViewHolder<MatchHistory>(binding.root) {
    override fun setData(itemData: MatchHistory, position: Int) {
        ImageLoader.displayImage(binding.ivAvatar.context, itemData.user.avatar, binding.ivAvatar)
        binding.tvName.text = itemData.user.nickname
        // Duration is shown only when there is no error text and length is positive. Otherwise the
        // error text is shown, or the fixed failure text if it is empty. For example, length 0
        // with null errorCodeText shows the fallback.
        if (itemData.errorCodeText.isNullOrEmpty() && itemData.length > 0)
            binding.tvTime.text = "通话时长：" + itemData.lengthText
        else
            binding.tvTime.text = if (!itemData.errorCodeText.isNullOrEmpty()) itemData.errorCodeText else "接通失败"
        binding.genderAgeView.setGenderAge(itemData.user.gender.toString(), itemData.user.age.toString(), 1)
        // Only the exact string "1" counts as online.
        binding.dot.visibility = if (itemData.user.isOnline == "1") View.VISIBLE else View.GONE
        // Listeners are set again on every bind, so a recycled holder always calls the user of its
        // current item.
        binding.root.onClick {
            call(it.context, itemData.user.id)
        }
        binding.ivAvatar.onClick {
            call(it.context, itemData.user.id)
        }
        binding.ivVideo.onClick {
            UploadActionUtils.addAction("luck:history_video", "缘分匹配-匹配记录-视频聊", "click")
            call(it.context, itemData.user.id, CreateInType.MATCH_HISTORY_VIDEO.value, "video", CreateInType.MATCH_HISTORY_VIDEO.value)
        }
        binding.ivVoice.onClick {
            UploadActionUtils.addAction("luck:history_voice", "缘分匹配-匹配记录-语音聊", "click")
            call(it.context, itemData.user.id, CreateInType.MATCH_HISTORY_VOICE.value, "voice", CreateInType.MATCH_HISTORY_VOICE.value)
        }
    }

    private fun call(context: Context, uid: String, createdFrom: String = CreateInType.MATCH_RECORD.value, callState: String = "voice", createDotFrom: String = CreateInType.STAR_STAR_VIDEO.value) {
        // The user id must parse as an Int, otherwise toInt throws NumberFormatException.
        AVChatManager.call(context, uid.toInt(), callState, createdFrom, createDotFrom)
    }
}
