package com.pelvonor.chat.modules.massmessaging

/** Told when a mass message has gone out to everyone chosen. */
interface MassMessagingResultCallBack {
    fun onMassMessagingSuccess()
}
