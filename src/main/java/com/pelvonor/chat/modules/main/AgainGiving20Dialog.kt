package com.pelvonor.chat.modules.main

import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.FileDirs
import java.io.File

/**
 * The reward drawn for the first withdrawal ("first_withdraw_prize_v2"), shown once the
 * "again_red_20" effect is unpacked at [effectPath]: the amount and the server's text; its button
 * claims the reward through the link.
 */
class AgainGiving20Dialog(private val data: RedPacketModel.DataModel?, private val effectPath: String?) : CardDialog() {

    override fun initView() {
        val amount = data?.money?.takeIf { it.isNotEmpty() } ?: data?.coins ?: ""
        fill(data?.icon, data?.title ?: amount, data?.content ?: amount, data?.button_text ?: getString(R.string.red_packet_open))
        button.onClick {
            button.isEnabled = false
            RedPacketDraw.draw(requireContext(), data?.link) { ok ->
                if (ok) dismiss() else button.isEnabled = true
            }
        }
    }

    companion object {
        /** Where the "again_red_20" effect is unpacked. */
        @JvmStatic
        fun getEffectDir(): File = File(FileDirs.fileDir, "again_red_20")
    }
}
