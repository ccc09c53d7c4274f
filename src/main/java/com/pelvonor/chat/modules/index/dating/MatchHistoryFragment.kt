/*
 * Pages match records into the base list. initView sets the row view holder and the empty view.
 * loadDataFromServer posts a page number, hands the parsed records to setListData and always ends
 * by reporting a LoadStatus. On page 1 it also tells the hosting MatchHistoryActivity whether its
 * clear button should show.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.databinding.ItemMatchHistoryBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class MatchHistoryFragment : RecyclerViewFragment<MatchHistory>() {
    override fun initView() {
        super.initView()
        setViewHolder(object : OnCreateViewHolder<MatchHistory> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<MatchHistory> {
                return MatchHistoryViewHolder(
                    ItemMatchHistoryBinding.inflate(
                        LayoutInflater.from(activity), parent, false
                    )
                )
            }

        })
        fragmentRecyclerView.setEmptyView(EmptyMatchHistoryLayout(activity))
    }

    override fun loadDataFromServer(page: Int) {
        post(this, "dating/chat-log").addParam("page", page).start(MatchHistoryData::class.java) { response ->
            var loadStatus = LoadStatus.STATUS_NORMAL
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                if (response.parsedData.status == "ok" && response.parsedData.data != null) {
                    setListData(response.parsedData.data!! as ArrayList<MatchHistory>)
                    errorView.hide()
                    // Only page 1 decides the button, so an empty later page leaves it as it was.
                    if (page == 1)
                        (activity as? MatchHistoryActivity)?.showClearBtnLiveData?.value = !response.parsedData.data!!.isEmpty()
                    // A short page ends paging. For example, 7 records give STATUS_NO_MORE_DATA,
                    // 20 records keep STATUS_NORMAL, and 0 records also keep STATUS_NORMAL.
                    if (response.parsedData.data!!.size < 20 && !response.parsedData.data!!.isEmpty())
                        loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                }
            } else {
                // On a failed request the full error view appears only when no data was parsed,
                // but the status is marked failed either way.
                if(response.parsedData.data == null)
                    errorView.showErrorView()
                loadStatus = LoadStatus.STATUS_LOAD_FAILED
            }
            setLoadStatus(loadStatus)
        }
    }
}
