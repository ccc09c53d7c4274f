/*
 * Shows the new user's welcome gift on the shared card layout. show hands in the pop-up data and
 * the close callback before the dialog appears, and the button logs the tap and then closes it.
 */
package com.pelvonor.chat.modules.main

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.util.UploadActionUtils

/** The pop-up "FirstRegister": the new user's welcome gift, already added to the account. */
class NewBodyDialog : CardDialog() {

    private var data: PopListData2.Data? = null

    override fun initView() {
        // With no data set, as for a dialog not made through show, the card stays unfilled.
        val pop = data ?: return
        fill(pop.icon, pop.title, pop.text, pop.button.ifEmpty { getString(R.string.new_body_button) })
        button.onClick {
            UploadActionUtils.addAction("home:new_user_gift_get", "首页-新用户专享礼包-领取", "click")
            dismiss()
        }
    }

    companion object {
        fun show(manager: FragmentManager, data: PopListData2.Data, onDismiss: () -> Unit) {
            val dialog = NewBodyDialog()
            dialog.data = data
            dialog.onDismissed = onDismiss
            dialog.show(manager, "NewBodyDialog")
        }
    }
}
