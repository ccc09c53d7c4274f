/*
 * Shows an audience member the screen for a finished live broadcast: a blurred room cover, the
 * host's avatar and nickname, a follow button and a two-column grid of recommended rooms. The host
 * fields must be set before onViewCreated, which reads them once. Each onResume refreshes the
 * follow state and the recommendation list from the server. isFav and updateFav keep the button in
 * step with the server, and fav sets isFav only after a successful post. A tap on a grid cell
 * reads the RoomInfo in the cell's tag, opens that room through RoomController and hides this
 * fragment.
 */
package com.pelvonor.chat.modules.room.fragments

import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentLiveFinishAudienceBinding
import com.pelvonor.chat.databinding.ItemLiveFinishRecommendBinding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.me.FavActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import com.pelvonor.common.utils.clickWithTrigger

class LiveFinishAudienceFragment : androidx.fragment.app.Fragment() {
    private lateinit var binding: FragmentLiveFinishAudienceBinding

    var isFav = false

    /**
     * A res-scheme URI for a drawable resource id, shared by every view holder as its auto-playing
     * animation source.
     */
    private val animationUri: Uri =
        Uri.Builder().scheme("res").path(R.drawable.zb_1_1s_webp_maker.toString()).build()

    /**
     * Square cell size for the grid: the 36dp is 12dp outer gap on each side plus 6dp on each side
     * of the middle, per the decoration below; at 1080px width and density 3, (1080 - 108) / 2 =
     * 486px.
     */
    private val avatarSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(36)) / 2

    /**
     * Backs Adapter; onResume replaces its contents wholesale when the server returns a non-empty
     * list.
     */
    private val list = mutableListOf<RoomInfo>()

    var roomCover = ""
    /**
     * Sent as fuid, roomid and created_in_id by fav, and converted with toInt when the avatar is
     * tapped, so it must hold a decimal integer for that tap.
     */
    var uid = ""
    var avatar = ""
    var nickname = ""

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = FragmentLiveFinishAudienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        binding.statusView.layoutParams = binding.statusView.layoutParams.apply {
            height = ScreenUtil.getStatusBarHeight()
        }

        // Below API 21 the status spacer always stays visible; from 21 up it is kept only on
        // notched screens.
        if (Build.VERSION.SDK_INT >= 21) {
            if (!OtherUtils.hasNotchScreen(activity)) {
                binding.statusView.visibility = android.view.View.GONE
            }
        }


        binding.btnBack.clickWithTrigger() {
            RoomController.getInstance().baseRoomHelper.hideLiveFinishAudienceFragment()
        }

        binding.btnMyFav.clickWithTrigger() {
            FavActivity.to(requireContext())
        }

        binding.ivAvatar.clickWithTrigger() {
            HomepageActivity.toHomepage(requireContext(), uid.toInt())
        }

        binding.btnFav.clickWithTrigger() {
            fav()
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
        ImageLoader.displayImage(binding.ivAvatar, avatar, binding.ivAvatar)
        binding.tvNickname.text = nickname

        // Applies the current isFav at once, before onResume's request answers.
        updateFav()

        binding.recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            context,
            2
        )
        // Two columns with equal outer and middle gaps, matching avatarSize
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val space = ScreenUtil.dp2px(12)
                // Even positions are the left column: position 0 gets 12dp left and 6dp right,
                // position 1 gets 6dp left and 12dp right. A position of -1 (no adapter position)
                // falls into the right-column case.
                outRect.left = if (position % 2 == 0) space else space / 2
                outRect.right = if (position % 2 == 0) space / 2 else space
                outRect.top = space
            }
        })
        binding.recyclerView.adapter = Adapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from FavActivity re-reads the follow state; a failed
        // request leaves isFav as it was.
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("is_fav"))
            .addParam("uid", uid)
            .start(UserInfo::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    isFav = it.parsedData.is_fav == 1
                    updateFav()
                }
            }

        post(this, "live-log/detail")
            .addParam("is_live", "0")
            .start(Model::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val data = it.parsedData.data
                    if (data != null) {
                        val list = data.list
                        // On an empty or null list the grid is hidden but the field list keeps its
                        // old items; a null data object changes nothing.
                        if (list.isNullOrEmpty()){
                            binding.noRecommend.visibility = android.view.View.VISIBLE
                            binding.recyclerView.visibility = android.view.View.GONE
                        }else{
                            binding.noRecommend.visibility = android.view.View.GONE
                            binding.recyclerView.visibility = android.view.View.VISIBLE

                            // The local list shadows the field, so this. is needed to reach the
                            // adapter's backing list.
                            this.list.clear()
                            this.list.addAll(list)
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
    }

    /**
     * The host uid fills the followed user, the room and the created-in id alike; on success isFav
     * is set locally without re-querying.
     */
    private fun fav() {
        post(this, "user-fav/create")
            .addParam("fuid", uid)
            .addParam("roomid", uid)
            .addParam("created_in_id", uid)
            .addParam("created_in", CreateInType.ROOM.value)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    isFav = true
                    updateFav()
                }
            }
    }

    fun updateFav() {
        binding.btnFav.text = if (isFav) R.string.has_followed.resToString() else R.string.fav.resToString()
        binding.btnFav.isClickable = !isFav
        // INVISIBLE rather than GONE keeps the button's layout space once followed, and clicks are
        // disabled as well.
        binding.btnFav.visibility = if (isFav) android.view.View.INVISIBLE else android.view.View.VISIBLE
    }

    /**
     * Inner so it can read the fragment's list, layoutInflater and animationUri.
     */
    inner class Adapter : androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(
            parent: android.view.ViewGroup,
            viewType: Int
        ): VH {
            return VH(
                ItemLiveFinishRecommendBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), animationUri
            )
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int
        ) {
            val item = list[position]
            // The tag is rewritten on every bind so a recycled holder's click always resolves to
            // the item it currently shows.
            holder.binding.root.tag = item
            ImageLoader.displayImage(
                holder.binding.ivAvatar,
                item.roomCover,
                holder.binding.ivAvatar
            )
            holder.binding.tvNickname.text = item.nickname
            // view_count arrives as a string and is shown unformatted.
            holder.binding.tvOnline.text = item.viewCount
        }
    }

    /**
     * Its init runs once per created holder, not per bind, so only per-view setup that never
     * changes with the item belongs here.
     */
    inner class VH(
        val binding: ItemLiveFinishRecommendBinding,
        animationUri: Uri
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
            binding.ivAvatar.layoutParams=binding.ivAvatar.layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }

            binding.tvOnline.typeface = FontsUtil.getCenturyGothicBold()

            // Passing the old controller lets Fresco reuse it instead of building a fresh one for
            // the view.
            binding.animationView.controller =
                Fresco.newDraweeControllerBuilder()
                    .setUri(animationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(binding.animationView.controller)
                    .build()
        }
    }

    /**
     * A property initialised with the fragment, so it exists before any holder registers it; views
     * whose tag is not a RoomInfo are ignored.
     */
    private val clickListener = android.view.View.OnClickListener {
        val item = it.tag as? RoomInfo
        if (item != null) {
            RoomController.getInstance()
                .startLiveRoom(requireContext(), item.id)

            // The new room is started first, then this overlay is hidden.
            RoomController.getInstance().baseRoomHelper.hideLiveFinishAudienceFragment()
        }
    }


    /**
     * is_fav equal to 1 means followed; any other value is treated as not followed.
     */
    data class UserInfo(val is_fav: Int) : BaseResponseMode()

    data class Model(val data: Data?) : BaseResponseMode()

    data class Data(val list: List<RoomInfo>?)

    /**
     * Gson maps these from the snake_case keys in each entry of data.list.
     */
    data class RoomInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("room_cover")
        val roomCover: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("view_count")
        val viewCount: String
    )
}
