/*
 * Builds each chip in code rather than from a layout and binds only the tag name. getNameLength
 * lets a grid's span lookup size a chip by the length of its text.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Tag

/** The profile's tags as chips; a chip's width in a grid follows its name's length (getNameLength). */
class EditProfileTagListAdapter(private val tags: List<Tag>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A position outside the list gives 0 instead of throwing.
     */
    fun getNameLength(position: Int): Int = tags.getOrNull(position)?.name?.length ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val chip = TextView(parent.context)
        chip.setBackgroundResource(R.drawable.util_tag_bg_default)
        // setPadding takes raw pixels, so a chip's padding does not scale with screen density.
        chip.setPadding(24, 8, 24, 8)
        return object : RecyclerView.ViewHolder(chip) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = tags[position].name
    }

    override fun getItemCount() = tags.size
}
