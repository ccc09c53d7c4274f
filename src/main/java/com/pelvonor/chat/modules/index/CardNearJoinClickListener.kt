/*
 * Handles a tap on a nearby-user card. It logs the avatar click, then picks a destination from the
 * bound NearBean. When in_room is empty or "0", a user with is_in_dating "1" and a uid gets a
 * video call through AVChatManager, and any other user's HomepageActivity opens with the uid
 * extra. A real room id goes to the fragment's toRoom.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.pelvonor.chat.databinding.ItemIndexNearBy2Binding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.UploadActionUtils

class CardNearJoinClickListener(
    private val adapter: IndexNearByFragment.CardNearAdapter,
    private val viewBinding: ItemIndexNearBy2Binding
) : View.OnClickListener {

    override fun onClick(v: View) {
        val nearBeanModel = viewBinding.getNearBeanModel()
        // A null model or one that is not a NearBean does nothing, not even the analytics call.
        if (nearBeanModel is NearListModel.NearBean) {
            UploadActionUtils.addAction("local:avatar#" + nearBeanModel.uid, "新同城列表B-头像", "click")
            if (TextUtils.isEmpty(nearBeanModel.in_room) || TextUtils.equals(nearBeanModel.in_room, "0")) {
                if (TextUtils.equals(nearBeanModel.is_in_dating, "1") && !nearBeanModel.uid.isNullOrEmpty()) {
                    // The uid must parse as an Int, because toInt throws on any other text.
                    AVChatManager.call(
                        adapter.fragment.requireActivity(),
                        nearBeanModel.uid!!.toInt(),
                        null,
                        CreateInType.LOCAL.value,
                        CreateInType.LOCAL_VIDEO_CHAT.value,
                        null
                    )
                } else {
                    adapter.fragment.startActivity(
                        Intent(
                            adapter.fragment.activity,
                            HomepageActivity::class.java
                        ).putExtra("uid", nearBeanModel.uid)
                    )
                }
            } else {
                adapter.fragment.toRoom(nearBeanModel)
            }
        }
    }

}
