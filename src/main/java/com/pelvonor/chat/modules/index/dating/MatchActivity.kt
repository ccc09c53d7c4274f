/*
 * Hosts an IndexMatchFragment in a container and routes back presses through it. On create it
 * places the layout below the status bar, wires the back and history buttons, and reuses a
 * fragment the manager already holds, adding a new one with the AUTOSTART extra only when none is
 * found. Back presses ask the fragment whether to intercept, passing a flag that a dialog
 * dismissal sets, and record an exit action whenever the back press goes through.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityMatchBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.common.utils.clickWithTrigger

class MatchActivity : RootActivity(),
    BaseDialogFragment.IDialogCancelable {
    private var meetFragment: IndexMatchFragment? = null
    /**
     * True only during a back press started by onDialogDismiss; cleared at the end of every back
     * press.
     */
    private var intercept = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMatchBinding.inflate(layoutInflater).run {
            setContentView(root)
            topLine.layoutParams = (topLine.layoutParams as ConstraintLayout.LayoutParams).also {
                it.topMargin = ScreenUtil.getStatusBarHeight()
            }
            ivBack.clickWithTrigger {
                onBackPressed()
            }
            setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.DARK)

            ivHistory.clickWithTrigger {
                startActivity(Intent(this@MatchActivity, MatchHistoryActivity::class.java))
            }
            // Reusing a fragment the manager already holds, for example after recreation, keeps a
            // second one from being added to the container.
            meetFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? IndexMatchFragment
            if (meetFragment == null) supportFragmentManager.beginTransaction()
                .apply {
                    meetFragment = IndexMatchFragment()
                    val args = Bundle()
                    // Copies the launch intent's AUTOSTART flag, defaulting to false, into the
                    // fragment arguments.
                    args.putBoolean(AUTOSTART, intent.getBooleanExtra(AUTOSTART, false))
                    meetFragment!!.arguments = args
                    add(R.id.fragment_container, meetFragment!!)
                    commitAllowingStateLoss()
                }
        }
    }

    override fun onBackPressed() {
        meetFragment?.let {
            // When the fragment returns true, the back press is consumed: the activity stays open
            // and no exit action is logged.
            if (!it.interceptBack(intercept)) {
                super.onBackPressed()
                UploadActionUtils.addAction(
                    "dating:luck_recommend_close",
                    "\u901f\u914d-\u7f18\u5206\u63a8\u8350-\u9000\u51fa", "browse"
                )
            }
        } ?: run {
            super.onBackPressed()
            UploadActionUtils.addAction(
                "dating:luck_recommend_close",
                "\u901f\u914d-\u7f18\u5206\u63a8\u8350-\u9000\u51fa", "browse"
            )
        }
        intercept = false
    }

    /**
     * Marks this back press as dialog-driven so the fragment receives true from interceptBack.
     */
    override fun onDialogDismiss() {
        intercept = true
        onBackPressed()
    }

    override val isTouchCancelable: Boolean
        get() = false

    companion object {
        const val AUTOSTART = "autoStart"
    }
}
