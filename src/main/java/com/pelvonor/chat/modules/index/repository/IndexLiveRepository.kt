/*
 * Process-wide holder that fetches the live list by type and posts each outcome to a LiveData the
 * caller supplies, hiding the loading popup on both success and failure. A single presenter serves
 * every call, so its paging position and type parameter carry over between calls.
 */
package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.index.presenter.IndexLiveByPresenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.result.ResultData

class IndexLiveRepository {

    companion object {
        val instance: IndexLiveRepository
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = IndexLiveRepository()
    }

    private val mPresenter = IndexLiveByPresenter()

    fun getLiveByListData(
        isRefresh: Boolean,
        type: String,
        result: MutableLiveData<ResultData<PageModel<LiveList2Model.LiveListModel>>>
    ) {
        // The callbacks are set again on each call so that the page lands in this call's result.
        // Errors are wrapped from the failure's cause.
        mPresenter.setLoadDataCallBack({ baseResponse, t ->
            result.postValue(ResultData.Success(baseResponse?.data!!))
            PopLoading.hide()
        }, {
            result.postValue(ResultData.Error(Exception(it.cause)))
            PopLoading.hide()
        })
        mPresenter.addExtraParam("type", type)
        if (isRefresh) {

            mPresenter.doRefresh()
        } else {
            mPresenter.doLoadMore()
        }
    }
}
