/*
 * Response wrapper whose data field carries one VoiceText payload.
 */
package com.pelvonor.chat.modules.homepage

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class VoiceTextData (

    val data: VoiceText
):BaseResponseMode()
