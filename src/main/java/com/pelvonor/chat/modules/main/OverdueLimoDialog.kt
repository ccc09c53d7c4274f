package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.text.Html
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogOverdueLimoBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.util.ImageLoader

/** The pop-up "LimoExpire": the user's car has expired; the button opens the car store. */
class OverdueLimoDialog(val data: PopListData2.Data, private val onDismissed: () -> Unit) :
    BaseBindingDialogFragment<DialogOverdueLimoBinding>() {

    override fun initView() {
        binding.tvTitle.text = data.title
        binding.tvTip.text = Html.fromHtml(data.text)
        binding.tvBtnShow.text = data.button
        ImageLoader.displayImage(context, data.icon, binding.ivLimo)
        binding.ivCancel.onClick { dismiss() }
        binding.tvBtnShow.onClick {
            H5.car()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed with its screen (the state already saved): no next pop-up to show then.
        if (!isStateSaved) onDismissed()
    }
}
