/*
 * Hosts BottleFragment in a bare FrameLayout so the beach has its own screen. toBottle opens it
 * from any Context. When the caller is not an Activity it adds FLAG_ACTIVITY_NEW_TASK, because
 * Android rejects an activity start from such a context without that flag.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity

/** The drift bottle beach (BottleFragment): throw a bottle into the sea or fish one out. */
class BottleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.im_bottle_container })
        // After a configuration change the fragment manager restores the existing BottleFragment
        // into the container, so a second one is added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.im_bottle_container, BottleFragment()).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun toBottle(context: Context) {
            val intent = Intent(context, BottleActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
