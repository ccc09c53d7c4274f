/*
 * Shows the host's end-of-broadcast summary over the room. The view loads a blurred background
 * from roomCover and sets up a status-bar spacer. Once the activity is created, it requests
 * "live-log/detail" and copies the returned statistics into the text views. Both buttons call
 * back(), which goes through the shared RoomController to close this screen and confirm the
 * finish. Model, Data and Detail mirror the nested response that Gson parses.
 */
package com.pelvonor.chat.modules.room.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.databinding.FragmentLiveFinishAnchorBinding
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

/**
 * 直播结束主播端
 */
class LiveFinishAnchorFragment : Fragment() {

    private lateinit var binding: FragmentLiveFinishAnchorBinding

    /**
     * Read once in onViewCreated, so it must be set before the view is created; later changes do
     * not reload the background.
     */
    var roomCover: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveFinishAnchorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spacer is sized to the status bar height so content starts below it.
        binding.statusView.apply {
            layoutParams = layoutParams.apply {
                height = ScreenUtil.getStatusBarHeight()
            }
        }
        // On API 21 and up, the spacer is removed unless the screen has a notch; on older versions
        // it always stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!OtherUtils.hasNotchScreen(activity)) {
                binding.statusView.visibility = View.GONE
            }
        }

        // Consumes every touch so taps cannot reach the room views underneath this overlay.
        binding.root.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        binding.btnBack.clickWithTrigger {
            back()
        }

        binding.btnConfirm.clickWithTrigger {
            back()
        }

        ImageLoader.displayImage(
            binding.ivBg,
            roomCover,
            binding.ivBg,
            false,
            0,
            0,
            "sharpen,160/bright,16/contrast,16/blur,r_50,s_50"
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the request fails, or data or detail is null, the text views keep their layout
        // defaults.
        post(this, "live-log/detail").addParam("is_live", "1")
            .start(Model::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    it.parsedData.data?.detail?.apply {
                        binding.tvLiveDuration.text = thisLiveTime
                        binding.tvTodayLiveDuration.text = todayLiveTime
                        binding.tvViewersNumber.text = userNumbers
                        binding.tvIntegral.text = points
                        binding.tvNewFav.text = follows
                        binding.tvJoinFansClub.text = fans
                    }
                }
            }
    }

    fun back() {
        // Hides the fragment first and then tells the room helper that the finish is confirmed.
        RoomController.getInstance().baseRoomHelper.hideLiveFinishAnchorFragment()
        RoomController.getInstance().baseRoomHelper.liveFinishConfirm()
    }

    data class Model(val data: Data?) : BaseResponseMode()
    data class Data(val detail: Detail?)
    data class Detail(
        @SerializedName("this_live_time")
        val thisLiveTime: String,
        @SerializedName("today_live_time")
        val todayLiveTime: String,
        @SerializedName("user_numbers")
        val userNumbers: String,
        @SerializedName("points")
        val points: String,
        @SerializedName("follows")
        val follows: String,
        @SerializedName("fans")
        val fans: String
    )
}
