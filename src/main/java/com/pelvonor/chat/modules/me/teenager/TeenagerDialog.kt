package com.pelvonor.chat.modules.me.teenager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R

/**
 * The teenager-mode prompt the main screen shows once per account: its text opens the
 * teenager-mode screen, the button closes it. Once shown it is not shown again.
 */
class TeenagerDialog(context: Context) : Dialog(context, R.style.Dialog_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_teenager)
        setCancelable(false)
        findViewById<View>(R.id.teenager_dialog_text).setOnClickListener {
            context.startActivity(Intent(context, TeenagerActivity::class.java))
            dismiss()
        }
        findViewById<View>(R.id.teenager_dialog_ok).setOnClickListener { dismiss() }
    }

    override fun show() {
        super.show()
        PreferenceManager.getInstance().showTeenageModelDialog = false
    }
}
