/*
 * Shows award information from "draw_log" messages in the award view inflated from
 * layout_gift_effect_view. The receiver is active only while the view is attached. Each message's
 * first data entry becomes an AwardModel that a main-looper handler passes to addAwardInfo. For
 * the local user's own award, that method may also vibrate briefly.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.AwardModel
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.widget.AwardViewBig
import org.json.JSONArray
import org.json.JSONObject

class SmallAwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to the main looper so that addAwardInfo touches the award view on the UI thread,
     * whatever thread delivers the message.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    private val msgReceiver = { _: String, _: String, msg: JSONObject ->
        handleCustomMsg(msg)
        false
    }

    /**
     * Nullable because findViewById returns null if the layout lacks localCommonAwardView; every
     * use goes through a safe call.
     */
    private var localAwardView: AwardViewBig?

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_gift_effect_view, this, true)
        localAwardView = findViewById(R.id.localCommonAwardView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MsgCenter.registerMsgReceiver(msgReceiver, "draw_log")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun addAwardInfo(awardModel: AwardModel?) {
        if (awardModel != null) {
            // Both branches display the award; this uid comparison only decides whether vibration
            // is considered.
            if (awardModel.uid.toLong() == PreferenceManager.getInstance().userId.toLong()) {
                localAwardView?.showAwardInfo(awardModel)
                // Vibration needs all three conditions: awardSound exactly 1, a non-empty
                // effectAudio, and useVibration() returning true.
                if (PreferenceManager.getInstance().awardSound == 1 && !TextUtils.isEmpty(awardModel.effectAudio) && PreferenceManager.getInstance().useVibration()) {
                    // API 26 and later use a 100 ms one-shot effect at the default amplitude (-1).
                    // Older versions use the duration-only call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(100, -1))
                    } else {
                        (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                    }
                }
            } else {
                localAwardView?.showAwardInfo(awardModel)
            }
        }
    }

    private fun handleCustomMsg(msg: JSONObject) {
        // Any type other than "draw_log" falls to the empty branch and is ignored.
        when (msg.optString("type")) {
            "draw_log" -> {
                // Only element 0 is read. An empty array makes get(0) throw, and an entry that is
                // not an object fails the cast.
                val jsonArray: JSONArray = msg.getJSONArray("data")
                val awardBean: AwardModel? = JSONUtil.fromJSON(
                    jsonArray.get(0) as JSONObject,
                    AwardModel::class.java
                )
                if (awardBean != null) {
                    mHandler.post { addAwardInfo(awardBean) }
                }
            }
            else -> {

            }
        }
    }
}
