/*
 * Response body of the match-history list request, whose data may be null.
 */
package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class MatchHistoryData(val data: MutableList<MatchHistory>?) : BaseResponseMode()
