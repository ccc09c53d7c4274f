/*
 * Reads the clicked view's tag as a VoiceRoomListBean, records a browse action tagged with its
 * uid, and stores its covers in RoomController before opening the voice room.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.util.UploadActionUtils

object VoiceRoomClickListener : View.OnClickListener {
  override fun onClick(v: View) {
    val bean = v.tag as VoiceChatFragment.VoiceRoomListModel.VoiceRoomListBean
    UploadActionUtils.addAction("voice:voice_window_click#${bean.uid}", "直播间-语音房小窗口-进入", "browse")
    RoomController.getInstance().room_cover = bean.room_cover
    RoomController.getInstance().room_enter_cover = bean.room_enter_cover
    // Putting "1" on the left keeps a null room_lock safe: null or "0" opens the room as unlocked.
    RoomController.getInstance().startVoiceRoom(v.context, bean.uid, "1" == bean.room_lock)
  }
}
