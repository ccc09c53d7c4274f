package com.pelvonor.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.contact.FavFragment
import com.pelvonor.chat.refactor.base.AppBarActivity

/** The users I follow (the Me tab's follow count, a finished live's follow button). */
class FavActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_fav)
        setFragment(FavFragment())
    }

    companion object {
        fun to(context: Context) = context.startActivity(Intent(context, FavActivity::class.java))
    }
}
