/*
 * Hosts an emoji list and forwards a click callback to it. A callback given before initView is
 * stored and applied once the binding exists. The delete-button toggle is dropped if called before
 * that.
 */
package com.tencent.qcloud.ui

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentEmojiBinding
import com.pelvonor.chat.refactor.base.BaseFragment

/**
 * Function: emoji表情选择页面
 */
class EmojiFragment : BaseFragment() {

    private var callback :((String) -> Unit)? = null
    private var isInitView = false

    private lateinit var binding: FragmentEmojiBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_emoji
    }

    override fun initView() {
        binding = FragmentEmojiBinding.bind(layout!!)

        isInitView = true
        callback?.let {
            setClickCallback(it)
        }
    }

    /**
     * Function:设置emoji列表的点击回调
     * [callback] 表情的点击回调
     */
    fun setClickCallback(callback: ((String) -> Unit)) {
        // The binding is only safe to use after initView, hence the flag check.
        if (isInitView) {
            binding.emojiRecyclerView.setClickCallBack(callback)
        } else {
            this.callback = callback
        }
    }

    /**
     * Calls made before initView are ignored, not deferred.
     */
    fun showDelButton(show: Boolean) {
        if (isInitView) {
            binding.emojiRecyclerView.setEmojiDelBtn(show)
        }
    }
}
