/*
 * Builds a paged feed screen whose tabs, child pages and top bar icon buttons all come from a skin
 * model delivered through live data. initView wires the clicks, installs the pager adapter and
 * tracks page scrolls. onResume then starts loadMenuConfig while no menus are held, and each
 * observed model goes to setData. setData rebuilds the top bar, refills the parallel menuList and
 * fragments lists, picks the first tab and sizes the indicator.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.databinding.FragmentMainDynamicBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.SystemSkinModel.Menu
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils

class MainDynamicFragment : BaseFragment(), ShowAndDynamicListener {
    /**
     * Assigned in initView; every method that touches binding must run after it.
     */
    private lateinit var binding: FragmentMainDynamicBinding
    /**
     * Stays 0 until setPagerIndicator runs, so the indicator does not move before menus load.
     */
    private var tabWidth = 0f
    /**
     * Kept parallel with fragments: fragments[i] is the page for menuList[i], and the adapter
     * indexes both.
     */
    private val menuList: MutableList<Menu?> = ArrayList<Menu?>()
    private val fragments: MutableList<Fragment?> = ArrayList<Fragment?>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_dynamic
    }

    override fun initView() {
        // Throws if layout is still null when initView runs.
        binding = FragmentMainDynamicBinding.bind(layout!!)
        val constraintLayoutParams =
            binding.topLayout.getLayoutParams() as ConstraintLayout.LayoutParams
        // Pushes the top bar below the status bar.
        constraintLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext())
        binding.topLayout.setLayoutParams(constraintLayoutParams)
        // The clicked view is passed as the shared element under the name "HomeSearchTName".
        binding.searchButton.setOnClickListener(View.OnClickListener { v: View ->
            startActivity(
                Intent(
                    getActivity(),
                    SearchActivity::class.java
                ),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    v,
                    "HomeSearchTName"
                ).toBundle()
            )
        })
        // The click action is recorded before the add screen opens.
        binding.vDynamic.setOnClickListener(View.OnClickListener { v: View? ->
            UploadActionUtils.addAction("dynamic:add", "动态-添加", "click")
            startActivity(Intent(getContext(), DynamicAddActivity::class.java))
        })
        // The adapter is installed before the page listener and setupWithViewPager, so the tab
        // layout binds to a pager that already has one.
        setViewPager()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // tabWidth is one tab's width, so the indicator slides one tab per page. With
                // tabWidth 120, position 1 and offset 0.5, it sits at 180 px.
                binding.viewPagerIndicator.translationX = tabWidth * position + tabWidth * positionOffset
            }

            override fun onPageSelected(position: Int) {
                // The guard matters because setData briefly empties fragments while the pager may
                // still report a page.
                if (!fragments.isEmpty()) {
                    val fragment = fragments[position]
                    if (fragment is BaseFragment) {
                        fragment.onLazyLoad()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }


    private fun setViewPager() {
        binding.viewPager.setAdapter(null)
        binding.viewPager.setAdapter(object : FragmentPagerAdapter(
            getChildFragmentManager(),
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]!!
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // Each page instance gets its own id, so a rebuilt list never reuses old detached pages
            override fun getItemId(position: Int): Long {
                // New fragments get new ids, so a rebuilt list never reuses old detached pages.
                return System.identityHashCode(fragments[position]).toLong()
            }

            override fun getPageTitle(position: Int): CharSequence {
                return menuList[position]!!.style.label
            }

            // Forces every page to be recreated when the data set changes
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // An empty menuList means no config has been applied yet. If the model carries no menus,
        // this reloads on every resume.
        if (menuList.isEmpty()) {
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig() {
        SystemSkinHelper.getSystemSkin()
        // Removing earlier observers first keeps repeated calls from stacking observers that would
        // each run setData.
        SystemSkinHelper.systemSkinModeLiveData.removeObservers(this)
        SystemSkinHelper.systemSkinModeLiveData.observe(this, Observer { systemSkinModel: SystemSkinModel? ->
            if (systemSkinModel != null) {
                setData(systemSkinModel)
            }
        })
    }


    private fun setData(systemSkinModel: SystemSkinModel) {
        topBar(systemSkinModel)
        // Both lists are emptied and the adapter notified before refilling. Because
        // getItemPosition returns POSITION_NONE, every old page is dropped first.
        menuList.clear()
        fragments.clear()
        binding.viewPager.getAdapter()?.notifyDataSetChanged()
        menuList.addAll(systemSkinModel.pages.moment.menu)
        for (menu in menuList) {
            val indexDynamicChildFragment = IndexDynamicChildFragment()
            val bundle = Bundle()
            // Each child page receives its menu name under the key "type".
            bundle.putString("type", menu!!.name)
            indexDynamicChildFragment.arguments = bundle
            fragments.add(indexDynamicChildFragment)
        }
        // Picks the first menu whose pick is "1". Picks ["0","1","1"] give tab 1, and no match
        // leaves tab 0.
        var currentItem = 0
        for (i in menuList.indices) {
            val menu = menuList[i]
            if (TextUtils.equals(menu!!.pick, "1")) {
                currentItem = i
                break
            }
        }
        binding.viewPager.getAdapter()?.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(currentItem)
        binding.tabLayout.notifyDataSetChanged()
        // Runs after the tab layout refresh because it reads the tab text width.
        setPagerIndicator()
    }

    private fun topBar(systemSkinModel: SystemSkinModel) {
        // Clearing first keeps repeated setData calls from duplicating buttons.
        binding.topBarLinearLayout.removeAllViews()
        val topBarList = systemSkinModel.pages.index.top_bar
        if (!topBarList!!.isEmpty()) {
            for (topBar in topBarList) {
                // Only "rank" and "task" entries produce buttons; other names are skipped.
                when (topBar!!.name) {
                    "rank", "task" -> {
                        // If the fragment has no context, this return leaves topBar entirely, so
                        // later entries are not added either.
                        val context = getContext() ?: return
                        val indexTopBarButton = ImageView(context)
                        binding.topBarLinearLayout.addView(
                            indexTopBarButton,
                            OtherUtils.dpToPx(48),
                            OtherUtils.dpToPx(36)
                        )
                        indexTopBarButton.setPadding(
                            OtherUtils.dpToPx(6),
                            OtherUtils.dpToPx(6),
                            OtherUtils.dpToPx(6),
                            OtherUtils.dpToPx(6)
                        )
                        indexTopBarButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                        topBar.style?.icon?.let { ImageLoader.displayImage(context, it, indexTopBarButton, false) }
                        val action = topBar.action
                        // Without a "click" action the icon is shown but has no handler.
                        if (action != null && action.action_type == "click") {
                            indexTopBarButton.setOnClickListener(View.OnClickListener { v: View? ->
                                if (topBar.name == "task") {
                                    UploadActionUtils.addAction("index:task", "首页-任务", "click")
                                }
                                if (action.type == "url") {
                                    // For url actions, params must be non-null or this throws.
                                    H5.url(action.params!!.link)
                                }
                            })
                        }
                    }
                }
            }
        }
    }


    private fun setPagerIndicator() {
        // With one page or none, the indicator is made invisible through alpha but stays in the
        // layout.
        binding.viewPagerIndicator.setAlpha(if (fragments.size > 1) 1f else 0f)
        val currentTabWidth = binding.tabLayout.getTextViewWidth().toInt()
        // With a 120 px tab and dpToPx(8) = 16 px, leftSpace is 60 − 16 = 44 px.
        val leftSpace = currentTabWidth / 2 - OtherUtils.dpToPx(8)
        val viewPagerIndicatorLayoutParams =
            binding.viewPagerIndicator.getLayoutParams() as ConstraintLayout.LayoutParams
        viewPagerIndicatorLayoutParams.leftMargin = leftSpace
        binding.viewPagerIndicator.setLayoutParams(viewPagerIndicatorLayoutParams)
        // Every tab is treated as this width when onPageScrolled positions the indicator.
        tabWidth = currentTabWidth.toFloat()
    }


    override fun onShowAddDynamic(visibility: Int) {
        binding.vDynamic.setVisibility(visibility)
    }

    fun backTopRefreshData() {
        // Requires fragments to be non-empty, since the current item indexes it directly.
        val position = binding.viewPager.getCurrentItem()
        val fragment = fragments[position]
        if (fragment is IndexDynamicChildFragment) {
            fragment.backTopRefreshData()
        }
    }
}
