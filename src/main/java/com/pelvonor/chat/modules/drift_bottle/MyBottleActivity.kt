/*
 * Shows the user's own bottles through MyBottleFragment and switches to an empty-sea view when
 * there are none. The view toggles between two states. The fragment's emptyCallBack reports that
 * its list is empty, and a confirmed clear-all posts bottle/clear. Only after that request
 * succeeds does the list empty and the empty view show.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.ActivityMyBottleBinding

/**
 * The user's own bottles (MyBottleFragment), with clearing them all (bottle/clear); an empty
 * sea shows when none is left.
 */
class MyBottleActivity : BaseActivity() {

    private lateinit var binding: ActivityMyBottleBinding
    private lateinit var fragment: MyBottleFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBottleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        fragment = MyBottleFragment()
        // The fragment calls this once it finds it has no bottles, which swaps the list for the
        // empty view.
        fragment.emptyCallBack = { showEmpty(true) }
        // commitNow attaches the fragment immediately, before the activity goes on.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        // Starts in the list state; only emptyCallBack or a successful clear switches to the empty
        // state.
        showEmpty(false)
        binding.tvClearAll.setOnClickListener {
            PopConfirmView.getInstance().setText(getString(R.string.im_bottle_clear_confirm))
                .setYesClickListener { clearAll() }.show(this)
        }
    }

    private fun showEmpty(empty: Boolean) {
        binding.emptyBottle.visibility = if (empty) View.VISIBLE else View.GONE
        binding.fragmentContainer.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * Runs only after the user confirms in PopConfirmView.
     */
    private fun clearAll() {
        post(this, "bottle/clear").start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                // On a failed request the list and view stay as they were.
                fragment.setListData(ArrayList())
                showEmpty(true)
            }
        }
    }

    companion object {
        /**
         * Unlike BottleActivity.toBottle, no FLAG_ACTIVITY_NEW_TASK is added; BottleFragment calls
         * it with its own context.
         */
        fun toMyBottle(context: Context) {
            context.startActivity(Intent(context, MyBottleActivity::class.java))
        }
    }
}
