package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.msgservice.MsgService
import com.pelvonor.chat.refactor.util.ImageLoader
import org.json.JSONObject

/**
 * The call screen: shows whom the call is with, whether it is a video or a voice call, and its
 * state, from the extras it was opened with (action, uid, data: the invite's JSON, callModel:
 * the call's type). Hanging up ends the call.
 */
class AVChatNewActivity : AppCompatActivity() {

    companion object {
        /** This user calls uid. */
        const val ACTION_CALL = 1

        /** This user answers uid's invite. */
        const val ACTION_INCOMING = 3

        fun connect(context: Context, action: Int, uid: Int, data: String, fromPush: Boolean, type: String) {
            context.startActivity(
                Intent(context, AVChatNewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("action", action)
                    .putExtra("uid", uid)
                    .putExtra("data", data)
                    .putExtra("fromPush", fromPush)
                    .putExtra("callModel", type)
            )
        }

        /** Brings the call screen to the front. */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, AVChatNewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    private var uid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avchat_new)
        AVChatManager.currentActivityInstance = this
        val action = intent.getIntExtra("action", 0)
        val data = try {
            JSONObject(intent.getStringExtra("data") ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
        uid = intent.getIntExtra("uid", data.optInt("uid"))
        val type = intent.getStringExtra("callModel") ?: data.optJSONObject("data")?.optString("type") ?: "video"

        findViewById<TextView>(R.id.tvNickname).text = data.optString("nickname")
        ImageLoader.displayImage(this, data.optString("avatar"), findViewById<SimpleDraweeView>(R.id.sdvAvatar), 288, 288)
        findViewById<TextView>(R.id.tvCallType).setText(if (type == "voice") R.string.avchat_voice else R.string.avchat_video)
        findViewById<TextView>(R.id.tvState).text = when (action) {
            ACTION_INCOMING -> getString(R.string.avchat_state_incoming)
            ACTION_CALL -> getString(R.string.avchat_state_calling)
            else -> ""
        }
        findViewById<TextView>(R.id.btnHangUp).setOnClickListener { finish() }
        if (action != 0 && uid > 0) AVChatManager.onCallScreen(action, uid, type)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AVChatManager.currentActivityInstance === this) AVChatManager.currentActivityInstance = null
        if (isFinishing && uid > 0) {
            AVChatManager.onCallEnded()
            MsgCenter.sendIntent(Intent(MsgService.ACTION_CHAT_HANG_UP).putExtra("uid", uid))
        }
    }
}
