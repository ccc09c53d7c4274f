package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.SpeedDatingInfo
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The pop at the top of the screen after a pushed call invite was tapped: who wanted to call, a
 * dial-back button (the dismiss listener hears the click, then the accept listener gets the user)
 * and an ignore button (refuse listener).
 */
class AvChatPushPopupWindow(private val context: Context, var info: SpeedDatingInfo) {

    private var popupWindow: PopupWindow? = null
    private var onAcceptListener: ((SpeedDatingInfo) -> Unit)? = null
    private var onRefuseListener: (() -> Unit)? = null
    private var onDismissListener: (Boolean, Boolean, String) -> Unit = DatingPopDismissListener

    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    fun setOnAcceptListener(listener: (SpeedDatingInfo) -> Unit) {
        onAcceptListener = listener
    }

    fun setOnRefuseListener(listener: () -> Unit) {
        onRefuseListener = listener
    }

    fun setOnDismissListener(listener: (isClick: Boolean, hasMsg: Boolean, content: String) -> Unit) {
        onDismissListener = listener
    }

    /** Shows the pop for info; one still up from an earlier offer makes way. */
    fun show() {
        dismiss()
        val activity = ActivityList.topActivity ?: return
        if (activity.isFinishing) return
        val root = LayoutInflater.from(activity).inflate(R.layout.popup_av_chat_push, null)
        root.findViewById<TextView>(R.id.pushTitle).text = context.getString(R.string.avchat_push_pop_title, info.nickname)
        ImageLoader.displayImage(activity, info.avatar, root.findViewById<ImageView>(R.id.pushAvatar), 120, 120)
        root.findViewById<TextView>(R.id.pushCall).onClick {
            onDismissListener(true, false, "")
            dismiss()
            onAcceptListener?.invoke(info)
        }
        root.findViewById<TextView>(R.id.pushIgnore).onClick {
            dismiss()
            onRefuseListener?.invoke()
        }
        popupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            animationStyle = R.style.TopInAnim
            isOutsideTouchable = false
            showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
