/*
 * Hosts VoiceChatFragment under an app bar titled for the voice rooms, and can be started from any
 * Context.
 */
package com.pelvonor.chat.modules.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.AppBarActivity

/** The voice rooms on a screen of their own, opened from the live list's voice-room card. */
class IndexVoiceChatActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.index_voice_chat_title))
        // On a recreated screen, savedInstanceState is non-null and the fragment is not set again.
        if (savedInstanceState == null) setFragment(VoiceChatFragment())
    }

    companion object {
        @JvmStatic
        fun toVoiceChat(context: Context) {
            val intent = Intent(context, IndexVoiceChatActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
