package com.pelvonor.chat.modules.main

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogMengxinRedPacketBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.model.RedPacketModel
import java.io.File

/**
 * The newcomer's red packet of a new woman user ("new_girl_income"): the amount and message over
 * the red-heart effect unpacked at [effectPath]; opening it claims the packet through its link.
 * The gain listener hears true once claimed, false when the user closes it unclaimed.
 */
class MengXinRedPacketDialog(
    private val activity: Activity,
    private val data: RedPacketModel.DataModel?,
    private val effectPath: String?
) : Dialog(activity, R.style.UiDialog) {

    private val binding = DialogMengxinRedPacketBinding.inflate(activity.layoutInflater)
    private var onGainListener: ((Boolean) -> Unit)? = null
    private var told = false

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
        binding.tvMxMessage.text = data?.content ?: data?.title
        binding.tvMxMoney.text = data?.money?.takeIf { it.isNotEmpty() } ?: data?.coins
        binding.tvMxRules.text = data?.button_text
        ImageLoader.displayImage(activity, data?.icon, binding.animationViewIcon)
        effectVideo()?.let { binding.videoEffectView.playVideoEffect(it.absolutePath, true, null) }
        binding.ivConfirm.onClick {
            binding.ivConfirm.isEnabled = false
            UploadActionUtils.addAction("message:new_girl_pop_open", "弹窗-女用户-首次登陆-打开", "click")
            RedPacketDraw.draw(activity, data?.link) { ok ->
                tell(ok)
                if (ok) dismiss() else binding.ivConfirm.isEnabled = true
            }
        }
        binding.llCancel.onClick { dismiss() }
        binding.ivCancel.onClick { dismiss() }
        setOnDismissListener { tell(false) }
    }

    /** The effect's video in the unpacked directory, if there is one. */
    private fun effectVideo(): File? =
        effectPath?.takeIf { it.isNotEmpty() }?.let { File(it).listFiles()?.firstOrNull { f -> f.name.endsWith(".mp4") } }

    private fun tell(gained: Boolean) {
        if (told) return
        told = true
        onGainListener?.invoke(gained)
    }

    companion object {
        /** Where the red-heart effect is unpacked. */
        @JvmStatic
        fun getEffectDir(): File = File(FileDirs.fileDir, "red_heart")
    }
}
