/*
 * Handles clicks in a boy-list row in two modes chosen by the fragment's massViewState. In
 * mass-message mode (1), any click toggles the user in the fragment's selection, capped at 20, and
 * keeps the checkbox in step. Otherwise, after a double-click guard, the clicked view decides the
 * action. The fav area sends a city greeting or opens ChatActivity, the online area enters the
 * user's room, and anything else opens HomepageActivity.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemIndexNearByBoyBinding
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class NearListBoyClickListener(
    private val adapter: IndexNearByFragment.NearListBoyAdapter,
    private val viewBinding: ItemIndexNearByBoyBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        val nearBeanModel = viewBinding.getNearBeanModel()
        // The index is -1 when the model is not in dataSet, and it is only passed to cityHitOn.
        val indexOf = adapter.dataSet.indexOf(nearBeanModel)
        if (adapter.fragment.massViewState == 1) {
            // Selection is keyed by the Int uid, so uid must be non-null and numeric.
            if (adapter.fragment.isSelected(nearBeanModel?.uid!!.toInt())) {
                viewBinding.cbMassMessage.isChecked = false
                nearBeanModel?.uid?.let { adapter.fragment.removeSelected(it.toInt()) }
            } else if (adapter.fragment.selectedItems.size >= 20) {
                ToastUtils.getInstance().showToast(adapter.fragment.activity, adapter.fragment.getString(R.string.toast_max_select_20))
            } else {
                viewBinding.cbMassMessage.isChecked = true
                adapter.fragment.addSelected(nearBeanModel)
            }
        } else {
            // The guard sits only on the normal path, so mass-mode toggles are never throttled.
            if (OtherUtils.isFastDoubleClick()) {
                return
            }
            if (v.getId() == viewBinding.llFav.getId()) {
                // When is_accost_city is "0", the accost text (empty if null) and row index go to
                // cityHitOn as "user_accost". Any other value opens a chat, which needs non-null
                // nickname and avatar.
                if (TextUtils.equals(nearBeanModel!!.is_accost_city, "0")) {
                    adapter.fragment.cityHitOn(nearBeanModel.accost_msg_content ?: "", indexOf, "user_accost")
                } else {
                    nearBeanModel.uid?.let { uid ->
                        ChatActivity.toChat(adapter.fragment.activity!!, uid, nearBeanModel.nickname!!, nearBeanModel.avatar!!)
                    }
                }
            } else if (v.getId() == viewBinding.onlineLayout.getId()) {
                // A tap on the online area with no room (empty or "0") does nothing.
                if (!TextUtils.isEmpty(nearBeanModel!!.in_room) && !TextUtils.equals(nearBeanModel.in_room, "0")) {
                    if (TextUtils.equals("1", nearBeanModel.is_in_live)) {
                        UploadActionUtils.addAction("local:user_living#" + nearBeanModel.in_room, "同城列表A-直播中", "click")
                        RoomController.getInstance().room_cover = nearBeanModel.room_cover
                        RoomController.getInstance().room_enter_cover = nearBeanModel.room_enter_cover
                    } else {
                        UploadActionUtils.addAction("local:user_room#" + nearBeanModel.in_room, "同城列表A-跟ta去玩", "click")
                    }
                    RoomController.getInstance().startRoom(adapter.fragment.context, nearBeanModel.in_room, nearBeanModel.room_type, false)
                }
            } else {
                // Any other view id, including the row itself, logs the visit and opens the
                // profile.
                UploadActionUtils.addAction("local:user_join#" + nearBeanModel!!.uid, "同城列表-用户-进入", "click")
                adapter.fragment.startActivity(Intent(adapter.fragment.activity, HomepageActivity::class.java).putExtra("uid", nearBeanModel.uid))
            }
        }
    }

}
