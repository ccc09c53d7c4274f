/*
 * Builds the home screen: a tabbed ViewPager whose pages, tab titles and top-bar icons all come
 * from a skin model observed through SystemSkinHelper. onCreateView inflates once and initView
 * wires an initially empty adapter and the scroll listeners; onResume then calls loadMenuConfig
 * while no menus are loaded, and each emitted model runs setData, which rebuilds the icons, the
 * pages and the indicator position. menuList and fragments are parallel lists, so index i gives
 * both the title and the page at pager position i. indicatorStep is written by setPagerIndicator
 * and onPageScrolled and read while scrolling to move the indicator.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentIndexBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.SystemSkinModel.Menu
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment
import com.pelvonor.chat.modules.index.dating.IndexMeetFragment
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.shape.RoundShape

class IndexFragment: BaseFragment() {

    /**
     * Assigned only on the first onCreateView; later calls reuse it, so every member below may
     * touch binding only after the first view creation, or Kotlin throws for the uninitialized
     * lateinit.
     */
    private lateinit var binding: FragmentIndexBinding
    /**
     * Once true, onCreateView skips inflation and returns the same view tree, so listeners and
     * pages set up earlier are kept across view recreation.
     */
    private var isCreateView = false
    /**
     * Distance in pixels the indicator moves for one full page swipe.
     */
    private var indicatorStep = 0f
    /**
     * The last icon topBar adds; it starts GONE and only setMassVisibility or onPageSelected
     * change its visibility.
     */
    private var massView: ImageView? = null

    /**
     * Holds only menus that setData maps to a page, which keeps it the same length as fragments.
     */
    private val menuList = mutableListOf<Menu>()
    private val fragments = mutableListOf<Fragment>()

    /**
     * The menu of the "near" or "card_near" page, used by guideNear to find that tab.
     */
    private var nearMenu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isCreateView) {
            binding = FragmentIndexBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private fun initView() {
        val topLayout = binding.topLayout
        // Pushes the top bar down by the status bar height.
        var params = topLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenUtil.getStatusBarHeight(context)
        topLayout.layoutParams = params

        binding.searchButton.setOnClickListener {
            // Animates the search button into SearchActivity as a shared element with this
            // transition name.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), it, "HomeSearchTName")
            startActivity(Intent(requireActivity(), SearchActivity::class.java), options.toBundle())
        }
        // The adapter is installed before setupWithViewPager below, so the tabs bind to it while
        // it is still empty.
        setViewPager()

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (binding.tabLayout.textViewWidthArray.isNotEmpty()) {
                    // indicatorStep is the distance the indicator covers over one full page
                    // swipe. Leaving the first tab with widths [100, 80] gives (100 + 80) / 2 = 90,
                    // the gap between the two tab centres. The size check keeps position + 1 in
                    // range.
                    indicatorStep = if (position == 0 && positionOffset > 0) {
                        if (binding.tabLayout.textViewWidthArray.size > 1) {
                            (binding.tabLayout.textViewWidthArray[position] + binding.tabLayout.textViewWidthArray[position + 1]) / 2
                        } else {
                            binding.tabLayout.textViewWidthArray[position]
                        }
                    } else {
                        // On the last tab, or when the pager is at rest with offset 0, the step is
                        // the current tab's own width.
                        if (positionOffset > 0 && position + 1 < binding.tabLayout.textViewWidthArray.size) {
                            (binding.tabLayout.textViewWidthArray[position] + binding.tabLayout.textViewWidthArray[position + 1]) / 2
                        } else {
                            binding.tabLayout.textViewWidthArray[position]
                        }
                    }
                }
                // tempTx becomes the distance from tab 0's centre to the current tab's centre;
                // widths [100, 80, 60] at position 2 give 50 + 80 + 30 = 160.
                var tempTx = 0f
                if (binding.tabLayout.textViewWidthArray.isNotEmpty()) {
                    if (position > 0) {
                        for (i in position downTo 0) {
                            tempTx += if (i == 0 || i == position) {
                                (binding.tabLayout.textViewWidthArray[i] / 2)
                            } else {
                                binding.tabLayout.textViewWidthArray[i]
                            }
                        }
                    } else {
                        // Only reached for position 0, so the product is always 0.
                        tempTx = (position * binding.tabLayout.textViewWidthArray[position]).toFloat()
                    }
                } else {
                    // With no measured widths, each earlier page is taken to cost indicatorStep.
                    tempTx = (position * indicatorStep).toFloat()
                }

                // Partway through a swipe, the indicator moves that fraction of indicatorStep
                // toward the next tab.
                tempTx += positionOffset * indicatorStep
                // The translation is applied on top of the left margin set in setPagerIndicator.
                binding.viewPagerIndicator.translationX = tempTx
            }

            override fun onPageSelected(position: Int) {
                // Guards against selection events that arrive while setData or reloadMenuConfig
                // have emptied the page list.
                if (fragments.isNotEmpty()) {
                    val fragment = fragments[position]
                    if (fragment is BaseFragment) {
                        // Pages extending BaseFragment load their data only when they are first
                        // selected, not when created.
                        fragment.lazyLoad()
                    }
                    // Swiping is locked while an IndexMeetFragment page is showing.
                    binding.viewPager.setNoScroll(fragment is IndexMeetFragment)

                    if (activity != null && activity is MainActivity) {
                        // 8 is View.GONE and 0 is View.VISIBLE; the icon stays visible only on a
                        // nearby page where it was already visible, so this listener can hide it
                        // but never turn it on.
                        var visible = 8
                        if (fragment is IndexNearByFragment && massView != null && massView?.visibility == View.VISIBLE) {
                            visible = 0
                        }
                        setMassVisibility(visible)
                    }

                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setViewPager() {
        // Dropping the old adapter first makes the pager discard the pages it held before the new
        // adapter is set.
        binding.viewPager.adapter = null
        // With this behaviour only the current page reaches RESUMED; the others stay STARTED.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // Each page instance gets its own id, so a rebuilt list never reuses old detached pages
            override fun getItemId(position: Int): Long {
                return System.identityHashCode(fragments[position]).toLong()
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Titles come from menuList, so this relies on menuList and fragments sharing
                // indexes.
                return menuList[position].style.label
            }

            override fun getItemPosition(any: Any): Int {
                // Every notifyDataSetChanged removes and re-adds all pages, so a rebuilt fragments
                // list replaces what is shown.
                return POSITION_NONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Empty menus mean no config has been applied yet or reloadMenuConfig cleared it, so each
        // resume retries until setData fills the list.
        if (menuList.isEmpty()) {
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig() {
        val systemSkinModeLiveData = SystemSkinHelper.systemSkinModeLiveData
        // Removing first keeps repeated calls from stacking observers on the same owner; the new
        // observer also gets the latest stored model at once, so setData can run right away.
        systemSkinModeLiveData.removeObservers(viewLifecycleOwner)
        systemSkinModeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                setData(it)
            }
        }
    }

    private fun setData(systemSkinModel: SystemSkinModel) {
        // Clearing and notifying with empty lists makes the pager drop its old pages before the
        // new ones are built.
        topBar(systemSkinModel)
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()
        // Menus with an unknown name get no page and no title, so titles stay with their pages.
        menuList.addAll(systemSkinModel.pages.index.menu.filter { it.name in setOf("near", "card_near", "dynamic", "dating_luck", "fav") })
        // Only "near" and "card_near" set nearMenu, and the last one seen wins.
        menuList.forEach {
            val fragment = when (it.name) {
                "near" -> {
                    nearMenu = it
                    IndexNearByFragment.newInstance(it, systemSkinModel)
                }
                "card_near" -> {
                    nearMenu = it
                    IndexNearByFragment.newInstance(it, systemSkinModel, true)
                }
                "dynamic" -> IndexDynamicFragment.newInstance(it)
                "dating_luck" -> IndexMatchFragment()
                "fav" -> IndexFavFragment2()
                else -> null
            }
            if (fragment != null) {
                fragments.add(fragment)
            }
        }
        // first menu marked as picked, otherwise the first page
        var pickPosition = 0
        // pick is compared as the string "1"; with no match, pickPosition stays 0.
        for ((index, it) in menuList.withIndex()) {
            if (TextUtils.equals(it.pick, "1")) {
                pickPosition = index
                break
            }
        }
        // Second refresh, now that both lists are filled.
        binding.viewPager.adapter?.notifyDataSetChanged()
        // Keeps up to five pages on each side of the current one alive, so with six or fewer pages
        // none is destroyed when swiping.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.currentItem = pickPosition
        // The tab layout is refreshed before setPagerIndicator, which reads the tab width at
        // pickPosition from it.
        binding.tabLayout.notifyDataSetChanged()
        setPagerIndicator(pickPosition)
        if (fragments.isNotEmpty()) {
            // Sets the swipe lock from the first page, the same rule onPageSelected applies on
            // selection.
            binding.viewPager.setNoScroll(fragments[0] is IndexMeetFragment)
        }
    }

    private fun topBar(systemSkinModel: SystemSkinModel) {
        // Removing all views first means each setData rebuilds the bar, including a new mass icon.
        binding.topBarLinearLayout.removeAllViews()

        val topBar = systemSkinModel.pages.index.top_bar
        if (topBar.isNotEmpty()) {
            topBar.forEach {
                // Only "task" and "rank" entries produce an icon; other names are skipped.
                when (it.name) {
                    "task", "rank" -> {
                        context?.let { context ->
                            val imageView = ImageView(context)
                            binding.topBarLinearLayout.addView(imageView, OtherUtils.dpToPx(48), OtherUtils.dpToPx(36))
                            imageView.setPadding(OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6))
                            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            if (it.style?.icon != null) {
                                ImageLoader.displayImage(context, it.style!!.icon!!, imageView, false)
                            }
                            // Icons without a "click" action get no click listener.
                            if (it.action?.action_type == "click") {
                                imageView.setOnClickListener { _ ->
                                    if (it.name == "task") {
                                        // A "task" tap is recorded before any link opens.
                                        UploadActionUtils.addAction("index:task", "首页-任务", "click")
                                    }
                                    if (it.action?.type == "url") {
                                        H5.url(it.action!!.params.link)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Added after the configured icons, so it is always last in the bar; it is skipped when
        // the fragment has no context.
        context?.let { context ->
            val imageView = ImageView(context)
            this.massView = imageView
            binding.topBarLinearLayout.addView(imageView, OtherUtils.dpToPx(48), OtherUtils.dpToPx(36))
            imageView.setPadding(OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6))
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setImageResource(R.drawable.icon_qunfa)
            imageView.visibility = View.GONE
            imageView.onClick {
            }
        }
    }

    private fun setPagerIndicator(position: Int) {
        // 设置指示器是否显示
        binding.viewPagerIndicator.alpha = if (fragments.size > 1) 1f else 0f
        // 指示器在tab下面居中
        val tempTx = binding.tabLayout.textViewWidthArray[position]
        // The 8 dp offset is subtracted from half the tab width, so the left margin aims at the
        // tab centre. indicatorStep is reset to this width as the base step for scrolling.
        val left = tempTx / 2 - OtherUtils.dpToPx(8)

        // Reassigning the params makes the new margin take effect.
        var params = binding.viewPagerIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = left.toInt()
        binding.viewPagerIndicator.layoutParams = params

        indicatorStep = tempTx
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every page receives every result, so each must check requestCode itself.
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // As with permissions, each page gets every result and must filter by requestCode.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setMassVisibility(visibility: Int) {
        // Does nothing until topBar has created the icon.
        massView?.visibility = visibility
    }

    /**
     * Needs the view to exist, since it touches binding and loadMenuConfig uses
     * viewLifecycleOwner.
     */
    fun reloadMenuConfig(active: Boolean) {
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()
        // A fresh adapter replaces the old one after the pager has dropped its pages.
        setViewPager()
        SystemSkinHelper.clearSystemSkin()
        // With active false, nothing is loaded now; the next onResume loads because menuList is
        // empty.
        if (active) {
            loadMenuConfig()
        }
    }

    fun setCurrentItemByType(type: String) {
        // If several menus share the name, the last one wins; with no match the current page is
        // unchanged.
        menuList.forEachIndexed { index: Int, menu: Menu ->
            if (TextUtils.equals(menu.name, type)) {
                binding.viewPager.currentItem = index
            }
        }
    }

    fun guideNearFav() {
        // Acts only while the "near" page is the current one, since getNearPage returns null
        // otherwise.
        val nearPage = getNearPage()
        nearPage?.guideFav()
    }

    fun guideNear() {
        nearMenu?.let {
            val position = menuList.indexOf(it)
            // No guide when the user is already on the nearby tab; nothing happens either when
            // nearMenu is null.
            if (binding.viewPager.currentItem == position) {
                return
            }
            binding.tabLayout.getTabView(position)?.let { tabView ->
                Curtain(this)
                    .withShape(tabView, RoundShape(100f))
                    .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                    .withPadding(tabView, OtherUtils.dpToPx(2))
                    .setTopView(R.layout.layout_guide_hand)
                    .setCallBack(object : Curtain.CallBack {
                        override fun onShow(iGuide: IGuide) {
                            val hand = iGuide.findViewByIdInTopView<View>(R.id.ivHand)
                            val vHot = iGuide.findViewByIdInTopView(R.id.vHot) as ImageView
                            // The hand is placed centred below the tab, and tapping the hot view
                            // over the tab or the top layer closes the guide.
                            GuideUtils.bottomCenter(tabView, hand, OtherUtils.dpToPx(10))
                            GuideUtils.coverGuide(tabView, vHot, {
                                iGuide.dismissGuide()
                            }, OtherUtils.dpToPx(16), OtherUtils.dpToPx(4))
                            iGuide.findViewByIdInTopView<View>(R.id.flTop).setOnClickListener {
                                iGuide.dismissGuide()
                            }
                        }

                        override fun onDismiss(iGuide: IGuide) {}

                    }).show()
            }
        }
    }

    private fun getNearPage(): IndexNearByFragment? {
        menuList.forEachIndexed { index: Int, menu: Menu ->
            if (TextUtils.equals(menu.name, "near")) {
                if (binding.viewPager.currentItem == index) {
                    val fragment = fragments[index]
                    if (fragment is IndexNearByFragment) {
                        return fragment
                    }
                }
            }
        }
        return null
    }

    private fun getDatingPage(): ChangeDatingFragment? {
        // Same lookup as getNearPage, for a current "dating" menu holding a ChangeDatingFragment.
        menuList.forEachIndexed { index: Int, menu: Menu ->
            if (TextUtils.equals(menu.name, "dating")) {
                if (binding.viewPager.currentItem == index) {
                    val fragment = fragments[index]
                    if (fragment is ChangeDatingFragment) {
                        return fragment
                    }
                }
            }
        }
        return null
    }

    fun backTopRefreshData() {
        val currentItem = binding.viewPager.currentItem
        // Indexes fragments by the current item, so pages must already be loaded.
        val fragment = fragments[currentItem]
        // Only nearby and favourites pages react; on other pages the call does nothing.
        if (fragment is IndexNearByFragment) {
            fragment.backTopRefreshData()
        }
        if (fragment is IndexFavFragment2) {
            fragment.backTopRefreshData()
        }
    }
}
