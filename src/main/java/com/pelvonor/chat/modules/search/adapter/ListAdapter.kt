package com.pelvonor.chat.modules.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.GenderAgeView
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.utils.OtherUtils

/**
 * Users found or visited, each with their avatar (avatarClick), where they are (roomClick: the
 * live or voice room they are in) and a button to chat them up or chat (accostClick). Each of
 * those views carries the row's ViewHolder as its tag.
 */
class ListAdapter(
    private val list: List<NearListModel.NearBean>,
    private val avatarClick: (View) -> Unit,
    private val roomClick: (View) -> Unit = {},
    private val accostClick: (View) -> Unit = {}
) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    /** user/info's lists of users: near (a search) and live_list_history (rooms visited). */
    class NearListModel : BaseResponseMode() {
        var near: List<NearBean>? = null
        var live_list_history: List<NearBean>? = null

        class NearBean {
            var uid: String? = null
            var nickname: String? = null
            var avatar: String? = null
            var gender: Int = 0
            var age: Int = 0
            var sign: String? = null
            var city: String? = null
            var distance_text: String? = null
            var is_online: String? = null
            var in_room: String? = null
            @get:JvmName("getIsInLive")
            var is_in_live: String? = null
            var room_cover: String? = null
            var room_enter_cover: String? = null
            var room_type: String? = null
            @get:JvmName("getIsAccostCity")
            var is_accost_city: String? = null
            var accost_msg_content: String = ""

            fun is_in_live(): String? = is_in_live

            fun is_accost_city(): String? = is_accost_city
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var model: NearListModel.NearBean? = null
        val avatar: SimpleDraweeView = view.findViewById(R.id.avatar)
        val nickname: TextView = view.findViewById(R.id.nickname)
        val genderAgeView: GenderAgeView = view.findViewById(R.id.genderAgeView)
        val sign: TextView = view.findViewById(R.id.sign)
        val room: TextView = view.findViewById(R.id.im_search_room)
        val accost: TextView = view.findViewById(R.id.im_search_accost)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false))
        listOf(holder.itemView, holder.avatar, holder.room, holder.accost).forEach { it.tag = holder }
        holder.itemView.setOnClickListener(avatarClick)
        holder.avatar.setOnClickListener(avatarClick)
        holder.room.setOnClickListener(roomClick)
        holder.accost.setOnClickListener(accostClick)
        return holder
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.model = bean
        holder.avatar.setImageURI(OtherUtils.getFileUrl(bean.avatar ?: ""))
        holder.nickname.text = bean.nickname
        holder.genderAgeView.setGenderAge(bean.gender.toString(), bean.age.toString())
        holder.sign.text = bean.sign ?: listOfNotNull(bean.city, bean.distance_text).joinToString(" ")
        val inRoom = !bean.in_room.isNullOrEmpty() && bean.in_room != "0"
        holder.room.visibility = if (inRoom) View.VISIBLE else View.GONE
        holder.room.setText(if (bean.is_in_live == "1") R.string.living else R.string.im_search_join_room)
        holder.accost.setText(if (bean.is_accost_city == "0") R.string.im_search_accost else R.string.im_search_chat)
    }
}
