package com.pelvonor.chat.refactor.base

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.pelvonor.chat.R

/**
 * The refactored screens' app-bar screen: the Java AppBarActivity's app bar and title, with a
 * fragment as the page below it and room for an extra button at the bar's right end.
 */
abstract class AppBarActivity : com.pelvonor.chat.base.AppBarActivity() {

    /** Shows the fragment as the page under the app bar, in place of any earlier one. */
    fun setFragment(fragment: Fragment) {
        if (findViewById<View>(R.id.appBarFragmentContainer) == null) {
            setContentView(FrameLayout(this).apply { id = R.id.appBarFragmentContainer })
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.appBarFragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    /** Puts the view at the app bar's right end, in place of any earlier one. */
    fun setExtraButtonLayout(view: View) {
        val layout = findViewById<FrameLayout>(R.id.extraButtonLayout)
        layout.removeAllViews()
        layout.addView(view)
    }
}
