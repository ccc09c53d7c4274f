package com.pelvonor.chat.modules

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.modules.login.LoginActivity
import com.pelvonor.chat.modules.main.MainActivity

/**
 * The launcher screen (reached through the AliasSplashActivity1/2 aliases): shows the launch
 * picture a moment, then opens the main screen for a signed-in user (a uid and a token stored)
 * and the sign-in screen for everyone else.
 */
class SplashActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val next = Runnable { goOn() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_splash)
        hideStatusBar()
        val backgrounds = intArrayOf(R.mipmap.bg_1, R.mipmap.bg_2, R.mipmap.bg_3, R.mipmap.bg_4, R.mipmap.bg_5, R.mipmap.bg_6, R.mipmap.bg_7)
        val index = com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getLaunchBg()
        findViewById<ImageView>(R.id.splash_bg).setImageResource(backgrounds[index.coerceIn(0, backgrounds.size - 1)])
        handler.postDelayed(next, SHOW_MILLIS)
    }

    private fun goOn() {
        val prefs = PreferenceManager.getInstance()
        val signedIn = prefs.userId != 0 && !prefs.userToken.isNullOrEmpty()
        startActivity(Intent(this, if (signedIn) MainActivity::class.java else LoginActivity::class.java))
        finish()
    }

    // The launch screen stays until it hands over; back does not leave it half way.
    override fun onBackPressed() {}

    override fun onDestroy() {
        handler.removeCallbacks(next)
        super.onDestroy()
    }

    companion object {
        const val SHOW_MILLIS = 1000L
    }
}
