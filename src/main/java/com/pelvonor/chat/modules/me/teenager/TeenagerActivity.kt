package com.pelvonor.chat.modules.me.teenager

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast

/**
 * Teenager mode. Off: a 4-digit password turns it on. On: the app stays on this screen (the main
 * screen hands over to it) until the same password turns it off, which opens the main screen again.
 */
class TeenagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenager)
        val on = PreferenceManager.getInstance().openTeenageModel
        findViewById<TextView>(R.id.teenager_title).setText(if (on) R.string.teenager_on_title else R.string.teenager_title)
        findViewById<TextView>(R.id.teenager_text).setText(if (on) R.string.teenager_on_text else R.string.teenager_text)
        val button = findViewById<TextView>(R.id.teenager_button)
        button.setText(if (on) R.string.teenager_close else R.string.teenager_open)
        val pwd = findViewById<EditText>(R.id.teenager_pwd)
        button.onClick {
            val text = pwd.text.toString()
            if (!text.matches(Regex("\\d{4}"))) {
                toast(getString(R.string.teenager_pwd_hint))
            } else if (!on) {
                PreferenceManager.getInstance().teenagePwd = text
                PreferenceManager.getInstance().openTeenageModel = true
                finish()
            } else if (text == PreferenceManager.getInstance().teenagePwd) {
                PreferenceManager.getInstance().openTeenageModel = false
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                toast(getString(R.string.teenager_pwd_wrong))
            }
        }
    }

    override fun onBackPressed() {
        // While the mode is on there is nowhere else to go in the app.
        if (PreferenceManager.getInstance().openTeenageModel) moveTaskToBack(true) else super.onBackPressed()
    }
}
