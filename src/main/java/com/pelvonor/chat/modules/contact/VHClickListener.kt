package com.pelvonor.chat.modules.contact

import android.view.View
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder

/** A tap on a contact row opens that user's homepage (the row's tag holds the uid). */
class VHClickListener(private val holder: BaseRecyclerViewHolder<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = holder.itemView.tag as? Int ?: return
        HomepageActivity.toHomepage(view.context, uid)
    }
}
