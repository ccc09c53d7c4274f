/*
 * Shows one category of a home live list, chosen by the "type" argument, as a multi-type grid of
 * banners, news, voice rooms, new anchors and default live cards. Data flows from the lazy-load
 * hook, pull-to-refresh and load-more through getDataFromServer into IndexLiveViewModel, and its
 * LiveData drives the bound LiveAdapter. Only one default card at a time plays a stream preview
 * through SpeedDatingPullHelper, and mVideoPosition is the state shared by the adapter, the scroll
 * listener and the lifecycle callbacks. For the "hot" category only, star news pushed by MsgCenter
 * is added to the news switcher's list while the fragment is resumed.
 */
package com.pelvonor.chat.modules.index

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentIndexLiveListChildBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomNumberBinding
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.model.LiveList2Model.LiveList2Bean
import com.pelvonor.chat.model.LiveList2Model.LiveListModel
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.BannerViewHelper
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.ItemViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.NewAnchorViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.VoiceRoomNumberViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.VoiceRoomViewHolder
import com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingPullHelper
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.result.succeeded
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.log.Log
import org.json.JSONObject

class IndexLiveListChildFragment3 : BaseFragment() {
    /**
     * Created directly by NewInstanceFactory each time onCreateView runs, so it is not kept in a
     * ViewModelStore and a new view gets a fresh instance.
     */
    lateinit var viewModel: IndexLiveViewModel
    private lateinit var binding: FragmentIndexLiveListChildBinding
    /**
     * Pixel width for each default card: screen width minus OtherUtils.dpToPx(28), halved. For
     * example, a width of 1080 with dpToPx(28) returning 84 gives (1080 - 84) / 2 = 498.
     */
    private var avatarSize = 0
    /**
     * Only the category equal to this value subscribes to star news.
     */
    private val firstType ="hot"
    /**
     * Empty until onAttach copies the "type" argument; it is also the category sent with every
     * fetch and passed to the hot-flag binding.
     */
    private var type = ""

    /**
     * Created in onAttach; later calls use !! on it, so they rely on onAttach having run first.
     */
    private var speedDatingPullHelper : SpeedDatingPullHelper? = null


    companion object {
        private const val TAG = "IndexLiveChildFragment3"
        private const val VOICE_ROOM_COVER_SWITCH_TIME = 5000
        private const val VOICE_ROOM_COVER_CODE = 102
        /**
         * Stores the category under the "type" key, which is the key onAttach reads back.
         */
        fun newInstance(type: String): Fragment {
            val fragment: Fragment = IndexLiveListChildFragment3()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.setArguments(bundle)
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments
        if (arguments != null) {
            // Passing the current value as the default keeps the empty type when the bundle has no
            // "type" entry.
            type = arguments.getString("type", type)
        }
        // A new helper is made on every attach, so preview state does not carry over from an
        // earlier attachment.
        speedDatingPullHelper = SpeedDatingPullHelper()
    }


    /**
     * Keeps the news list the same length once it has entries: it drops the oldest line and
     * prepends data.formattedContent. For example, ["a","b","c"] plus a message "d" gives
     * ["d","a","b"]. An empty list grows to one entry.
     */
    private val msgReceiver = { key: String?, identifier: String?, jsonObject: JSONObject ->
        try {
            if (newsList.size > 0) {
                newsList.removeAt(newsList.size - 1)
            }
            newsList.add(0, jsonObject.getJSONObject("data").getString("formattedContent"))
            Log.d("formattedContent", " " + newsList.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        false
    }






    /**
     * Called from onResume and undone in onPause, so the receiver is registered only while the hot
     * category is resumed.
     */
    private fun subscribeNews() {
        if (firstType == type) {
            MsgCenter.registerMsgReceiver(msgReceiver, "global_broadcast_star_news")
        }
    }

    private fun unSubscribeNews() {
        if (firstType == type) {
            MsgCenter.unRegisterMsgReceiver(msgReceiver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider.NewInstanceFactory().create(IndexLiveViewModel::class.java)
        // Computed before the adapter exists, so the first bind already has a card size.
        avatarSize =
            (OtherUtils.getScreenWidth(
                context
            ) - OtherUtils.dpToPx(28)) / 2
        binding = FragmentIndexLiveListChildBinding.inflate(
            inflater,
            container,
            false
        )
        // The adapter is attached before initView adds the observers and listeners that act on it.
        binding.adapter = LiveAdapter()
        binding.viewModel = viewModel
        // Lets the layout's data binding observe LiveData for the view's lifetime.
        binding.lifecycleOwner = this
        initView()
        return binding.root
    }

    override fun innerLazyLoad() {
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stop()
    }

    private var firstVisibleItemPosition = 0
    private fun initView() {
        // After a successful fetch, every preview is stopped and mVideoPosition goes back to -1.
        // The next default card bound with a play URL then becomes the previewing item, even after
        // stop() set the position to -2.
        viewModel.liveByListData.observe(
            viewLifecycleOwner
        ) { liveListJsonBeanLiveMutableLiveData ->
            if ((liveListJsonBeanLiveMutableLiveData.succeeded)) {
                speedDatingPullHelper!!.stopAll()
                mVideoPosition = -1
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            // Clears any end or error footer state before the first page is requested again.
            binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
            getDataFromServer(true)
        }
        val application = MyApplication.getInstance()
        if (application.isXiaoXinDong) {
            binding.recyclerView.setHintTextColor(-0x32000001)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Previews pause while the list is being dragged or is settling and resume once it
                // is idle, so playback does not run during fling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (speedDatingPullHelper != null) {
                        speedDatingPullHelper!!.onPause()
                    }
                } else {
                    if (speedDatingPullHelper != null) {
                        speedDatingPullHelper!!.onResume()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first visible position is stored for showBackTopView, which onResume also
                // uses.
                val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager?
                firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                // Only a resumed fragment changes the host's navigation state, so a list scrolling
                // off screen does not touch it.
                if (isResumed) {
                    showBackTopView()
                }
            }
        })
        // Load-more asks for the next page (isRefresh false).
        binding.recyclerView.setOnLoaMoreListener { getDataFromServer(false) }
    }

    private fun showRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the card width for the new screen size, then rebinds every item so the cards
        // pick it up.
        if (context != null) {
            avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        }
        val recyclerView = binding.recyclerView
        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback only when a card has been chosen; -1 and -2 mean there is nothing to
        // resume.
        if (mVideoPosition >= 0) {
            speedDatingPullHelper!!.onResume()
        }
        subscribeNews()
        showBackTopView()
    }

    private fun load() {
        // Shows the loading popup with the data-loading text before the first-page request.
        PopLoading
            .setText(resources.getString(R.string.data_loading))
            .isColours(true)
            .show(context)
        binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
        getDataFromServer(true)
    }

    fun getDataFromServer(isRefresh: Boolean) {
        // isRefresh true asks for the first page and false for the next page of the same category.
        viewModel.fetchIndexLiveByListData(isRefresh, type)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: the preview pauses and the news receiver is removed.
        if (mVideoPosition >= 0) {
            speedDatingPullHelper!!.onPause()
        }
        unSubscribeNews()
    }

    fun stop() {
        // Stops playback and asks the previewing card to rebind. That rebind runs after
        // mVideoPosition becomes -2, so it hides the video container and no card starts a preview
        // until a successful fetch resets the value to -1.
        if (mVideoPosition >= 0) {
            speedDatingPullHelper!!.stopAll()
            binding.adapter!!.notifyItemChanged(mVideoPosition)
        }
        mVideoPosition = -2
    }

    // The news switcher's lines, so a pushed star news shows in its turn.
    private val newsList: MutableList<String> get() = IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder.noticeList



    /**
     * Maps each model's type to an item binding. Unknown types fall back to the default live card.
     */
    inner class LiveAdapter : BaseListAdapter<LiveListModel?>() {
        public override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            when (viewType) {
                LiveList2Model.TYPE_BANNER -> {
                    return IndexLiveListItemTypeBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                }


                LiveList2Model.TYPE_NEWS -> {
                    val binding = IndexLiveListItemTypeNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // The news and new-anchor holders are set up once when the view is created,
                    // while the other types are filled only in setupItem.
                    NewsViewHolder.initHolder(binding)
                    return binding
                }

                LiveList2Model.TYPE_VOICEROOMNUMBER -> {
                    return IndexLiveListItemTypeVoiceRoomNumberBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                }

                LiveList2Model.TYPE_VOICEROOM -> {
                    return IndexLiveListItemTypeVoiceRoomBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                }

                LiveList2Model.TYPE_NEWANCHOR -> {
                    val binding = IndexLiveListItemTypeRecyclerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    NewAnchorViewHolder.initHolader(binding)
                    return binding
                }

                else -> {
                    return IndexLiveListItemTypeDefaultBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                }
            }
        }

        public override fun setupItem(
            view: View,
            viewBinding: ViewBinding,
            itemType: Int,
            position: Int,
            data: LiveListModel?
        ) {
            when (itemType) {
                LiveList2Model.TYPE_BANNER -> BannerViewHelper.bindViewHolder(
                    viewBinding as IndexLiveListItemTypeBannerBinding, data!!
                )

                // Expects indexLiveNews.list to be present for news items; a missing list throws
                // at the !! assertion.
                LiveList2Model.TYPE_NEWS -> NewsViewHolder.bindViewHolder(
                    viewBinding as IndexLiveListItemTypeNewsBinding,
                    data?.indexLiveNews?.list!!
                )


                LiveList2Model.TYPE_VOICEROOM -> VoiceRoomViewHolder.bindViewHolder(
                    viewBinding as IndexLiveListItemTypeVoiceRoomBinding, data!!
                )

                // The voice-room-number row is bound without any item data.
                LiveList2Model.TYPE_VOICEROOMNUMBER -> VoiceRoomNumberViewHolder.bindViewHolder(
                    viewBinding as IndexLiveListItemTypeVoiceRoomNumberBinding
                )

                LiveList2Model.TYPE_NEWANCHOR -> NewAnchorViewHolder.bindViewHolder(
                    viewBinding as IndexLiveListItemTypeRecyclerBinding, data!!
                )

                else -> {
                    val bindingDefault = viewBinding as IndexLiveListItemTypeDefaultBinding
                    // Default cards require data.data to be non-null, or the !! assertion throws.
                    val liveListBean =
                        (if (data != null) data.data else null)!!
                    ItemViewHolder.bindViewHolder(
                        bindingDefault,
                        liveListBean,
                        avatarSize,
                        position = position
                    )
                    // Only one item plays a preview: mVideoPosition is -1 while none is chosen, -2 once stopped
                    if (!TextUtils.isEmpty(liveListBean.list_play_url)) {
                        // When RoomController reports isNeedFloat, no card previews. Otherwise the
                        // first card bound with a URL while the value is -1 takes the preview, and
                        // only that position shows it on later binds. For example, with URLs at
                        // positions 2 and 3, position 2 is chosen, position 3 stays hidden, and
                        // rebinding 2 starts playback again.
                        if (!RoomController.getInstance().isNeedFloat) {
                            if (mVideoPosition == -1) {
                                mVideoPosition = position
                                bindingDefault.videoContainer.visibility = View.VISIBLE
                                // The player is keyed by the host uid as a string, and the stream
                                // comes from list_play_url.
                                speedDatingPullHelper!!.startPlay(context,bindingDefault.playerView,  liveListBean.uid.toString(), liveListBean.list_play_url)
                            } else if (mVideoPosition == position) {
                                bindingDefault.videoContainer.visibility = View.VISIBLE
                                speedDatingPullHelper!!.startPlay(context,bindingDefault.playerView,  liveListBean.uid.toString(), liveListBean.list_play_url)
                            } else {
                                bindingDefault.videoContainer.visibility = View.GONE
                            }
                        } else {
                            bindingDefault.videoContainer.visibility = View.GONE
                        }
                    } else {
                        bindingDefault.videoContainer.visibility = View.GONE
                    }
                    // The hot flag depends on both the fragment's category and the host's rank.
                    ItemViewHolder.setHotFlagViewStatus(
                        bindingDefault, bindingDefault.root.context, type,
                        liveListBean.hostRank
                    )
                }
            }
        }

        public override fun getItemType(position: Int, data: LiveListModel?): Int {
            // Every item must carry a non-null type, because the !! assertion throws otherwise.
            return data?.type!!
        }
    }


    /**
     * Set to -1 when no card is chosen, a position while one card previews, and -2 after stop().
     * Fetch success, setupItem and stop() move it between these states.
     */
    private var mVideoPosition = -1

    private fun getLiveIdList(liveData: List<LiveList2Bean>): List<String> {
        val liveIdList: MutableList<String> = ArrayList()
        for (liveBean in liveData) {
            liveIdList.add(liveBean.id.toString())
        }
        return liveIdList
    }

    private fun showBackTopView() {
        // Past the 16th item, for example when the first visible position is 16, the host's live
        // navigation entry is made invisible. At position 15 or below it is visible again.
        if (firstVisibleItemPosition > 15) {
            setNavLiveVisibility(View.INVISIBLE)
        } else {
            setNavLiveVisibility(View.VISIBLE)
        }
    }

    private fun setNavLiveVisibility(visibility: Int) {
        val activity: FragmentActivity? = activity
        // Only a MainActivity host has this navigation entry; any other activity is left
        // unchanged.
        if (activity is MainActivity) {
            activity.setNavLiveVisibility(visibility)
        }
    }

    fun backTopRefreshData() {
        // Scrolls smoothly to the top, then starts the refresh layout's automatic refresh.
        binding.recyclerView.smoothScrollToPosition(0)
        showRefresh()
    }
}
