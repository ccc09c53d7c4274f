package com.pelvonor.chat.refactor.net

import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.refactor.model.PopVideoChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequesterTest {

    /** The invite pop's post, as PopChatHelper sends it; the server counts the pops it has given. */
    private fun popVideoChat(): Response<PopVideoChat> {
        var answer: Response<PopVideoChat>? = null
        Requester.post("room/pop-video-chat", "pop").addParam("empty", "0").addParam("force_refresh", "0")
            .start(PopVideoChat::class.java) { answer = it }
        StubSession.awaitMain { answer != null }
        return answer!!
    }

    @Test
    fun aPostWithParamsGivesTheParsedAnswer() {
        StubSession.signIn("13800000008")
        val first = popVideoChat()
        assertEquals(ErrorCode.NO_ERROR, first.requestErrorCode)
        val count = first.parsedData.popParam!!.popCount
        assertTrue(first.parsedData.userData!!.nickname.isNotEmpty())
        assertEquals(count + 1, popVideoChat().parsedData.popParam!!.popCount)
    }
}
