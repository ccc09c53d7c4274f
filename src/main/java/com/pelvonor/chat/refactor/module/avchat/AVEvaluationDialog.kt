/*
 * Lets the user rate a call with one to five stars, pick tag comments from a grid, type free text
 * and post the rating. Tapping a star goes through checkStar, which records curStar, repaints the
 * five icons and, when data is present, swaps the heading text and the adapter's tag list for that
 * star count. The submit button's enabled state is set both by the adapter callback and by
 * checkStar after each list swap. submit sends the star, the comma-joined ids of checked tags and
 * the typed text, then toasts and dismisses on success.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.DialogAvEvaluationDialogBinding
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToColor

class AVEvaluationDialog(val data: AVEvaluationData? = null): BaseBindingDialogFragment<DialogAvEvaluationDialogBinding>() {

    companion object {
        fun open(fragmentManager: FragmentManager, data: AVEvaluationData?) {
            AVEvaluationDialog(data).show(fragmentManager, "AVEvaluationDialog")
        }
    }

    /**
     * Whatever boolean the adapter reports is written straight into the submit button's enabled
     * state.
     */
    private val avEvaluationAdapter = AVEvaluationAdapter {
        binding.tvBtnSubmit.isEnabled = it
    }

    /**
     * Sent as the star value on submit and used by getComment and getEvaluation; initView sets it
     * through checkStar(4).
     */
    private var curStar = 4

    override fun initView() {
        binding.tvBtnSubmit.onClick {
            submit()
        }
        binding.tvNextTime.onClick {
            dismiss()
        }
        binding.etEvaluation.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as length 0, so the counter reads 0 in gray; any typed
                // character turns it red.
                val length = s?.length ?: 0
                binding.tvNumber.setTextColor(if (length > 0)  resToColor(com.pelvonor.chat.refactor.R.color.red_FF4D81) else resToColor(
                    com.pelvonor.chat.refactor.R.color.gray_9))
                binding.tvNumber.text = length.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivStart1.onClick {
            checkStar(1)
        }
        binding.ivStart2.onClick {
            checkStar(2)
        }
        binding.ivStart3.onClick {
            checkStar(3)
        }
        binding.ivStart4.onClick {
            checkStar(4)
        }
        binding.ivStart5.onClick {
            checkStar(5)
        }

        // With null data both texts are set to null, and checkStar below skips loading the heading
        // and tags.
        binding.tvTitle.text = data?.title
        binding.tvBtnSubmit.text = data?.button

        initList()

        // Selects four stars by default, which also fills the tag list and sets the button state.
        checkStar(4)
    }

    private fun initList() {
        val paint = Paint().apply {
            textSize = ScreenUtil.dp2px(13f).toFloat()
        }
        val padding = ScreenUtil.dp2px(10)
        val margin = ScreenUtil.dp2px(12)
        val spanCount = ScreenUtil.dp2px(228)

        // One span per pixel, so each tag spans its measured width, capped at the full row
        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example at density 3: padding is 30px, margin 36px and spanCount 684, so a
                    // label measuring 100px takes 166 spans; a label wider than the row is clamped
                    // to 684 and fills a row alone.
                    val layoutWidth = paint.measureText(avEvaluationAdapter.data[position].content).toInt() + padding + margin
                    return if (layoutWidth > spanCount) {
                        spanCount
                    } else {
                        layoutWidth
                    }
                }
            }
        }
        binding.rcTag.apply {
            this.layoutManager = layoutManager
            adapter = avEvaluationAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only a bottom gap is set, giving vertical space between rows.
                    outRect.bottom = ScreenUtil.dp2px(10)
                }
            })
        }
    }

    /**
     * Icons up to and including star are yellow and the rest gray.
     */
    private fun checkStar(star: Int) {
        curStar = star
        binding.ivStart1.setImageResource(if (star >= 1) com.pelvonor.chat.refactor.R.drawable.pj_star_yellow else  com.pelvonor.chat.refactor.R.drawable.pj_star_gray)
        binding.ivStart2.setImageResource(if (star >= 2) com.pelvonor.chat.refactor.R.drawable.pj_star_yellow else  com.pelvonor.chat.refactor.R.drawable.pj_star_gray)
        binding.ivStart3.setImageResource(if (star >= 3) com.pelvonor.chat.refactor.R.drawable.pj_star_yellow else  com.pelvonor.chat.refactor.R.drawable.pj_star_gray)
        binding.ivStart4.setImageResource(if (star >= 4) com.pelvonor.chat.refactor.R.drawable.pj_star_yellow else  com.pelvonor.chat.refactor.R.drawable.pj_star_gray)
        binding.ivStart5.setImageResource(if (star >= 5) com.pelvonor.chat.refactor.R.drawable.pj_star_yellow else  com.pelvonor.chat.refactor.R.drawable.pj_star_gray)

        // Without data only the icons change; the heading, tags and button state stay as they
        // were.
        if (data == null) return

        binding.tvEvaluation.text = getEvaluation(data.list.starTitle)

        // The old star count's tags are replaced wholesale, and the button state is recomputed
        // from the check flags of the new list.
        avEvaluationAdapter.data.clear()
        avEvaluationAdapter.data.addAll(getComment(data.list.comment))
        avEvaluationAdapter.notifyDataSetChanged()
        binding.tvBtnSubmit.isEnabled = hasCheckData()
    }

    /**
     * Maps curStar to its tag list; any value outside 1 to 5 falls back to star1.
     */
    private fun getComment(comment: AVEvaluationComment): List<AVEvaluationBean> {
        return when (curStar) {
            1 -> {
                comment.star1
            }
            2 -> {
                comment.star2
            }
            3 -> {
                comment.star3
            }
            4 -> {
                comment.star4
            }
            5 -> {
                comment.star5
            }
            else -> comment.star1
        }
    }

    /**
     * Same mapping as getComment, for the heading text.
     */
    private fun getEvaluation(evaluation: AVEvaluationTitle): String {
        return when (curStar) {
            1 -> {
                evaluation.star1
            }
            2 -> {
                evaluation.star2
            }
            3 -> {
                evaluation.star3
            }
            4 -> {
                evaluation.star4
            }
            5 -> {
                evaluation.star5
            }
            else -> evaluation.star1
        }
    }

    /**
     * Checked ids 3 and 7 give "3,7"; with nothing checked the result is an empty string.
     */
    private fun getCheckData(): String {
        return avEvaluationAdapter.data.filter {
            it.check
        }.joinToString(",") {
            it.id
        }
    }

    private fun hasCheckData(): Boolean {
        return avEvaluationAdapter.data.any {
            it.check
        }
    }

    private fun submit() {
        // coinChatId is null when data or its action is null, and is passed on as it is.
        post(this, "staff/coin-chat-grade").addParam("coin_chat_id", data?.action?.coinChatId)
            .addParam("star", curStar)
            .addParam("comment_ids", getCheckData())
            .addParam("content", binding.etEvaluation.text.toString())
            .start {
            // On any error the dialog stays open with the stars, tags and text kept.
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                // The toast is shown only while the fragment still has a context.
                context?.let {
                    ToastUtils.showToast(getString(com.pelvonor.chat.refactor.R.string.thanks_evaluation))
                }
                dismiss()
            }
        }
    }
}
