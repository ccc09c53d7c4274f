/*
 * Drives the action panel of an audio call by following the call status that AVChatManager
 * publishes. While a chat is active, it also listens through MsgCenter for gift requests addressed
 * to the local user. Status changes go from the LiveData observer into handleStatusChanged, which
 * switches the message receiver on or off and sets the waiting text. An accepted request shows a
 * SelectDialog on the top activity, and its listener may post a single gift through sendGift. The
 * observer is added in onAttach, and it is removed together with the receiver in onDetach.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.jiandanlangman.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.FragmentAvchatActionVoiceBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatAudioCallingBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.DemandGiftDating
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.SelectDialog
import org.json.JSONObject

class AVChatAudioActionFragment : BaseFragment() {

    private lateinit var binding: FragmentAvchatActionVoiceBinding

    /**
     * Message types the receiver is registered for; handleMsg acts on this one type only.
     */
    private val msgType = arrayOf("demand_gift_dating")
    private var demandGiftDatingDialog: SelectDialog? = null
    /**
     * Kept as one field so that the register and unregister calls pass the same function instance.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { type, _, msg ->
        handleMsg(type, msg)
    }
    private val objectLock = Any()

    private val statusObserve = Observer<AVChatManager.Status> { status ->
        handleStatusChanged(status)
    }

    override fun getLayoutId(): Int = R.layout.fragment_avchat_action_voice

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When views are stored, reuse the cached view for this fragment class
        return if (AVChatManager.storeView) {
            val v = AVChatManager.fragmentHashMap[javaClass.simpleName]
            if (v != null) {
                (v.parent as? ViewGroup)?.removeView(v)
                v
            } else {
                // With no cached view yet, the fragment inflates one and stores it under the class
                // simple name, so later instances of this class reuse that same view.
                super.onCreateView(inflater, container, savedInstanceState)!!.apply {
                    AVChatManager.fragmentHashMap[this@AVChatAudioActionFragment.javaClass.simpleName] = this
                }
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun initView() {
        super.initView()
        // getLayout must return the inflated view here, or the non-null assertion throws.
        binding = FragmentAvchatActionVoiceBinding.bind(getLayout()!!)
        (binding.actionTopLine.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            ScreenUtil.getStatusBarHeight()
        // Applies the current status at once instead of waiting for the observer; the LiveData
        // value must already be set, or this throws.
        handleStatusChanged(AVChatManager.avChatStatusLiveData.value!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle, so status updates arrive only while the fragment is
        // at least started.
        AVChatManager.avChatStatusLiveData.observe(this, statusObserve)
    }

    override fun onDetach() {
        super.onDetach()
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val subFragments = childFragmentManager.fragments
        if (subFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            subFragments.forEach {
                transaction.remove(it)
            }
            // Commits the removal immediately and without throwing if state was already saved, so
            // no child fragment outlives this view.
            transaction.commitNowAllowingStateLoss()
        }
    }

    private fun handleStatusChanged(status: AVChatManager.Status) {
        // Skips all work when there is no host activity or it is finishing, because the resources
        // and binding used below need a live host.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // The gift request receiver stays registered only while chatting and is removed on any
        // other status and in onDetach.
        handleDemandGiftRegister()
        if (status == AVChatManager.Status.CALLING) {
            LayoutAvchatAudioCallingBinding.bind(binding.root).avchatInvitedTv.text =
                resources.getString(R.string.avchat_waiting_receive)
        }
    }

    private fun handleDemandGiftRegister() {
        if (AVChatManager.isChatting()) {
            MsgCenter.registerMsgReceiver(msgReceiver, *msgType)
        } else {
            MsgCenter.unRegisterMsgReceiver(msgReceiver)
        }
    }

    private fun handleMsg(type: String, msg: JSONObject): Boolean {
        try {
            when (type) {
                "demand_gift_dating" -> {
                    val dating = JSONUtil.fromJSON(msg, DemandGiftDating::class.java)
                    // Only requests whose datingId equals the local user's id are shown; a message
                    // that fails to parse yields null and is ignored.
                    if (dating != null && dating.datingId == PreferenceManager.instance.userId) {
                        synchronized(objectLock) {
                            launchWithMainDispatcher {
                                // Dismissing any open dialog first means a new request replaces
                                // the previous dialog rather than stacking on top of it.
                                if (demandGiftDatingDialog?.isShowing == true) {
                                    demandGiftDatingDialog?.dismiss()
                                }
                                (ActivityList.getTopActivity())?.let {
                                    demandGiftDatingDialog = SelectDialog.Builder(it)
                                        .setTitle(dating.data.introTitle)
                                        .setImageURI(dating.data.filename)
                                        .setMessage(dating.data.introContent)
                                        .setCancelable(true)
                                        .setNegativeButtonText(dating.data.buttonLeftText)
                                        .setPositiveButtonText(dating.data.buttonRightText)
                                        .setListener { which, _ ->
                                            if (which == 0 && dating.data.buttonRightType == "send_gift") {
                                                sendGift(dating.data.giftId, dating.roomId)
                                            }
                                        }.build()
                                    demandGiftDatingDialog?.show()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or building the dialog is printed and swallowed.
            e.printStackTrace()
        }
        // Returns false for every message, handled or not.
        return false
    }

    private fun sendGift(giftId: String, roomUid: String) {
        // Posts one gift to the remote user, using AVChatManager.roomId for both room fields and
        // recording roomUid as the creation id; no response is handled here.
        post("gift-log/create")
            .addParam("gift_id", giftId)
            .addParam("to_uid", AVChatManager.remoteUid)
            .addParam("roomid", AVChatManager.roomId)
            .addParam("chat_room_id", AVChatManager.roomId)
            .addParam("number", 1)
            .addParam("created_in", CreateInType.DATING.value)
            .addParam("created_in_id", roomUid)
            .addParam("dot_create_from", CreateInType.VOICE_CHAT_ASK_GIFT_DIALOG.value)
            .start()
    }
}
