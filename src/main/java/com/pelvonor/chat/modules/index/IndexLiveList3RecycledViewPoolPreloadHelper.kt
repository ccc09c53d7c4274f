/*
 * Binds the rows of an index live list into their view bindings: standard anchor cards, a
 * multi-slot ad banner, a horizontal strip of new anchors, a rotating notice line, a voice-room
 * card and a voice-room-number card. Each row kind has its own singleton object, so state such as
 * the cached banner height, the notice list and index, and the avatar animator is shared by every
 * row of that kind. Some calls must run in order: NewAnchorViewHolder.initHolader before its
 * bindViewHolder, and NewsViewHolder.initHolder before notices are bound.
 * VoiceRoomNumberViewHolder's onResume/onPause only act on the animator created by its last bind.
 */
package com.pelvonor.chat.modules.index

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.bigkoo.convenientbanner.ConvenientBanner
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomNumberBinding
import com.pelvonor.chat.model.BannerBean
import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.utils.AvatarAnimatorUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Objects

class IndexLiveList3RecycledViewPoolPreloadHelper private constructor() {

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    companion object {
        // Process-wide singleton; the constructor is private, so this is the only instance.
        val instance = IndexLiveList3RecycledViewPoolPreloadHelper()

        // 新人主播播放view
        private val animationUri: Uri = Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(R.drawable.zb_1_1s_webp_maker.toString())
            .build()
        private val typeface: Typeface = FontsUtil.getCenturyGothicBold()
    }

    private var viewHolderViewTypeFiled: Field? = null

    private fun setViewHolderType(viewHolder: RecyclerView.ViewHolder, type: Int): Unit {
        try {
            viewHolderViewTypeFiled?.set(viewHolder, type)
        } catch (e: Exception) {
        }
    }

    // 主播条目VH
    object ItemViewHolder {

        /**
         * One listener is shared by every anchor card. The bean for a card travels on the clicked
         * view's tag.
         */
        private val onClickListener = LiveListItemClickListener

        // 城市背景
        private val cityBgRes: IntArray = intArrayOf(
            R.drawable.shape_index_live_city_bg_1,
            R.drawable.shape_index_live_city_bg_2,
            R.drawable.shape_index_live_city_bg_3,
            R.drawable.shape_index_live_city_bg_4,
            R.drawable.shape_index_live_city_bg_5,
            R.drawable.shape_index_live_city_bg_6,
        )

        /**
         * 为每一行条目设置View
         */
        fun bindViewHolder(
            binding: IndexLiveListItemTypeDefaultBinding,
            roomInfo: LiveList2Model.LiveList2Bean,
            avatarSize: Int,
            isSmall: Boolean = false,
            position: Int
        ) {
            // Recycled views keep the state from their previous row, so every branch below sets
            // visibility explicitly wherever it can.
            binding.let {
                // 播放view
                val avatarParams = it.avatar.layoutParams as ConstraintLayout.LayoutParams
                // Width and height are always written together, so checking width alone is enough.
                // Skipping the reassignment when the size is unchanged avoids requesting a new
                // layout on every bind.
                if (avatarParams.width != avatarSize) {
                    avatarParams.width = avatarSize
                    avatarParams.height = avatarSize
                    it.avatar.layoutParams = avatarParams
                }
                it.avatar.setImageURI(OtherUtils.getFileUrl(roomInfo.room_cover))
                val videoContainerParams = it.videoContainer.layoutParams as ConstraintLayout.LayoutParams
                if (videoContainerParams.width != avatarSize) {
                    videoContainerParams.width = avatarSize
                    videoContainerParams.height = avatarSize
                    it.videoContainer.layoutParams = videoContainerParams
                }
                // 加载动画webp
                it.animationView.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(animationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(it.animationView.controller)
                    .build()
                // The PK level image is loaded on every bind, whatever pk_type is; pk_type only
                // decides whether it is visible.
                ImageLoader.displayImage(it.root.context, "assets/api/pk/sy_pk.png", it.ivPkLevelFlag, false)
                // pk_type 1 and 3 show pkFlag, 2 shows the level image, and 0 hides both. Any
                // other value leaves both views as the previous row left them.
                if (0 == roomInfo.pk_type) {
                    it.ivPkLevelFlag.visibility = View.GONE
                    it.pkFlag.visibility = View.GONE
                } else if (1 == roomInfo.pk_type) {
                    it.ivPkLevelFlag.visibility = View.GONE
                    it.pkFlag.visibility = View.VISIBLE
                } else if (2 == roomInfo.pk_type) {
                    it.ivPkLevelFlag.visibility = View.VISIBLE
                    it.pkFlag.visibility = View.GONE
                } else if (3 == roomInfo.pk_type) {
                    it.ivPkLevelFlag.visibility = View.GONE
                    it.pkFlag.visibility = View.VISIBLE
                }
                // 地域按钮
                if (!TextUtils.isEmpty(roomInfo.province_top_text)) {
                    it.tvCityFlag.visibility = View.VISIBLE
                    it.tvCityFlag.text = roomInfo.province_top_text
                    // The city background cycles through the six drawables by position, e.g.
                    // position 7 gives 7 % 6 = 1, the second shape. Adding backgrounds needs the
                    // modulus changed too.
                    it.tvCityFlag.setBackgroundResource(cityBgRes[position % 6])
                } else {
                    it.tvCityFlag.visibility = View.GONE
                }
                // A non-zero chosen value replaces the city tag with ivTag. Only chosen == 1 sets
                // an image, so any other non-zero value shows whatever drawable ivTag already
                // holds.
                if (0 != roomInfo.chosen) {
                    it.ivTag.visibility = View.VISIBLE
                    it.tvCityFlag.visibility = View.GONE

                    if (1 == roomInfo.chosen) {
                        it.ivTag.setImageResource(R.drawable.tab_jxmxzb)
                    }

                } else {
                    it.ivTag.visibility = View.GONE
                }
                // 昵称
                it.nickname.text = roomInfo.nickname
                // 热度
                it.onlineCount.text = roomInfo.view_count
                // The tag is overwritten on every bind, so a recycled view carries the current
                // bean rather than the one from its earlier position.
                it.avatar.tag = roomInfo
                it.avatar.setOnClickListener(onClickListener)
                it.playerView.setOnClickListener(ItemAvatarClickListener(it))
                val userNamePaint: TextPaint = it.nickname.paint
                val onlineCountPaint: TextPaint = it.onlineCount.paint
                // Small mode is used inside the new-anchor strip. It uses 10dp non-bold text,
                // shows the city instead of the view count and hides the animation. Both branches
                // overwrite the onlineCount text set above.
                if (isSmall) {
                    // 当前为小画框模式
                    // name字体
                    userNamePaint.isFakeBoldText = false
                    it.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    it.onlineCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    onlineCountPaint.isFakeBoldText = false
                    it.onlineCount.text = roomInfo.city
                    // 关闭播放view
                    it.animationView.visibility = View.GONE
                } else {
                    userNamePaint.isFakeBoldText = true
                    it.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    it.onlineCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    onlineCountPaint.isFakeBoldText = true
                    it.onlineCount.text = roomInfo.view_count
                    // 开启播放view
                    it.animationView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Convenience overload that always binds in full-size mode.
         */
        fun bindViewHolder(
            binding: IndexLiveListItemTypeDefaultBinding,
            data: LiveList2Model.LiveList2Bean,
            avatarSize: Int,
            position: Int
        ) {
            bindViewHolder(binding, data, avatarSize, false, position)
        }

        /**
         * 设置热度图标
         */
        fun setHotFlagViewStatus(
            binding: IndexLiveListItemTypeDefaultBinding,
            context: Context,
            type: String,
            hotRank: Int
        ) {
            // A badge appears only for type "hot" with rank 1 to 3; e.g. rank 4 or another type
            // hides it. Because bindViewHolder can show tvCityFlag again, this has to run after it
            // for a shown badge to hide the city tag.
            if ("hot" != type) {
                binding.hotFlag.visibility = View.GONE
                return
            }
            when (hotRank) {
                1 -> {
                    setHotFlag(
                        binding,
                        context,
                        R.drawable.tab_remen_1
                    )
                }
                2 -> {
                    setHotFlag(
                        binding,
                        context,
                        R.drawable.tab_remen_2
                    )
                }
                3 -> {
                    setHotFlag(
                        binding,
                        context,
                        R.drawable.tab_remen_3
                    )
                }
                else -> {
                    binding.hotFlag.visibility = View.GONE
                }
            }
        }

        private fun setHotFlag(
            binding: IndexLiveListItemTypeDefaultBinding,
            context: Context,
            resId: Int
        ) {
            // Rank 1 is loaded as an animated WebP; ranks 2 and 3 are set as static resources.
            // Showing any badge also hides the city tag.
            if (R.drawable.tab_remen_1 == resId) {
                ImageLoader.displayAnimatedWebp(
                    context,
                    resId, binding.hotFlag
                )
            } else {
                binding.hotFlag.setImageResource(resId)
            }
            binding.hotFlag.visibility = View.VISIBLE
            binding.tvCityFlag.visibility = View.GONE
        }

    }

    // Banner
    object BannerViewHelper {
        /**
         * Holds the height the first bound banner row had from its layout. Later binds may shrink
         * the row to 1px, so without this cache the full height could not be restored.
         */
        private var bannerHeight: Int? = null

        @Suppress("UNCHECKED_CAST")
        fun bindViewHolder(
            binding: IndexLiveListItemTypeBannerBinding,
            data: LiveList2Model.LiveListModel
        ) {
            val showBannerBean: BannerListBean? = data.bannerListBean
            // Only the first call records the height; every later call reuses it for all banner
            // rows.
            if (bannerHeight == null) {
                bannerHeight = binding.root.layoutParams.height
            }
            when {
                // A missing bean, zero ads or no live_banner_index each collapse the row to 1px
                // instead of removing it from the list.
                showBannerBean == null -> {
                    binding.root.layoutParams.height = 1
                }
                showBannerBean.ad_nums == 0 -> {
                    binding.root.layoutParams.height = 1
                }
                showBannerBean.live_banner_index == null -> {
                    binding.root.layoutParams.height = 1
                }
                else -> {
                    bannerHeight?.let { binding.root.layoutParams.height = it }
                    // A full list uses only the left-top card and hides the other three.
                    if (listNotNull(showBannerBean.full)) {
                        binding.cardLeftTop.visibility = View.VISIBLE
                        binding.cardRightBottom.visibility = View.GONE
                        binding.cardRightTop.visibility = View.GONE
                        binding.cardLeftBottom.visibility = View.GONE
                        showBanner(showBannerBean.full, binding.bannerLeftTop as ConvenientBanner<String>)
                    } else {
                        // Otherwise each non-empty slot shows its card. left_full and right_full
                        // hide only the card below them. The later
                        // left_top/left_bottom/right_top/right_bottom checks run after those, so
                        // they can rebind the same top banner or show a bottom card again. Cards
                        // whose lists are empty keep the visibility they had from earlier binds.
                        if (listNotNull(showBannerBean.left_full)) {
                            binding.cardLeftTop.visibility = View.VISIBLE
                            binding.cardLeftBottom.visibility = View.GONE
                            showBanner(showBannerBean.left_full, binding.bannerLeftTop as ConvenientBanner<String>)
                        }
                        if (listNotNull(showBannerBean.right_full)) {
                            binding.cardRightTop.visibility = View.VISIBLE
                            binding.cardRightBottom.visibility = View.GONE
                            showBanner(showBannerBean.right_full, binding.bannerRightTop as ConvenientBanner<String>)
                        }
                        if (listNotNull(showBannerBean.left_top)) {
                            binding.cardLeftTop.visibility = View.VISIBLE
                            showBanner(showBannerBean.left_top, binding.bannerLeftTop as ConvenientBanner<String>)
                        }
                        if (listNotNull(showBannerBean.left_bottom)) {
                            binding.cardLeftBottom.visibility = View.VISIBLE
                            showBanner(showBannerBean.left_bottom, binding.bannerLeftBottom as ConvenientBanner<String>)
                        }
                        if (listNotNull(showBannerBean.right_top)) {
                            binding.cardRightTop.visibility = View.VISIBLE
                            showBanner(showBannerBean.right_top, binding.bannerRightTop as ConvenientBanner<String>)
                        }
                        if (listNotNull(showBannerBean.right_bottom)) {
                            binding.cardRightBottom.visibility = View.VISIBLE
                            showBanner(showBannerBean.right_bottom, binding.bannerRightBottom as ConvenientBanner<String>)
                        }


                    }
                }
            }

        }

        /**
         * Requires a non-null list; every caller first checks it with listNotNull. The image URLs
         * are built in the same order as the beans, so image i belongs to bean i when both are
         * handed to the banner config.
         */
        private fun showBanner(
            adListBeans: List<BannerBean>?,
            bannerView: ConvenientBanner<String>
        ) {
            val images: ArrayList<String> = ArrayList<String>()
            var i = 0
            while (i < adListBeans!!.size) {
                // Reads the second component of each BannerBean as the image path and turns it
                // into a full URL.
                images.add(OtherUtils.getFileUrl(adListBeans[i].component2()))
                i++
            }
            ADHelper.getInstance().bannerViewConfig(
                bannerView,
                MyApplication.getInstance(),
                adListBeans, images
            )
        }

        private fun listNotNull(list: List<*>?): Boolean {
            // False for both null and empty lists, so callers can dereference the list after a
            // true result.
            return !Objects.isNull(list) && list!!.size > 0
        }
    }

    // 新人主播VH
    object NewAnchorViewHolder {

        /**
         * Must run before bindViewHolder, which casts the adapter set here. Each call adds another
         * item decoration, so it should run once per holder.
         */
        fun initHolader(binding: IndexLiveListItemTypeRecyclerBinding) {
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = NewAnchorViewAdapter()
            }
            binding.recyclerView.addItemDecoration(NewAnchorItemDecoration())
        }

        fun bindViewHolder(binding: IndexLiveListItemTypeRecyclerBinding, data: LiveList2Model.LiveListModel) {
            binding.recyclerView.let {
                @Suppress("UNCHECKED_CAST")
                val adapter = (it.adapter as BaseListAdapter<LiveList2Model.LiveList2Bean>)
                // Hands the whole newAnchorList to the shared base adapter, which reloads its rows
                // from it.
                adapter.reloadData(data.newAnchorList)
            }
        }

    }

    // 新人主播VH的Adapter
    class NewAnchorViewAdapter : BaseListAdapter<LiveList2Model.LiveList2Bean>() {

        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return IndexLiveListItemTypeDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun setupItem(
            view: View,
            viewBinding: ViewBinding,
            type: Int,
            position: Int,
            data: LiveList2Model.LiveList2Bean?
        ) {
            viewBinding.root.context.run {
                // Three cards fill the screen width less 34dp. For example, a 1080px screen at 3x
                // density gives (1080 − 102) / 3 = 326px per card. The cards are bound in small
                // mode, and data must be non-null.
                val itemWidth: Int = (OtherUtils.getScreenWidth(this) - OtherUtils.dpToPx(34)) / 3
                ItemViewHolder.bindViewHolder(viewBinding as IndexLiveListItemTypeDefaultBinding,
                    data!!,
                    itemWidth,
                    true, position)
            }
        }

    }

    object NewsViewHolder {

        /**
         * Shared by every news row, because the holder is an object. Binding a second news row
         * replaces the notices shown by the first.
         */
        internal val noticeList: MutableList<String> = mutableListOf()

        internal var noticeIndex = 0

        fun initHolder(binding: IndexLiveListItemTypeNewsBinding) {
            // The factory has to be set before any setText call on the switcher, which
            // bindViewHolder relies on.
            binding.noticeSwitcher.setFactory(NewsViewFactory(binding))
            binding.noticeSwitcher.setInAnimation(binding.noticeSwitcher.context, R.anim.bottom_in)
            binding.noticeSwitcher.setOutAnimation(binding.noticeSwitcher.context, R.anim.top_out)
            // The stream emits the noticeIndex value captured at subscribe time, and
            // NewsDelayFunction decides when it repeats. Results are delivered on the main thread
            // to NewsSwitcherUpdater. The root context must be a LifecycleOwner, or the cast
            // throws. The subscription is disposed at ON_PAUSE, and nothing in this object
            // subscribes again.
            Observable.just(noticeIndex)
                .repeatWhen(NewsDelayFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(binding.root.context as LifecycleOwner,
                    Lifecycle.Event.ON_PAUSE)))
                .subscribe(NewsSwitcherUpdater(binding))
        }

        fun bindViewHolder(binding: IndexLiveListItemTypeNewsBinding, data: List<String>) {
            // An empty list is ignored, so the previous notices stay. A non-empty list restarts
            // from its first entry; with noticeIndex 0, the modulo selects element 0.
            if (data.isNotEmpty()) {
                noticeList.clear()
                noticeList.addAll(data)
                noticeIndex = 0
                binding.noticeSwitcher.setText(noticeList[noticeIndex % noticeList.size])
            }
        }

    }

    // 语音房VH
    object VoiceRoomViewHolder {

        private val voiceRoomOnClickListener = VoiceRoomClickListener

        fun bindViewHolder(binding: IndexLiveListItemTypeVoiceRoomBinding, data: LiveList2Model.LiveListModel) {
            // Two cards fill the screen width less 28dp. For example, 1080px at 3x density gives
            // (1080 − 84) / 2 = 498px.
            val itemWidth: Int = (OtherUtils.getScreenWidth(binding.root.context) - OtherUtils.dpToPx(28)) / 2
            val fakerInfo = data.voiceList?.index_voice_room_list?.faker_info
            val voiceRoomHomeList = data.voiceList?.index_voice_room_list?.list
            val avatarParams = binding.avatar.layoutParams as ConstraintLayout.LayoutParams
            if (avatarParams.width != itemWidth) {
                avatarParams.width = itemWidth
                avatarParams.height = itemWidth
                binding.avatar.layoutParams = avatarParams
            }
            ImageLoader.displayAnimatedWebp(
                binding.root.context,
                R.drawable.zb_1_1s_webp_maker,
                binding.ivAnim
            )

            fakerInfo?.let {
                // The three chosen avatars are set only when at least three are present; otherwise
                // the views keep earlier images. The online count is written either way.
                if (it.avatars.size > 2) {
                    binding.chosenAvatar1.setImageURI(OtherUtils.getFileDomainUrl(it.avatars[0]))
                    binding.chosenAvatar2.setImageURI(OtherUtils.getFileDomainUrl(it.avatars[1]))
                    binding.chosenAvatar3.setImageURI(OtherUtils.getFileDomainUrl(it.avatars[2]))
                }
                binding.onlineCount.text = "${it.num}"
            }
            voiceRoomHomeList?.let {
                if (it.isNotEmpty()) {
                    // Only the first room in the list is shown. That room's bean goes on the tag
                    // for the shared click listener.
                    binding.avatar.setImageURI(OtherUtils.getFileDomainUrl(it[0].avatar))
                    binding.avatar.tag = voiceRoomHomeList[0]
                    binding.avatar.setOnClickListener(voiceRoomOnClickListener)
                }
            }
        }

    }

    // 有声专区
    object VoiceRoomNumberViewHolder {

        /**
         * Shared by every voice-room-number row, so only the most recently bound row animates and
         * receives onResume/onPause.
         */
        private var avatarAnimator: ValueAnimator? = null

        private val avatarList: MutableList<View> = mutableListOf()

        /**
         * The previous animator is cancelled before the list it animates is cleared, so it stops
         * driving views that may now belong to another row.
         */
        fun bindViewHolder(binding: IndexLiveListItemTypeVoiceRoomNumberBinding) {
            binding.sdvAvatar1.setActualImageResource(R.drawable.girl_1)
            binding.sdvAvatar2.setActualImageResource(R.drawable.girl_2)
            binding.sdvAvatar3.setActualImageResource(R.drawable.girl_3)
            // Each call replaces the shared list with these three views.
            avatarAnimator?.cancel()
            avatarList.clear()
            avatarList.add(binding.sdvAvatar1)
            avatarList.add(binding.sdvAvatar2)
            avatarList.add(binding.sdvAvatar3)
            // 头像跳动动画
            avatarAnimator = AvatarAnimatorUtils().initAvatarTimerAnim(avatarList)
            binding.root.setOnClickListener(VoiceRoomNumberClickListener)
            // The person count is a new OtherUtil.randomIndex(1000, 1500) value on every bind,
            // followed by the localized suffix.
            binding.tvPersonNum.text =
                "${OtherUtil.randomIndex(1000, 1500)}${binding.tvPersonNum.context.resources.getString(R.string.find_friend_person_number)}"
        }

        fun onResume() {
            // Does nothing until a bind has created the animator.
            avatarAnimator?.resume()
        }

        fun onPause() {
            avatarAnimator?.pause()
        }

    }

}
