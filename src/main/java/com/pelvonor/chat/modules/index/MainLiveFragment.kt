/*
 * Builds a home screen whose tabs and pages come from a skin model delivered through
 * SystemSkinHelper's LiveData. onCreateView inflates the layout once and wires up the pager, tab
 * strip, indicator and gift icon. onResume requests the skin while no menus are loaded, and each
 * new model then reaches setData. setData rebuilds the top bar icons, menuList and the fragments
 * list built from it. The pager adapter, the page callbacks and the result forwarding all read
 * that shared fragments list, so it is refilled before the adapter is notified.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentMainLiveBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.firstrecharge1yuan.FirstRecharge1YuanHelper
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class MainLiveFragment : BaseFragment() {
    private lateinit var binding: FragmentMainLiveBinding
    /**
     * Set after the first onCreateView, so later calls return the same root instead of inflating a
     * new binding, and views and listeners are set up only once.
     */
    private var isCreateView = false

    private val menuList = mutableListOf<SystemSkinModel.Menu>()

    private val fragments = mutableListOf<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isCreateView) {
            binding = FragmentMainLiveBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true

        return binding.root
    }

    private var tempSystemSkinModel: SystemSkinModel? = null

    private fun initView() {
        binding.topLayout.apply {
            // Pushes the top bar below the status bar, and the cast needs the parent layout to be
            // a ConstraintLayout.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = ScreenUtil.getStatusBarHeight()
            }
        }
        
        binding.searchButton.setOnClickListener {
            // The clicked view is passed as the shared element under the name "HomeSearchTName"
            // for the scene transition.
            startActivity(
                Intent(activity, SearchActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(), it, "HomeSearchTName"
                ).toBundle()
            )
        }
        binding.viewPager.apply {
            // The adapter reads fragments directly, so changes to that list only take effect after
            // notifyDataSetChanged.
            adapter = object : FragmentStateAdapter(this@MainLiveFragment) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment = fragments[position]

                // Each page instance gets its own id, so a rebuilt list never reuses old pages
                override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

                // Matches the ids from getItemId, so once the list holds new instances, ids of the
                // old pages no longer match and the adapter drops them.
                override fun containsItem(itemId: Long): Boolean =
                    fragments.any { System.identityHashCode(it).toLong() == itemId }
            }
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                    // Slides the indicator one tab width per page. For example, with tabWidth =
                    // 120 px, position 1 and offset 0.5, it moves to 180 px.
                    binding.viewPagerIndicator.translationX = position * tabWidth + positionOffset * tabWidth
                }

                override fun onPageSelected(position: Int) {
                    // The list can be empty while setData is clearing and refilling it, and the
                    // safe cast skips lazyLoad on pages that are not BaseFragment.
                    if (fragments.isNotEmpty()) {
                        (fragments[position] as? BaseFragment)?.lazyLoad()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }
        binding.tabLayout.apply {
            setupWithViewPager(binding.viewPager)
        }

        binding.ivFirstChargeGift.clickWithTrigger {
            FirstRecharge1YuanHelper.firstMai {
                FirstRecharge1YuanHelper.showFirstRecharge1YuanDialog(
                    requireActivity().supportFragmentManager,
                    1
                )
            }
        }

        // The observer is tied to this fragment's lifecycle: true shows the icon and starts its
        // animation, and false clears the animation and sets the icon to GONE.
        FirstRecharge1YuanHelper.showFirstRecharge1YuanLiveData.observe(this) {
            if (it) {
                binding.ivFirstChargeGift.startAnimation(
                    AnimationUtils.loadAnimation(
                        context, R.anim.anim_send_free_gift_guide
                    )
                )
            } else {
                binding.ivFirstChargeGift.clearAnimation()
            }

            binding.ivFirstChargeGift.visibility = if (it) View.VISIBLE else View.GONE
        }


        // Called here without a callback during setup, while the click path above passes one.
        FirstRecharge1YuanHelper.firstMai()
    }

    override fun setPageMapping() {
        PageMappingManager.setPageMapping(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()

        // menuList stays empty until setData fills it, so each resume before data arrives calls
        // loadMenuConfig again.
        if (menuList.isEmpty()) {
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig() {
        SystemSkinHelper.getSystemSkin()
        // Null values are ignored, and each non-null model goes through setData's equality check.
        SystemSkinHelper.systemSkinModeLiveData.observe(this) {
            it?.let {
                setData(it)
            }
        }
    }

    private fun setData(systemSkinModel: SystemSkinModel) {
        // The latest model is stored, and each new model is compared against it. An equal
        // model leaves the pages untouched.
        if (tempSystemSkinModel == null) {
            tempSystemSkinModel = systemSkinModel
        } else {
            if (systemSkinModel == tempSystemSkinModel) {
                return
            }
            tempSystemSkinModel = systemSkinModel
        }

        topBar(systemSkinModel)

        // Clearing both lists and notifying before the refill lets the adapter release the old
        // pages first.
        menuList.clear()
        fragments.clear()

        binding.viewPager.adapter?.notifyDataSetChanged()

        menuList.run {
            addAll(systemSkinModel.pages.live.menu)
        }

        // Only the names "live", "fresh", "hot", "beauty" and "voice" add a page, and other names
        // add no fragment.
        for (menu in menuList) {
            when (menu.name) {
                "live" -> {
                    val fragment = IndexLiveListFragment3()
                    val bundle = Bundle()
                    val menuChildList = menu.children
                    menuChildList?.let {
                        // The children are copied into an ArrayList so they can go in as a
                        // Serializable under "tabs", and the key is left out when children is
                        // null.
                        bundle.putSerializable("tabs", ArrayList(it))
                    }
                    fragment.arguments = bundle
                    fragments.add(fragment)
                }

                "fresh", "hot", "beauty" -> {
                    val fragment = IndexLiveListChildFragment3.newInstance(menu.name)
                    fragments.add(fragment)
                }

                "voice" -> {
                    val fragment = VoiceChatFragment()
                    fragments.add(fragment)
                }
            }
        }

        var initPage = 0

        var index = 0
        // Picks the first menu whose pick is "1" and keeps 0 otherwise. For example, picks "0",
        // "1", "1" give initPage 1. A null pick never matches.
        while (index < menuList.size) {
            if (TextUtils.equals(menuList[index].pick, "1")) {
                initPage = index
                break
            }
            index++
        }

        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.tabLayout.notifyDataSetChanged(menuList)
        setPagerIndicator()
        // Set last, after the adapter, tabs and indicator are updated, so the pager moves to the
        // chosen page of the new list.
        binding.viewPager.currentItem = initPage
    }

    private fun topBar(systemSkinModel: SystemSkinModel) {
        // Cleared on every call so that icons from an earlier model don't pile up.
        binding.topBarLinearLayout.removeAllViews()

        val topBarListModel = systemSkinModel.pages.live.top_bar
        if (topBarListModel.isNotEmpty()) {
            // Each icon is 48 by 36 dp with 6 dp padding on every side, scaled to fit inside, and
            // it is skipped when the fragment has no context.
            fun setImage(topBar: SystemSkinModel.TopBar) {
                context?.let {
                    val imageView = ImageView(it)
                    binding.topBarLinearLayout.addView(
                        imageView, OtherUtils.dpToPx(48), OtherUtils.dpToPx(36)
                    )
                    val dpToPx = OtherUtils.dpToPx(6)
                    imageView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx)
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

                    topBar.style?.icon?.let { icon ->
                        ImageLoader.displayImage(
                            it, icon, imageView, false
                        )
                    }

                    // Only "click" actions get a listener. The task entry records its action
                    // before the url check, and action is non-null inside the listener because
                    // this check matched.
                    if (topBar.action?.action_type == "click") {
                        imageView.setOnClickListener {
                            if (topBar.name == "task") {
                                UploadActionUtils.addAction(
                                    "index:task",
                                    "首页-任务",
                                    "click"
                                )
                            }
                            if (topBar.action!!.type == "url") {
                                H5.url(topBar.action!!.params.link)
                            }
                        }
                    }
                }
            }

            // Only "task" and "rank" entries get an icon, added in list order.
            for (topBar in topBarListModel) {
                when (topBar.name) {
                    "task", "rank" -> {
                        setImage(topBar)
                    }
                }

            }

        }
    }

    /**
     * 首页导航下标
     */
    private fun setPagerIndicator() {
        // The indicator is hidden when there are fewer than two pages.
        binding.viewPagerIndicator.alpha = if (fragments.size > 1) 1f else 0f
        val width = binding.tabLayout.textViewWidth
        // Centers the indicator under the first tab. For example, with a width of 120 px and
        // dpToPx(8) = 16 px, the left margin is 60 − 16 = 44 px.
        val offset = width / 2 - OtherUtils.dpToPx(8)
        val params = binding.viewPagerIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = offset.toInt()
        binding.viewPagerIndicator.layoutParams = params
        // onPageScrolled reads this value, and until setData runs it stays 0, so the indicator
        // does not move.
        tabWidth = width.toFloat()
    }

    private var tabWidth = 0f

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded to every page fragment, whether or not it is the visible one.
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each page fragment receives the result and checks requestCode itself.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun backTopRefreshData() {
        // An index past the end of the list, such as while it is being rebuilt, returns without
        // doing anything, and only the two page types below support a refresh.
        val fragment = fragments.getOrNull(binding.viewPager.currentItem) ?: return
        if (fragment is IndexLiveListChildFragment3) {
            fragment.backTopRefreshData()
        }
        if (fragment is VoiceChatFragment) {
            fragment.backTopRefreshData()

        }
    }

}
