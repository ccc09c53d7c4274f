/*
 * Shows a notice for a level read from the fragment arguments, filling the title and body
 * resources from it; the only button closes it.
 */
package com.pelvonor.chat.im.ui.chat

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogSendPhotoTipBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick

class SendPhotoTipDialog : BaseBindingDialogFragment<DialogSendPhotoTipBinding>() {

    /**
     * Falls back to 0 without arguments, which getLevelZh then turns into 五.
     */
    val level: Int get() = arguments?.getInt("level") ?: 0

    override fun initView() {
        binding.tvTitle.text = getString(R.string.send_photo_tip_title, getLevelZh())
        binding.tvTip.text =
            getString(R.string.send_photo_tip, (level * 5).toString(), level.toString(), level.toString())
        binding.tvBtnOk onClick {
            dismiss()
        }
    }

    private fun getLevelZh(): String {
        // Maps 1 to 4 to Chinese numerals; any other value, including 0 or above 5, gives 五.
        return when (level) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            else -> "五"
        }
    }

    override fun touchOutCancel(): Boolean {
        return true
    }

    companion object {
        fun show(fragmentManager: FragmentManager, level: Int) {
            SendPhotoTipDialog().apply { arguments = Bundle().apply { putInt("level", level) } }.show(fragmentManager, "SendPhotoTipDialog")
        }
    }
}
