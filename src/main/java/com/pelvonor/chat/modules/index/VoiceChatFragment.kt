/*
 * Shows the voice rooms the server lists in a two-column grid, with an empty view when there are
 * none. load asks the API for the list and passes it to show, which ends the pull-down refresh,
 * swaps the whole list into the adapter and sets the empty view; a failed request ends the refresh
 * as failed. The adapter outlives the views, which are held only between onCreateView and
 * onDestroyView.
 */
package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.utils.OtherUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The voice rooms now open, two to a row (user/info with infos index_voice_room_list). A tap on a
 * room enters it; pulling down or the tab's back-to-top loads them again.
 */
class VoiceChatFragment : BaseFragment() {

    /** The voice rooms as the server lists them. */
    class VoiceRoomListModel {
        data class VoiceRoomListBean(
            var uid: String? = null,
            var roomid: String? = null,
            var nickname: String? = null,
            var avatar: String? = null,
            var room_cover: String? = null,
            var room_enter_cover: String? = null,
            var room_notice: String? = null,
            var online_count: Int = 0,
            /** "1" when a password keeps the room closed. */
            var room_lock: String? = null
        )
    }

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    /**
     * The adapter is a field rather than being built in onCreateView, so rooms already loaded
     * appear again when the view is recreated.
     */
    private val adapter = RoomAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_voice_chat, container, false)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener { load() }
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@VoiceChatFragment.adapter
        }
        emptyView = view.findViewById(R.id.emptyView)
        return view
    }

    /**
     * Once the views are dropped, an answer that arrives later reaches them only through null-safe
     * calls and changes nothing on screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        refreshLayout = null
        recyclerView = null
        emptyView = null
    }

    override fun innerLazyLoad() {
        load()
    }

    /**
     * Scrolls back to the first room and starts the refresh, whose listener runs load again.
     */
    fun backTopRefreshData() {
        recyclerView?.smoothScrollToPosition(0)
        refreshLayout?.autoRefresh()
    }

    private fun load() {
        val observable = RetrofitManager.getService(BaituApiService::class.java)?.getIndexLiveVoiceCover() ?: return
        RetrofitManager.performRequest(observable, object : NetSubscriber<BaseResponse<IndexVoiceRoomData>>() {
            override fun onNextEvent(t: BaseResponse<IndexVoiceRoomData>) {
                // A missing data, index_voice_room_list or list counts as no rooms, so the empty
                // view shows instead of stale rooms.
                show(t.data?.index_voice_room_list?.list ?: listOf())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refreshLayout?.finishRefresh(false)
            }
        }, true, this)
    }

    private fun show(rooms: List<VoiceRoomListModel.VoiceRoomListBean>) {
        refreshLayout?.finishRefresh()
        // The list is replaced whole and the grid redrawn, so each load shows exactly the rooms of
        // the last answer.
        adapter.rooms = rooms
        adapter.notifyDataSetChanged()
        emptyView?.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
    }

    private class RoomAdapter : RecyclerView.Adapter<RoomAdapter.Holder>() {
        var rooms: List<VoiceRoomListModel.VoiceRoomListBean> = listOf()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val cover: SimpleDraweeView = view.findViewById(R.id.voiceRoomCover)
            val nickname: TextView = view.findViewById(R.id.voiceRoomNickname)
            val onlineCount: TextView = view.findViewById(R.id.voiceRoomOnlineCount)
            val lock: ImageView = view.findViewById(R.id.voiceRoomLock)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_voice_chat_room, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val room = rooms[position]
            // When room_cover is null or empty, the host's avatar is used instead; either way the
            // value goes through OtherUtils.getFileUrl first.
            holder.cover.setImageURI(OtherUtils.getFileUrl(if (room.room_cover.isNullOrEmpty()) room.avatar else room.room_cover))
            holder.nickname.text = room.nickname
            holder.onlineCount.text = room.online_count.toString()
            // Only the exact string "1" shows the lock. Both branches run, so a reused row loses
            // an earlier room's lock.
            holder.lock.visibility = if (room.room_lock == "1") View.VISIBLE else View.GONE
            // The same VoiceRoomClickListener object is set on every row, so the room stored in
            // the row's tag is what tells rows apart.
            holder.itemView.tag = room
            holder.itemView.setOnClickListener(VoiceRoomClickListener)
        }

        override fun getItemCount(): Int = rooms.size
    }
}
