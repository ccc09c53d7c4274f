/*
 * Opens a screen titled with the voice_sign string whose whole content is a VoiceSignFragment. The
 * toVoiceSign entry point starts it from any Context.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.utils.resToString

class VoiceSignActivity : AppBarActivity() {

    companion object {

        fun toVoiceSign(context: Context) {
            context.startActivity(Intent(context, VoiceSignActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.voice_sign.resToString())

        // A new fragment is created on every onCreate call.
        setFragment(VoiceSignFragment())
    }

}
