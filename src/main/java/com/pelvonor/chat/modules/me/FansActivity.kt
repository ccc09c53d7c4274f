/*
 * Hosts a FansFragment under the app bar with the fans title. The companion's to() starts the
 * screen with no extras.
 */
package com.pelvonor.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.contact.FansFragment
import com.pelvonor.chat.refactor.base.AppBarActivity

/** The users who follow me (the Me tab's fans count). */
class FansActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_fans)
        setFragment(FansFragment())
    }

    companion object {
        fun to(context: Context) = context.startActivity(Intent(context, FansActivity::class.java))
    }
}
