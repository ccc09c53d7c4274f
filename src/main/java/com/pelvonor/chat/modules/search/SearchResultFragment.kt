/*
 * Shows paged search results for the keyword passed in the "search_key" argument and sends taps on
 * each row to a profile, a room or a chat. Loading starts in onActivityCreated after initView. The
 * recycler view's refresh and load-more events then set the page field, and loadDataFromServer
 * steps it back by one when a later page fails. Each response either replaces searchResultList
 * (page 1) or appends to it, always followed by an adapter notify call. Rows whose is_accost_city
 * is "0" open a chat with a preset message through hitOn, and an OK result for request code 1 then
 * marks the row with the returned uid as accosted.
 */
package com.pelvonor.chat.modules.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.databinding.SearchResultFragment2Binding
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.search.adapter.ListAdapter
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

/**
 * hideSoftInputCallBack is invoked before every navigation started from a row tap.
 */
class SearchResultFragment(val hideSoftInputCallBack: () -> Unit) : Fragment() {

    private lateinit var binding: SearchResultFragment2Binding
    /**
     * Set once in onCreate and sent unchanged with every page request.
     */
    private var search = ""
    /**
     * One-based number of the last page requested; the refresh and load-more handlers move it, and
     * a failed later page rolls it back.
     */
    private var page = 1
    /**
     * Handed to ListAdapter and changed in place here, so every change below is paired with a
     * notify call.
     */
    private val searchResultList = ArrayList<ListAdapter.NearListModel.NearBean>()
    private lateinit var adapter: ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        search = arguments?.getString("search_key") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultFragment2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Reset because the fragment instance, and so this field, can outlive a recreated view.
        page = 1
        loadDataFromServer(1)
    }

    private fun initView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchResultFragment.context)
            setEnablePullToRefresh(true)
            setEnableLoadMore(true)
            // Load-more bumps page before requesting, so from page 2 it asks for page 3, while
            // refresh always restarts at 1.
            setOnLoadStatusChangedListener { status ->
                if (status == LoadStatus.STATUS_REFRESHING) {
                    page = 1
                    loadDataFromServer(page)
                }
                if (status == LoadStatus.STATUS_LOADING_MORE) {
                    page++
                    loadDataFromServer(page)
                }
            }
        }
        // Each of the three callbacks reads its row from the clicked view's ViewHolder tag and
        // does nothing when that holder has no model; the first opens the user's homepage by uid.
        adapter = ListAdapter(searchResultList, { v ->
            v.tag.let { tag ->
                tag as ListAdapter.ViewHolder
                tag.model?.let { model ->
                    hideSoftInputCallBack()
                    UploadActionUtils.addAction("search:search_user_join#${model.uid}", "搜索结果-用户-进入", "click")
                    startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", model.uid))
                }
            }
        }, { v ->
            v.tag.let { tag ->
                tag as ListAdapter.ViewHolder
                tag.model?.let { model ->
                    if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                        hideSoftInputCallBack()
                        // For a live room the cover fields are copied into the RoomController
                        // singleton before startRoom runs.
                        if (TextUtils.equals("1", model.is_in_live)) {
                            UploadActionUtils.addAction("search:living#${model.in_room}", "搜索结果-直播中", "click")
                            RoomController.getInstance().room_cover = model.room_cover
                            RoomController.getInstance().room_enter_cover = model.room_enter_cover
                        } else {
                            UploadActionUtils.addAction("search:room#${model.in_room}", "搜索结果-跟ta去玩", "click")
                        }
                        RoomController.getInstance().startRoom(context, model.in_room, model.room_type, false)
                    }
                }
            }
        }, { v ->
            v.tag.let { tag ->
                tag as ListAdapter.ViewHolder
                tag.model?.let { model ->
                    hideSoftInputCallBack()
                    // Subtracting one turns the adapter position into a list index:
                    // adapterPosition 3 gives searchResultList[2].
                    if (TextUtils.equals(model.is_accost_city, "0")) {
                        hitOn(model.accost_msg_content, tag.adapterPosition - 1)
                    } else {
                        // The !! operators throw if uid, nickname or avatar is null.
                        ChatActivity.toChat(requireActivity(), model.uid!!, model.nickname!!, model.avatar!!)
                    }
                }
            }
        })
        binding.recyclerView.adapter = adapter
    }

    private fun loadDataFromServer(page: Int) {
        post(this, "user/info")
            .addParam("infos", "near")
            .addParam("search", search)
            .addParam("page", page)
            .start(ListAdapter.NearListModel::class.java) {
                val status = if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // A successful response with a null near list throws here.
                    val pageList = it.parsedData.near!!
                    // fewer than 10 items means the last page was reached
                    val pageStatus = if (pageList.size < 10) {
                        LoadStatus.STATUS_NO_MORE_DATA
                    } else {
                        LoadStatus.STATUS_NORMAL
                    }
                    // Page 1 replaces the whole list. Later pages insert after the old end: 20
                    // rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
                    if (page == 1) {
                        searchResultList.clear()
                        searchResultList.addAll(pageList)
                        adapter.notifyDataSetChanged()
                    } else {
                        val size = searchResultList.size
                        searchResultList.addAll(pageList)
                        adapter.notifyItemRangeInserted(size, pageList.size)
                    }
                    UploadActionUtils.addAction(pageList.map { item -> item.uid }, "search:search_result#", "搜索结果", "browse")
                    pageStatus
                } else {
                    // Uses the parameter, not the field: a failed page 3 sets the field back to 2,
                    // so the next load-more asks for 3 again. A failed page 1 leaves it at 1.
                    if (page > 1) this@SearchResultFragment.page = page - 1
                    LoadStatus.STATUS_LOAD_FAILED
                }
                // The computed status is handed back to the recycler view for both success and
                // failure.
                binding.recyclerView.setLoadStatus(status)
            }

    }

    /**
     * 一键搭讪
     * @param msgContent 发送的消息
     * @param position item位置
     */
    private fun hitOn(msgContent: String, position: Int) {
        // Rejects negative indexes, such as a tap on adapter position 0, which becomes -1.
        if (position < 0) return
        val model = searchResultList[position]
        UploadActionUtils.addAction("search:accost#${model.uid}", "搜索结果-搭讪", "click")
        // Passes the message, the list index, 1 and the HIT_ON_SEARCH value to the chat screen.
        ChatActivity.toChat(requireActivity(), model.uid!!, model.nickname!!, model.avatar!!, true, msgContent, position, 1, CreateInType.HIT_ON_SEARCH.value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result carrying data for request code 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getStringExtra("uid")
            val position = data.getIntExtra("accostPosition", -1)
            // The row is matched by uid, taking the first match, not by the returned position.
            val bean = searchResultList.find { it.uid == uid }
            if (bean != null) {
                bean.is_accost_city = "1"
                // -1 means the "accostPosition" extra was absent, so the whole list is redrawn.
                if (position == -1) {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                } else {
                    // The list's own adapter: its positions are the list's, one behind the header row.
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

}
