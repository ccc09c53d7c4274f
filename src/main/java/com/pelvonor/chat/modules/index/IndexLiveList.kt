package com.pelvonor.chat.modules.index

import com.pelvonor.chat.model.LiveList2Model

/**
 * One page of live/list: the rooms of the page, and the rooms of newly joined anchors (fresh) that
 * the hot tab shows in a row of their own.
 */
data class IndexLiveList(
    var list: List<LiveList2Model.LiveList2Bean>? = null,
    var fresh: List<LiveList2Model.LiveList2Bean>? = null
)
