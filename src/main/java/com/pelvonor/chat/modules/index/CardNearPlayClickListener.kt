/*
 * Handles the card's play button. When the bound NearBean has a room (in_room non-empty and not
 * "0"), it logs a live or room action and enters that room through the RoomController singleton.
 * Otherwise it logs a video-chat action and calls the user through AVChatManager. Live rooms also
 * copy the card's cover images into RoomController, before startRoom reads its state.
 */
package com.pelvonor.chat.modules.index

import android.text.TextUtils
import android.view.View
import com.pelvonor.chat.databinding.ItemIndexNearBy2Binding
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.UploadActionUtils

class CardNearPlayClickListener(
    private val adapter: IndexNearByFragment.CardNearAdapter,
    private val viewBinding: ItemIndexNearBy2Binding
) : View.OnClickListener {

    override fun onClick(v: View) {
        val nearBeanModel = viewBinding.getNearBeanModel()
        if (nearBeanModel is NearListModel.NearBean) {
            if (!TextUtils.isEmpty(nearBeanModel.in_room) && !TextUtils.equals(
                    nearBeanModel.in_room,
                    "0"
                )
            ) {
                if (TextUtils.equals("1", nearBeanModel.is_in_live)) {
                    UploadActionUtils.addAction("local:living#" + nearBeanModel.in_room, "新同城列表B-直播中", "click")
                    // Covers are written only for live rooms, so on the non-live path
                    // RoomController keeps whatever covers it already held.
                    RoomController.getInstance().room_cover = nearBeanModel.room_cover
                    RoomController.getInstance().room_enter_cover = nearBeanModel.room_enter_cover
                } else {
                    UploadActionUtils.addAction("local:room#" + nearBeanModel.in_room, "新同城列表B-跟ta去玩", "click")
                }
                RoomController.getInstance().startRoom(
                    adapter.fragment.context,
                    nearBeanModel.in_room,
                    nearBeanModel.room_type,
                    false
                )
            } else {
                UploadActionUtils.addAction("local:video_chat#" + nearBeanModel.uid, "新同城列表B-视频通话", "click")
                // No is_in_dating or null check is made here, so uid must be non-null and numeric
                // or this throws.
                AVChatManager.call(
                    adapter.fragment.requireActivity(),
                    nearBeanModel.uid!!.toInt(),
                    null,
                    CreateInType.LOCAL.value,
                    CreateInType.LOCAL_VIDEO_CHAT.value,
                    null
                )
            }
        }
    }

}
