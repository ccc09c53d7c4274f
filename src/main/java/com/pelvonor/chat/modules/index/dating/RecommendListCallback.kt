package com.pelvonor.chat.modules.index.dating

import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response

/**
 * Puts the recommended users into the fragment's tag cloud. A failed or empty answer leaves the
 * cloud as it was.
 */
class RecommendListCallback(private val fragment: IndexMatchFragment) : (Response<RecommendList>) -> Unit {
    override fun invoke(response: Response<RecommendList>) {
        if (response.requestErrorCode != ErrorCode.NO_ERROR) return
        val list = response.parsedData.list
        if (list.isNullOrEmpty() || fragment.view == null) return
        fragment.datas.clear()
        fragment.datas.addAll(list)
        fragment.tagsAdapter.notifyDataSetChanged()
    }
}
