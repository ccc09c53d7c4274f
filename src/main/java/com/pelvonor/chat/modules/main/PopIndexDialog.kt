package com.pelvonor.chat.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.model.PopIndex
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * A pop the server pushes (message "pop"): its picture, title, text and button; the button opens
 * the pop's link, if it has one, and closes it. onFinish runs when it closes.
 */
open class PopIndexDialog : DialogFragment() {

    var data: PopIndex = PopIndex()
    var onFinish: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_pop_index, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.popTitle).text = data.title
        view.findViewById<TextView>(R.id.popContent).text = data.content
        ImageLoader.displayImage(this, data.icon, view.findViewById<ImageView>(R.id.popIcon), 240, 240)
        val button = view.findViewById<TextView>(R.id.popButton)
        button.text = data.button.ifEmpty { getString(android.R.string.ok) }
        button.setOnClickListener {
            if (data.link.isNotEmpty()) H5.url(data.link)
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onFinish?.invoke()
        onFinish = null
    }
}
