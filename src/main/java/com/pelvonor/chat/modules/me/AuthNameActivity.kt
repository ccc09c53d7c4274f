package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.app.Activity
import com.pelvonor.chat.common.H5

/**
 * Real-name verification, which the server asks for (no_auth) before some chats: its web page
 * (h5/auth-name.html) opens in place of this screen.
 */
class AuthNameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        H5.url("h5/auth-name.html")
        finish()
    }
}
