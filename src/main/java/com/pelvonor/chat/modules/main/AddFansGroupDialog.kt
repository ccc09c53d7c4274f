package com.pelvonor.chat.modules.main

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.refactor.model.PopIndex

/** The user joined an anchor's fans group: their fans card (pop FansGroupCard). */
class AddFansGroupDialog : PopIndexDialog() {
    companion object {
        fun show(manager: FragmentManager, data: PopIndex) {
            AddFansGroupDialog().also { it.data = data }.show(manager, "AddFansGroupDialog")
        }
    }
}
