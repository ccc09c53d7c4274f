/*
 * Prompt that asks the user to change their avatar, built from a pop-up data object with an icon,
 * title, HTML text and button label. The change button opens profile editing and then closes the
 * dialog, while the cancel icon only closes it. After filling the views, the dialog reports the
 * pop-up's name to "pop/notify". The companion open function creates the dialog and shows it under
 * a fixed tag.
 */
package com.pelvonor.chat.modules.main

import android.text.Html

import androidx.fragment.app.FragmentManager

import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.databinding.DialogChangeAvatarBinding
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil

/**
 * 描述　　: 要修改头像提示对话框
 */
class ChangeAvatarDialog(val data: PopListData2.Data?) : BaseBindingDialogFragment<DialogChangeAvatarBinding>() {
    override fun initView() {
        // 设置弹窗宽度
        binding.root.run {
            layoutParams = layoutParams.apply {
                // Leaves 80dp in total for side margins. For example, on a 1080px-wide screen at
                // density 3, the width is 1080 − 240 = 840px.
                width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(80)
            }
        }
        // With null data, no text or listeners are set and no notify request is sent.
        data?.run {
            context?.let {
                ImageLoader.displayImage(it, icon, binding.ivAvatar)
            }
            binding.run {
                tvTip1.text = title
                // The text is treated as HTML markup, so its tags are rendered.
                tvTip2.text = Html.fromHtml(text)
                tvBtnChange.text = button
                ivCancel.onClick {
                    dismiss()
                }
                tvBtnChange.onClick {
                    context?.let { EditProfileActivity.open(it) }
                    dismiss()
                }
            }
            // This request is sent every time initView runs with data present.
            Requester.post("pop/notify", "pop/notify").addParam("name", name).start()
        }
    }

    companion object {
        fun open(fragmentManager: FragmentManager, data: PopListData2.Data) {
            val dialog = ChangeAvatarDialog(data)
            dialog.show(fragmentManager, "ChangeAvatarDialog")
        }
    }
}
