package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.index.repository.IndexLiveRepository
import com.pelvonor.chat.result.ResultData

/** The live list of one tab: each page the repository loads arrives in liveByListData. */
class IndexLiveViewModel : ViewModel() {

    val liveByListData = MutableLiveData<ResultData<PageModel<LiveList2Model.LiveListModel>>>()

    /** isRefresh loads the first page again; otherwise the next page. type is the tab ("hot", "new", a tag). */
    fun fetchIndexLiveByListData(isRefresh: Boolean, type: String) {
        IndexLiveRepository.instance.getLiveByListData(isRefresh, type, liveByListData)
    }
}
