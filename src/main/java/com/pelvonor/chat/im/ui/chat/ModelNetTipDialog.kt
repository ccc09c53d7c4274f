/*
 * Guards a callback behind a confirmation dialog that the boolean preference model_net_tip can
 * suppress. show runs the callback at once when it is true; otherwise the dialog runs it only on
 * confirm.
 */
package com.pelvonor.chat.im.ui.chat

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.databinding.DialogModelNetTipBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.putSpValue

class ModelNetTipDialog(val callback: () -> Unit = {}) : BaseBindingDialogFragment<DialogModelNetTipBinding>() {

    override fun initView() {
        binding.tvCancel onClick {
            dismiss()
        }
        binding.tvConfirm onClick {
            // Repeats the listener's write so an untoggled box is saved too.
            context?.putSpValue("model_net_tip", binding.cbAgreement.isChecked)
            callback()
            dismiss()
        }
        // Saves on each toggle, so a checked box stays stored even if the user cancels.
        binding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            context?.putSpValue("model_net_tip", isChecked)
        }
    }

    override fun touchOutCancel(): Boolean {
        return true
    }

    companion object {
        fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
            if (MyApplication.getInstance().getSpValue("model_net_tip", false)) {
                callback()
            } else ModelNetTipDialog(callback).show(fragmentManager, "ModelNetTipDialog")
        }
    }
}
