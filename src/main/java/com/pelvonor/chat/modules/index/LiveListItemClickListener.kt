/*
 * Reads the clicked view's tag as a LiveList2Bean, copies its covers into the RoomController
 * singleton, and passes extra info before starting the live room by the bean's id. setExtraInfo
 * runs before startLiveRoom in both branches.
 */
package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.View
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.room.manager.RoomController

object LiveListItemClickListener : View.OnClickListener {
  override fun onClick(v: View) {
    val bean = v.tag as LiveList2Model.LiveList2Bean
    RoomController.getInstance().room_cover = bean.room_cover
    RoomController.getInstance().room_enter_cover = bean.room_enter_cover
    // A chosen value of 0 is sent as 3, while any other value, e.g. 2, is sent unchanged.
    if (bean.chosen == 0) {
      val bundle = Bundle()
      bundle.putInt("chosen", 3)
      // If live_count is null or not numeric, the exception is swallowed and the bundle simply
      // lacks liveCount.
      try {
        bundle.putInt("liveCount", bean.live_count!!.toInt())
      } catch (e: Exception) {
      }
      RoomController.getInstance().setExtraInfo(v.context, bundle)
    } else {
      val bundle = Bundle()
      bundle.putInt("chosen", bean.chosen)
      try {
        bundle.putInt("liveCount", bean.live_count!!.toInt())
      } catch (e: java.lang.Exception) {
      }
      RoomController.getInstance().setExtraInfo(v.context, bundle)
    }
    RoomController.getInstance().startLiveRoom(v.context, bean.id.toString())
  }
}
