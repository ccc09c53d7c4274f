/*
 * Shows the user's saved quick-reply phrases, fetched from "user-msg/list" with type "pm_text",
 * and hands a tapped phrase's text to `callback`. The list reloads on every resume and whenever
 * `onShow(false)` is called, and `isLoading` stops a second request while one is pending. Each
 * fetched item is flagged by `handleData` before it reaches the adapter. `onShow(true)` instead
 * schedules a spotlight guide over the first row. The two buttons open the phrase manager in
 * `PhraseActivity`.
 */
package com.tencent.qcloud.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentPhraseBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.model.AutoReplyModel.AutoReplyListItem
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape

class PhraseFragment : BaseBindingFragment<FragmentPhraseBinding>() {
    companion object {
        /**
         * This is the width one line of phrase text may take: screen width minus 32 dp. For
         * example, on a 1080 px screen where dp2px(32) gives 96, the limit is 984 px. It is
         * computed once, when the companion is first used.
         */
        val SINGLE_LINE_WIDTH = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32)
    }

    /**
     * The host sets this to receive tapped phrase text, and while it is null a tap does nothing.
     */
    var callback: ((text: String) -> Unit)? = null
    private val phraseAdapter = PhraseAdapter {
        // The adapter reads `callback` at tap time, so the host may assign it after the fragment
        // is built.
        callback?.invoke(it)
    }

    override fun initView() {
        binding?.rcPhrase?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = phraseAdapter
        }
        binding?.tvAdd?.onClick {
            // This call differs from the manager button below only by the extra `true` argument.
            PhraseActivity.toPhraseManager(activity ?: return@onClick, true)
        }

        binding?.tvManager?.onClick {
            PhraseActivity.toPhraseManager(activity ?: return@onClick)
        }

    }

    /**
     * With `true`, the call waits 300 ms so rows are laid out before `guide` looks for the first
     * child. With `false`, it reloads the list instead.
     */
    fun onShow(isShow: Boolean) {
        if (isShow) {
            binding?.root?.postDelayed({
                guide()
            }, 300)
        } else {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    private var isLoading = false

    private fun getData() {
        // A call made while a request is in flight is dropped rather than queued.
        if (isLoading) return

        isLoading = true
        post("user-msg/list").addParam("type", "pm_text")
            .start(AutoReplyModel::class.java) {
                PopLoading.hide()
                // The flag is cleared before the error check, so a failed request still lets the
                // next call through.
                isLoading = false
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // The old list is replaced, and `handleData` runs before `addAll`, so every
                    // item carries its line flag when `notifyDataSetChanged` rebinds the rows.
                    phraseAdapter.data.clear()
                    handleData(it.parsedData.list)
                    phraseAdapter.data.addAll(it.parsedData.list)
                    phraseAdapter.notifyDataSetChanged()
                }
            }
    }

    // Marks items whose text does not fit on a single line
    private fun handleData(list: List<AutoReplyListItem>) {
        // Text is measured with the paint of `tvAdd`, not with the row's own text view.
        val paint = binding?.tvAdd?.paint
        for (item in list) {
            item.isMultipleLines =
                paint?.measureText(item.content)!! > SINGLE_LINE_WIDTH
        }
    }

    private fun guide() {
        try {
            if (binding?.rcPhrase?.layoutManager == null) return
            // The guide is shown only when at least one row is attached; otherwise nothing
            // happens.
            if (binding?.rcPhrase?.layoutManager!!.childCount > 0) {
                val view = ViewGetter.getFromRecyclerView(binding?.rcPhrase, 0) ?: return
                val itemView = view.findViewById<View>(R.id.itemView) ?: return
                Curtain(this)
                    .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                    .withShape(itemView, RoundShape(0f))
                    .setTopView(R.layout.layout_guide_phrase)
                    .setCallBack(object : Curtain.CallBack {
                        override fun onShow(iGuide: IGuide) {
                            val coverView: View = iGuide.findViewByIdInTopView(R.id.vHot)
                            // The row highlighted by the curtain is paired with `vHot` from the
                            // guide layout. That pairing's callback shows the long-press tip and
                            // closes the guide.
                            GuideUtils.coverGuide(itemView, coverView, {
                                ToastUtils.getInstance()
                                    .showToast(getString(R.string.long_click_add_phrase_tip))
                                iGuide.dismissGuide()
                            })
                        }

                        override fun onDismiss(iGuide: IGuide) {

                        }
                    })
                    .show()
            }
        } catch (e: Throwable) {
            // Any throwable raised while building or showing the guide is only printed, so the
            // fragment carries on without the guide.
            e.printStackTrace()
        }
    }


}
