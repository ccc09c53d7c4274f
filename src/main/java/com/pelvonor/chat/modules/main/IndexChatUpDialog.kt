package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import com.pelvonor.chat.databinding.DialogIndexChatUpBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import org.json.JSONObject

/**
 * The pop-up "ChatAccost": free accost gifts for the user (the pop's list may say how many, as
 * {"count": n}); the button takes the user to the nearby page to accost someone.
 */
class IndexChatUpDialog(val data: PopListData2.Data, private val onDismissed: () -> Unit) :
    BaseBindingDialogFragment<DialogIndexChatUpBinding>() {

    override fun initView() {
        binding.indexChatUpTitle.text = data.title
        binding.indexChatUpContent.text = Html.fromHtml(data.text)
        binding.indexChatUpText.text = data.button
        ImageLoader.displayImage(context, data.icon, binding.indexChatUpGift)
        val count = runCatching { JSONObject(data.list).optInt("count") }.getOrDefault(0)
        binding.indexChatUpGiftCount.text = if (count > 0) "x$count" else ""
        binding.indexChatUpBtn.onClick {
            UploadActionUtils.addAction("pop:luck_accost_gift_click", "弹窗—赠送搭讪礼物—去搭讪", "click")
            // the main screen that shows this pop-up, switched to the nearby page
            activity?.let { startActivity(Intent(it, it.javaClass).putExtra("tab", "index_city")) }
            dismiss()
        }
    }

    override fun touchOutCancel() = true

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed with its screen (the state already saved): no next pop-up to show then.
        if (!isStateSaved) onDismissed()
    }
}
