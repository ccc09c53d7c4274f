/*
 * Binding adapters for the live list: a two-column grid in which banner, new-anchor,
 * voice-room-count and news rows span both columns, plus a handler that merges paged live results
 * into the adapter. Page 0 replaces the data, later pages append, and fewer than 10 items marks
 * the end.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Rect
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.result.ResultData
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.result.getSucceeded
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@BindingAdapter("live_adapter")
fun bindAdapter(recyclerView: RecyclerView, liveAdapter: BaseListAdapter<LiveList2Model.LiveListModel>) {
    val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)

    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // View types come from whatever adapter the RecyclerView holds at layout time; a null
            // adapter gives a null type and so a span of 1.
            return recyclerView.adapter?.getItemViewType(position).let {
                if(it == LiveList2Model.TYPE_BANNER || it == LiveList2Model.TYPE_NEWANCHOR || it == LiveList2Model.TYPE_VOICEROOMNUMBER|| it == LiveList2Model.TYPE_NEWS){
                    2
                } else{
                    1
                }
            }
        }
    }
    // Child views go back to the pool when the RecyclerView is detached from its window.
    gridLayoutManager.recycleChildrenOnDetach = true
    recyclerView.layoutManager = gridLayoutManager
    recyclerView.setItemAnimator(null)
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        var padding = ScreenUtil.dip2px(2F)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets 2dp on each side, so neighbouring items sit 4dp apart.
            outRect.set(padding, padding, padding, padding)
        }
    })
    recyclerView.adapter = liveAdapter
}

@BindingAdapter("live_adapterList")
fun bindAdapterList(refreshLayout: SmartRefreshLayout, result: ResultData<out PageModel<LiveList2Model.LiveListModel>>?) {
    val recyclerView = refreshLayout.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)

    // Unlike the nearby list, a missing or failed result causes no scroll; only the loading states
    // are ended.
    if (recyclerView.adapter == null || result == null || result.getSucceeded().not()) {
        recyclerView.loadingComplete()
        refreshLayout.finishRefresh()
        return
    }
    // A successful result must carry a non-null objectList; a null one throws here.
    val list = result.getData()?.objectList!!
    if (list.isEmpty()) {
        recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
    } else {
        // For example, 9 items sets NO_MORE_DATA, while 12 sets STATUS_NORMAL.
        if (list.size < 10) {
            recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
        }else{
            recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
        }
    }
    // Only currentPage 0 replaces the data; any other page, or missing page data, appends.
    if(result.getData()?.currentPage == 0){
        (recyclerView.externalAdapter as BaseListAdapter<LiveList2Model.LiveListModel>).reloadData(list)
    } else{
        (recyclerView.externalAdapter as BaseListAdapter<LiveList2Model.LiveListModel>).appendData(list)
    }
    // The preload offset is the larger half of the page: 9 items gives 9 - 4 = 5.
    recyclerView.setPreloadOffset(list.size - list.size / 2)
    recyclerView.loadingComplete()
    refreshLayout.finishRefresh()
}
