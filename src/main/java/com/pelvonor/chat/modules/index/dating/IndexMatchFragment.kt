/*
 * Runs a matching screen with three parts: a rotating cloud of recommended users' avatars that can
 * be tapped to call one, a match button that starts a timed server-side match, and two sliding
 * banners offering users for a quick call. One main-thread Handler orders the flow by message
 * code. Start-dating schedules RUSHCODE after the server's interval, RUSHCODE fetches the result,
 * a hit shows the success layout and schedules CALLDELAY, and message 200 feeds the banners every
 * few seconds. The flags cancelState, datingSuccess and resume stop late network callbacks,
 * polling and background video. revertEffectAndStatus is the shared reset that clears every
 * pending message and restores the idle view, while callState (voice or video) picks the type of
 * every request and call.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Chronometer

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.jiandanlangman.requester.post
import com.moxun.tagcloudlib.view.TagsAdapter
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.databinding.FragmentIndexMatchBinding
import com.pelvonor.chat.databinding.TagCloudItemBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.widgets.VideoEffectView
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.PreferenceManager2
import com.pelvonor.chat.refactor.model.SpeedDatingInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.ColorTintUtil
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.PressEffectUtil
import com.pelvonor.common.image.ImageSize
import com.pelvonor.common.utils.clickWithTrigger

import java.io.File

import kotlin.random.Random

import org.json.JSONException
import org.json.JSONObject

/**
 * binding is lateinit and is assigned at the top of initView, so every other member that touches
 * views relies on initView having run first.
 */
class IndexMatchFragment : BaseFragment() {
    companion object {
        /**
         * These strings are sent as the "type" and "value" params and are compared with the
         * server's star_star_default_scene setting, so they must match the server's values
         * exactly.
         */
        const val VOICE = "voice"
        const val VIDIO = "video"
        /**
         * Message what-codes for handle, one per branch of its callback; the literal 200, which
         * drives handleList, is used alongside them.
         */
        const val RUSHCODE = 1001
        const val AUTOMATCHCODE = 1002
        const val SHOWCANCELMATCH = 1003
        const val STARTDATING = 1004
        const val GONECLOUDVIEW = 1005
        const val CALLDELAY = 1006
        const val RESETCLOUD = 1007
        const val RESETSTATUS = 1008
    }

    lateinit var binding: FragmentIndexMatchBinding
    /**
     * Set by cancelMatch and interceptBack, cleared by startMatch; the start-dating and
     * join-dating-rand callbacks return early while it is true, so a response arriving after a
     * cancel changes nothing.
     */
    private var cancelState = false
    /**
     * True between onResume and onPause; the background video suspends itself when it reaches
     * PLAYING while this is false.
     */
    private var resume = false
    /**
     * While true, RUSHCODE messages do not poll for a result; matchSuccess and the CHATTING
     * observer set it, and revertEffectAndStatus clears it at its end.
     */
    private var datingSuccess = false
    /**
     * When above zero, setViewState shows the free-count text instead of the price; optInt makes
     * it 0 when the field is absent.
     */
    private var freeCount = 0
    lateinit var tagsAdapter: TagsAdapter
    /**
     * Pool of pre-inflated cloud item views: initView adds itemCount views, getView takes from the
     * front and onViewDetached appends to the back.
     */
    private val recycledViews = ArrayList<View>()
    /**
     * Users shown in the cloud; the adapter reports no items while this is empty and wraps
     * positions over it with a modulo otherwise.
     */
    val datas = arrayListOf<User>()
    /**
     * FIFO queue for the two banners: getClickScroll appends, handleList removes from the front,
     * and msgReceiver drops an entry whose uid equals an incoming to_uid.
     */
    private val startDatingList = arrayListOf<SpeedDatingInfo>()
    /**
     * Stopped by every reset path and released only in onDestroy.
     */
    val mediaPlayer = MediaPlayer()
    val effectDir: File = FileDirs.getMatchEffectPath()
    /**
     * Server value for the camera option; 0 means the cameraCheck box is shown checked, and it
     * starts at 1 until magiskState() loads it.
     */
    private var magiskState = 1
    /**
     * Per-instance tag passed to each Requester.post call in this class.
     */
    private val requestTag = toString()
    /**
     * Fallback price texts, replaced by the voice_chat_jia_text and video_chat_jia_text fields
     * from user/info and shown in parentheses by setViewState.
     */
    private var voicePrice = "2000金币/分钟"
    private var videoPrice = "3000金币/分钟"
    /**
     * Non-null once the effect files are available; startMatch plays the video ball when it is set
     * and falls back to the local cloud effect when it is null.
     */
    var videoEffect: AssetsPreLoader.Asset? = null
    /**
     * A tap acts only when the tag holds a User and the view's alpha is above 0.72.
     * onThemeColorChanged sets alpha to a/0.8+0.16, so the cloud's alpha a must exceed 0.448. For
     * example a=0.5 gives 0.785 and is accepted, while a=0.4 gives 0.66 and is ignored. Items
     * bound while datas was empty have a null tag and never call.
     */
    private val onItemClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        binding.tagCloudView.forceScroll()
        if (view.tag != null && view.alpha > 0.72f) {
            val user: User = view.tag as User
            UploadActionUtils.addAction(
                "luck:luck_avatar_click#${user.uid}", "缘分匹配-点击头像", "click"
            )
            call(user.uid.toString())
        }
    }
    /**
     * Number of cloud slots and pooled views; initView overwrites the default from the screen
     * width and the skin's sparseness.
     */
    private var itemCount: Int = 96
    /**
     * Current call mode; it defaults to video, is changed by the two mode buttons and
     * getChatState, and is read by every request and call.
     */
    private var callState: String = VIDIO
    /**
     * Bound to the main looper, so every branch runs on the UI thread; branches that touch views
     * after a delay first check that the activity exists and is not destroyed.
     */
    val handle = Handler(Looper.getMainLooper()) {
        if (it.what == RUSHCODE) {
            // Polls only when nothing else is under way: no match yet, no active chat and no
            // incoming call. obj carries the localEffect Boolean through to the success animation.
            if (activity != null && !requireActivity().isDestroyed && !datingSuccess && !AVChatManager.isChatting() && AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING && it.obj is Boolean) {
                getMatchDataFromServer(it.obj as Boolean)
            }
        }
        if (it.what == AUTOMATCHCODE) {
            // Auto-start goes through a simulated tap so it follows the same debounce and
            // permission path as a user tap.
            binding.matchButton.performClick()
        }
        if (it.what == SHOWCANCELMATCH) {
            binding.cancelMatchBtn.visibility = View.VISIBLE
        }
        if (it.what == STARTDATING) {
            startDating(false)
        }
        if (it.what == GONECLOUDVIEW && activity != null && !requireActivity().isDestroyed) {
            binding.tagCloudView.visibility = View.GONE
        }
        // obj carries the matched uid; a non-positive uid places no call.
        if (it.what == CALLDELAY && it.obj is Int) {
            val uid: Int = it.obj as Int
            if (uid > 0) call(uid.toString())
        }
        // Sent 800 ms after revertEffectAndStatus, once the 800 ms shrink of the ball view has
        // finished; it hides the ball views and shows the button group again.
        if (it.what == RESETCLOUD && activity != null && !requireActivity().isDestroyed) {
            binding.matchBallView.visibility = View.GONE
            binding.clMatchBallView.visibility = View.GONE
            binding.groupBtn.visibility = View.VISIBLE
        }
        if (it.what == RESETSTATUS) {
            revertEffectAndStatus()
        }
        // Banner loop tick; handleList schedules the next one itself.
        if (it.what == 200) {
            handleList()
        }
        // Returning true marks every message as handled.
        return@Handler true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_match
    }

    override fun initView() {
        // Wraps the already inflated layout; the userGender 2 redirect below does not return, so
        // the rest of setup still runs.
        binding = FragmentIndexMatchBinding.bind(layout!!)
        // Users with userGender 2 are sent to AVChatNewActivity, and the host is finished when it
        // is a MatchActivity.
        if (PreferenceManager.getInstance().userGender == 2) {
            activity?.let { AVChatNewActivity.start(it) }
            if (activity is MatchActivity) (activity as MatchActivity).finishAfterTransition()
        }

        val wScreen = resources.displayMetrics.widthPixels
        // Screens narrower than 1080 px get 48 cloud slots, wider ones 96.
        val baseItemCount = if (wScreen < 1080) 48 else 96
        itemCount = baseItemCount
        // Pushes the top guide line below the status bar plus 44 dp.
        val layoutParams = binding.topLine.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin =
            ScreenUtil.getStatusBarHeight(context) + OtherUtils.dpToPx(44)
        binding.topLine.layoutParams = layoutParams
        ImageLoader.displayAnimatedWebp(
            this@IndexMatchFragment,
            R.drawable.matching,
            binding.matchingFlag
        )

        // The skin can scale the slot count by "sparseness" in the extend JSON of the dating_luck
        // menu; a missing key keeps 1.0. For example 96 × 0.5 = 48, and 48 × 0.7 = 33.6 truncates
        // to 33. If several menus match, the last one wins.
        val systemSkin = SystemSkinHelper.getSystemSkin()
        if (systemSkin != null) {
            val menus: List<SystemSkinModel.Menu> = systemSkin.pages.index.menu
            for (menu in menus) {
                if ("dating_luck" == menu.name) {
                    val extend = menu.style.extend
                    if (extend != null) {
                        val jsonObject = JSONObject(extend)
                        itemCount = (baseItemCount * jsonObject.optDouble("sparseness", 1.0)).toInt()
                    }
                }
            }
        }

        // Inflates exactly itemCount item views up front; each root's tag starts as the ViewHolder
        // that getView reads.
        val inflater = LayoutInflater.from(context)
        for (i in 0 until itemCount) {
            val tagCloudItemBinding = TagCloudItemBinding.inflate(inflater)
            tagCloudItemBinding.root.tag = ViewHolder(tagCloudItemBinding)
            recycledViews.add(tagCloudItemBinding.root)
        }

        tagsAdapter = object : TagsAdapter() {
            override fun getCount(): Int {
                // An empty datas list gives an empty cloud; otherwise the count is the fixed slot
                // count, and users repeat to fill it.
                return if (datas.isEmpty()) 0 else itemCount
            }

            override fun getView(context: Context?, position: Int, parent: ViewGroup?): View {
                // 复用 view
                val view = recycledViews.removeAt(0)
                if (view.tag != null && view.tag is ViewHolder) {
                    val holder = view.tag as ViewHolder
                    val avatarView = holder.avatarView
                    val nicknameView = holder.nicknameView
                    // With no data the item shows a placeholder and gets a null tag, which the
                    // click listener ignores.
                    if (datas.isEmpty()) {
                        avatarView.setImageResource(R.drawable.shape_avatar_default_oval)
                        nicknameView.setText(R.string.app_name)
                        view.tag = null
                    } else {
                        // Slots wrap over the users: with 10 users, position 23 shows datas[3].
                        val user = datas[position % datas.size]
                        OtherUtils.displayImage(
                            activity!!, user.avatar, avatarView, ImageSize(168, 168)
                        )
                        val city = user.city
                        // The label is "city,age" plus the year unit; only when the city is empty
                        // and the age is 0 does it fall back to the app name.
                        nicknameView.text = if ((city.isNullOrEmpty()) && user.age == 0) {
                            resToString(R.string.app_name)
                        } else "${user.city},${user.age}${resToString(R.string.age_unit_year)}"
                        // The click listener reads this tag to find the uid to call.
                        view.tag = user
                    }
                }
                return view
            }

            override fun getPopularity(position: Int): Int {
                // Popularity cycles through 0 to 4 across consecutive positions.
                return position % 5
            }

            override fun onThemeColorChanged(view: View, themeColor: Int, alpha: Float) {
                // Maps the cloud's alpha a to a/0.8+0.16, capped at 1: a=0 gives 0.16, and any a
                // of 0.8 or more gives 1.0.
                view.alpha = (alpha / 0.8f + 0.16f).coerceAtMost(1f)
            }

            override fun getItem(position: Int): Any {
                return position
            }

            override fun onViewDetached(view: View) {
                // Detached views go back to the end of the pool for reuse.
                recycledViews.add(view)
            }
        }

        binding.tagCloudView.adapter = tagsAdapter

        // 修改圆球的size为1:1
        binding.matchBallView.layoutParams.run {
            this.width = resources.displayMetrics.widthPixels
            this.height = this.width
            // Reassigning the params makes the view lay out again at the new square size.
            binding.matchBallView.layoutParams = this
        }

        // 修改matchSuccessLayout的size为1:1
        binding.matchSuccessLayout.layoutParams.run {
            this.width = resources.displayMetrics.widthPixels
            this.height = this.width
            // The 76 dp top margin applies only when the params are ConstraintLayout params.
            if (this is ConstraintLayout.LayoutParams) {
                topMargin = OtherUtils.dpToPx(76)
            }
            binding.matchSuccessLayout.layoutParams = this
        }

        // If the 1080p background folder already holds files, the effect is used straight from
        // disk and the background starts now; otherwise the "match_effect" asset is requested with
        // AssetLoadedCallback.
        val firstDir = File(effectDir, "bg_1080p")
        if (firstDir.listFiles()?.isNotEmpty() == true) {
            videoEffect = AssetsPreLoader.Asset("bg_1080p", "", effectDir.absolutePath)
            playBgEffect(false)
        } else AssetsPreLoader.getAsset("match_effect", AssetLoadedCallback(this))

        binding.hintView.typeface = FontsUtil.centuryGothicBold
        binding.chronometer.typeface = FontsUtil.centuryGothicBold

        // 单次防抖点击事件
        binding.matchButton.clickWithTrigger { matchHandler() }
        binding.cancelMatchBtn.clickWithTrigger { cancelMatch() }
        // The voice button highlights voice and dims video, saves the choice to the server,
        // updates callState, then refreshes the price text for the new mode.
        binding.ivVoice.clickWithTrigger {
            binding.ivVideo.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x99FFFFFF.toInt())
            binding.ivVoice.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x80686AFF.toInt())
            setChatState(VOICE)
            callState = VOICE
            setViewState()
        }
        binding.ivVideo.clickWithTrigger {
            binding.ivVideo.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x80686AFF.toInt())
            binding.ivVoice.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x99FFFFFF.toInt())
            setChatState(VIDIO)
            callState = VIDIO
            setViewState()
        }
        // The banners' tags hold the Int uid set in handleList.
        binding.startDatingOne.clickWithTrigger { v ->
            startDatingClick(v.tag as Int)
        }
        binding.startDatingTwo.clickWithTrigger { v ->
            startDatingClick(v.tag as Int)
        }

        // Tied to the activity's lifecycle and also removed in onDestroyView.
        activity?.let { AVChatManager.avChatStatusLiveData.observe(it, observer) }
        PressEffectUtil.addPressEffect(
            binding.matchButton, binding.ivVideo, binding.ivVoice, binding.cancelMatchBtn
        )

        // Starts the recommendation, hint text and camera-option loads; their responses arrive
        // independently.
        getRecommendList()
        updateSoulNumText()
        magiskState()

        binding.cameraCheck.clickWithTrigger {
            // A checked box sends 0 and an unchecked box sends 1, matching how magiskState() and
            // setMagiskState() set the box.
            setMagiskState(if (binding.cameraCheck.isChecked) 0 else 1)
        }

        getChatState()
        UploadActionUtils.addAction("luck:index", "缘分匹配-展示", "browse")
    }

    override fun setPageMapping() {
        PageMappingManager.setPageMapping(this::class.java.simpleName)
    }

    /**
     * An inner class so it can use onItemClickListener; it makes each item root clickable.
     */
    private inner class ViewHolder(tagCloudItemBinding: TagCloudItemBinding) {
        val avatarView = tagCloudItemBinding.avatar
        val nicknameView = tagCloudItemBinding.nickname

        init {
            tagCloudItemBinding.root.isClickable = true
            tagCloudItemBinding.root.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * 接通回调监听，接通后复原动画以及匹配状态
     */
    private val observer = Observer<AVChatManager.Status> { status ->
        if (status == AVChatManager.Status.CHATTING) {
            // Once a call is CHATTING, the match screen is reset to idle.
            datingSuccess = true
            revertEffectAndStatus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops delayed messages so no branch runs against a view that has been torn down.
        handle.removeCallbacksAndMessages(null)
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
    }

    /**
     * Lets back through (returns false) only when intercept is false and the success layout is
     * hidden, after marking the match cancelled so pending callbacks bail out. Otherwise it resets
     * the screen and consumes the back press.
     */
    fun interceptBack(intercept: Boolean): Boolean {
        if (!intercept && binding.matchSuccessLayout.visibility != View.VISIBLE) {
            // 未显示匹配成功界面时，标记为取消并且不拦截返回
            cancelState = true
            return false
        }
        revertEffectAndStatus()
        return true
    }

    /**
     * Loops a random file from bg_1080p or bg_540p; a missing or empty folder plays nothing. An
     * unknown or oversized error at 1080p retries once at 540p, while errors at 540p are not
     * retried. Playback that starts while paused is suspended at once.
     */
    fun playBgEffect(lowResolution: Boolean) {
        val videoDir = File(effectDir, if (lowResolution) "bg_540p" else "bg_1080p")
        val videoFiles = videoDir.listFiles()
        if (videoFiles?.isNotEmpty() == true) {
            val videoPath = videoFiles[Random.nextInt(videoFiles.size)].absolutePath
            binding.bgEffectView.playVideoEffect(videoPath, true) {
                if (!lowResolution && (it == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN || it == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED)) {
                    playBgEffect(true)
                }
                if (it == VideoEffectView.PlayState.PLAYING && !resume) {
                    binding.bgEffectView.suspend()
                }
            }
        }
    }

    /**
     * Runs the match only after the ROOM_AND_AV_CHAT permissions are granted; a denial just shows
     * a toast.
     */
    private fun matchHandler() {
        val string = getString(R.string.dating_speed_permission_hint)
        PermissionUtil.requestPermissions(
            string, ActivityPermissionRequest.ROOM_AND_AV_CHAT
        ) {
            if (it) {
                // 开始缘分匹配
                handle.removeMessages(200)
                if (PreferenceManager.getInstance().userGender == 2) {
                    activity?.let { activity ->
                        AVChatNewActivity.start(activity)
                        if (activity is MatchActivity) activity.finish()
                    }
                } else {
                    startMatch()
                }
            } else ToastUtils.showToast(getString(R.string.dating_speed_permission_failed))
        }
    }

    /**
     * 结束缘分匹配-动画回到最初状态
     */
    private fun cancelMatch() {
        // The flag is set first so in-flight start-dating or result callbacks ignore their
        // responses. The server is then told to end dating for the current type.
        // revertEffectAndStatus, called last, clears the queue again and schedules message 200
        // after 2000 ms.
        cancelState = true
        post(this, "dating/end-dating").addParam("type", callState).start()
        handle.removeCallbacksAndMessages(null)
        handle.sendEmptyMessage(200)
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        mediaPlayer.stop()
        binding.matchBallView.stop()
        revertEffectAndStatus()
    }

    /**
     * Refreshes prices and the free-call count; the response is applied only when it has no error
     * and the fragment is visible.
     */
    private fun getFreeState() {
        Requester.post("user/info", requestTag)
            .addParam(
                "infos",
                "video_chat_free_times|video_chat_jia_text|voice_chat_jia_text"
            )
            .addParam("created_in", "star_star")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR && isVisible) {
                    val jsonObject = JSONObject(it.responseData)
                    voicePrice = jsonObject.getString("voice_chat_jia_text")
                    videoPrice = jsonObject.getString("video_chat_jia_text")
                    freeCount = jsonObject.optInt("video_chat_free_times")
                    setViewState()
                }
            }
    }

    /**
     * Loads the saved default mode. Any value other than "video" becomes voice, and the buttons'
     * tints and price text follow it.
     */
    private fun getChatState() {
        Requester.post("user/info", requestTag)
            .addParam("infos", "user_setting|video_chat_jia_text|voice_chat_jia_text")
            .addParam("created_in", "star_star")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR && isVisible) {
                    val jsonObject = JSONObject(it.responseData)
                    voicePrice = jsonObject.getString("voice_chat_jia_text")
                    videoPrice = jsonObject.getString("video_chat_jia_text")
                    if (jsonObject.has("user_setting")) {
                        val userSetting = jsonObject.getJSONObject("user_setting")
                        if (userSetting.has("star_star_default_scene")) {
                            val state = userSetting.getString("star_star_default_scene")
                            callState = if (state == VIDIO) VIDIO else VOICE
                            binding.ivVideo.backgroundTintList =
                                ColorTintUtil.getColorTintFromColor(if (state == VIDIO) 0x80686AFF.toInt() else 0x99FFFFFF.toInt())
                            binding.ivVoice.backgroundTintList =
                                ColorTintUtil.getColorTintFromColor(if (state == VOICE) 0x80686AFF.toInt() else 0x99FFFFFF.toInt())
                            setViewState()
                        }
                    }
                }
            }
    }

    /**
     * For example, freeCount 3 shows the free-chance string with 3, while freeCount 0 in video
     * mode shows "(" + videoPrice + ")".
     */
    private fun setViewState() {
        if (freeCount > 0) {
            binding.tvFreeCount.text =
                getString(R.string.surplus_free_count_chance, freeCount)
        } else {
            binding.tvFreeCount.text =
                "(${if (callState == VIDIO) videoPrice else voicePrice})"
        }
    }

    /**
     * Saves the mode choice without a callback, so the local state changes whether or not the save
     * succeeds.
     */
    private fun setChatState(state: String) {
        Requester.post("user-setting/create", requestTag)
            .addParam("key", "star_star_default_scene")
            .addParam("value", state)
            .start()
    }

    /**
     * Banner taps call with the rush created-in value and the rush voice or video value for the
     * current mode.
     */
    private fun startDatingClick(uid: Int) {
        call(
            uid.toString(),
            CreateInType.STAR_STAR_RUSH.value,
            if (callState == VOICE) CreateInType.STAR_STAR_RUSH_VOICE.value
            else CreateInType.STAR_STAR_RUSH_VIDEO.value
        )
        UploadActionUtils.addAction(
            "luck:luck_floating_click#${uid}", "缘分匹配-点击飘屏", "click"
        )
    }

    /**
     * Reconciles the server value with the locally stored mask. A stored -1 means no local value
     * yet, so the server value is adopted and stored. A differing local value is pushed to the
     * server. The box is checked when the mask is 0.
     */
    private fun magiskState() {
        Requester.post("user/info", requestTag)
            .addParam("infos", "magisk_state")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val jsonObject = JSONObject(it.responseData)
                    magiskState = jsonObject.optInt("magisk_state")
                    var mask = PreferenceManager2.getInstance().avChatOpenMask
                    if (mask == -1) {
                        mask = magiskState
                        PreferenceManager2.getInstance().avChatOpenMask = magiskState
                    }
                    if (mask != magiskState) {
                        setMagiskState(mask)
                    }
                    binding.cameraCheck.isChecked = mask == 0
                }
            }
    }

    /**
     * The server replies with magisk_change, which then drives the checkbox and the stored mask.
     */
    private fun setMagiskState(value: Int) {
        Requester.post("user/info", requestTag)
            .addParam("infos", "magisk_change")
            .addParam("open_magisk", value)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val jsonObject = JSONObject(it.responseData)
                    magiskState = jsonObject.optInt("magisk_change")
                    binding.cameraCheck.isChecked = magiskState == 0
                    PreferenceManager2.getInstance().avChatOpenMask = magiskState
                }
            }
    }

    /**
     * Fetches one banner candidate, sending is_dating 1 when AVChatManager is idle; a reply with
     * uid 0 is not queued.
     */
    private fun getClickScroll() {
        Requester.post("room/join-dating", requestTag)
            .addParam("is_dating", if (AVChatManager.isIdle()) 1 else 0)
            .start(SpeedDatingInfo::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (it.parsedData.uid != 0) {
                        startDatingList.add(it.parsedData)
                    }
                }
            }
    }

    /**
     * Stops the banner loop, empties the pool and releases the player; any exception from these
     * teardown calls is caught and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(200)
        recycledViews.clear()
        try {
            mediaPlayer.release()
            binding.matchBallView.stop()
            PressEffectUtil.removePressEffect(
                binding.matchButton,
                binding.ivVideo,
                binding.ivVoice,
                binding.cancelMatchBtn
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Restarts the banner loop after 2000 ms, refreshes prices, listens for dating_success
     * messages, and clears a success layout that was still showing.
     */
    override fun onResume() {
        super.onResume()
        resume = true
        handle.removeMessages(200)
        handle.sendEmptyMessageDelayed(200, 2000)
        getFreeState()
        MsgCenter.registerMsgReceiver(msgReceiver, "dating_success")
        if (binding.matchSuccessLayout.visibility == View.VISIBLE) {
            revertEffectAndStatus()
        }
    }

    /**
     * A non-zero autoStart extra taps the match button 800 ms later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intent = requireActivity().intent
        //自动开始匹配请求
        if (intent.getIntExtra("autoStart", 0) != 0) {
            handle.removeMessages(AUTOMATCHCODE)
            handle.sendEmptyMessageDelayed(AUTOMATCHCODE, 800)
        }
    }

    /**
     * Stops the banner loop and the dating_success receiver; pending requests are cancelled only
     * when the activity is finishing.
     */
    override fun onPause() {
        super.onPause()
        resume = false
        handle.removeMessages(200)
        if (activity?.isFinishing!!) {
            Requester.cancelAll(this)
        }
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    /**
     * Removes at most one queued banner entry, the first whose uid equals data.to_uid. Malformed
     * JSON is logged, and the receiver returns true either way.
     */
    private val msgReceiver = { _: String, _: String, jsonObj: JSONObject ->
        try {
            val toUid = jsonObj.getJSONObject("data").getString("to_uid")
            startDatingList.filter { it.uid == toUid.toInt() }.let {
                if (it.isNotEmpty()) {
                    startDatingList.remove(it.first())
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        true
    }

    //推荐列表
    private fun getRecommendList() {
        // The response is handled by RecommendListCallback, which is given this fragment.
        post(this, "room/dating-user-list")
            .start(RecommendList::class.java, RecommendListCallback(this))
    }

    /**
     * 处理赛马要显示的数据
     */
    private fun handleList() {
        // Each tick fills at most one free banner, the first slot before the second, with the head
        // of the queue. With both banners showing, nothing is taken. An empty queue triggers one
        // fetch, so its result shows on a later tick, for example fetched at 0 s and shown at 4 s.
        if (startDatingList.isNotEmpty()) {
            if (binding.startDatingOne.visibility != View.VISIBLE) {
                val speedDatingInfo = startDatingList.removeAt(0)
                binding.startDatingOne.tag = speedDatingInfo.uid
                context?.let {
                    ImageLoader.displayImage(
                        it,
                        speedDatingInfo.avatar,
                        binding.startDatingOneAvatar,
                        168,
                        168
                    )
                    binding.startDatingOneNickname.text =
                        it.getString(R.string.click_chat_tips, speedDatingInfo.nickname)
                }
                startRight2Left(binding.startDatingOne)
            } else if (binding.startDatingTwo.visibility != View.VISIBLE) {
                val speedDatingInfo = startDatingList.removeAt(0)
                binding.startDatingTwo.tag = speedDatingInfo.uid
                context?.let {
                    ImageLoader.displayImage(
                        it,
                        speedDatingInfo.avatar,
                        binding.startDatingTwoAvatar,
                        168,
                        168
                    )
                    binding.startDatingTwoNickname.text =
                        it.getString(R.string.click_chat_tips, speedDatingInfo.nickname)
                }
                startRight2Left(binding.startDatingTwo)
            }
        } else {
            getClickScroll()
        }
        // The loop always reschedules itself every 4000 ms, whatever happened in this tick.
        handle.removeMessages(200)
        handle.sendEmptyMessageDelayed(200, 4000)
    }

    private fun updateSoulNumText() {
        // Colors the first occurrence of near_count inside the formatted hint; the span covers
        // exactly near_count.length characters.
        val near_count = PreferenceManager.getInstance().nearCount
        val hintTxt = getString(R.string._soul_num_hint, near_count)
        val spannableString = SpannableString(hintTxt)
        val index = hintTxt.indexOf(near_count)
        spannableString.setSpan(
            ForegroundColorSpan(0xFF60E0DE.toInt()),
            index,
            index + near_count.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.hintView.text = spannableString
    }

    /**
     * 显示匹配秒数
     */
    private fun startPlusTime() {
        // The tick listener replaces the default text with elapsed seconds only, padded to two
        // digits: 7 s shows " 07" and 65 s shows " 65" before the seconds unit.
        binding.chronometer.visibility = View.VISIBLE
        binding.chronometer.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { chronometer ->
                val time: Int = (SystemClock.elapsedRealtime() - chronometer.base).toInt() / 1000
                val paddedSeconds = if (time < 10) "0$time" else "$time"
                binding.chronometer.text = " $paddedSeconds${resToString(R.string.time_second)}"
            }
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()
    }

    /**
     * Resets the cancel flag, disables the match button and shows the timer and matching flag. It
     * then starts the video effect or the local effect and shows the cancel button after 800 ms.
     */
    private fun startMatch() {
        cancelState = false
        binding.matchButton.isEnabled = false
        binding.matchingHintView.visibility = View.VISIBLE
        startPlusTime()
        binding.groupBtn.visibility = View.INVISIBLE
        binding.matchingFlag.visibility = View.VISIBLE
        ImageLoader.displayAnimatedWebp(
            this@IndexMatchFragment, R.drawable.matching, binding.matchingFlag
        )

        if (callState == VOICE) {
            UploadActionUtils.addAction("luck:luck_voice_click", "缘分匹配-语音聊-开始匹配", "click")
        } else {
            UploadActionUtils.addAction("luck:luck_video_click", "缘分匹配-视频聊-开始匹配", "click")
        }
        binding.matchingHintView.setText(R.string.matching)
        /**
         * 开始匹配动画
         */
        if (videoEffect != null) {
            playMatchVideoEffect(false)
        } else {
            playMatchLocalEffect()
        }
        /**
         * 800毫秒后显示取消键
         */
        handle.removeMessages(SHOWCANCELMATCH)
        handle.sendEmptyMessageDelayed(SHOWCANCELMATCH, 800)
    }

    /**
     * Picks a random match video and, if there is one, a random audio file; the audio path and
     * resolution go to PlayStateListener. With no video files it falls back to the local effect.
     */
    fun playMatchVideoEffect(lowResolution: Boolean) {
        val audioDir = File(effectDir, "audio")
        val audioFiles = audioDir.listFiles()
        val videoDir = File(effectDir, if (lowResolution) "video_540p" else "video_1080p")
        val videoFiles = videoDir.listFiles()
        if (videoFiles?.isNotEmpty() == true) {
            val videoPath = videoFiles[Random.nextInt(videoFiles.size)].absolutePath
            var audioPath: String? = null
            if (audioFiles?.isNotEmpty() == true) {
                audioPath = audioFiles[Random.nextInt(audioFiles.size)].absolutePath
            }
            binding.matchBallView.visibility = View.VISIBLE
            binding.clMatchBallView.visibility = View.VISIBLE
            binding.matchBallView.playVideoEffect(
                videoPath,
                true,
                PlayStateListener(this, audioPath, lowResolution)
            )
        } else {
            playMatchLocalEffect()
        }
    }

    /**
     * Speeds the cloud from its idle 0.2 to 32 and starts the server match with localEffect true.
     */
    fun playMatchLocalEffect() {
        binding.tagCloudView.scrollSpeed = 32f
        startDating(true)
    }

    /**
     * 开始缘分匹配请求
     */
    private fun startDating(localEffect: Boolean) {
        // Skips the request when the activity is gone, since the callback would touch its views.
        if (activity == null || requireActivity().isDestroyed) {
            return
        }
        post(this, "dating/start-dating")
            .addParam("type", callState)
            .start {
                if (cancelState) return@start
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val jsonObject = JSONObject(it.responseData).optJSONObject("data")
                    // A missing data object polls after 10000 ms; a data object without interval
                    // gives optInt 0, so the poll is sent at once.
                    val interval = jsonObject?.optInt("interval") ?: 10_000
                    /**
                     * interval毫秒后向后端请求匹配结果
                     */
                    handle.removeMessages(RUSHCODE)
                    val msg = Message.obtain()
                    msg.what = RUSHCODE
                    // Carries localEffect to the result step so the success animation fades the
                    // view that was actually used.
                    msg.obj = localEffect
                    handle.sendMessageDelayed(msg, interval.toLong())
                } else if (it.requestErrorCode == ErrorCode.CUSTOM_ERROR) {
                    val jsonObject = JSONObject(it.responseData)
                    // 金币不足
                    if (jsonObject.optString("err_code") == "no_coin"
                        && jsonObject.optJSONObject("err_msg_detail") != null
                    ) {
                        val detail = jsonObject.optJSONObject("err_msg_detail")!!
                        // For example age "23" and city "X" give "23" + year unit + "." + "X";
                        // missing fields become empty strings.
                        val info =
                            detail.optString("age", "") + resToString(R.string.age_unit_year) +
                                    "." + detail.optString("city", "")
                        val avatar = detail.optString("avatar", "")
                        val nickname = detail.optString("nickname", "")
                        matchSuccessUI(avatar, nickname, info, localEffect)
                    } else {
                        ToastUtils.showToast(R.string.match_failed_hint)
                        matchFailed()
                    }
                } else {
                    ToastUtils.showToast(R.string.match_failed_hint)
                    matchFailed()
                }
            }
    }

    /**
     * 到后端请求匹配成功的数据
     */
    private fun getMatchDataFromServer(localEffect: Boolean) {
        // Skips the request when the activity is gone.
        if (activity == null || requireActivity().isDestroyed) {
            return
        }
        post(this, "room/join-dating-rand").start {
            if (cancelState) return@start
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                val jsonObject = JSONObject(it.responseData)
                // Only a response carrying uid counts as a match; anything else shows the failure
                // toast and resets.
                if (jsonObject.has("uid")) {
                    val info = jsonObject.optString("age", "") +
                            resToString(R.string.age_unit_year) + "." +
                            jsonObject.optString("city", "")
                    val uid = jsonObject.optInt("uid")
                    val avatar = jsonObject.optString("avatar", "")
                    val nickname = jsonObject.optString("nickname", "")
                    matchSuccess(uid, avatar, nickname, info, localEffect)
                } else {
                    ToastUtils.showToast(R.string.match_failed_hint)
                    matchFailed()
                }
            } else {
                ToastUtils.showToast(R.string.match_failed_hint)
                matchFailed()
            }
        }
    }

    /**
     * 匹配成功后展示的UI
     */
    private fun matchSuccess(
        uid: Int,
        avatar: String,
        nickname: String,
        info: String,
        localEffect: Boolean
    ) {
        // Does nothing while the activity is finishing. Setting datingSuccess stops further
        // RUSHCODE polling before the delayed call.
        if (activity?.isFinishing == true) return
        datingSuccess = true
        //匹配成功两秒后才会去发请求
        handle.removeMessages(CALLDELAY)
        val msg = Message.obtain()
        msg.what = CALLDELAY
        msg.obj = uid
        handle.sendMessageDelayed(msg, 2000)
        matchSuccessUI(avatar, nickname, info, localEffect)
    }

    /**
     * 匹配成功界面，以及动画展示
     */
    private fun matchSuccessUI(avatar: String, nickname: String, info: String, localEffect: Boolean) {
        // Fills both avatars and pops the success layout from scale 0 to 1 over 400 ms.
        OtherUtils.displayImage(
            context, Login.avatar, binding.myAvatar, ImageSize(300, 300)
        )
        OtherUtils.displayImage(context, avatar, binding.taAvatar, ImageSize(300, 300))
        binding.matchedHint.text = nickname
        binding.matchedInfo.text = info
        binding.matchSuccessLayout.alpha = 0.0f
        binding.matchSuccessLayout.scaleX = 0.0f
        binding.matchSuccessLayout.scaleY = 0.0f
        binding.matchSuccessLayout.visibility = View.VISIBLE
        binding.matchSuccessLayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()
        //匹配成功的界面动画效果
        matchAvatarAnim()
        // Fades and enlarges whichever effect ran: the tag cloud for the local effect, the ball
        // for the video effect.
        if (localEffect) {
            binding.tagCloudView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        } else {
            binding.matchBallView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }
        binding.matchingHintView.setText(R.string.incoming_hint)
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        mediaPlayer.stop()
        binding.matchBallView.stop()
    }

    /**
     * 匹配成功时双方头像的动画
     */
    private fun matchAvatarAnim() {
        // Each avatar moves toward the center by half the width minus 106 dp. For a 1080 px width
        // at 3× density that is 540 − 300 − 48 + 30 = 222 px: mine moves right, theirs left, after
        // a 400 ms delay.
        val wScreen = resources.displayMetrics.widthPixels / 2f
        val translationDistance =
            wScreen - OtherUtils.dpToPx(100) - OtherUtils.dpToPx(16)
        //匹配成功，我的头像逐渐向右边靠去
        binding.myAvatarLayout.animate()
            .translationX(translationDistance + OtherUtils.dpToPx(10))
            .setDuration(650)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(400)
            .start()
        //匹配成功，对方的头像逐渐向左边靠去
        binding.taAvatarLayout.animate()
            .translationX(-(translationDistance + OtherUtils.dpToPx(10)))
            .setDuration(650)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(400)
            .start()
    }

    /**
     * 匹配失败，动画复原
     */
    private fun matchFailed() {
        // Failure uses the same reset as cancel and back.
        revertEffectAndStatus()
    }

    /**
     * 复原动画以及匹配请求
     */
    private fun revertEffectAndStatus() {
        // Refetches recommendations only when the cloud has no users, then restores the idle views
        // and the 0.2 idle scroll speed.
        if (datas.isEmpty()) getRecommendList()
        binding.matchButton.isEnabled = true
        binding.cancelMatchBtn.visibility = View.GONE
        binding.matchingHintView.visibility = View.GONE
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        binding.matchingFlag.visibility = View.GONE
        binding.matchSuccessLayout.visibility = View.GONE
        binding.myAvatarLayout.translationX = 0f
        binding.taAvatarLayout.translationX = 0f
        updateSoulNumText()
        binding.tagCloudView.scrollSpeed = 0.2f
        // The prepared listener is detached before the player is stopped.
        mediaPlayer.setOnPreparedListener(null)
        mediaPlayer.stop()
        binding.matchBallView.stop()
        binding.tagCloudView.visibility = View.VISIBLE
        // The ball shrinks over 800 ms while the cloud grows back after 200 ms; RESETCLOUD then
        // hides the ball once its shrink is over.
        binding.matchBallView.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(800)
            .setInterpolator(AccelerateInterpolator())
            .start()
        binding.tagCloudView.animate()
            .alpha(1f)
            .scaleX(1f)
            .setStartDelay(200)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Clears every pending message, including RUSHCODE and CALLDELAY, so a reset within 2000
        // ms of a match also drops its scheduled call; it then restarts RESETCLOUD and the banner
        // loop.
        handle.removeCallbacksAndMessages(null)
        handle.sendEmptyMessageDelayed(RESETCLOUD, 800)
        handle.sendEmptyMessageDelayed(200, 2000)
        datingSuccess = false
    }

    /**
     * item出现动画
     */
    private fun startRight2Left(v: View) {
        // Shows the banner and plays the slide animation; RightToLeftAnimationListener is given
        // the same view.
        v.visibility = View.VISIBLE
        val translateAnimation = AnimationUtils.loadAnimation(
            context, R.anim.anim_speed_dating_success
        )
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.setAnimationListener(RightToLeftAnimationListener(v))
        v.startAnimation(translateAnimation)
    }

    /**
     * The default created-in values are computed from callState when the call starts.
     * Recommendations are refreshed before the call and again on failure, and the free state after
     * any result. On success the screen resets after 400 ms.
     */
    private fun call(uid: String, createdFrom: String = CreateInType.STAR_STAR.value, createDotFrom: String = if (callState == VOICE) CreateInType.STAR_STAR_VOICE.value else CreateInType.STAR_STAR_VIDEO.value) {
        getRecommendList()
        AVChatManager.call(requireContext(), uid.toInt(), callState, createdFrom, createDotFrom) { result, _, _ ->
            getFreeState()
            if (result) {
                handle.removeMessages(RESETSTATUS)
                handle.sendEmptyMessageDelayed(RESETSTATUS, 400)
                UploadActionUtils.addAction(
                    "dating:luck_recommend_connect", "速配-缘分推荐-接通", "browse"
                )
            } else {
                getRecommendList()
            }
        }
    }
}
