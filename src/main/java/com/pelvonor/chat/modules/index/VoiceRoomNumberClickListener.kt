/*
 * Records a fixed browse action, then opens the voice chat screen from the clicked view's context;
 * the view's tag is never read.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import com.pelvonor.chat.refactor.util.UploadActionUtils

object VoiceRoomNumberClickListener : View.OnClickListener {
  override fun onClick(v: View) {
    UploadActionUtils.addAction("live:voice_list_click", "直播间-语音房列表-进入", "browse")
    IndexVoiceChatActivity.toVoiceChat(v.context)
  }
}
