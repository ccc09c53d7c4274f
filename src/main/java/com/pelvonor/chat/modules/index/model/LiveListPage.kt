package com.pelvonor.chat.modules.index.model

import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model

/** One page of the live list as its rows: rooms, with banner, news and voice rows on the hot tab's first page. */
class LiveListPage : PageModel<LiveList2Model.LiveListModel>() {
    var live: List<LiveList2Model.LiveListModel>? = null

    override fun getObjectList(): List<LiveList2Model.LiveListModel>? {
        return live
    }

    override fun setObjectList(list: List<LiveList2Model.LiveListModel>?) {
        live = list
    }
}
