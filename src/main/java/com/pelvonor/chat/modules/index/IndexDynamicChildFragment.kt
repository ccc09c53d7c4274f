/*
 * Shows one paged list of moments in a LoadMoreRecyclerView. load(1) runs on the lazy first load,
 * on pull-to-refresh and on back-to-top; load(page + 1) runs when the list reaches its end. page
 * changes only after a successful response. AutoPlayTool plays the visible video while the list is
 * idle, stops during scrolling, stops on pause and stops before the adapter's rows change.
 */
package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentDynamicChild2Binding
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.AutoPlayTool
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter
import com.pelvonor.chat.refactor.model.BaseResponseMode

/**
 * One page of moments (argument "type", the moment menu's name; "follow" keeps to followed users):
 * dynamic/list, newest first, 20 a page. Pulling down or the tab's back-to-top loads page one again;
 * reaching the end loads the next page.
 */
class IndexDynamicChildFragment : BaseFragment() {

    /**
     * data is null when the response has no list, and load() treats that as a failed load.
     */
    class DynamicListData(val data: ArrayList<Dynamic>?) : BaseResponseMode()

    private lateinit var binding: FragmentDynamicChild2Binding
    private lateinit var adapter: DynamicAdapter
    /**
     * This is the last page loaded successfully, so a failed load-more retries the same next page.
     */
    private var page = 1
    private val autoPlayTool = AutoPlayTool()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDynamicChild2Binding.inflate(inflater, container, false)
        adapter = DynamicAdapter(activity)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(1) }
        binding.recyclerView.setOnLoaMoreListener { load(page + 1) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Playback starts only once scrolling has settled; every scroll step below
                // deactivates it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) autoPlayTool.onActiveWhenNoScrolling(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                autoPlayTool.onScrolledAndDeactivate(recyclerView)
            }
        })
        // after a load (the rows come again once their photos are measured) the visible video plays when they are laid out
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The playing item is stopped before the rows change, since it may no longer be at
                // the same position.
                autoPlayTool.stopAutoPlayItem()
                // isResumed keeps a layout that finishes while the fragment is paused or hidden
                // from starting playback.
                binding.recyclerView.doOnNextLayout { if (isResumed) autoPlayTool.onActiveWhenNoScrolling(binding.recyclerView) }
            }
        })
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops any video that is playing.
        autoPlayTool.stopAutoPlayItem()
    }

    override fun innerLazyLoad() {
        // The first page is fetched here rather than in onCreateView, when the BaseFragment
        // lazy-load hook calls it.
        load(1)
    }

    fun backTopRefreshData() {
        // Before onCreateView has run there is nothing to scroll or refresh, so the call is
        // ignored.
        if (!::binding.isInitialized) return
        binding.recyclerView.smoothScrollToPosition(0)
        // The refresh listener set in onCreateView then loads page one.
        binding.refreshLayout.autoRefresh()
    }

    private fun load(page: Int) {
        post(this, "dynamic/list").addParam("type", arguments?.getString("type") ?: "")
            .addParam("page", page).start(DynamicListData::class.java) { response ->
                binding.refreshLayout.finishRefresh()
                binding.recyclerView.loadingComplete()
                val list = response.parsedData?.data
                if (response.requestErrorCode != ErrorCode.NO_ERROR || list == null) return@start
                this.page = page
                // Only page one clears the adapter; later pages are appended.
                if (page == 1) adapter.clear()
                adapter.addAll(list)
                // A short page ends paging. For example, 20 items leave load-more on, and a next
                // page of 7 (or 0) switches it to no more data.
                binding.recyclerView.setStatus(if (list.size < 20) LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA else LoadMoreRecyclerView.Status.STATUS_NORMAL)
            }
    }
}
