package com.pelvonor.chat.modules.redpacket

import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.main.CardDialog
import com.pelvonor.chat.modules.main.RedPacketDraw
import com.pelvonor.chat.refactor.base.onClick

/**
 * A red packet of income (a new user's prize or a task's reward): the amount and the server's
 * text; its button claims the packet through the packet's link. The gain listener hears true once
 * claimed, false when closed unclaimed.
 */
class RedPacketIncomeDialogFragment : CardDialog() {

    private var data: RedPacketModel.DataModel? = null
    private var onGainListener: ((Boolean) -> Unit)? = null
    private var gained = false

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun initView() {
        val amount = data?.coins?.takeIf { it.isNotEmpty() }?.let { getString(R.string.red_packet_coins, it) }
            ?: data?.money ?: ""
        fill(data?.icon, data?.title ?: amount, data?.content ?: amount, data?.button_text ?: getString(R.string.red_packet_open))
        onDismissed = { onGainListener?.invoke(gained) }
        button.onClick {
            button.isEnabled = false
            RedPacketDraw.draw(requireContext(), data?.link) { ok ->
                gained = ok
                if (ok) dismiss() else button.isEnabled = true
            }
        }
    }

    companion object {
        fun newInstance(data: RedPacketModel.DataModel?): RedPacketIncomeDialogFragment =
            RedPacketIncomeDialogFragment().also { it.data = data }
    }
}
