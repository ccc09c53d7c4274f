/*
 * Data-binding adapters for the nearby user list: image loading, the gender/age badge, layout
 * choice and merging paged results. bindAdapter gives the card adapter a two-column grid with a
 * shared padding decoration and any other adapter a linear list. bindAdapterList runs for each new
 * result: page 0 replaces the adapter's data and later pages append. It then sets the load-more
 * status and preload offset, logs a browse action and finishes both refresh and load-more.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Rect
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.GenderAgeView
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.modules.index.IndexNearByFragment
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.ResultData
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.result.getSucceeded
import com.pelvonor.chat.utils.OtherUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@BindingAdapter("url")
fun loadImage(imageView: SimpleDraweeView, url: String?) {
    url ?: return
    if (url.isEmpty()) return
    imageView.setImageURI(OtherUtils.getFileUrl(url))
}

@BindingAdapter("gender")
fun setGenderAndAge(genderAgeView: GenderAgeView, data: NearListModel.NearBean?) {
    // With null data both gender and age become the string "null", because toString on a null
    // receiver returns "null"; the last argument is 1 only when the stored user gender is 1.
    genderAgeView.setGenderAge(data?.gender.toString(), data?.age.toString(), if (PreferenceManager.getInstance().userGender == 1) 1 else 0)
}

@BindingAdapter("adapter")
fun bindAdapter(recyclerView: RecyclerView, adapter: BaseListAdapter<NearListModel.NearBean>) {
    val view = recyclerView as LoadMoreRecyclerView
    view.setRecycledViewPool(null)
    if(adapter is IndexNearByFragment.CardNearAdapter){
        view.layoutManager = GridLayoutManager(view.context, 2)

        // The decoration is one file-wide object, so removing it first keeps repeated bindings
        // from adding the same padding twice.
        recyclerView.removeItemDecoration(decor)
        recyclerView.addItemDecoration(decor)
    }else{
        view.layoutManager = LinearLayoutManager(view.context)
    }
    view.adapter = adapter
}

@BindingAdapter("adapterList")
fun bindAdapterList(refreshLayout: SmartRefreshLayout, result: ResultData<out PageModel<NearListModel.NearBean>>?) {
    val recyclerView = refreshLayout.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)

    // With no adapter or a null or failed result, the list is scrolled up by 52dp and the loading
    // states are still closed, so the spinner and footer stop.
    if (recyclerView.adapter == null || result == null || result.getSucceeded().not()) {
        recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52))
        recyclerView.loadingComplete()
        refreshLayout.finishRefresh()
        return
    }
    // A successful result must carry a non-null objectList; a null one throws here.
    val list = result.getData()?.objectList!!
    if (list.isEmpty()) {
        recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
    } else {
        // Fewer than 10 items counts as the last page: 7 items sets NO_MORE_DATA, while 10 or more
        // keeps loading enabled.
        if (list.size < 10) {
            recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
        }else{
            recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
        }
    }
    // Only currentPage 0 replaces the data; any other page, or missing page data, appends.
    if(result.getData()?.currentPage == 0){
        (recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).reloadData(list)
    } else{
        (recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).appendData(list)
    }
    // The offset is the larger half of the page: 20 items gives 20 - 10 = 10, and 15 items gives
    // 15 - 7 = 8.
    recyclerView.setPreloadOffset(list.size - list.size / 2)
    // Logs every uid on this page as browsed under the local user-list tag.
    UploadActionUtils.addAction(
        list.map { it.uid },
        "${"local:user_list#"}",
        "同城列表",
        "browse"
    )
    recyclerView.loadingComplete()
    refreshLayout.finishRefresh()
}

/**
 * Built for two columns: even positions get 12dp on the outer left, odd positions 12dp on the
 * outer right, and 2dp on the other sides. Position 3 therefore gets 2dp left and 12dp right. The
 * pixel values are computed once, when the object is created.
 */
private val decor = object : RecyclerView.ItemDecoration() {
    var padding_2 = ScreenUtil.dip2px(2F)
    var padding_12 = ScreenUtil.dip2px(12F)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position % 2 == 0) {
            outRect.set(padding_12, padding_2, padding_2, padding_2)
        } else {
            outRect.set(padding_2, padding_2, padding_12, padding_2)
        }
    }
}
