/*
 * Holds the home screen's data as LiveData and hands the loading to one shared repository
 * instance. The nearby list LiveData is taken from the repository when the view model is built, so
 * fetchIndexNearByListData only starts loads whose results arrive through it. Count and free-state
 * calls pass this view model's own LiveData to the repository. The profile-status request runs
 * here and posts each response's data to perfectStatusLiveData.
 */
package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.repository.IndexNearRepository
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.result.ResultData

/**
 * 描述: 首页ViewModel
 */
class IndexViewModel : ViewModel() {

    private val indexNearRepository = IndexNearRepository.instance

    /**
     * Observers attach to this repository-owned instance, so assigning a new LiveData here would
     * leave existing observers on the old one.
     */
    var nearByListData: LiveData<ResultData<PageModel<NearListModel.NearBean>>> = indexNearRepository.indexNearByListDataLiveData()

    var nearCountLiveData = MutableLiveData<ResultData<String>>()

    var nearByFreeStateLiveData = MutableLiveData<ResultData<Int>>()

    var perfectStatusLiveData = MutableLiveData<PopListData2.Data>()

    fun fetchIndexNearByListData(isRefresh: Boolean, type: String) {
        indexNearRepository.getNearByListData(isRefresh, type)
    }

    fun getFreeState() {
        indexNearRepository.getFreeState(nearByFreeStateLiveData)
    }

    /**
     * The lifecycle owner is passed through so the repository can bind the count request to it.
     */
    fun getNearCount(lifecycleOwner: LifecycleOwner) {
        indexNearRepository.getNearCount(nearCountLiveData, lifecycleOwner)
    }

    fun getPerfectStatus(lifecycleOwner: LifecycleOwner) {
        // If the repository gives no observable, no request is made and perfectStatusLiveData
        // keeps its last value.
        val observable = indexNearRepository.getPerfectStatus()?:return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<PopListData2.Data>>() {
                override fun onNextEvent(t: BaseResponse<PopListData2.Data>) {
                    val result = t
                    // postValue lets the callback run off the main thread, and the UI receives the
                    // value on a later main-thread pass.
                    perfectStatusLiveData.postValue(result.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }, true, lifecycleOwner, Lifecycle.Event.ON_DESTROY
        )
    }

}
