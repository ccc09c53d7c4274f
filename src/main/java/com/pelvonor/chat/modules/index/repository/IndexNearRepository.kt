/*
 * Process-wide source for the nearby screen, covering paged nearby-user lists, the free video-chat
 * count, a nearby count polled every minute, and the perfect status request. The list flows
 * through one shared presenter: indexNearByListDataLiveData binds its callbacks and
 * getNearByListData requests pages, so the former must run first. The single-value requests parse
 * a JSON string out of the response data and post Success or Error to the caller's LiveData.
 */
package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.presenter.IndexNearByPresenter
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.result.ResultData
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class IndexNearRepository {

    companion object {
        val instance: IndexNearRepository
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = IndexNearRepository()
    }

    private var mPresenter = IndexNearByPresenter()

    /**
     * Each call creates a fresh LiveData and binds the presenter's callbacks to it. Pages post the
     * response data, failures post the wrapped cause, and both hide the loading popup.
     */
    fun indexNearByListDataLiveData(): MutableLiveData<ResultData<PageModel<NearListModel.NearBean>>> {
        val result = MutableLiveData<ResultData<PageModel<NearListModel.NearBean>>>()
        mPresenter.setLoadDataCallBack({ baseResponse, t ->
            result.postValue(ResultData.Success(baseResponse?.data!!))
            PopLoading.hide()
        }, {
            result.postValue(ResultData.Error(Exception(it.cause)))
            PopLoading.hide()
        })
        return result
    }


    /**
     * Stores the type on the shared presenter, then either refreshes or loads the next page. The
     * type stays in the params for later calls until it is changed.
     */
    fun getNearByListData(isRefresh: Boolean, type: String) {
        mPresenter.addExtraParam("type", type)
        if (isRefresh) {
            mPresenter.doRefresh()
        } else {
            mPresenter.doLoadMore()
        }
    }

    fun getFreeState(nearByFreeStateLiveData: MutableLiveData<ResultData<Int>>) {
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["infos"] = "video_chat_free_times"
        paramsMap["created_in"] = "star_star"
        RetrofitManager.getService(BaituApiService::class.java)?.getFreeState(paramsMap)
            ?.let { observable ->
                RetrofitManager.performRequest(observable,
                    object : NetSubscriber<BaseResponse<String>>() {
                        override fun onNextEvent(t: BaseResponse<String>) {
                            t.data?.let {
                                // optInt yields 0 when the field is missing or not numeric, so
                                // {"video_chat_free_times":3} posts 3 and a reply without the
                                // field posts 0. A null data field posts nothing.
                                val optInt = JSONObject(it).optInt("video_chat_free_times")
                                nearByFreeStateLiveData.postValue(ResultData.Success(optInt))
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            nearByFreeStateLiveData.postValue(ResultData.Error(Exception(e)))
                        }


                    }, true)
            }
    }

    fun getNearCount(
        nearCountLiveData: MutableLiveData<ResultData<String>>,
        lifecycle: LifecycleOwner
    ) {
        RetrofitManager.getService(BaituApiService::class.java)?.getNearCount()
            ?.repeatWhen {
                it.delay(60, TimeUnit.SECONDS)
            }?.let { observable ->
                RetrofitManager.performRequest(
                    observable,
                    object : NetSubscriber<BaseResponse<String>>() {

                        /**
                         * 请求到数据
                         */
                        override fun onNextEvent(t: BaseResponse<String>) {
                            t.data?.let {
                                val optString = JSONObject(it).optString("near_count")
                                nearCountLiveData.postValue(ResultData.Success(optString))
                            }
                        }

                        /**
                         * 请求失败
                         */
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            nearCountLiveData.postValue(ResultData.Error(Exception(e)))
                        }

                    }, true, lifecycle, Lifecycle.Event.ON_PAUSE

                )
            }
    }

    /**
     * Returns the request unsubscribed, without the subscriber or loading flag used above, so the
     * caller must subscribe. The result is null when the service lookup gives null.
     */
    fun getPerfectStatus(): Observable<BaseResponse<PopListData2.Data>>? {
        return RetrofitManager.getService(BaituApiService::class.java)?.getPerfectStatus()
    }


}
