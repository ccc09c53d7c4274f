/*
 * The caller fills the public fields before showing the dialog. initView reads them once to title
 * it with the receiver count, list the receivers' avatars and show either the text input or the
 * media picture. send builds one request whose parameters depend on type, and it ignores a second
 * send while one is pending. The request is tagged with the fragment, so closing the view cancels
 * it.
 */
package com.pelvonor.chat.modules.massmessaging

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/**
 * Sends one message to many chosen users at once (user-msg/send-group-msg): a text the user types
 * (type 0), a photo (type 1, photo_id) or a video (type 2, video_id) of the user's own, with pic as
 * its picture. The dialog shows who gets it; after a send the callback hears of it and the dialog
 * closes. A refused send (e.g. too few coins) shows the server's reason and keeps the dialog.
 */
class MassMessagingDialogFragment : BaseDialogFragment() {

    /** 0 text, 1 photo, 2 video. */
    var type: Int = 0
    /** The receivers' uids joined with ",". */
    var uids: String = ""
    /**
     * Used only for the title count and the avatars; who receives the message is decided by uids
     * alone.
     */
    var list: ArrayList<User> = arrayListOf()
    /**
     * Sent unchanged as created_in.
     */
    var createIn: String = ""
    var callBack: MassMessagingResultCallBack? = null
    /**
     * For a photo or video, sent as pic and shown through getFileUrl as the preview.
     */
    var pic: String = ""
    var photo_id: Int = 0
    var video_id: Int = 0

    /**
     * True from the request's start until its answer, so taps on send in between are ignored.
     */
    private var sending = false

    override fun getRootView(): View? =
        LayoutInflater.from(requireContext()).inflate(R.layout.dialog_mass_messaging, null)

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        val view = requireView()
        view.findViewById<TextView>(R.id.massTitle).text = getString(R.string.mass_messaging_title, list.size)
        view.findViewById<RecyclerView>(R.id.massReceivers).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = ReceiverAdapter(list)
        }
        val input = view.findViewById<EditText>(R.id.massInput)
        val picture = view.findViewById<SimpleDraweeView>(R.id.massPicture)
        // Any type other than 0 shows the picture. This matches send, where every non-zero type
        // other than 1 goes out as a video.
        if (type == 0) {
            input.visibility = View.VISIBLE
            picture.visibility = View.GONE
        } else {
            input.visibility = View.GONE
            picture.visibility = View.VISIBLE
            picture.setImageURI(OtherUtils.getFileUrl(pic))
        }
        view.findViewById<View>(R.id.massCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.massSend).setOnClickListener { send(input.text.toString().trim()) }
    }

    private fun send(text: String) {
        if (sending) return
        // Only text needs content. An empty text, including one that was all spaces before the
        // caller trimmed it, stops here with a toast.
        if (type == 0 && TextUtils.isEmpty(text)) {
            ToastUtils.showToast(R.string.mass_messaging_empty)
            return
        }
        sending = true
        val request = Requester.post(Apis.SEND_GROUP_MSG, this)
            .addParam("uids", uids)
            .addParam("type", type)
            .addParam("created_in", createIn)
        when (type) {
            0 -> request.addParam("content", text)
            1 -> request.addParam("photo_id", photo_id).addParam("pic", pic)
            else -> request.addParam("video_id", video_id).addParam("pic", pic)
        }
        request.start { response ->
            sending = false
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                ToastUtils.showToast(R.string.mass_messaging_sent)
                callBack?.onMassMessagingSuccess()
                // The success callback runs even if the dialog is already gone; only the dismiss
                // needs it to be added. Allowing state loss lets it close after the state is
                // saved.
                if (isAdded) dismissAllowingStateLoss()
            } else {
                // A body that is not JSON, or has no err_msg, gives an empty reason and so the
                // generic failure text.
                val reason = try {
                    JSONObject(response.responseData).optString("err_msg")
                } catch (e: Exception) {
                    ""
                }
                ToastUtils.showToast(reason.ifEmpty { getString(R.string.mass_messaging_failed) })
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the pending send tagged with this fragment, so its answer never reaches the
        // closed view.
        Requester.cancelAll(this)
        super.onDestroyView()
    }

    private class ReceiverAdapter(private val users: List<User>) : RecyclerView.Adapter<ReceiverAdapter.Holder>() {
        class Holder(val avatar: SimpleDraweeView) : RecyclerView.ViewHolder(avatar)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val avatar = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mass_messaging_receiver, parent, false) as SimpleDraweeView
            return Holder(avatar)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.avatar.setImageURI(OtherUtils.getFileUrl(users[position].avatar))
        }

        override fun getItemCount(): Int = users.size
    }
}
