/*
 * Lets the user type one tag and submit it with the keyboard's Done action, sending it with the
 * category from the fragment's "tag_type" argument and going back a screen on success. A text
 * watcher keeps a live character counter and shows a limit toast, using isToast so the toast fires
 * once each time the length reaches four.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentAddTagBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.utils.resToColor

class AddTagFragment : BaseBindingFragment<FragmentAddTagBinding>() {
    /**
     * Set once the limit toast has shown, and cleared when the length drops below 4 so the toast
     * can show again.
     */
    private var isToast: Boolean = false
    override fun initView() {
        super.initView()
        binding?.etTag?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.length ?: 0
                binding?.tvNumber?.setTextColor(if (len >= 4) R.color.red_FF4D81.resToColor() else R.color.gray_c.resToColor())
                binding?.tvNumber?.text = "$len"
                // For example, typing the 4th character shows the toast, a 5th does not, and
                // deleting back to 3 lets it show again.
                if (!isToast && len >= 4) {
                    isToast = true
                    toast("最多可输入4个字")
                } else if (len < 4) {
                    isToast = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding?.etTag?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addTag()
            }
            // Returns true for every action, so actions other than Done are consumed as well.
            true
        }
    }

    fun addTag() {
        val input = binding?.etTag?.text.toString()
        val category = arguments?.getString("tag_type")
        // Without a "tag_type" argument no request is sent.
        if (category != null) {
            RetrofitManager.performRequest(
                RetrofitManager.getService(BaituApiService::class.java)!!.setUserTag(mutableMapOf("category" to category, "tag" to (binding?.etTag?.text.toString()))),
                object : NetSubscriber<BaseResponse<Any>>() {
                    override fun onNextEvent(data: BaseResponse<Any>) {
                        // A successful response returns to the previous screen.
                        activity?.onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                }, true
            )
        }
    }
}
