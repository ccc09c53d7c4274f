package com.pelvonor.chat.modules.main

import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.refactor.base.onClick

/**
 * The newcomer's red packet of a new woman user, second style ("new_girl_income_v2"): a card with
 * the amount; its button claims the packet. The gain listener hears true once claimed, false when
 * closed unclaimed.
 */
class MengXinRedPacketDialogV2(private val data: RedPacketModel.DataModel?) : CardDialog() {

    private var onGainListener: ((Boolean) -> Unit)? = null
    private var gained = false

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun initView() {
        val amount = data?.money?.takeIf { it.isNotEmpty() } ?: data?.coins ?: ""
        fill(data?.icon, data?.title, data?.content ?: amount, data?.button_text ?: getString(R.string.red_packet_open))
        if (data?.content != null && amount.isNotEmpty()) text.append("\n" + amount)
        onDismissed = { onGainListener?.invoke(gained) }
        button.onClick {
            button.isEnabled = false
            RedPacketDraw.draw(requireContext(), data?.link) { ok ->
                gained = ok
                if (ok) dismiss() else button.isEnabled = true
            }
        }
    }
}
