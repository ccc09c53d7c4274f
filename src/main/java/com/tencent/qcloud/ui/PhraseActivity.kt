/*
 * Hosts the phrase screens: it opens either the manager list or, in add mode, an add/edit page,
 * choosing by the intent extras that toPhraseManager writes. In add mode the activity's own title
 * and back button are hidden and the back key is routed to the add fragment.
 */
package com.tencent.qcloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.utils.resToString

class PhraseActivity : AppBarActivity() {

    private var addPhraseFragment: AddPhraseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resToString(R.string.manager_phrase_title))
        val intent = intent
        if (intent != null) {
            val isAdd = intent.getBooleanExtra(ADD_PAGE, false)
            if (isAdd) {
                val activityTitle =  findViewById<TextView>(R.id.title)
                activityTitle.visibility = View.GONE
                val backButton = findViewById<ImageView>(R.id.backButton)
                backButton.visibility = View.GONE
                // The fragment is kept in a field so onBackPressed can hand back presses to it; id
                // and text are copied into its arguments, and arrive as empty strings when
                // toPhraseManager used its defaults.
                addPhraseFragment = AddPhraseFragment()
                addPhraseFragment?.apply {
                    arguments = Bundle().apply {
                        putString(PHRASE_ID, this@PhraseActivity.intent.getStringExtra(PHRASE_ID))
                        putString(PHRASE_TEXT, this@PhraseActivity.intent.getStringExtra(PHRASE_TEXT))
                    }
                }
                setFragment(addPhraseFragment!!)
            } else {
                setFragment(PhraseManagerFragment())
            }
        } else {
            setFragment(PhraseManagerFragment())
        }
        setSwipeBackEnable(false)
    }

    /**
     * In add mode super is never called, so leaving the screen depends on the fragment's onBack.
     */
    override fun onBackPressed() {
        if (addPhraseFragment != null) {
            addPhraseFragment?.onBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        const val ADD_PAGE = "add"

        const val PHRASE_ID = "id"

        const val PHRASE_TEXT = "text"

        /**
         * Writes all three extras every time, so onCreate always finds id and text, empty unless
         * given.
         */
        fun toPhraseManager(context: Context, isAdd: Boolean = false, id: String = "", text: String = "") {
            val intent = Intent(context, PhraseActivity::class.java)
            intent.putExtra(ADD_PAGE, isAdd)
            intent.putExtra(PHRASE_ID, id)
            intent.putExtra(PHRASE_TEXT, text)
            context.startActivity(intent)
        }

    }

}
