/*
 * Shows a list of nearby users, with optional tabs above it and a bulk-send mode for messaging
 * several users at once. newInstance packs the tab list and middle_bar settings into arguments,
 * and load() unpacks them once, picks the default tab and calls onTabChanged. That call either
 * reloads through refreshData and getDataFromServer into IndexViewModel, or, for the distance tab,
 * goes through the location permission prompt first. The binding receives three row adapters (girl
 * rows, boy rows and a card grid) together with the nearCard and isBoy flags. Bulk sending depends
 * on massViewState and selectedItems: row clicks add or remove users, and the send buttons either
 * open MassMessagingDialogFragment directly or pick a photo or video, whose result is handled in
 * onActivityResult.
 */
package com.pelvonor.chat.modules.index

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentIndexNearByBinding
import com.pelvonor.chat.databinding.ItemIndexNearBy2Binding
import com.pelvonor.chat.databinding.ItemIndexNearByBoyBinding
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBinding
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.massmessaging.MassMessagingDialogFragment
import com.pelvonor.chat.modules.massmessaging.MassMessagingResultCallBack
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.widgets.PromptDialog
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.CircleShape
import org.json.JSONObject

/**
 * The view-bound state lives in binding, which is rebuilt on each onCreateView. Tabs, middleBar,
 * selections and the current type are plain fields, so they outlive a view recreation and are
 * re-applied by restoreLoadedViews.
 */
class IndexNearByFragment : BaseFragment() {
    /**
     * Name of the selected tab. It is sent as the list type on every fetch and load-more, and the
     * tab click handler compares against it so that tapping the current tab again does nothing.
     */
    private var currentType: String = ""//当前类型
    /**
     * Either "1" or "0". resetMassView shows the bulk-send button only for "1". setTabs passes "1"
     * only when the first middleBar entry has is_show > 0, and every tab click passes "0", so
     * switching tabs by hand hides the button.
     */
    private var currentMass: String = "1"//是否开启群发
    /**
     * Read from the "card_near" argument in load. It selects HIT_ON_NEAR_B over HIT_ON_NEAR_A when
     * opening chats and is mirrored into binding.nearCard.
     */
    private var cardNear: Boolean = false
    /**
     * Side length in pixels of the square card avatars: half of the screen width minus 28dp. For
     * example, on a 1080px screen where dpToPx(28) gives 84, the result is (1080 - 84) / 2 = 498.
     */
    private var avatarSize: Int = 0
    /**
     * Label restored on the bulk-send button whenever the mode is left or reset. It starts as the
     * send_by_multi string and is replaced by the first middleBar entry's style label when one
     * exists.
     */
    private var massText: String = ""
    /**
     * Makes the argument parsing in load run only once for this instance.
     */
    private var isFirstTabChange: Boolean = true

    /**
     * Filled only through setTabs. The tab strip is shown only when it holds two or more entries,
     * so a single tab is selected without being displayed.
     */
    private val tabs: MutableList<SystemSkinModel.Menu.Children> = mutableListOf()
    private var tabLayoutAdapter: NearByTabAdapter? = null
    /**
     * Only index 0 is ever read. Its is_show value decides both whether the bulk-send button
     * appears at first and whether tapping it enters the mode (any value but 2) or shows a prompt
     * (2).
     */
    internal val middleBar = mutableListOf<SystemSkinModel.TopBar>()
    /**
     * Users picked while massViewState is 1. Adding is done only through addSelected, after the
     * callers check isSelected, so each uid appears at most once. The list is emptied only by
     * resetMassView.
     */
    internal val selectedItems: ArrayList<User> = arrayListOf()
    /**
     * 0 means normal browsing and 1 means selecting users for bulk send. clickMassView toggles
     * between the two, and resetMassView forces 0. Row click handlers and the boy adapter branch
     * on this value.
     */
    internal var massViewState: Int = 0
    /**
     * Updated on every scroll from the GridLayoutManager. It stays 0 when the list uses any other
     * layout manager, which keeps the back-to-top logic showing the home nav item.
     */
    private var firstVisibleItemPosition: Int = 0
    /**
     * The first onActivityCreated loads arguments and tabs. Later calls only re-apply the kept
     * state to the new views, because load would otherwise rebuild tabs from an already consumed
     * first pass.
     */
    private var onActivityCreated: Boolean = false
    internal lateinit var binding: FragmentIndexNearByBinding
    /**
     * Created lazily on first access from the store supplied by ViewModelStoreProvider over this
     * fragment. The binding and every fetch go through this one instance.
     */
    val viewModel: IndexViewModel by createViewModelLazy(IndexViewModel::class, ViewModelStoreProvider(OwnerFragmentProvider(this)))

    companion object {
        private const val REQUEST_CODE_PHOTO_LIST = 1//选择照片
        private const val REQUEST_CODE_VIDEO_LIST = 2//选择视频
        // Request code for the chat screen opened by a greet or chat action. Its result marks the
        // matching user as accosted in onActivityResult.
        private const val REQUEST_CODE_ACCOST = 3

        // When the menu has no children and the skin has no near middle_bar, the fragment is
        // returned with no arguments at all. In that case isCardNear is not stored, cardNear stays
        // false, and load falls back to the single distance tab. Otherwise each non-empty list is
        // copied into an ArrayList before being stored with putSerializable.
        fun newInstance(
            menu: SystemSkinModel.Menu,
            systemSkinModel: SystemSkinModel,
            isCardNear: Boolean = false
        ): Fragment {
            val fragment = IndexNearByFragment()
            if (menu.children.isNullOrEmpty() && systemSkinModel.pages.near?.middle_bar.isNullOrEmpty())
                return fragment
            val bundle = Bundle().apply {
                putBoolean("card_near", isCardNear)
                if (!menu.children.isNullOrEmpty()) {
                    putSerializable("tabs", arrayListOf<SystemSkinModel.Menu.Children>().apply {
                        addAll(menu.children!!)
                    })
                }
                if (!systemSkinModel.pages.near?.middle_bar.isNullOrEmpty()) {
                    putSerializable("middle_bar", arrayListOf<SystemSkinModel.TopBar>().apply {
                        addAll(systemSkinModel.pages.near?.middle_bar!!)
                    })
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called first so that the base fragment's own setup runs before the binding is built.
        super.onCreateView(inflater, container, savedInstanceState)
        // The size is computed before the adapters are attached so that the first card rows are
        // created with the right avatar size.
        avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(28)) / 2

        // Every later step in this method reads binding, so inflation and adapter wiring must come
        // before initView, observe and refreshData.
        binding = FragmentIndexNearByBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.girlAdapter = NearListGirlAdapter()
        binding.boyAdapter = NearListBoyAdapter()
        binding.cardAdapter = CardNearAdapter()
        binding.nearCard = cardNear
        binding.isBoy = PreferenceManager.getInstance().userGender == 1
        binding.lifecycleOwner = this
        massText = getString(R.string.send_by_multi)
        // initView must run before refreshData because it installs the refresh and load-more
        // listeners and the tab adapter.
        initView()
        observe()
        // This runs before onActivityCreated calls load, so on first creation it fetches with
        // currentType still empty. The tab chosen in load then starts its own reload or permission
        // flow.
        refreshData()
        // Both receivers listen for "room_user_level_up". msgReceiver only rebinds the visible
        // rows. The registrations are made on every view creation, so onDestroyView must remove
        // them.
        MsgCenter.registerMsgReceiver(msgReceiver, "room_user_level_up")
        MsgCenter.registerMsgReceiver(nearByMsgReceiver, "room_user_level_up")
        return binding.root
    }

    private fun observe() {
        // A null result or a count of 0 or less hides the free-count text. A positive count is
        // formatted into today_free_avchat_count, for example 3 becomes that string with "3" in
        // its slot.
        viewModel.nearByFreeStateLiveData.observe(viewLifecycleOwner, Observer {
            val count: Int = it?.getData() ?: 0
            if (count > 0) {
                binding.freeCountText.visibility = View.VISIBLE
                binding.freeCountText.text = resources.getString(
                    R.string.today_free_avchat_count,
                    count.toString()
                )
            } else {
                binding.freeCountText.visibility = View.GONE
            }
        })

        // A null status leaves the views unchanged. The whole perfect-profile group is visible
        // only when isShow is exactly 1, but the texts are updated in every case.
        viewModel.perfectStatusLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null)
                return@Observer
            binding.groupPerfect.visibility = if (it.isShow == 1) View.VISIBLE else View.GONE
            binding.tvBtnPerfect.text = it.button
            binding.tvPerfect.text = it.title
            binding.tvPerfectDescribe.text = it.text
        })
    }

    override fun setPageMapping() {
        // Registers this screen under the class's simple name with PageMappingManager.
        PageMappingManager.setPageMapping(this::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the pulse animation that onPause stops.
        binding.speedDatingBg.startAnimation()
        // Free state is requested only while the fragment is visible. Perfect status is requested
        // on every resume.
        if (isVisible)
            getFreeState()
        // Re-applies the home nav visibility for the remembered scroll position, since another
        // screen may have changed it.
        showBackTopView()
        viewModel.getPerfectStatus(this@IndexNearByFragment)
    }

    override fun onDestroyView() {
        // Unregisters the same two receivers that onCreateView registers, so that repeated view
        // creation does not stack receivers that point at an old binding.
        super.onDestroyView()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        MsgCenter.unRegisterMsgReceiver(nearByMsgReceiver)
    }

    override fun onDestroy() {
        // Clears the application-wide location callback before the fragment goes away.
        MyApplication.locHelper.setLocCallBack(null)
        super.onDestroy()
    }

    /**
     * Scrolls to the top, triggers the refresh layout's auto refresh and leaves bulk-send mode,
     * discarding all selections.
     */
    fun backTopRefreshData() {
        binding.recyclerView.smoothScrollToPosition(0)
        showRefresh()
        resetMassView()
    }

    private fun showBackTopView() {
        // Beyond position 15 the home nav item is set to INVISIBLE and at 15 or below to VISIBLE.
        // For example, position 16 hides it and position 15 shows it.
        if (firstVisibleItemPosition > 15) {
            setNavHomeVisibility(View.INVISIBLE)
        } else {
            setNavHomeVisibility(View.VISIBLE)
        }
    }

    private fun setNavHomeVisibility(visibility: Int) {
        // This has an effect only when the host is MainActivity. Any other host is left unchanged.
        val activity = activity
        if (activity is MainActivity) {
            activity.setNavHomeVisibility(visibility)
        }
    }

    /**
     * Draws a Curtain overlay that highlights the fav view of the first visible row with a circle
     * and 8dp padding. Nothing happens when no rows are laid out or the first row has no fav view.
     * Dismissing the overlay performs a click on that view, and any error is printed rather than
     * thrown.
     */
    fun guideFav() {
        try {
            if (binding.recyclerView.layoutManager != null && binding.recyclerView.layoutManager!!.childCount > 0) {
                val view = ViewGetter.getFromRecyclerView(binding.recyclerView, 0)
                if (view != null) {
                    val target = view.findViewById<View>(R.id.fav)
                    if (target != null) {
                        Curtain(this)
                            .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                            .withShape(target, CircleShape())
                            .withPadding(target, OtherUtils.dpToPx(8))
                            .setTopView(R.layout.layout_guide_hand)
                            .setCallBack(object : Curtain.CallBack {
                                override fun onShow(iGuide: IGuide) {
                                    // The onShow work is delegated to GuideFavCallBack for the
                                    // same target view.
                                    GuideFavCallBack(target).onShow(iGuide)
                                }

                                override fun onDismiss(iGuide: IGuide) {
                                    target.performClick()
                                }
                            })
                            .show()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        binding.apply {
            // The pulse behind the speed-dating button uses two colours, runs for 1600 ms and
            // draws three circles.
            speedDatingBg.setColors(intArrayOf(0xFF6D65FF.toInt(), 0xFFAA46FC.toInt()))
            speedDatingBg.setDuration(1600)
            speedDatingBg.setCircleCount(3)
            speedDatingBg.startAnimation()
            topLine.layoutParams = topLine.layoutParams.apply {
                // The top spacer is made as tall as the status bar plus 60dp, so the content
                // starts below the status bar.
                height = ScreenUtil.getStatusBarHeight(context) + OtherUtils.dpToPx(60)
            }
            // Opens MatchActivity with autoStart set to 1.
            speedDating.onClick { startActivity(Intent(activity, MatchActivity::class.java).putExtra("autoStart", 1)) }
            tvBtnPerfect.onClick { context?.let { EditProfileActivity.open(it) } }
            // spacing between the tab items
            tabLayout.addItemDecoration(NearByItemDecoration())
            tabLayout.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A click on a different tab switches with mass "0", so the bulk-send button hides
            // after any manual tab change.
            tabLayoutAdapter = NearByTabAdapter(tabs) {
                if (it.name != currentType)
                    onTabChanged(it.name, "0")
            }
            tabLayout.adapter = tabLayoutAdapter
            initRefreshLayout()
            // Load-more fetches the next page of the current tab with isRefresh set to false, so
            // the view model appends instead of replacing.
            recyclerView.setOnLoaMoreListener { getDataFromServer(currentType, false) }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    firstVisibleItemPosition =
                        (recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition()
                            ?: 0
                    // The nav item is changed only while resumed, so scrolls that happen while the
                    // fragment is in the background do not touch MainActivity.
                    if (isResumed) showBackTopView()
                }
            })
            massBtnLayout.onClick { clickMassView() }
            sendText.onClick { onSend(it) }
            sendPhoto.onClick { onSend(it) }
            sendVideo.onClick { onSend(it) }
            tvBtnLocationPermissions.onClick { openLocationPermissions() }
        }
    }

    private fun requestLocation() {
        // Asks for the LOCATION permission group with permission_near_hint as the explanation. The
        // callback reports true when it is granted.
        PermissionUtil.requestPermissions(
            getString(R.string.permission_near_hint),
            ActivityPermissionRequest.LOCATION
        ) { result ->
            if (!::binding.isInitialized) return@requestPermissions
            // On grant, the prompt is hidden. Either way the whole list is reloaded.
            if (result) {
                binding.groupLocationPermissions.visibility = View.GONE
            }
            refreshData()
        }
    }

    private fun initRefreshLayout() {
        binding.apply {
            // Pull-to-refresh first leaves bulk-send mode so that selections made on the old data
            // do not carry over to the reloaded list.
            refreshLayout.setOnRefreshListener {
                resetMassView()
                getDataFromServer(currentType, true)
            }
        }
    }

    private fun showRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // context can be null once the fragment is detached, and in that case the old size is
        // kept.
        if (context != null) {
            avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        }
        // Rebinding every row makes the card adapter apply the new avatarSize in setupItem to rows
        // that already exist.
        if (binding.recyclerView.adapter != null) {
            binding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!onActivityCreated) {
            onActivityCreated = true
            load()
        } else {
            restoreLoadedViews()
        }
    }

    private fun restoreLoadedViews() {
        // The view was rebuilt while the fields were kept, so the tab visibility, the selected tab
        // and the bulk-send label are re-applied to the new binding.
        binding.tabLayout.visibility = if (tabs.size >= 2) View.VISIBLE else View.GONE
        tabLayoutAdapter?.setCurrentType(currentType)
        tabLayoutAdapter?.notifyDataSetChanged()
        showMiddleBarMass()
        binding.mass.text = massText
    }

    private fun showMiddleBarMass() {
        if (middleBar.isNotEmpty()) {
            // Only the label is stored here. The button text is set by whoever runs next, such as
            // restoreLoadedViews or resetMassView.
            massText = middleBar[0].style?.label ?: getString(R.string.send_by_multi)
            // The icon is loaded only when the first entry has a style. Without one, the layout's
            // own icon stays.
            middleBar[0].style?.let {
                ImageLoader.displayImage(requireContext(), it.icon, binding.massIcon, false)
            }
        }
    }

    private fun load() {
        // Tabs are emptied before being rebuilt. Only the first call refills them.
        tabs.clear()
        if (isFirstTabChange) {
            isFirstTabChange = false
            middleBar.clear()
            arguments?.let {
                // Missing keys give false, so a fragment created without card_near shows the
                // non-card list.
                cardNear = it.getBoolean("card_near")
                binding.nearCard = cardNear
                (it.getSerializable("middle_bar") as? List<SystemSkinModel.TopBar>)?.let { list ->
                    middleBar.addAll(list)
                }
                (it.getSerializable("tabs") as? List<SystemSkinModel.Menu.Children>)?.let { list ->
                    if (list.isNotEmpty()) {
                        setTabs(list)
                    } else {
                        // A present but empty tab list gets the same single fallback tab as a
                        // missing list or missing arguments.
                        setTabs(
                            listOf(
                                SystemSkinModel.Menu.Children(
                                    "1", "distance",
                                    SystemSkinModel.Style("", "", "", "", "", "", "", null),
                                    listOf()
                                )
                            )
                        )
                    }
                } ?: setTabs(
                    listOf(
                        SystemSkinModel.Menu.Children(
                            "1", "distance",
                            SystemSkinModel.Style("", "", "", "", "", "", "", null),
                            listOf()
                        )
                    )
                )
            } ?: setTabs(
                listOf(
                    SystemSkinModel.Menu.Children(
                        "1", "distance",
                        SystemSkinModel.Style("", "", "", "", "", "", "", null), listOf()
                    )
                )
            )
            // Runs after middleBar has been filled so that the label and icon come from the
            // arguments.
            showMiddleBarMass()
        }
    }

    private fun setTabs(list: List<SystemSkinModel.Menu.Children>) {
        // Appends to tabs. load clears the list beforehand, so tabs ends up equal to the given
        // list.
        tabs.addAll(list)
        binding.tabLayout.visibility = if (tabs.size >= 2) View.VISIBLE else View.GONE
        var default = 0
        // The default is the last tab whose pick is "1", or index 0 when none is. For example,
        // picks at indexes 1 and 3 select index 3. The list must not be empty, or tabs[default]
        // throws, but load always passes at least one tab.
        for (i in tabs.indices) {
            if (TextUtils.equals(tabs[i].pick, "1")) {
                default = i
            }
        }
        val children = tabs[default]
        tabLayoutAdapter?.setCurrentType(children.name)
        tabLayoutAdapter?.notifyDataSetChanged()
        // Only this first selection can turn the bulk-send button on: mass is "1" when the first
        // middleBar entry has is_show > 0.
        onTabChanged(children.name, if (middleBar.isNotEmpty() && middleBar[0].is_show > 0) "1" else "0")
    }

    private fun onTabChanged(tabName: String, mass: String) {
        // Both fields are stored before any fetch, because refreshData and resetMassView read
        // them.
        currentType = tabName
        currentMass = mass
        // The distance tab does not fetch here. It only handles the location permission prompt;
        // the request's answer is what triggers refreshData.
        if (TextUtils.equals("distance", tabName)) {
            distanceType()
        } else {
            refreshData()
        }
    }

    private fun distanceType() {
        // On the first entry into the main screen, permission is requested straight away, and its
        // answer reloads the list. Later entries only show or hide the permission prompt.
        if (PreferenceManager.getInstance().firstIntoMain) {
            openLocationPermissions()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from Android M onward. On older versions the prompt is
            // always hidden.
            if (PermissionUtil.hasPermissions(*ActivityPermissionRequest.LOCATION)) {
                binding.groupLocationPermissions.visibility = View.GONE
            } else {
                binding.groupLocationPermissions.visibility = View.VISIBLE
            }
        } else {
            binding.groupLocationPermissions.visibility = View.GONE
        }
    }

    private fun getFreeState() {
        viewModel.getFreeState()
    }

    private fun refreshData() {
        // Does nothing before onCreateView has created the binding. This matters for the
        // permission callback and for a tab change that arrives early.
        if (::binding.isInitialized) {
            binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
            // Leaves bulk-send mode and clears selections before every full reload.
            resetMassView()
            // The fetch is posted to run after the current layout pass. By then the fragment may
            // be detached, so isAdded is checked before resources or the activity are used.
            binding.recyclerView.post {
                if (!isAdded) return@post
                // Shows the loading popup with data_loading before the request. Nothing in this
                // method hides it.
                PopLoading.setText(resources.getString(R.string.data_loading))
                    .isColours(true).show(requireActivity())
                binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
                getDataFromServer(currentType, true)
            }
        }
    }

    private fun getDataFromServer(type: String, isRefresh: Boolean) {
        // isRefresh true reloads from the first page, and false loads the next one. The result
        // reaches the list through the view model bound to the layout.
        viewModel.fetchIndexNearByListData(isRefresh, type)
    }

    private fun onSend(v: View) {
        // With no users selected, a toast is shown and nothing is sent.
        if (selectedItems.isEmpty()) {
            ToastUtils.getInstance().showToast(getString(R.string.toast_no_send_all))
            return
        }
        when (v.id) {
            R.id.sendText -> {
                // Text goes straight to the send dialog as type 0. Photo and video first go
                // through a picker, and the dialog is built in onActivityResult.
                MassMessagingDialogFragment().apply {
                    type = 0
                    // The uids are joined into a comma-separated string, and the same users are
                    // also passed as full objects in list.
                    uids = getSelectedUidString()
                    list = selectedItems
                    createIn = MessageSendCreateIn.CITY_GROUP.value
                    callBack = object : MassMessagingResultCallBack {
                        override fun onMassMessagingSuccess() {
                            // After a successful send, the list reloads and bulk-send mode is
                            // reset.
                            massRefreshData()
                        }
                    }
                    show(this@IndexNearByFragment.parentFragmentManager, MassMessagingDialogFragment::class.java.simpleName)
                }
            }
            R.id.sendPhoto -> {
                val intent = Intent(activity, PhotoListActivity::class.java)
                // The picker is opened in "select" mode on the current user's own photos, and the
                // chosen ids come back under REQUEST_CODE_PHOTO_LIST.
                intent.putExtra("type", "select")
                intent.putExtra("uid", PreferenceManager.getInstance().userId)
                startActivityForResult(intent, REQUEST_CODE_PHOTO_LIST)
            }
            R.id.sendVideo -> {
                val intent = Intent(activity, VideoListActivity::class.java)
                // The video picker is used the same way, with its result coming back under
                // REQUEST_CODE_VIDEO_LIST.
                intent.putExtra("type", "select")
                intent.putExtra("uid", PreferenceManager.getInstance().userId)
                startActivityForResult(intent, REQUEST_CODE_VIDEO_LIST)
            }
        }
    }

    private fun openLocationPermissions() {
        requestLocation()
    }

    internal fun cityHitOn(msgContent: String, position: Int, action: String) {
        // A negative position or an empty list ends the call. A position at or beyond the list
        // size is not checked and would throw.
        if (position < 0)
            return
        val adapter =
            binding.recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>
        val list = adapter.dataSet
        if (list.isEmpty())
            return
        val data = list[position]
        // Logs the click as "local:<action>#<uid>". For example, action greet and uid 42 give
        // "local:greet#42".
        UploadActionUtils.addAction(
            "local:$action#${data.uid}", "同城列表-用户-搭讪", "click"
        )
        // The user's uid, nickname and avatar must be non-null. The chat opens with msgContent and
        // REQUEST_CODE_ACCOST, so its result is handled in onActivityResult.
        ChatActivity.toChat(
            requireActivity(), data.uid!!, data.nickname!!, data.avatar!!,
            true, msgContent, position, REQUEST_CODE_ACCOST,
            if (cardNear) CreateInType.HIT_ON_NEAR_B.value else CreateInType.HIT_ON_NEAR_A.value
        )
    }

    internal fun toRoom(bean: NearListModel.NearBean) {
        // An ongoing audio or video chat blocks entry to a room. The toast names which kind of
        // chat is in progress.
        if (!AVChatManager.isIdle()) {
            ToastUtils.getInstance().showToast(
                getString(
                    if (AVChatManager.isAudioChat())
                        R.string.toast_has_in_audio_chat
                    else
                        R.string.toast_has_in_speed_dating
                ), Toast.LENGTH_LONG
            ).show()
            return
        }
        // While the user is already hosting a room, entering another is refused.
        if (RoomController.getInstance().isLiving) {
            ToastUtils.getInstance().showToast(getString(R.string.text_prompt_end_room2), Toast.LENGTH_LONG)
                .show()
            return
        }
        // The current user's own card with in_room equal to their uid restarts their own voice
        // room, after the push-voice permission check succeeds. Any other user joins bean.in_room.
        if (PreferenceManager.getInstance().userId.toString() == bean.uid && bean.uid == bean.in_room) {
            RoomController.checkPushVoicePermissions(context) {
                if (it) RoomController.getInstance().startVoiceRoom(context)
            }
        } else {
            // Room covers are copied onto the controller only for live rooms, before startRoom
            // reads them.
            if (TextUtils.equals("1", bean.is_in_live)) {
                RoomController.getInstance().room_cover = bean.room_cover
                RoomController.getInstance().room_enter_cover = bean.room_enter_cover
            }
            RoomController.getInstance().startRoom(context, bean.in_room, bean.room_type, false)
        }
    }

    private fun clickMassView() {
        // With no middleBar or is_show equal to 2, a prompt appears instead of the mode. The
        // prompt uses the entry's is_show_text, or group_send_tips when that text is missing or
        // empty.
        if (middleBar.isEmpty() || middleBar[0].is_show == 2) {
            PromptDialog.show(
                parentFragmentManager,
                null,
                (if (middleBar.isNotEmpty() && !middleBar[0].is_show_text
                        .isNullOrEmpty()
                ) middleBar[0].is_show_text else resToString(
                    R.string.group_send_tips
                ))!!,
                null,
                17
            )
        } else {
            // Entering the mode hides MainActivity's new-user task, swaps the icon for a cancel
            // label and shows the send bar only if earlier selections exist.
            if (massViewState == 0) {
                massViewState = 1
                if (activity is MainActivity) {
                    (activity as MainActivity).hideNewUserTask()
                }
                binding.massIcon.visibility = View.GONE
                binding.mass.text = getString(R.string.cancel)
                setChatNum()
            } else if (massViewState == 1) {
                // Leaving the mode hides the send bar but keeps selectedItems, which only
                // resetMassView clears. Entering again therefore still shows the earlier picks as
                // checked.
                massViewState = 0
                if (activity is MainActivity) {
                    (activity as MainActivity).showNewUserTask()
                }
                binding.massIcon.visibility = View.VISIBLE
                binding.mass.text = massText
                binding.massLayout.visibility = View.GONE
            }
            // Rebinding lets boy rows swap the fav icon for the checkbox, or back again.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // While selecting, the new-user task stays hidden whenever this fragment becomes visible
        // again.
        if (massViewState == 1 && activity is MainActivity) {
            (activity as? MainActivity)?.hideNewUserTask()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // The task is shown again when the fragment leaves the screen mid-selection, so it is
        // hidden only while this list is in front.
        if (massViewState == 1 && activity is MainActivity) {
            (activity as? MainActivity)?.showNewUserTask()
        }
    }

    private fun resetMassView() {
        // Returns to normal browsing with nothing selected. The button shows only when currentMass
        // is "1".
        massViewState = 0
        selectedItems.clear()
        binding.mass.text = massText
        binding.massIcon.visibility = View.VISIBLE
        binding.massLayout.visibility = View.GONE
        binding.massBtnLayout.visibility = if (TextUtils.equals("1", currentMass)) View.VISIBLE else View.GONE
    }

    private fun getSelectedUidString(): String {
        // Joins uids with commas and no trailing separator. For example, uids 12 and 7 give
        // "12,7", and an empty list gives "".
        val builder = StringBuilder()
        for ((index, user) in selectedItems.withIndex()) {
            builder.append(user.uid.toLong())
            builder.append(
                if (index + 1 == selectedItems.size) {
                    ""
                } else {
                    ","
                }
            )
        }
        return builder.toString()
    }

    internal fun isSelected(uid: Int): Boolean {
        // A linear scan by uid. It is called once per bound boy row and on each selection click.
        for (user in selectedItems) {
            if (user.uid == uid) return true
        }
        return false
    }

    internal fun removeSelected(uid: Int) {
        // Only the first match is removed, and the loop breaks at once because the list was
        // modified while iterating. setChatNum then hides the send bar when nothing is left.
        for ((index, user) in selectedItems.withIndex()) {
            if (user.uid == uid) {
                selectedItems.removeAt(index)
                break
            }
        }
        setChatNum()
    }

    internal fun addSelected(nearBean: NearListModel.NearBean?) {
        // Does not check for duplicates, so callers must check isSelected first. The bean and its
        // uid must be non-null and the uid numeric, or this throws.
        selectedItems.add(User().apply {
            uid = nearBean!!.uid!!.toInt()
            avatar = nearBean.avatar
            nickname = nearBean.nickname
        })
        setChatNum()
    }

    private fun setChatNum() {
        try {
            val selectedCount = selectedItems.size
            // The send bar is visible only while at least one user is selected. Any exception, for
            // example from an unusable binding, is printed and not thrown.
            binding.massLayout.visibility = when (selectedCount > 0) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PHOTO_LIST -> {
                // Both the picked image reference and the ids are required. Only the first id is
                // sent as photo_id, and the dialog uses type 1.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val ids = data.getIntArrayExtra("ids")
                    val pic = data.getStringExtra("pic")
                    if (pic == null || ids == null) return
                    MassMessagingDialogFragment().apply {
                        type = 1
                        uids = getSelectedUidString()
                        list = selectedItems
                        this.pic = pic
                        photo_id = ids[0]
                        callBack = object : MassMessagingResultCallBack {
                            override fun onMassMessagingSuccess() {
                                massRefreshData()
                            }
                        }
                        show(this@IndexNearByFragment.parentFragmentManager, MassMessagingDialogFragment::class.java.simpleName)
                    }
                }
            }

            REQUEST_CODE_VIDEO_LIST -> {
                // Same flow as photos, but it uses type 2 and sends the first id as video_id.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val ids = data.getIntArrayExtra("ids")
                    val pic = data.getStringExtra("pic")
                    if (pic == null || ids == null) return
                    MassMessagingDialogFragment().apply {
                        type = 2
                        uids = getSelectedUidString()
                        list = selectedItems
                        this.pic = pic
                        video_id = ids[0]
                        callBack = object : MassMessagingResultCallBack {
                            override fun onMassMessagingSuccess() {
                                massRefreshData()
                            }
                        }
                        show(this@IndexNearByFragment.parentFragmentManager, MassMessagingDialogFragment::class.java.simpleName)
                    }
                }
            }

            REQUEST_CODE_ACCOST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // accostPosition defaults to -1 when the chat screen did not return it.
                    val uid = data.getStringExtra("uid")
                    val accostPosition = data.getIntExtra("accostPosition", -1)
                    val adapter =
                        binding.recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>
                    val list = adapter.dataSet
                    // The bean is matched by uid, and the removal below uses its current index.
                    // If the uid is no longer in the list, for example after a refresh,
                    // nothing changes.
                    val bean = list.find { it.uid == uid } ?: return
                    // The user is marked as accosted so that the boy row shows the chat icon
                    // instead of the greet icon.
                    bean.is_accost_city = "1"
                    // With -1 every row is rebound. With any other value the bean's row is
                    // removed, at the index where the bean now sits rather than at accostPosition
                    // itself.
                    if (accostPosition == -1) {
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        val itemAdapter =
                            binding.recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>
                        itemAdapter.removeItemAt(list.indexOf(bean))
                    }
                }
            }
        }
    }

    private fun massRefreshData() {
        // Called after a successful bulk send. It reloads from page one with mode and selections
        // reset.
        showRefresh()
        resetMassView()
        getDataFromServer(currentType, true)
    }

    override fun onPause() {
        super.onPause()
        // Stops the pulse and mutes the gift effect while the fragment is paused. onResume
        // restarts only the pulse.
        binding.speedDatingBg.stopAnimation()
        binding.accostGiftEffectView.mute()
    }

    /**
     * Row click for girl rows. The bean comes from the root tag set in setupItem, and its position
     * from the adapter. In bulk-send mode the click toggles the user's selection and rebinds that
     * row. Otherwise it opens the user's detail page with the offline flag and gift_id, which must
     * be non-null.
     */
    inner class GirlItemClickListener(private val adapter: BaseListAdapter<NearListModel.NearBean>,
                                      private val itemBinding: ItemIndexNearByGirlBinding)
        :View.OnClickListener, ClickProxy() {
        override fun onClicked(v: View) {
            val bean = itemBinding.root.tag as? NearListModel.NearBean ?: return
            val position = adapter.getPosition(bean)
            val nearBeanList = adapter.dataSet
            if (massViewState == 1) {//群发模式
                if (!isSelected(bean.uid!!.toInt())) {
                    addSelected(nearBeanList[position])
                } else {
                    removeSelected(bean.uid!!.toInt())
                }
                adapter.notifyItemChanged(position)
            } else {
                OtherUtils.toUserDetail(
                    context, bean.uid!!.toInt(), bean.is_online != "1",
                    bean.gift_id!!, "3"
                )
            }
        }
    }

    /**
     * Boy rows route clicks by view id. The fav views show is_accost_tip only outside bulk-send
     * mode. onlineLayout always tries to enter the user's room. The rest of the row toggles
     * selection while selecting, and otherwise opens a menu with profile plus either greet (not
     * yet accosted) or say-hi.
     */
    inner class BoyItemClickListener(private val adapter: BaseListAdapter<NearListModel.NearBean>,
                                     private val itemBinding: ItemIndexNearByBoyBinding)
        : View.OnClickListener, ClickProxy() {

        override fun onClicked(v: View) {
            val bean = itemBinding.root.tag as? NearListModel.NearBean ?: return
            val position = adapter.getPosition(bean)
            val nearBeanList = adapter.dataSet
            when (v.id) {
                R.id.llFav, R.id.fav -> {
                    if (massViewState == 0) {//不是群发状态时
                        ToastUtils.getInstance().showToast(nearBeanList[position].is_accost_tip)
                    }
                }

                R.id.onlineLayout -> {//开播状态
                    toRoom(bean)
                }

                else -> {//找搭讪
                    if (massViewState == 1) {//群发模式
                        if (!isSelected(bean.uid!!.toInt())) {
                            addSelected(nearBeanList[position])
                        } else {
                            removeSelected(bean.uid!!.toInt())
                        }
                        adapter.notifyItemChanged(position)
                    } else {
                        PopList().showMultipleList(
                            requireActivity(), resToString(R.string.accost), 16, arrayListOf(
                                PopListData(resToString(R.string.operator_goto_detail), "home_dating_view_profile"),
                                if (TextUtils.equals(nearBeanList[position].is_accost_city, "0")) {
                                    PopListData(resToString(R.string.operator_send_greet), "home_dating_greet")
                                } else {
                                    PopListData(resToString(R.string.operator_say_hi), "home_dating_chat")
                                }
                            ), object : PopListAdapter.ClickCallBack {
                                override fun onClick(item: String?) {
                                    when (item) {
                                        "home_dating_greet" -> {
                                            // The greet opens chat with the flag set to true and
                                            // the row position, under REQUEST_CODE_ACCOST.
                                            ChatActivity.toChat(
                                                requireActivity(),
                                                bean.uid!!,
                                                bean.nickname!!,
                                                bean.avatar!!,
                                                true,
                                                "",
                                                position,
                                                REQUEST_CODE_ACCOST,
                                                if (cardNear) CreateInType.HIT_ON_NEAR_B.value else CreateInType.HIT_ON_NEAR_A.value
                                            )
                                        }

                                        "home_dating_chat" -> {
                                            // The say-hi opens chat with the flag set to false and
                                            // position -1.
                                            ChatActivity.toChat(
                                                requireActivity(),
                                                bean.uid!!,
                                                bean.nickname!!,
                                                bean.avatar!!,
                                                false,
                                                "",
                                                -1,
                                                REQUEST_CODE_ACCOST,
                                                if (cardNear) CreateInType.HIT_ON_NEAR_B.value else CreateInType.HIT_ON_NEAR_A.value
                                            )
                                        }

                                        "home_dating_view_profile" -> {
                                            // The profile is opened from the menu with an empty
                                            // gift id.
                                            OtherUtils.toUserDetail(
                                                requireActivity(),
                                                bean.uid!!.toInt(),
                                                bean.is_online != "1",
                                                "",
                                                "3"
                                            )
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Adapter for girl rows. The row itself and its checkbox get separate click listeners when the
     * row view is created, so setupItem only binds data.
     */
    inner class NearListGirlAdapter : BaseListAdapter<NearListModel.NearBean>() {
        val fragment: IndexNearByFragment get() = this@IndexNearByFragment

        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return ItemIndexNearByGirlBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).apply {
                root.setOnClickListener(GirlItemClickListener(this@NearListGirlAdapter, this))
                cbMassMessage.setOnClickListener(NearListGirlClickListener(this@NearListGirlAdapter, this))
            }
        }

        override fun setupItem(
            view: View,
            bindingViewHolder: ViewBinding,
            type: Int,
            position: Int,
            data: NearListModel.NearBean?
        ) {
            if (bindingViewHolder !is ItemIndexNearByGirlBinding) return
            bindingViewHolder.setNearBeanModel(data)
            // The tag is how the click listeners find the bean for this row. It must be set on
            // every bind, because row views are reused.
            bindingViewHolder.root.tag = data
            // Online users get the online tag colour, and everyone else gets gray_9.
            if (TextUtils.equals("1", data?.is_online)) {
                bindingViewHolder.online.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.index_near_by_fragment_item_tag_text_color_online, null)
                )
            } else {
                bindingViewHolder.online.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.gray_9, null)
                )
            }
            bindingViewHolder.online.text = data?.last_online_at_text
            // The leading icon is picked by tagIconType: "basic" and "tag" have their own icons,
            // and any other value, including null, falls back to the signature icon.
            bindingViewHolder.myTag.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (data?.tagIconType) {
                    "basic" -> R.drawable.icon_near_basic
                    "tag" -> R.drawable.icon_near_label
                    else -> R.drawable.icon_near_signature
                }, 0, 0, 0
            )
        }
    }

    /**
     * Adapter for boy rows. One BoyItemClickListener serves the row, onlineLayout, llFav and fav,
     * and branches on the view id.
     */
    inner class NearListBoyAdapter : BaseListAdapter<NearListModel.NearBean>() {
        val fragment: IndexNearByFragment get() = this@IndexNearByFragment

        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return ItemIndexNearByBoyBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).apply {
                val listener = BoyItemClickListener(this@NearListBoyAdapter, this)
                root.setOnClickListener(listener)
                onlineLayout.tag = this@NearListBoyAdapter
                onlineLayout.setOnClickListener(listener)
                llFav.tag = this@NearListBoyAdapter
                llFav.setOnClickListener(listener)
                fav.setOnClickListener(listener)
                cbMassMessage.setOnClickListener(NearListBoyClickListener(this@NearListBoyAdapter, this))
            }
        }

        override fun setupItem(
            view: View,
            bindingViewHolder: ViewBinding,
            type: Int,
            position: Int,
            data: NearListModel.NearBean?
        ) {
            if (bindingViewHolder !is ItemIndexNearByBoyBinding) return
            bindingViewHolder.setNearBeanModel(data)
            bindingViewHolder.root.tag = data
            // An empty in_room or "0" means the user is not in a room. The row then shows online
            // or last-seen styling with no live icon.
            if (TextUtils.isEmpty(data?.in_room) || TextUtils.equals(data?.in_room, "0")) {//不在直播间
                if (TextUtils.equals("1", data?.is_online)) {
                    bindingViewHolder.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online)
                    bindingViewHolder.online.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.index_near_by_fragment_item_tag_text_color_online, null)
                    )
                } else {
                    bindingViewHolder.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg)
                    bindingViewHolder.online.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.gray_9, null)
                    )
                }

                bindingViewHolder.online.text = data?.last_online_at_text
                bindingViewHolder.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                bindingViewHolder.sdvOnlineIcon.visibility = View.GONE
                // The controller is cleared so that a reused row stops the live animation.
                bindingViewHolder.sdvOnlineIcon.controller = null
            } else {//直播中
                bindingViewHolder.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living)
                bindingViewHolder.online.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.index_near_by_fragment_item_tag_text_color_living, null)
                )
                bindingViewHolder.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_home_tc_zbz_jr, 0)
                bindingViewHolder.sdvOnlineIcon.visibility = View.VISIBLE
                // The old controller is passed in so that Fresco can reuse it when rebinding a
                // reused row.
                bindingViewHolder.sdvOnlineIcon.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(livingAnimationUri).setAutoPlayAnimations(true)
                    .setOldController(bindingViewHolder.sdvOnlineIcon.controller).build()

                // In a room, the label says live when is_in_live is "1", and otherwise
                // go_with_him.
                bindingViewHolder.online.text = getString(
                    if (TextUtils.equals("1", data?.is_in_live)) {
                        R.string.chat_room_living
                    } else {
                        R.string.go_with_him
                    }
                )
            }
            bindingViewHolder.fav.visibility = View.VISIBLE
            // An is_accost_city of "0" shows the greet icon, and any other value shows the
            // private-chat icon.
            if (TextUtils.equals(data?.is_accost_city, "0")) {
                bindingViewHolder.fav.setImageResource(R.drawable.icon_home_ds)
            } else {
                bindingViewHolder.fav.setImageResource(R.drawable.icon_home_tc_siliao)
            }

            // The checkbox follows selectedItems, and it is false when the uid is null.
            bindingViewHolder.cbMassMessage.isChecked = data?.uid?.toInt()?.let { isSelected(it) } ?: false
            // Outside bulk-send mode the fav icon shows and the checkbox hides. While selecting,
            // it is the other way round.
            if (massViewState == 0) {//不是群发状态
                bindingViewHolder.fav.visibility = View.VISIBLE
                bindingViewHolder.cbMassMessage.visibility = View.GONE
            } else {
                bindingViewHolder.fav.visibility = View.GONE
                bindingViewHolder.cbMassMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A Fresco res: URI whose path is the drawable's resource id, used to play the live animation
     * in boy rows.
     */
    private val livingAnimationUri: Uri = Uri.Builder().scheme("res")
        .path(R.drawable.tc_zhib0_ing.toString()).build()

    /**
     * Avatar tap on a card: a user not in a room gets a full-size image of the avatar, and a user
     * in a room opens their detail page. A null bean from the adapter ends the click.
     */
    inner class CardNearAvatarClick(private val adapter: BaseListAdapter<NearListModel.NearBean>,
                                    private val itemBinding: ItemIndexNearBy2Binding)
        : View.OnClickListener, ClickProxy() {
        override fun onClicked(v: View) {
            val bean = adapter.getData(itemBinding) ?: return
            if (TextUtils.isEmpty(bean.in_room) || TextUtils.equals(bean.in_room, "0")) {
                OtherUtils.showBigImage(context, bean.avatar)
            } else {
                OtherUtils.toUserDetail(
                    context, bean.uid!!.toInt(), bean.is_online != "1",
                    bean.gift_id!!, "3"
                )
            }
        }
    }

    /**
     * Opens a video chat with the card's user, always as HIT_ON_NEAR_B. Nickname and avatar must
     * be non-null.
     */
    inner class CardNearAvChatClick(private val adapter: BaseListAdapter<NearListModel.NearBean>,
                                    private val itemBinding: ItemIndexNearBy2Binding)
        : View.OnClickListener, ClickProxy() {
        override fun onClicked(v: View) {
            val bean = adapter.getData(itemBinding) ?: return
            MainActivity.toVideoChatB(requireActivity(), bean.uid, "index_near", "", bean.nickname!!, bean.avatar!!,
                CreateInType.HIT_ON_NEAR_B.value
            )
        }
    }

    /**
     * Grid adapter for the card layout. Avatar, video-chat button, whole card and room-state label
     * each get their own click listener when the row view is created.
     */
    inner class CardNearAdapter : BaseListAdapter<NearListModel.NearBean>() {
        val fragment: IndexNearByFragment get() = this@IndexNearByFragment

        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return ItemIndexNearBy2Binding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Avatars are square, avatarSize on each side. The size is applied when a row view
                // is created and again in setupItem.
                avatar.layoutParams = avatar.layoutParams.apply {
                    width = avatarSize
                    height = avatarSize
                }
                avatar.setOnClickListener(CardNearAvatarClick(this@CardNearAdapter, this))
                avChatBgImg.setOnClickListener(CardNearAvChatClick(this@CardNearAdapter, this))
                root.setOnClickListener(CardNearJoinClickListener(this@CardNearAdapter, this))
                roomState.setOnClickListener(CardNearPlayClickListener(this@CardNearAdapter, this))
            }
        }

        override fun setupItem(
            view: View,
            viewBinding: ViewBinding,
            type: Int,
            position: Int,
            model: NearListModel.NearBean?
        ) {
            if (viewBinding !is ItemIndexNearBy2Binding) return
            viewBinding.nearBeanModel = model
            // The size is re-applied on every bind, so reused rows pick up a new avatarSize after
            // a configuration change.
            viewBinding.avatar.layoutParams = viewBinding.avatar.layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            // room_cover is preferred over the avatar. With no cover, avatar must be non-null or
            // this throws.
            val avatar = if (model!!.room_cover.isNullOrEmpty()) model.avatar!! else model.room_cover!!
            ImageLoader.displayImage(viewBinding.avatar, avatar, viewBinding.avatar)

            // An online user who is not in a room, not live and not dating shows the green online
            // status and the video-chat button, with its free text only when can_free_chat is "1".
            // An online but busy user shows in_room_text instead. Offline users get none of the
            // three views.
            if (TextUtils.equals("1",model.is_online)) {
                if ((TextUtils.isEmpty(model.in_room) || TextUtils.equals(model.in_room,"0")) && !TextUtils.equals(model.is_in_live,"1") && !TextUtils.equals(model.is_in_dating,"1")) {
                    viewBinding.status.text = getString(R.string.online)
                    viewBinding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot, 0, 0, 0)
                    viewBinding.status.visibility = View.VISIBLE
                    viewBinding.roomState.visibility = View.GONE
                    viewBinding.avChatBgImg.visibility = View.VISIBLE
                    if (model.can_free_chat == "1") {
                        viewBinding.avChatText.visibility = View.VISIBLE
                    } else {
                        viewBinding.avChatText.visibility = View.GONE
                    }
                } else {
                    viewBinding.roomState.text = model.in_room_text
                    viewBinding.roomState.visibility = View.VISIBLE
                    viewBinding.status.visibility = View.GONE
                    viewBinding.avChatBgImg.visibility = View.GONE
                }
            } else {
                viewBinding.status.visibility = View.GONE
                viewBinding.roomState.visibility = View.GONE
                viewBinding.avChatBgImg.visibility = View.GONE
            }

            // The price shows the free label when can_free_chat is "1", and otherwise
            // video_chat_jia_text, whether or not the button is visible.
            if (model.can_free_chat == "1") {
                viewBinding.avChatPrice.text = resToString(R.string.dating_free_icon_text)
            } else {
                viewBinding.avChatPrice.text = model.video_chat_jia_text
            }
        }
    }

    private val nearByMsgReceiver = NearByMsgReceiver(this)

    // refreshes the list when a user level-up message arrives
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, _ ->
        if (::binding.isInitialized) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        false
    }
}
