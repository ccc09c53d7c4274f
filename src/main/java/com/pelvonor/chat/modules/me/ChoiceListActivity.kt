/*
 * Base for pick-one-word screens. Subclasses fill items through show, decide what a tap does in
 * onChoose and decide how a word is marked in isChecked. show must come after onCreate, since it
 * needs the list that onCreate builds.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity

/** A page that offers a list of words to choose one from (the profile editor's pickers). */
abstract class ChoiceListActivity : AppBarActivity() {

    protected val items = mutableListOf<String>()
    protected lateinit var list: RecyclerView

    /** The word at position was chosen. */
    protected abstract fun onChoose(position: Int, item: String)

    /** Whether the word shows as chosen. */
    protected open fun isChecked(item: String): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_list_page)
        list = findViewById(R.id.main_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_choice_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val text = holder.itemView as TextView
                text.text = items[position]
                // The chosen look is the text view's selected state, recomputed on every bind, so
                // a notify is enough to refresh it.
                text.isSelected = isChecked(items[position])
                text.setOnClickListener {
                    // Reads the position at tap time rather than the bound one, so a moved row
                    // reports its current index. A row being removed reports NO_POSITION and is
                    // ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onChoose(pos, items[pos])
                }
            }

            override fun getItemCount() = items.size
        }
    }

    protected fun show(words: List<String>) {
        items.clear()
        items.addAll(words)
        // Replaces the whole list and redraws every row.
        list.adapter?.notifyDataSetChanged()
    }
}
