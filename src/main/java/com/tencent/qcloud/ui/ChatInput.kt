/*
 * Builds the chat input bar from its view binding and switches what shows under the text box
 * through a single input mode. Each button either asks the chat screen (LKChatView) for an action
 * or calls toggle or updateView. updateView then sets all panel visibility, the keyboard and the
 * phrase state from the new mode. The phrase and emoji panels are filled with fragments the first
 * time they show and kept afterwards. Until setChatView is called, every chat action does nothing,
 * because each call goes through the nullable chatView.
 */
package com.tencent.qcloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvonor.chat.R
import com.pelvonor.chat.common.im.IInterface.LKChatView
import com.pelvonor.chat.databinding.ChatInputBinding
import com.pelvonor.chat.utils.OtherUtils

/**
 * The input bar of a chat: the text box with send, the voice button (hold to record), and the
 * panels below it (more actions, emoji and stickers, phrases) with the shortcut icons. What the user asks for
 * goes to the chat screen, the LKChatView set with setChatView.
 */
class ChatInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** What shows below the text box. */
    enum class InputMode { NONE, TEXT, VOICE, MORE, EMOTICON, PHRASE }

    val binding: ChatInputBinding = ChatInputBinding.inflate(LayoutInflater.from(context), this, true)

    private var chatView: LKChatView? = null

    var inputMode = InputMode.NONE
        private set

    private var phraseFragment: PhraseFragment? = null
    private var emojiFragment: EmojiFragment? = null
    private var cancelVoice = false

    init {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Send shows only while there is text, and the add button only while there is
                // none; each edit that leaves text also calls sending().
                val hasText = !s.isNullOrEmpty()
                binding.btnSend.isVisible = hasText
                binding.btnAdd.isVisible = !hasText
                if (hasText) chatView?.sending()
            }
        })
        // Focus alone switches to text mode, so tapping the box while a panel is open closes that
        // panel and raises the keyboard.
        binding.input.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateView(InputMode.TEXT) }
        binding.input.setOnClickListener { updateView(InputMode.TEXT) }
        binding.btnSend.setOnClickListener { chatView?.sendText() }
        binding.btnVoiceRl.setOnClickListener { updateView(InputMode.VOICE) }
        binding.btnKeyboardRl.setOnClickListener { updateView(InputMode.TEXT) }
        binding.btnAdd.setOnClickListener { toggle(InputMode.MORE) }
        binding.btnEmoticon.setOnClickListener { toggle(InputMode.EMOTICON) }
        binding.btnChatGift.setOnClickListener { chatView?.sendGift() }
        binding.btnPrivatePhoto.setOnClickListener { chatView?.sendPrivatePhoto() }
        binding.btnPrivateVideo.setOnClickListener { chatView?.sendPrivateVideo() }
        binding.btnAvChatImage.setOnClickListener { chatView?.sendAVChatVideo() }
        binding.btnGift.setOnClickListener { chatView?.sendGift() }
        binding.btnHelp.setOnClickListener { chatView?.sendHelp() }
        binding.btnStaffVideo.setOnClickListener { chatView?.sendStaffVideo() }
        // The shortcut icons repeat actions of the buttons above; a second tap on a panel icon
        // closes that panel through toggle.
        binding.icon1.setOnClickListener { chatView?.sendPhoto() }
        binding.icon2.setOnClickListener { chatView?.sendPrivateVideo() }
        binding.icon3.setOnClickListener { toggle(InputMode.PHRASE) }
        binding.icon4.setOnClickListener { toggle(InputMode.EMOTICON) }
        binding.icon5.setOnClickListener { chatView?.sendGift() }
        binding.icon6.setOnClickListener { chatView?.sendPrivatePhoto() }
        binding.icon7.setOnClickListener { toggle(InputMode.MORE) }
        binding.videoChat.setOnClickListener { chatView?.sendAVChatVideo() }
        setVoiceTouch()
    }

    fun setChatView(chatView: LKChatView) {
        this.chatView = chatView
    }

    var text: String
        get() = binding.input.text?.toString() ?: ""
        set(value) {
            binding.input.setText(value)
            // Puts the caret after the new text; a null text gives position 0.
            binding.input.setSelection(binding.input.text?.length ?: 0)
        }

    private fun toggle(mode: InputMode) {
        // Asking for the mode already showing returns to NONE, so each panel button both opens and
        // closes its panel.
        updateView(if (inputMode == mode) InputMode.NONE else mode)
    }

    fun updateView(mode: InputMode) {
        // Returning early on the same mode stops a repeated focus event or click from raising the
        // keyboard or reloading panels again.
        if (mode == inputMode) return
        // The old mode is kept so the phrase fragment can be told it was hidden once the new
        // panels are set.
        val leaving = inputMode
        inputMode = mode
        binding.morePanel.isVisible = mode == InputMode.MORE
        binding.emotionLayout.isVisible = mode == InputMode.EMOTICON
        binding.btnEmoticon.isChecked = mode == InputMode.EMOTICON
        binding.flPhrase.isVisible = mode == InputMode.PHRASE
        binding.voicePanel.isVisible = mode == InputMode.VOICE
        // Voice mode swaps the text box for the hold-to-talk panel and the voice button for the
        // keyboard button.
        binding.input.isVisible = mode != InputMode.VOICE
        binding.btnVoiceRl.isVisible = mode != InputMode.VOICE
        binding.btnKeyboardRl.isVisible = mode == InputMode.VOICE
        if (mode == InputMode.TEXT) {
            binding.input.requestFocus()
            OtherUtils.showSoftInputFromWindow(binding.input)
        } else {
            OtherUtils.hideSoftInputFromWindow(binding.input)
        }
        if (mode == InputMode.EMOTICON) showEmoji()
        if (mode == InputMode.PHRASE) showPhrases()
        if (leaving == InputMode.PHRASE) phraseFragment?.onShow(false)
        // The chat screen gets 1 while the phrase panel shows and 0 otherwise, and it is scrolled
        // to its end whenever any panel or the keyboard opens.
        chatView?.setPhraseGuiState(if (mode == InputMode.PHRASE) 1 else 0)
        if (mode != InputMode.NONE) chatView?.scrollToBttom()
    }

    /**
     * When the view sits in something that is not a FragmentActivity, the emoji and phrase panels
     * stay empty.
     */
    private fun activity(): FragmentActivity? = context as? FragmentActivity

    private fun showPhrases() {
        val activity = activity() ?: return
        val fragment = phraseFragment ?: PhraseFragment().also {
            it.callback = { text -> chatView?.sendPhrase(text) }
            phraseFragment = it
            // The transaction is committed now rather than queued, so the fragment is attached
            // before onShow below; later shows reuse it.
            activity.supportFragmentManager.beginTransaction().replace(R.id.flPhrase, it).commitNowAllowingStateLoss()
        }
        fragment.onShow(true)
    }

    private fun showEmoji() {
        // The emoji pager and sticker tabs are built only once, and the panel keeps them while
        // hidden.
        if (emojiFragment != null) return
        val activity = activity() ?: return
        val fragment = EmojiFragment()
        // An empty emoji string stands for the delete key.
        fragment.setClickCallback { emoji ->
            if (emoji.isEmpty()) binding.input.deleteBackward() else binding.input.insert(emoji)
        }
        emojiFragment = fragment
        binding.emotionViewPager.adapter = object : FragmentPagerAdapter(
            activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = 1
            override fun getItem(position: Int): Fragment = fragment
        }
        StickerTabs(binding) { sticker -> chatView?.sendEmotion(sticker) }.load()
    }

    /** Hold the voice panel to record; let go to send, or off the panel to cancel. */
    @SuppressLint("ClickableViewAccessibility")
    private fun setVoiceTouch() {
        binding.voicePanel.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    cancelVoice = false
                    binding.voicePanel.setText(R.string.im_voice_release_to_send)
                    chatView?.startSendVoice()
                }
                // Only moving above or below the panel cancels: a finger moved sideways off it
                // still sends, and moving back inside undoes the cancel.
                MotionEvent.ACTION_MOVE -> cancelVoice = event.y < 0 || event.y > view.height
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.voicePanel.setText(R.string.im_voice_hold_to_talk)
                    // A system cancel always drops the recording, wherever the finger was.
                    if (cancelVoice || event.action == MotionEvent.ACTION_CANCEL) chatView?.cancelSendVoice()
                    else chatView?.endSendVoice()
                }
            }
            // Every event is consumed so the panel keeps receiving the gesture until its release.
            true
        }
    }
}
