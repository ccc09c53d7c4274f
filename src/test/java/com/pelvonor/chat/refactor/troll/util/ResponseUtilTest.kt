package com.pelvonor.chat.refactor.troll.util

import com.google.gson.JsonParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseUtilTest {

    private fun block(json: String) = ResponseUtil.shouldBlockResponse(JsonParser().parse(json))

    @Test
    fun anErrorAnswerIsBlocked() {
        assertTrue(block("""{"status":"error","err_code":"no_coin","err_msg":"金币不足"}"""))
    }

    @Test
    fun okAnswersAndOtherShapesPass() {
        assertFalse(block("""{"status":"ok","err_code":"","data":{}}"""))
        assertFalse(block("""{"status":"error"}"""))
        assertFalse(block("""[{"status":"error","err_code":"x"}]"""))
        assertFalse(ResponseUtil.shouldBlockResponse(com.google.gson.JsonNull.INSTANCE))
    }
}
