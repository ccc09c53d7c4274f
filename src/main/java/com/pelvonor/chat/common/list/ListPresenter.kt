/*
 * Keeps a paged list in step with server responses: a subclass supplies loadData(start), and
 * fetchNet subscribes to it through RetrofitManager. doFirstLoad and doRefresh request page
 * ORIGIN_START, which replaces the accumulated list, while doLoadMore requests the stored start,
 * whose items are appended. Each success moves start one past the loaded page and passes the
 * response to the callback from setLoadDataCallBack. Errors set hasMoreData to false and go to the
 * error callback. Both callbacks are read only when a request finishes, so ones set after a
 * request starts still receive its result.
 */
package com.pelvonor.chat.common.list

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable

abstract class ListPresenter<T, E : PageModel<T>> {
    var adapter: BaseListAdapter<T>? = null
    /**
     * Only onError in this class writes this flag, always to false; no path here sets it back to
     * true.
     */
    var hasMoreData: Boolean = true
    /**
     * Next page number for doLoadMore. fetchNet stores the requested page first and moves it one
     * past on success, so after page 1 loads it is 2, and a failed page 2 leaves it at 2 for the
     * next doLoadMore.
     */
    private var start: Int = ORIGIN_START
    private var data: MutableList<T> = mutableListOf()
    private var mLoadDataCallBack: ((BaseResponse<E>, Boolean) -> Unit)? = null
    private var mLoadErrorCallBack: ((Throwable) -> Unit)? = null

    protected var mParamsMap: MutableMap<String, Any> = mutableMapOf()

    companion object {
        val ORIGIN_START = 1
    }

    /**
     * Empty keys are ignored and a repeated key overwrites its value; the returned map is
     * mParamsMap itself.
     */
    fun addExtraParam(key: String, value: Any): Map<String, Any> {
        if (!TextUtils.isEmpty(key)) {
            mParamsMap[key] = value
        }
        return mParamsMap
    }

    /**
     * 请求数据完成后的回调
     */
    protected open fun onFinishLoadData(data: BaseResponse<E>, isRefresh: Boolean) {
        mLoadDataCallBack?.invoke(data, isRefresh)

    }

    /**
     * 该界面首次加载
     */
    protected open fun doFirstLoad() {
        fetchNet(ORIGIN_START)
    }

    /**
     * 下拉刷新
     */
    open fun doRefresh() {
        fetchNet(ORIGIN_START)
    }


    /**
     * 上拉加载更多
     */
    open fun doLoadMore() {
        fetchNet(this.start)
    }


    /**
     * 设置请求数据完成和请求出错时的回调
     */
    open fun setLoadDataCallBack(
        callBack: (BaseResponse<E>, Boolean) -> Unit,
        onErrorAction: (Throwable) -> Unit
    ) {
        this.mLoadDataCallBack = callBack
        this.mLoadErrorCallBack = onErrorAction
    }

    /**
     * 请求服务器数据
     */
    protected abstract fun loadData(start: Int): Observable<BaseResponse<E>>

    /**
     * 最终调用到此处发起网络请求
     */
    open fun fetchNet(newStart: Int) {
        this.start = newStart
        val observable = loadData(newStart)
        val observer: NetSubscriber<BaseResponse<E>> =
            object : NetSubscriber<BaseResponse<E>>() {

                override fun onNextEvent(t: BaseResponse<E>) {
                    val any = t.data
                    // Responses whose data is not a PageModel are dropped: the list does not
                    // change, no callback runs, and start stays on the requested page.
                    if (any is PageModel<*>) {
                        val pageData = any as? PageModel<*>
                        val objectList: List<*>? = pageData!!.getObjectList()
                        // Page ORIGIN_START replaces the accumulated list and reports currentPage
                        // 0; any other page appends and reports its own number, so page 3 gives
                        // currentPage 3. A null object list throws at the !! here.
                        if (newStart == ORIGIN_START) {
                            //是刷新数据
                            this@ListPresenter.data.clear()
                            this@ListPresenter.data.addAll(
                                0,
                                objectList!! as Collection<T>
                            )


                            //把currentPage置为0
                            t.data?.currentPage = 0
                            onFinishLoadData(t, true)
                        } else {
                            //是加载更多数据
                            t.data?.currentPage = newStart
                            data.addAll(objectList!! as Collection<T>)
                            onFinishLoadData(t, false)
                        }
                        start = newStart + 1
                    }
                }



                override fun onCompleteEvent() {
                }

                // A failed first page also empties the kept list, and the error callback runs only
                // after these state updates.
                override fun onError(ex: Throwable) {
                    super.onError(ex)
                    hasMoreData = false
                    if (newStart == ORIGIN_START && data.size != 0) {
                        data.clear()
                    }

                    mLoadErrorCallBack?.invoke(ex)
                }

            }
        RetrofitManager.performRequest(
            observable,
            observer,
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }
}
