/*
 * Shows a screen for writing a text phrase and saving it with a POST request. It creates a new
 * phrase, or edits one when the arguments carry a non-empty "id", in which case "text" prefills
 * the editor. initView wires up the character counter, the back and finish buttons and a delayed
 * keyboard request. A layout listener on the window's decor view is added in onAttach and removed
 * in onDestroyView. It compares each visible-frame bottom with the previous one to tell
 * navigation-bar changes from keyboard changes, and lifts the editor by the estimated keyboard
 * height.
 */
package com.tencent.qcloud.ui

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.FragmentAddPhraseBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

open class AddPhraseFragment : BaseBindingFragment<FragmentAddPhraseBinding>() {

    /**
     * Makes the limit toast show once per crossing of 90 characters, not on every keystroke above
     * it.
     */
    private var isToast: Boolean = false

    /**
     * Running keyboard height in pixels, accumulated from moves of the visible-frame bottom and
     * never allowed below zero.
     */
    private var mSoftKeyboardHeight = 0

    /**
     * 导航栏是否显示的标志
     */
    private var navigationBarShowing = false

    /**
     * Visible-frame bottom seen on the previous layout pass; 0 marks that no pass has happened
     * yet.
     */
    private var prevBottom = 0

    /**
     * Reused on every layout callback and filled by getWindowVisibleDisplayFrame.
     */
    private val rect = Rect()

    /**
     * 监听布局改变的
     */
    private val onLayoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            //获取view可视部分
            v.getWindowVisibleDisplayFrame(rect)

            // The first pass only records whether the navigation bar is showing; keyboard height
            // is left untouched.
            if (prevBottom == 0) {
                // 首次初始化
                navigationBarShowing =
                    ScreenUtil.screenHeight - ScreenUtil.navBarHeight == rect.bottom
            } else if (prevBottom - rect.bottom == ScreenUtil.navBarHeight && !navigationBarShowing
            ) {
                // 可视区域底部上移了导航栏的高度，视为导航栏显示
                navigationBarShowing = true
            } else if (prevBottom - rect.bottom == -ScreenUtil.navBarHeight && navigationBarShowing
            ) {
                // 可视区域底部下移了导航栏的高度，视为导航栏隐藏
                navigationBarShowing = false
            } else {
                // Only bottom shifts that do not match the navigation-bar height reach this point.
                // Example: prevBottom 2000 and rect.bottom 1200 with height 0 give 800. When the
                // bottom returns to 2000, 800 + 1200 - 2000 gives 0.
                mSoftKeyboardHeight = maxOf(0, mSoftKeyboardHeight + prevBottom - rect.bottom)
                Log.e("zlj", "mSoftKeyboardHeight $mSoftKeyboardHeight")
                // Passes where the visible bottom did not move leave the margin as it is.
                if (prevBottom != rect.bottom) {
                    if (mSoftKeyboardHeight > 0) {
                        // 表示键盘弹出了
                        updateMargin(mSoftKeyboardHeight)
                    } else {
                        updateMargin(0)
                    }
                }
            }

            // 记录上一次底部位置
            prevBottom = rect.bottom
        }
    }

    override fun initView() {

        binding?.ivBack?.onClick { onBack() }

        binding?.editor?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit: finish is enabled only for non-empty text, and the counter turns
            // red from 90 characters upward.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length: Int = s?.length ?: 0
                binding?.tvFinish?.isEnabled = length > 0
                binding?.tvFinish?.setTextColor(
                    if (length > 0) resToColor(R.color.red_FF4D81) else resToColor(
                        R.color.gray_9
                    )
                )
                binding?.tvNumber?.setTextColor(
                    resToColor(
                        if (length < 90) R.color.gray_c else R.color.red_FF4D81
                    )
                )
                binding?.tvNumber?.text = "${length}"
                // The limit toast is shown from 90 characters upward. isToast is reset once the
                // length drops below 90.
                if (!isToast && length >= 90) {
                    isToast = true
                    toast("最多可输入90个字")
                } else if (length < 90) {
                    isToast = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding?.tvFinish?.onClick {
            // The id is read again at click time, so the choice between create and edit follows
            // the arguments as they are then.
            val id = arguments?.getString("id")
            if (id.isNullOrEmpty()) {
                add()
            } else {
                edit()
            }
        }
        val id = arguments?.getString("id")
        // In edit mode the title changes, the editor is prefilled and the cursor is placed after
        // the last character.
        if (id.isNullOrEmpty()) {
            binding?.tvTitle?.text = resToString(R.string.add_phrase)
        } else {
            binding?.tvTitle?.text = resToString(R.string.edit_phrase)
            val text = arguments?.getString("text")
            binding?.editor?.setText(text)
            binding?.editor?.setSelection(text?.length ?: 0)
        }

        binding?.tvTitle?.let { tvTitle ->
            val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the title below the status bar.
            params.topMargin = ScreenUtil.statusBarHeight
            tvTitle.layoutParams = params
        }

        // Asks for the keyboard 300 ms after setup rather than at once.
        binding?.root?.postDelayed({
            OtherUtils.showSoftInputFromWindow(binding?.editor)
        }, 300)
    }

    /**
     * With isBack false, the flow only hides the keyboard and the activity is not finished.
     */
    fun onBack(isBack: Boolean = true) {
        OtherUtils.hideSoftInputFromWindow(binding?.editor)
        // Any non-empty text, including an unchanged prefilled phrase, shows the discard
        // confirmation first.
        if (binding?.editor?.text.toString().isNotEmpty()) {
            PopConfirmView.getInstance()
                .setText(resToString(R.string.add_back_tip))
                .setYesClickListener {
                    OtherUtils.hideSoftInputFromWindow(binding?.editor)
                    doBack(isBack)
                }.show(activity as Context?)
        } else {
            doBack(isBack)
        }
    }

    private fun doBack(isBack: Boolean) {
        OtherUtils.hideSoftInputFromWindow(binding?.editor)
        // The activity finishes 200 ms after the keyboard is hidden.
        binding?.editor?.postDelayed({
            if (isBack) {
                activity?.finish()
            }
        }, 200)
    }


    private fun add() {
        PopLoading.setText(resToString(R.string.is_saving)).isColours(true).show(context)
        // The loading popup is hidden whatever the result. Only NO_ERROR shows the success toast
        // and leaves; other results keep the screen open with no message from this method.
        post("user-msg/create")
            .addParam("type", "pm_text")
            .addParam("content", binding?.editor?.text.toString())
            .start<BaseParsedData> {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(resources.getString(R.string.save_success))
                    doBack(true)
                }
            }
    }

    private fun edit() {
        PopLoading.setText(resToString(R.string.is_saving)).isColours(true).show(context)
        // Same request shape as add, plus the phrase id from the arguments.
        post("user-msg/edit")
            .addParam("type", "pm_text")
            .addParam("content", binding?.editor?.text.toString())
            .addParam("id", arguments?.get("id"))
            .start<BaseParsedData> {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(resources.getString(R.string.save_success))
                    doBack(true)
                }
            }
    }

    /**
     * A bottom margin equal to the keyboard height keeps the editor above it; 0 restores the
     * normal layout.
     */
    private fun updateMargin(height: Int) {
        val editor = binding?.editor ?: return
        val params = editor.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = height
        editor.layoutParams = params
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with removal in onDestroyView, so the listener stops once the view is gone.
        activity?.window?.decorView?.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.removeOnLayoutChangeListener(onLayoutChangeListener)
    }

}
