package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.widget.TextView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager

/**
 * Video verification: the user proves they are who their photos show in a short video call with
 * the service staff (extra staff_uid, else the staff the server assigned at sign-in).
 */
class VideoAuthActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_text_page)
        setTitle(R.string.video_auth_title)
        findViewById<TextView>(R.id.main_page_title).setText(R.string.video_auth_title)
        findViewById<TextView>(R.id.main_page_text).setText(R.string.video_auth_text)
        val button = findViewById<TextView>(R.id.main_page_button)
        button.setText(R.string.video_auth_start)
        val staff = intent.getStringExtra("staff_uid")?.toIntOrNull()
            ?: PreferenceManager.getInstance().staffUid?.toIntOrNull() ?: 0
        button.onClick {
            AVChatManager.call(this, staff, "video", CreateInType.MAIN.value, "video_auth")
        }
    }
}
