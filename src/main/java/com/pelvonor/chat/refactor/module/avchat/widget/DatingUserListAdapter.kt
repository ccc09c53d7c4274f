/*
 * Holds its own copy of the users and builds each row in code as a round 28dp avatar with a 4dp
 * gap at its end. setData replaces the whole list and redraws every row, and setContext changes
 * the context that later rows are made and loaded with.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil

/** The avatars of the users looking at this user during speed dating, in a row. */
class DatingUserListAdapter(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val users = ArrayList<UserInfo>()

    /**
     * Rows created after this call use the new context; rows already created keep the context they
     * were built with.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<UserInfo>) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list show only after another setData.
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = ScreenUtil.dp2px(28)
        val avatar = SimpleDraweeView(context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = ScreenUtil.dp2px(4) }
            hierarchy.roundingParams = RoundingParams.asCircle()
        }
        return object : RecyclerView.ViewHolder(avatar) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ImageLoader.displayImage(context, users[position].avatar, holder.itemView as SimpleDraweeView, 84, 84)
    }
}
