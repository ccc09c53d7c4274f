/*
 * Bottom dialog that lists gifts in a four-column grid and sends the tapped one to the person in
 * the chat. onCreateDialog builds the views and calls load, which refills the shared gifts list
 * from the server and redraws the adapter. Each cell's tap calls send, which posts one gift to the
 * ChatActivity's uid; on success it publishes a MessageAction through MessageRepository and closes
 * the dialog. showLocalMsg is called from outside with a gift and a count, and appends an unstored
 * gift message through the chat's view model. send and showLocalMsg both do nothing when the host
 * is not a ChatActivity.
 */
package com.pelvonor.chat.im.ui.chat

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.MessageAction
import com.pelvonor.chat.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * The gifts the user can send in a private chat (user/info gift_list). A tap sends one
 * (gift-log/create); the chat is told (MessageAction) to show its effect, or, for a gift without
 * one, showLocalMsg prints it in the chat.
 */
class ChatGiftDialogFragment : DialogFragment() {

    /**
     * Only load replaces this list. The adapter reads it by position, so each change here must be
     * followed by a notify call.
     */
    private val gifts = ArrayList<GiftList.GiftItem>()
    /**
     * One cell type, a plain TextView built in code with no layout file.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                // The height is fixed at 72dp (at density 3.0 that is 216 px), and the width fills
                // the grid column.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72))
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = gifts.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val gift = gifts[position]
            (holder.itemView as TextView).text = "${gift.name}\n${gift.price}"
            // The listener is set again on every bind because holders are reused; it captures the
            // gift now at this position.
            holder.itemView.setOnClickListener { send(gift) }
        }
    }

    /**
     * This is null when another activity hosts the dialog, and then send and showLocalMsg return
     * early.
     */
    private val chat: ChatActivity? get() = activity as? ChatActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@ChatGiftDialogFragment.adapter
            setBackgroundColor(Color.parseColor("#E6202020"))
            // Keeps the sheet from collapsing while gift_list is still loading or comes back
            // empty.
            minimumHeight = dp(160)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        val root = LinearLayout(context).apply { addView(list, LinearLayout.LayoutParams(-1, -2)) }
        val dialog = Dialog(context)
        dialog.setContentView(root)
        // Pinned to the bottom at full width, so the dialog opens as a bottom sheet.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The request starts each time the dialog is created, and the grid stays empty until it
        // answers.
        load()
        return dialog
    }

    /**
     * The result is truncated: 160dp at density 2.75 gives 440 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun load() {
        post("user/info").addParam("infos", "gift_list").start {
            // On a request error the grid silently keeps what it had.
            if (it.requestErrorCode != ErrorCode.NO_ERROR) return@start
            // A missing gift_list becomes an empty array, so the grid is cleared rather than left
            // stale; a null parse result below clears it too.
            val array = JSONObject(it.responseData).optJSONArray("gift_list") ?: JSONArray()
            gifts.clear()
            gifts.addAll(JSONUtil.fromJSONArray(array, GiftList.GiftItem::class.java) ?: emptyList())
            adapter.notifyDataSetChanged()
        }
    }

    private fun send(gift: GiftList.GiftItem) {
        val chat = chat ?: return
        // The number is always 1, so each tap sends exactly one gift.
        post("gift-log/create").addParam("gift_id", gift.id).addParam("to_uid", chat.uid).addParam("number", 1)
            .addParam("created_in", MessageSendCreateIn.PM_GIFT.value).start {
                // The body is parsed before the error check so the error branch can read err_code
                // and err_msg. A null or malformed body becomes an empty object.
                val json = runCatching { JSONObject(it.responseData ?: "{}") }.getOrElse { JSONObject() }
                if (it.requestErrorCode != ErrorCode.NO_ERROR) {
                    // The server's err_msg is shown as a toast only when filterErrorMsg returns
                    // false.
                    if (!MessageRepository.getInstance().filterErrorMsg(json.optString("err_code"), json.optString("err_msg"))) {
                        ToastUtils.showToast(json.optString("err_msg"))
                    }
                    return@start
                }
                val me = Login.uid
                // Uses the server's record of the sent gift, found under this user's uid, and
                // falls back to the tapped item when that record is absent.
                val sent = json.optJSONObject("gift_log")?.optJSONObject(me)?.let { log ->
                    JSONUtil.fromJSON(log, GiftList.GiftItem::class.java)
                } ?: gift
                // showLocalMsg reads this flag to make the message go from this user to the other.
                sent.sendByMyself = true
                // The top-level coins value is merged into the log as has_money before parsing.
                // The log is null when the response has none.
                val coinLog = json.optJSONObject("coin_log")?.optJSONObject(me)?.let { log ->
                    JSONUtil.fromJSON(log.put("has_money", json.optLong("coins")), Coin_log::class.java)
                }
                // The chat learns of the gift only through this LiveData, which ChatViewModel
                // exposes as messageAction; the dialog never calls the chat directly.
                MessageRepository.getInstance().messageAction.value = MessageAction(giftItem = sent, coinLog = coinLog)
                // Allows state loss because the response can arrive after the activity has saved
                // its state.
                dismissAllowingStateLoss()
            }
    }

    /** Prints a gift in the chat (number of them), shown but not stored. */
    fun showLocalMsg(number: Int, gift: GiftList.GiftItem) {
        val chat = chat ?: return
        // Own gifts go from Login.uid to chat.uid, and other gifts go the reverse way.
        val mine = gift.sendByMyself
        val sender = if (mine) Login.uid else chat.uid
        val message = Message().apply {
            chat_text_id = MessageRepository.LOCAL_ID_PREFIX + System.currentTimeMillis()
            uid = sender
            to_uid = if (mine) chat.uid else Login.uid
            created_at_ms = System.currentTimeMillis()
            data = Message.MessageData().apply {
                type = DataType.GIFT.value
                id = gift.id
                name = gift.name
                this.number = number
                price = gift.price
                effect_pic = gift.effect_pic
                uid = sender
            }
        }
        // setMessage also keeps the message in noDBMessages, so it survives reloads of the stored
        // list for as long as the ViewModel lives.
        chat.viewModel.setMessage(message)
    }
}
