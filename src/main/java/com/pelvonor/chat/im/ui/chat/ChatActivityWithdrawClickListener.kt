/*
 * Calls H5.withDraw on every click, whichever view was clicked.
 */
package com.pelvonor.chat.im.ui.chat

import android.view.View
import com.pelvonor.chat.common.H5

object ChatActivityWithdrawClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        H5.withDraw()
    }
}
