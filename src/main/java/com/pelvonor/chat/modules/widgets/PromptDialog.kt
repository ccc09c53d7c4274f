package com.pelvonor.chat.modules.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment

/** A notice: an optional title, the text (laid out with the given gravity) and one button that closes it. */
class PromptDialog : BaseDialogFragment() {

    override fun getRootView(): View? = LayoutInflater.from(requireContext()).inflate(R.layout.ui_dialog_select, null)

    override fun initView() {
        val view = requireView()
        val args = requireArguments()
        view.findViewById<TextView>(R.id.selectDialogTitle).apply {
            text = args.getString(TITLE)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.selectDialogMessage).apply {
            text = args.getString(CONTENT)
            gravity = args.getInt(GRAVITY)
        }
        view.findViewById<View>(R.id.selectDialogNegative).visibility = View.GONE
        view.findViewById<TextView>(R.id.selectDialogPositive).apply {
            text = args.getString(BUTTON) ?: getString(R.string.ui_got_it)
            setOnClickListener { dismiss() }
        }
    }

    override fun touchOutCancel() = true

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val BUTTON = "button"
        private const val GRAVITY = "gravity"

        fun show(fragmentManager: FragmentManager, title: String?, content: String, button: String?, gravity: Int) {
            PromptDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(CONTENT, content)
                    putString(BUTTON, button)
                    putInt(GRAVITY, gravity)
                }
            }.show(fragmentManager, "PromptDialog")
        }
    }
}
