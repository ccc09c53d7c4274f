/*
 * Shows one Dynamic as a header row followed by its comments; position 0 is a DynamicViewHolder
 * and every later position is a DynamicCommentViewHolder. setDynamic hands the item to a runnable
 * on a work thread. setDynamicReal and setImageSize are internal entry points for that path, and
 * setDynamicReal replaces the comments and refreshes everything. Comment positions are offset by
 * one for the header, and adding or removing a comment also adjusts the item's comment_count.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.databinding.ItemDynamicCommentBinding
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.DynamicCommentViewHolder
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil

class DynamicCommentAdapter(val activity: BaseActivity) :
    RecyclerView.Adapter<ViewHolder>() {
    private var dynamic: Dynamic? = null
    private val dynamicCommentList: ArrayList<Comment> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            DynamicViewHolder(
                    activity as FragmentActivity?,
                    parent as RecyclerView,
                    ItemDynamicBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
        } else {
            DynamicCommentViewHolder(
                    activity, this, parent as RecyclerView,
                    ItemDynamicCommentBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        // No rows until a Dynamic is set; afterwards there is one header plus one row per comment,
        // e.g. 3 comments give 4 rows.
        return if (dynamic != null) (if (dynamicCommentList.isEmpty()) 1 else 1 + dynamicCommentList.size) else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DynamicViewHolder) {
            // The header is always bound at position 0, and its comment area is hidden because
            // comments are rows of their own.
            holder.setData(dynamic!!, position)
            holder.hideCommentLayout()
        } else if (holder is DynamicCommentViewHolder) {
            // Position 2, for example, shows the comment at index 1.
            val comment = dynamicCommentList[position - 1]
            holder.setData(dynamic!!, comment, position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDynamic(dynamic: Dynamic) {
        handleImageSize(dynamic)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setDynamicReal(dynamic: Dynamic) {
        this.dynamic = dynamic
        dynamicCommentList.clear()
        if (dynamic.comment_list != null && !dynamic.comment_list.isEmpty()) {
            dynamicCommentList.addAll(dynamic.comment_list)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(dynamic: Dynamic) {
        this.dynamic = dynamic
        notifyItemChanged(0)

        if (dynamic.comment_list != null && !dynamic.comment_list.isEmpty()) {
            // itemCount is read before appending, so with 2 existing comments the new ones are
            // inserted from position 3.
            val position = itemCount
            dynamicCommentList.addAll(dynamic.comment_list)
            notifyItemRangeInserted(position, dynamic.comment_list.size)
        }
    }

    fun remove(pos: Int) {
        // pos is an adapter position, so the comment at pos - 1 is removed; a Dynamic must already
        // be set.
        dynamic!!.comment_count = dynamic!!.comment_count - 1
        dynamicCommentList.removeAt(pos - 1)
        notifyItemRemoved(pos)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addComment(comment: Comment) {
        dynamic!!.comment_count = dynamic!!.comment_count + 1
        // New comments go to the top, directly under the header.
        dynamicCommentList.add(0, comment)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * 在子线程中处理高度，防止卡顿
     */
    private fun handleImageSize(dynamic: Dynamic) {
        AppExecutors.workThread()
                .execute(HandleImageSizeRunnable(this@DynamicCommentAdapter, dynamic))
    }

    internal fun setImageSize(dynamic: Dynamic, path: String) {
        val image = ImageLoader.Builder()
                .url(OtherUtils.getFileUrl(path))
                .build()
        // There is no catch here: a load failure reaches the caller and leaves width and height
        // unchanged.
        val bitmap = ImageLoaderUtil.getInstance()
                .loadImageSync(MyApplication.applicationContext, image)
        dynamic.width = bitmap.width
        dynamic.height = bitmap.height
    }
}
