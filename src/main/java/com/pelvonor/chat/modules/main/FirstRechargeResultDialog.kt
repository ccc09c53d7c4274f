package com.pelvonor.chat.modules.main

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.refactor.model.PopIndex

/** The first recharge went through: what the user got (pop FirstMaiSuccess). */
class FirstRechargeResultDialog : PopIndexDialog() {
    companion object {
        fun show(manager: FragmentManager, data: PopIndex, onFinish: () -> Unit) {
            FirstRechargeResultDialog().also {
                it.data = data
                it.onFinish = onFinish
            }.show(manager, "FirstRechargeResultDialog")
        }
    }
}
