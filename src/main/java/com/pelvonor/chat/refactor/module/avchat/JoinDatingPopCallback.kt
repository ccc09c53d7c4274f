package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.refactor.model.SpeedDatingInfo

/**
 * The answer of room/join-dating after a pushed call invite was tapped: the user offered shows in
 * the dial-back pop (none when the server offers nobody, uid 0).
 */
internal class JoinDatingPopCallback(private val context: Context) : (Response<SpeedDatingInfo>) -> Unit {
    override fun invoke(response: Response<SpeedDatingInfo>) {
        if (response.requestErrorCode != ErrorCode.NO_ERROR) return
        val info = response.parsedData
        if (info.uid > 0) PopChatHelper.showDatingPop(context, info)
    }
}
