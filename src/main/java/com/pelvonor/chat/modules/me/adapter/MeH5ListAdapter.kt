package com.pelvonor.chat.modules.me.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils

/**
 * The "mine" tab's web shortcuts (skin mime.list2): the entries with is_show 1, each its icon and
 * label; a tap on one whose action is a "url" opens the link in the app's web page.
 */
class MeH5ListAdapter(entries: List<SystemSkinModel.TopBar>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = entries.filter { it.is_show == 1 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.me_h5_list_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        ImageLoader.displayImage(view.context, item.style?.icon, view.findViewById<SimpleDraweeView>(R.id.me_h5_icon))
        view.findViewById<TextView>(R.id.me_h5_label).text = item.style?.label
        view.setOnClickListener {
            val action = item.action ?: return@setOnClickListener
            if (action.type == "url" && action.params.link.isNotEmpty()) {
                UploadActionUtils.addAction("mime:${item.name}", item.style?.label ?: item.name, "click")
                H5.url(action.params.link)
            }
        }
    }

    override fun getItemCount() = items.size
}
