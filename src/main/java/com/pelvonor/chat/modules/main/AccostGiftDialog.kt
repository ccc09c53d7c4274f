/*
 * Dialog that shows a gift carried by a chat message: its image, name, quantity and coin price,
 * with a caption that depends on who sent it. getRootView inflates the binding, and initView then
 * fills the views from it, so getRootView must run before initView.
 */
package com.pelvonor.chat.modules.main

import android.app.Activity
import android.view.View

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogAccostGiftDetailBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils

class AccostGiftDialog(val host: Activity,
                       var message: Message
) : BaseDialogFragment() {

    private var dismissed = false
    private lateinit var binding: DialogAccostGiftDetailBinding

    override fun getRootView(): View? {
        binding = DialogAccostGiftDetailBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        OtherUtils.displayImage(host, message.data?.effect_pic, binding.giftImg)
        binding.giftName.text = message.data?.name
        // A number of 3 shows as "x3".
        binding.giftNumber.text = "x${message.data?.number}"
        // The price is placed between the two localized strings, for example "<value>50<coin>".
        binding.tvCoinNum.text = "${getString(R.string.value)}${message.data?.price}${getString(R.string.coin)}"
        // When the gift's uid matches the logged-in user, the sender caption prefix_text is shown.
        // Otherwise the recipient caption prefix_text_to is shown.
        if (message.data?.uid == Login.getUid()) {
            binding.textSendOrReceive.text = message.data?.prefix_text
        } else {
            binding.textSendOrReceive.text = message.data?.prefix_text_to
        }
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The flag is set before the base class dismisses the dialog.
     */
    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }

    override fun touchOutCancel() = true

}
