package com.pelvonor.chat.im.ui.chat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.me.AuthNameActivity

/** After a message is sent again: the chat shows its end. */
fun scrollToBottomRunnable(activity: ChatActivity): Runnable = Runnable { activity.scrollToBttom() }

/** After an unstored message is shown: the message list (found in the screen's root) shows its end. */
fun scrollListToEndRunnable(root: View): Runnable = Runnable {
    val list = root.findViewById<RecyclerView>(R.id.recyclerView) ?: return@Runnable
    val count = list.adapter?.itemCount ?: 0
    if (count > 0) list.scrollToPosition(count - 1)
}

/** After any action: the chat's end stays in view when it was. */
fun keepAtBottomRunnable(activity: ChatActivity): Runnable = Runnable { activity.keepAtBottom() }

/** The no_auth prompt's button: the verification screen. */
val observeYesClickListener: (View) -> View.OnClickListener = { root ->
    View.OnClickListener { root.context.startActivity(Intent(root.context, AuthNameActivity::class.java)) }
}
