/*
 * Builds a card dialog that lists the given users and sends a coin-text greeting request to each
 * of them when its button is pressed. Replies are counted as they arrive, and the last one to come
 * back closes the dialog. Every dismiss, whether from the close view, an empty send or a finished
 * send, runs onFinish through the dismiss listener.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.main.CardListAdapter
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.ToastUtils

/**
 * Offers a man a few women to greet at once: their names, the greeting [content] and a [tips] line.
 * The button sends the greeting to each of them (coin/text, from chat_accost); [onFinish] runs when
 * the dialog closes.
 */
class HitOnGirlDialog(
    context: Context,
    private val users: List<HitOnListBean.HitOnUser>?,
    private val content: String?,
    private val tips: String?,
    private val onFinish: () -> Unit
) : Dialog(context, R.style.UiDialog) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.main_dialog_card, null)
        view.findViewById<TextView>(R.id.main_card_title).setText(R.string.hit_on_title)
        view.findViewById<TextView>(R.id.main_card_text).text = tips
        val list = view.findViewById<RecyclerView>(R.id.main_card_list)
        list.visibility = View.VISIBLE
        list.layoutManager = LinearLayoutManager(context)
        // A null users list shows no rows, and the empty row handler makes tapping a user do
        // nothing.
        list.adapter = CardListAdapter((users ?: listOf()).map {
            CardListAdapter.Row(it.avatar, it.nickname, it.age, it.uid.toString())
        }) { }
        val button = view.findViewById<TextView>(R.id.main_card_button)
        button.setText(R.string.hit_on_send)
        button.setOnClickListener {
            // The button is disabled before sending, so a second tap cannot greet the same users
            // again.
            button.isEnabled = false
            greetAll()
        }
        view.findViewById<View>(R.id.main_card_close).setOnClickListener { dismiss() }
        setContentView(view)
        setOnDismissListener { onFinish() }
    }

    private fun greetAll() {
        val targets = users.orEmpty()
        // With nobody to greet or no greeting text, nothing is sent and the dialog just closes,
        // which still runs onFinish.
        if (targets.isEmpty() || content.isNullOrEmpty()) {
            dismiss()
            return
        }
        // left is the number of replies still due, and sent is the number of successes. For
        // example, 3 users with 2 successes and 1 error reach left 0 on the third reply and call
        // finish(2).
        var left = targets.size
        var sent = 0
        for (user in targets) {
            val url = ApiUtils.getApiCoinText("&to_uid=${user.uid}&content=${Uri.encode(content)}&from=chat_accost")
            // A reply counts as sent only when MySingleton.showErrorCode returns false for it. A
            // network error only lowers left.
            val request = JsonObjectRequest(url, null, { response ->
                if (!MySingleton.showErrorCode(context, response)) sent++
                if (--left == 0) finish(sent)
            }, { if (--left == 0) finish(sent) })
            // Each request has a 5-second timeout and no retries, so a failed greeting is not sent
            // again.
            request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
            MySingleton.getInstance().addToRequestQueue(request)
        }
    }

    private fun finish(sent: Int) {
        // The toast shows only when at least one greeting went through.
        if (sent > 0) ToastUtils.getInstance().showToast(context, context.getString(R.string.hit_on_sent, sent))
        dismiss()
    }
}
