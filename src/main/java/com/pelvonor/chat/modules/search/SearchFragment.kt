/*
 * Shows the search screen's two lists: locally stored search history as variable-width chips, and
 * a paged "live_list_history" list fetched from the server. History arrives through the
 * repository's LiveData, and the server list is loaded through a post request whose paging follows
 * the list's refresh and load-more states. Row taps open a homepage, enter a room, or open a chat
 * or accost. initView must run before the history observer and the first load, because both use
 * the lateinit adapters it creates. A chat result then marks a row as already accosted.
 */
package com.pelvonor.chat.modules.search

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.databinding.SearchFragmentBinding
import com.pelvonor.chat.db.models.SearchHistory
import com.pelvonor.chat.im.repository.SearchHistoryRepository
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.search.adapter.ListAdapter
import com.pelvonor.chat.modules.search.adapter.ListAdapter.NearListModel.NearBean
import com.pelvonor.chat.modules.search.adapter.SearchHistoryAdapter
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils

/**
 * clickCallBack receives the value the history adapter reports for a tapped chip.
 * hideSoftInputCallBack is invoked before every navigation from a server-list row.
 */
class SearchFragment(val clickCallBack: (String) -> Unit = {}, val hideSoftInputCallBack: () -> Unit = {}) : Fragment() {

    private lateinit var binding: SearchFragmentBinding
    private val searchHistoryList = arrayListOf<SearchHistory>()
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter
    // Backing list of the server list adapter; hitOn and onActivityResult index into it directly.
    private val liveListHistoryList = arrayListOf<NearBean>()
    private lateinit var liveListHistoryListAdapter: ListAdapter
    // Current server page. It starts at 1, is incremented on load-more, and is stepped back when a
    // load fails.
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initSearchHistoryData()
        // Page is reset so a recreated view always starts from the first page.
        page = 1
        loadDataFromServer(page)
    }

    private fun initView() {
        val textPaint = Paint().apply { textSize = OtherUtils.sp2px(13.0f) }
        val textBottomAndLeftPadding = OtherUtils.dpToPx(24)
        // Each span is one pixel of usable width, so a chip's span size equals its pixel width.
        // For example, 1080 px screen width minus 30 px (10dp at density 3) gives 1050 spans.
        val spanCount = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(10)
        binding.searchHistory.layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(p0: Int): Int {
                    // Chip width is the measured text width plus 24dp of padding. For example, 100
                    // px of text plus 72 px gives 172 spans, capped at spanCount so one chip never
                    // exceeds a row.
                    var spanSize = textPaint.measureText(searchHistoryList[p0].name).toInt() + textBottomAndLeftPadding
                    if (spanSize > spanCount) spanSize = spanCount
                    return spanSize
                }
            }
        }
        searchHistoryAdapter = SearchHistoryAdapter(searchHistoryList, { clickCallBack.invoke(it) })
        binding.searchHistory.adapter = searchHistoryAdapter
        binding.clearSearchHistory.onClick {
            searchHistoryAdapter.list.clear()
            searchHistoryAdapter.notifyDataSetChanged()
            SearchHistoryRepository.getInstance().deleteAll()
        }
        binding.liveListHistory.layoutManager = LinearLayoutManager(context)
        binding.liveListHistory.setEnablePullToRefresh(true)
        binding.liveListHistory.setEnableLoadMore(true)
        // Refresh restarts at page 1 and replaces the list. Load-more requests the next page,
        // which is appended.
        binding.liveListHistory.setOnLoadStatusChangedListener {
            if (it == LoadStatus.STATUS_REFRESHING) {
                page = 1
                loadDataFromServer(page)
            }
            if (it == LoadStatus.STATUS_LOADING_MORE) {
                page++
                loadDataFromServer(page)
            }
        }
        liveListHistoryListAdapter = ListAdapter(
            liveListHistoryList, {
                val model = (it.tag as ListAdapter.ViewHolder).model
                if (model != null) {
                    // 隐藏软键盘
                    hideSoftInputCallBack.invoke()
                    startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", model.uid))
                }
            }, {
                val model = (it.tag as ListAdapter.ViewHolder).model
                // in_room must be non-empty and not "0" before any room is entered; otherwise the
                // tap does nothing.
                if (model != null && !TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                    hideSoftInputCallBack.invoke() // 隐藏软键盘
                    // is_in_live "1" enters a live room, with the cover images stored on the
                    // shared controller before the call. Any other value enters a voice room.
                    if (TextUtils.equals("1", model.is_in_live())) {
                        UploadActionUtils.addAction("search:living#${model.in_room}", "搜索结果-直播中", "click")
                        RoomController.getInstance().room_cover = model.room_cover
                        RoomController.getInstance().room_enter_cover = model.room_enter_cover
                        RoomController.getInstance().startLiveRoom(context, model.in_room)
                    } else {
                        UploadActionUtils.addAction("search:room#${model.in_room}", "搜索结果-跟ta去玩", "click")
                        RoomController.getInstance().startVoiceRoom(context, model.in_room)
                    }
                }
            }, {
                val holder = (it.tag as ListAdapter.ViewHolder)
                val model = holder.model
                if (model != null) {
                    hideSoftInputCallBack.invoke() // 隐藏软键盘
                    // is_accost_city "0" sends the accost message through hitOn. The adapter
                    // position minus one gives the index into liveListHistoryList. Any other value
                    // opens a plain chat.
                    if (TextUtils.equals(model.is_accost_city(), "0")) {
                        hitOn(model.accost_msg_content, holder.adapterPosition - 1)
                    } else
                        ChatActivity.toChat(requireActivity(), model.uid!!, model.nickname!!, model.avatar!!)
                }
            })
        binding.liveListHistory.adapter = liveListHistoryListAdapter
    }

    private fun initSearchHistoryData() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime. Each emission
        // rebuilds the list in the reverse of the order loadAll provides, and the group is hidden
        // when the list is empty.
        SearchHistoryRepository.getInstance().loadAll().observe(viewLifecycleOwner, Observer<List<SearchHistory>?> {
            searchHistoryList.clear()
            if (it != null) {
                searchHistoryList.addAll(it)
                searchHistoryList.reverse()
            }
            binding.groupSearchHistory.visibility = if (searchHistoryList.isEmpty()) View.GONE else View.VISIBLE
            searchHistoryAdapter.notifyDataSetChanged()
        })
    }

    // The page parameter shadows the field, so the callback uses the page that was requested.
    private fun loadDataFromServer(page: Int) {
        post("user/info").addParam("infos", "live_list_history").addParam("page", page)
            .start(ListAdapter.NearListModel::class.java) {
                val loadStatus = if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val dataList = it.parsedData.live_list_history as ArrayList<NearBean>
                    // A page shorter than 20 items is treated as the last. For example, 15 items
                    // sets STATUS_NO_MORE_DATA, while 20 items keeps load-more enabled.
                    val loadStatus = if (dataList.size < 20) LoadStatus.STATUS_NO_MORE_DATA else LoadStatus.STATUS_NORMAL
                    if (page == 1) {
                        liveListHistoryList.clear()
                        liveListHistoryList.addAll(dataList)
                        liveListHistoryListAdapter.notifyDataSetChanged()
                    } else {
                        // The old size is captured before appending, so the range notification
                        // starts at the first new row.
                        val startIndex = liveListHistoryList.size
                        liveListHistoryList.addAll(dataList)
                        liveListHistoryListAdapter.notifyItemRangeInserted(startIndex, dataList.size)
                    }
                    binding.groupLiveListHistory.visibility = if (liveListHistoryList.isEmpty()) View.GONE else View.VISIBLE
                    loadStatus
                } else {
                    // Undoes the increment from load-more, so the next attempt asks for the same
                    // page again. Page 1 is never decremented.
                    if (page > 1) this@SearchFragment.page = page - 1
                    LoadStatus.STATUS_LOAD_FAILED
                }
                // Status is set in both the success and failure cases, which ends the refresh or
                // load-more spinner.
                binding.liveListHistory.setLoadStatus(loadStatus)
            }
    }

    /**
     * 搜索结果-搭讪
     */
    private fun hitOn(msgContent: String, position: Int) {
        // A negative index, such as adapter position 0 minus one, is ignored.
        if (position < 0) return
        val bean = liveListHistoryList[position]
        UploadActionUtils.addAction("search:accost#${bean.uid}", "搜索结果-搭讪", "click")
        // Passes the list index and the HIT_ON_SEARCH entry type along with the message, so the
        // chat can report the position back.
        ChatActivity.toChat(requireActivity(), bean.uid!!, bean.nickname!!, bean.avatar!!, true, msgContent, position, 0, CreateInType.HIT_ON_SEARCH.value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK and data is handled.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getStringExtra("uid")
            val accostPosition = data.getIntExtra("accostPosition", -1)
            // Only the first row whose uid matches is flagged. Setting is_accost_city to "1" makes
            // later taps open a plain chat instead of hitOn.
            liveListHistoryList.firstOrNull { TextUtils.equals(it.uid, uid) }?.also {
                it.is_accost_city = "1"
                // An accostPosition of -1 means no position came back, so the whole list is
                // redrawn.
                if (accostPosition == -1) {
                    binding.liveListHistory.adapter?.notifyDataSetChanged()
                } else {
                    // The list's own adapter: its positions are the list's, one behind the header row.
                    liveListHistoryListAdapter.notifyItemChanged(accostPosition)
                }
            }
        }
    }
}
