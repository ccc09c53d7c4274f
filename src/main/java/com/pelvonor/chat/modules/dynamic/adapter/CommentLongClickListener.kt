/*
 * Handles a long press on a comment of a dynamic by offering a one-item bottom sheet to delete it.
 * Once the server confirms the delete, the comment is taken out of the holder's dynamic, the count
 * drops by one and the counts are redrawn.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.view.View
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.DeleteDynamicCommentUtil
import com.pelvonor.chat.utils.resToString

class CommentLongClickListener(private val holder: DynamicViewHolder, private val comment: Comment) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Only the author of the dynamic or of the comment may delete it
        if (comment.created_by_user != null
                && (holder.dynamic.created_by_user.uid == PreferenceManager.getInstance().userId
                        || comment.created_by_user.uid == PreferenceManager.getInstance().userId)) {
            // When the holder has no activity, no sheet is shown, yet true is still returned, so
            // the press counts as handled.
            holder.activity?.let { activity ->
                BSheetDialog.Builder(activity)
                        .addItem(1, R.string.delete.resToString())
                        .setOnItemClickListener {
                            // Id 1 matches the single item added above, and any other id does
                            // nothing.
                            when (it) {
                                1 -> {
                                    DeleteDynamicCommentUtil.deleteComment(holder.activity, holder.dynamic.id.toString(), comment.id, object : DeleteDynamicCommentUtil.DeleteSuccessCallback {
                                        override fun onSuccess() {
                                            // This runs only on the success callback, so a failed
                                            // delete leaves both the list and the count unchanged.
                                            holder.dynamic.comment_list.remove(comment)
                                            holder.dynamic.comment_count = holder.dynamic.comment_count - 1
                                            holder.setLikesComments()
                                        }
                                    })
                                }
                            }
                        }
                        .build()
                        .show()
            }
            return true
        }
        // Returning false leaves the long press unhandled, including when the comment has no
        // creator.
        return false
    }
}
