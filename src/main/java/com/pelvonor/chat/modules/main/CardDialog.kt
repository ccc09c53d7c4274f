package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The card pop-up the main screen's dialogs share (layout main_dialog_card): picture, title, text,
 * an optional list and one button, with a close mark. [onDismissed] is told once when it closes.
 */
abstract class CardDialog : BaseDialogFragment() {

    var onDismissed: (() -> Unit)? = null

    private lateinit var card: View
    val icon: SimpleDraweeView get() = card.findViewById(R.id.main_card_icon)
    val title: TextView get() = card.findViewById(R.id.main_card_title)
    val text: TextView get() = card.findViewById(R.id.main_card_text)
    val list: RecyclerView get() = card.findViewById(R.id.main_card_list)
    val button: TextView get() = card.findViewById(R.id.main_card_button)
    val close: ImageView get() = card.findViewById(R.id.main_card_close)

    override fun getRootView(): View? {
        card = layoutInflater.inflate(R.layout.main_dialog_card, null)
        card.findViewById<View>(R.id.main_card_close).setOnClickListener { dismiss() }
        return card
    }

    /** Fills the card; an empty icon keeps the picture hidden, the text may carry HTML. */
    fun fill(iconUrl: String?, titleText: String?, bodyText: String?, buttonText: String?) {
        if (!iconUrl.isNullOrEmpty()) {
            icon.visibility = View.VISIBLE
            ImageLoader.displayImage(context, iconUrl, icon)
        }
        title.text = titleText
        text.text = Html.fromHtml(bodyText ?: "")
        button.text = buttonText
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = onDismissed
        onDismissed = null
        // Closed with its screen (the state already saved): no next pop-up to show then.
        if (!isStateSaved) callback?.invoke()
    }
}
