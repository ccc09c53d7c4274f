/*
 * Drives the drift bottle beach. The back button finishes the host activity and manage opens
 * MyBottleActivity. Throw opens a dialog and posts its text to bottle/throw. Fish posts
 * bottle/fish and shows the returned bottle in a dialog, from which the user can open a chat with
 * its writer. Each server reply is read as JSON, and an unparsable body is treated as an empty
 * object, so an error then shows its err_msg or a fallback text.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentBottleBinding
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ToastUtils
import org.json.JSONObject

/**
 * The beach: throw writes a bottle (bottle/throw), fish takes out someone else's (bottle/fish),
 * whose writer the user can then answer in a chat; manage lists the user's own bottles.
 */
class BottleFragment : BaseBindingFragment<FragmentBottleBinding>() {

    override fun initView() {
        // Before the view is bound, binding is null and no click is wired.
        val binding = binding ?: return
        binding.ivBack.onClick { activity?.finish() }
        binding.tvManage.onClick { MyBottleActivity.toMyBottle(requireContext()) }
        binding.throwButton.onClick { writeBottle() }
        binding.tvFish.onClick { fish() }
    }

    private fun writeBottle() {
        val context = requireContext()
        val input = EditText(context).apply {
            id = R.id.im_bottle_input
            setHint(R.string.im_bottle_throw_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // The bottle text is capped at 100 characters while typing; the dialog only adds the 3
            // to 5 visible lines.
            filters = arrayOf(InputFilter.LengthFilter(100))
            minLines = 3
            maxLines = 5
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.im_bottle_throw_title)
            .setView(input)
            .setNegativeButton(R.string.im_cancel, null)
            .setPositiveButton(R.string.im_bottle_throw) { _, _ ->
                val text = input.text.toString().trim()
                // Text that is empty after trimming, such as only spaces, closes the dialog
                // without sending anything.
                if (text.isNotEmpty()) throwBottle(text)
            }
            .show()
    }

    private fun throwBottle(content: String) {
        post(this, "bottle/throw").addParam("content", content).start {
            // On failure, an unparsable or missing body becomes an empty JSONObject, so the toast
            // shows an empty err_msg instead of throwing.
            if (it.requestErrorCode == ErrorCode.NO_ERROR) ToastUtils.showToast(R.string.im_bottle_thrown)
            else ToastUtils.showToast(runCatching { JSONObject(it.responseData ?: "{}") }.getOrElse { JSONObject() }.optString("err_msg"))
        }
    }

    private fun fish() {
        post(this, "bottle/fish").start {
            val answer = runCatching { JSONObject(it.responseData ?: "{}") }.getOrElse { JSONObject() }
            val bottle = answer.optJSONObject("data")
            // A reply with no "data" object counts as no bottle even when the request itself
            // succeeded.
            if (it.requestErrorCode != ErrorCode.NO_ERROR || bottle == null) {
                // The server's err_msg is shown when present; otherwise im_bottle_none is shown.
                ToastUtils.showToast(answer.optString("err_msg").ifEmpty { getString(R.string.im_bottle_none) })
                return@start
            }
            // The reply can arrive after the fragment has detached, when context is null; the
            // dialog is then skipped.
            val context = context ?: return@start
            AlertDialog.Builder(context)
                .setTitle(bottle.optString("nickname"))
                .setMessage(bottle.optString("content"))
                .setNegativeButton(R.string.im_bottle_back_to_sea, null)
                .setPositiveButton(R.string.im_bottle_reply) { _, _ ->
                    ChatActivity.toChat(context, bottle.optString("uid"), bottle.optString("nickname"), bottle.optString("avatar"))
                }
                .show()
        }
    }
}
