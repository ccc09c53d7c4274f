/*
 * Binds one comment of a moment into a row. The writer's avatar opens their home page. A tap hands
 * the writer to DynamicDetailActivity.answer, so the next comment answers them. A long press,
 * offered only to the comment's writer or the moment's author, opens a delete sheet. After a
 * successful delete the comment is removed from the moment's comment_list and its row from the
 * adapter.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.databinding.ItemDynamicCommentBinding
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.adapter.DynamicCommentAdapter
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.DeleteDynamicCommentUtil
import com.pelvonor.chat.utils.resToString

/**
 * A comment row on a moment's page: the writer, when, and the text (an answer names whom it
 * answers). A tap answers the writer; the writer or the moment's author deletes it by a long press.
 */
class DynamicCommentViewHolder(
    val activity: BaseActivity,
    private val adapter: DynamicCommentAdapter,
    val parent: RecyclerView,
    val binding: ItemDynamicCommentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setData(dynamic: Dynamic, comment: Comment, position: Int) {
        val writer = comment.created_by_user
        ImageLoader.displayImage(activity, writer?.avatar, binding.avatar)
        // When the comment answers someone, the row shows the im_dynamic_reply_to label built from
        // the writer's and the addressee's nicknames; otherwise it shows the writer's nickname
        // alone.
        binding.nickname.text = comment.to_user?.let {
            activity.getString(R.string.im_dynamic_reply_to, writer?.nickname ?: "", it.nickname)
        } ?: writer?.nickname
        // created_at is in seconds, so it is multiplied by 1000. For example, "1700000000" becomes
        // 1700000000000 ms. A missing or non-numeric value becomes 0.
        binding.time.text = TimeUtil.getTimeStrMill((comment.created_at?.toLongOrNull() ?: 0) * 1000)
        binding.content.text = comment.content
        binding.avatar.setOnClickListener {
            writer?.let { activity.startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", it.uid)) }
        }
        // Answering works only when the host is a DynamicDetailActivity; in any other activity the
        // tap does nothing.
        binding.root.setOnClickListener { (activity as? DynamicDetailActivity)?.answer(writer) }
        val me = PreferenceManager.getInstance().userId
        // The listener is set to null for everyone else, so a recycled row does not keep the
        // previous comment's delete action.
        binding.root.setOnLongClickListener(if (writer != null && (writer.uid == me || dynamic.created_by_user.uid == me)) {
            View.OnLongClickListener { delete(dynamic, comment); true }
        } else null)
    }

    private fun delete(dynamic: Dynamic, comment: Comment) {
        BSheetDialog.Builder(activity)
            .addItem(1, R.string.delete.resToString())
            .setOnItemClickListener {
                // The sheet has a single delete item, so any item click deletes.
                DeleteDynamicCommentUtil.deleteComment(activity, dynamic.id.toString(), comment.id, object : DeleteDynamicCommentUtil.DeleteSuccessCallback {
                    override fun onSuccess() {
                        // The position is read when the delete succeeds, because rows above may
                        // have moved while the request ran.
                        val row = bindingAdapterPosition
                        // Row 0 is never removed as a comment, and an unbound row (position -1) is
                        // ignored.
                        if (row > 0) {
                            dynamic.comment_list?.remove(comment)
                            adapter.remove(row)
                        }
                    }
                })
            }
            .build()
            .show()
    }
}
