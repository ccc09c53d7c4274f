package com.pelvonor.chat.im.vo

import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.refactor.im.Message

/**
 * Something the chat screen is told besides its stored messages: the other side is typing, a
 * message to show that is not stored, a refusal the screen answers itself (no_auth), a gift to
 * show, the user's new balances.
 */
class MessageAction(
    val typingUid: String? = null,
    val noDBMessage: Message? = null,
    val errorCode: String = "",
    val errorMsg: String = "",
    val giftItem: GiftList.GiftItem? = null,
    val coinLog: Coin_log? = null
)
