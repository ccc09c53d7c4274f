package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Tag

/**
 * Chooses the profile's labels (extra label: the current ArrayList of Tag): a tap adds or removes
 * a label; the app bar's save answers RESULT_OK with the chosen labels as label.
 */
class EditInformationLabelActivity : ChoiceListActivity() {

    private val chosen = ArrayList<Tag>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edit_label)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra("label") as? ArrayList<Tag>)?.let { chosen.addAll(it) }
        rightTextButton.setText(R.string.save)
        rightTextButton.visibility = View.VISIBLE
        show((resources.getStringArray(R.array.edit_information_labels).toList() + chosen.map { it.name }).distinct())
    }

    override fun isChecked(item: String) = chosen.any { it.name == item }

    override fun onChoose(position: Int, item: String) {
        val existing = chosen.firstOrNull { it.name == item }
        if (existing != null) chosen.remove(existing) else chosen.add(Tag().apply { name = item })
        list.adapter?.notifyItemChanged(position)
    }

    override fun onRightButtonClick() {
        setResult(Activity.RESULT_OK, Intent().putExtra("label", chosen))
        finish()
    }
}
