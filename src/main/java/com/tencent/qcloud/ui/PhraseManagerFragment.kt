/*
 * Manages the same "pm_text" phrase list inside a `RecyclerViewFragment`, loading it from
 * "user-msg/list" as a single page. Each row shows its text, plus delete and edit buttons unless
 * the phrase is a system one. Delete asks for confirmation through `PopConfirmView`, then posts
 * "user-msg/del" and reloads page 1 on success. Edit opens `PhraseActivity` with the row's id and
 * content. Every request shows the loading popup first and hides it in its callback.
 */
package com.tencent.qcloud.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.ItemPhraseManagerBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.model.AutoReplyModel.AutoReplyListItem
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class PhraseManagerFragment : RecyclerViewFragment<AutoReplyListItem>() {
    override fun initView() {
        super.initView()
        // The view holder factory is registered after `super.initView()` has run.
        setViewHolder(object : OnCreateViewHolder<AutoReplyListItem> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<AutoReplyListItem> {
                return PhraseManagerViewHolder(ItemPhraseManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        })
    }

    /**
     * This stays false until the first `onVisible`, so the first showing makes no request from
     * here.
     */
    private var shownBefore = false

    /** Shown again (back from editing a phrase), the list loads again with the saved texts. */
    override fun onVisible() {
        super.onVisible()
        if (shownBefore) loadDataFromServer(1)
        shownBefore = true
    }

    /**
     * The `page` argument is not used: the whole list arrives in one response. After a successful
     * load the status is therefore set to no more data, and on an error `loadStatus` is left
     * unchanged.
     */
    override fun loadDataFromServer(page: Int) {
        PopLoading.setText(R.string.pop_loading.resToString()).isColours(true).show(context)
        post("user-msg/list").addParam("type", "pm_text")
            .start(AutoReplyModel::class.java) {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    loadStatus = if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        // This cast requires the parsed list to be an `ArrayList` at runtime.
                        setListData(it.parsedData.list as ArrayList<AutoReplyListItem>)
                        LoadStatus.STATUS_NO_MORE_DATA
                    } else
                        LoadStatus.STATUS_LOAD_FAILED
                }
            }
    }


    /**
     * On success the whole list is fetched again rather than the row being removed locally. On
     * failure only the popup is hidden.
     */
    fun delete(id: String) {
        PopLoading.setText(R.string.pop_loading.resToString()).isColours(true).show(context)
        post("user-msg/del").addParam("id", id).addParam("type", "pm_text")
            .start {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(getString(R.string.delete_success))
                    loadDataFromServer(1)
                }
            }
    }


    inner class PhraseManagerViewHolder(val binding: ItemPhraseManagerBinding) :
        BaseRecyclerViewHolder<AutoReplyListItem>(binding.root) {
        override fun setData(itemData: AutoReplyListItem, position: Int) {
            binding.tvText.text = itemData.content
            // Listeners are set again on every bind so that they act on the item now shown in this
            // reused holder.
            binding.tvDelete.onClick {
                PopConfirmView.getInstance().setText(R.string.click_delete_tip.resToString())
                    .setYesClickListener { delete(itemData.id) }.show(activity)
            }
            // A value of "1" in `isSys` hides both buttons. The else branch restores them, because
            // a holder hidden for one row can be reused for another.
            if (itemData.isSys == "1") {
                binding.tvDelete.visibility = View.GONE
                binding.tvEdit.visibility = View.GONE
            } else {
                binding.tvDelete.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.VISIBLE
            }
            binding.tvEdit.onClick {
                activity?.let {
                    // This passes `true` together with this row's id and content, unlike the add
                    // button in `PhraseFragment`, which passes only `true`.
                    PhraseActivity.toPhraseManager(it, true, itemData.id, itemData.content)
                }
            }
        }
    }

}
