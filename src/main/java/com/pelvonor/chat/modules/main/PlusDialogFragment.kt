/*
 * Offers two rows in the shared card layout, voice room and live, told apart by their key. The
 * cancel button or a touch outside closes it.
 */
package com.pelvonor.chat.modules.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.base.onClick

/** The plus button's choices: open a voice room, or go live (after the push permissions). */
class PlusDialogFragment : CardDialog() {

    override fun initView() {
        fill(null, getString(R.string.plus_title), "", getString(R.string.ui_cancel))
        button.onClick { dismiss() }
        list.visibility = android.view.View.VISIBLE
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = CardListAdapter(listOf(
            CardListAdapter.Row(null, getString(R.string.plus_voice_room), "", "voice"),
            CardListAdapter.Row(null, getString(R.string.plus_live), "", "live")
        )) { row ->
            val activity = activity ?: return@CardListAdapter
            // Any key other than voice is taken as live.
            if (row.key == "voice") {
                RoomController.getInstance().startVoiceRoom(activity)
                dismiss()
            } else {
                // Live starts only after the push permissions are granted. On refusal the dialog
                // stays open for another choice.
                RoomController.checkPushPermissions(activity) { granted ->
                    if (granted) {
                        RoomController.getInstance().startLiveRoom(activity)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun touchOutCancel() = true
}
