/*
 * Queues a call's gift messages and shows them one at a time in a banner, each for SHOW_MS.
 * addGiftLog is the entry point for each gift. showNext polls the queue and posts next on the
 * banner view, so each gift's timeout starts the following one. When the queue runs dry, the
 * banner hides. onDestroyView unregisters the "gift" receiver, drops the pending post and clears
 * the queue, so nothing is shown on a view that is gone.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.ImageLoader
import java.util.LinkedList

/**
 * The gifts the other side of a call sends, shown one after another over the call screen for a
 * few seconds each.
 */
class AVChatEffectsFragment : Fragment() {

    companion object {
        private const val SHOW_MS = 3000L

        /**
         * remoteUid travels in the arguments, so it survives the fragment being recreated by the
         * system.
         */
        fun newInstance(remoteUid: Int) = AVChatEffectsFragment().apply {
            arguments = Bundle().apply { putInt("remoteUid", remoteUid) }
        }
    }

    val remoteUid: Int
        get() = arguments?.getInt("remoteUid") ?: 0

    private val receiver = AVChatEffectsMsgReceiver(this)
    private val queue = LinkedList<GiftLog>()
    private var showing = false
    private var banner: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_avchat_effects, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        banner = view.findViewById(R.id.giftBanner)
        banner?.visibility = View.GONE
        MsgCenter.registerMsgReceiver(receiver, "gift")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MsgCenter.unRegisterMsgReceiver(receiver)
        banner?.removeCallbacks(next)
        banner = null
        queue.clear()
        showing = false
    }

    fun addGiftLog(giftLog: GiftLog) {
        queue.add(giftLog)
        // While a gift is up, a new one only waits in the queue; next picks it up when the current
        // gift's time runs out.
        if (!showing) showNext()
    }

    private val next = Runnable {
        showing = false
        showNext()
    }

    private fun showNext() {
        // With no view (before onViewCreated or after onDestroyView), the gift stays queued and
        // showing stays false.
        val view = banner ?: return
        val gift = queue.poll()
        if (gift == null) {
            view.visibility = View.GONE
            return
        }
        showing = true
        view.findViewById<TextView>(R.id.giftText).text =
            getString(R.string.avchat_gift_sent, gift.nickname, gift.data.giftName, gift.data.number)
        ImageLoader.displayImage(this, gift.data.icon, view.findViewById<ImageView>(R.id.giftIcon), 120, 120)
        view.visibility = View.VISIBLE
        view.postDelayed(next, SHOW_MS)
    }
}
