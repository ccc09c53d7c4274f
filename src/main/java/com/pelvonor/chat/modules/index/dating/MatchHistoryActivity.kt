/*
 * Hosts the match-history screen by putting a MatchHistoryFragment in the app-bar layout and
 * adding a "clear" text button to the bar. The fragment sets showClearBtnLiveData after loading
 * page 1, and the button's visibility follows it. Tapping the button opens a confirmation, then
 * clear() posts the clear request and makes the same fragment reload page 1.
 */
package com.pelvonor.chat.modules.index.dating

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.resToColor
import com.pelvonor.chat.utils.resToString

class MatchHistoryActivity : AppBarActivity() {
    /**
     * The instance given to setFragment is the one clear() reloads, so replacing it would reload a
     * fragment that is not shown.
     */
    private var matchHistoryFragment = MatchHistoryFragment()
    /**
     * Starts false, so the clear button stays hidden until page 1 shows at least one record.
     */
    val showClearBtnLiveData = MutableLiveData(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.match_history))
        val clearTextView = TextView(this).apply {
            setTextColor(resToColor(R.color.gray_3))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, 0, ScreenUtil.dp2px(16), 0)
            text = resToString(R.string.clear_empty)
        }
        clearTextView.onClick {
            PopConfirmView.getInstance().setText(it.context.getString(R.string.clear_confim_dialog)).isBold(true).setYesClickListener { clear() }.show(this@MatchHistoryActivity)
        }
        setExtraButtonLayout(clearTextView)
        showClearBtnLiveData.observe(this) {
            clearTextView.visibility = if (it) View.VISIBLE else View.GONE
        }
        setFragment(matchHistoryFragment)
        UploadActionUtils.addAction("luck:history_browse", "缘分匹配-匹配记录", "browse")
    }

    private fun clear() {
        post(this, "dating/clear-chat-log").start { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR)
                // Only a request without error triggers the reload. Reloading page 1 also
                // recomputes the clear button's visibility, which hides it once the list comes
                // back empty.
                matchHistoryFragment.loadDataFromServer(1)
        }
    }
}
