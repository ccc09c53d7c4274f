/*
 * Inflates its layout into itself and keeps the three child views it finds by id. setUser fills
 * them each time it is called, hiding the description line when the description is null or empty.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The other side of a call at the top of the call screen: avatar, nickname and a line about them
 * (age and city).
 */
class AVChatTopInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatar: SimpleDraweeView
    private val nickname: TextView
    private val info: TextView

    init {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // which is why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_avchat_top_info, this, true)
        avatar = findViewById(R.id.topInfoAvatar)
        nickname = findViewById(R.id.topInfoNickname)
        info = findViewById(R.id.topInfoDesc)
    }

    fun setUser(nickname: String?, avatar: String?, info: String?) {
        this.nickname.text = nickname
        this.info.text = info
        this.info.visibility = if (info.isNullOrEmpty()) GONE else VISIBLE
        // The avatar is loaded at 144 by 144, with this view as the loader's first argument; a
        // null avatar string is passed on unchanged.
        ImageLoader.displayImage(this, avatar, this.avatar, 144, 144)
    }
}
