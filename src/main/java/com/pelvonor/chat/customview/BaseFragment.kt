package com.pelvonor.chat.customview

import androidx.fragment.app.Fragment
import com.pelvonor.chat.refactor.base.PageMappingManager

/**
 * A page of a pager that loads its data only when it is first shown (lazyLoad → innerLazyLoad,
 * once per view), names itself to PageMappingManager whenever it becomes the visible page, and
 * tells subclasses when it is shown and hidden. A page counts as shown while it is resumed, not
 * hidden and the user-visible hint (old ViewPager adapters) is set.
 */
open class BaseFragment : Fragment() {

    private var loaded = false
    private var shown = false

    /** Loads the page's data the first time it is called while the page has a view. */
    fun lazyLoad() {
        if (!loaded && view != null) {
            loaded = true
            innerLazyLoad()
        }
    }

    /** The page's first load. */
    protected open fun innerLazyLoad() {
    }

    /** Names the page to PageMappingManager; by default by its class name. */
    open fun setPageMapping() {
        PageMappingManager.setPageMapping(this::class.java.simpleName)
    }

    open fun onVisible() {
    }

    open fun onInvisible() {
    }

    override fun onResume() {
        super.onResume()
        updateShown()
    }

    override fun onPause() {
        super.onPause()
        updateShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateShown()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    @Suppress("DEPRECATION")
    private fun updateShown() {
        val nowShown = isResumed && !isHidden && userVisibleHint
        if (nowShown == shown) return
        shown = nowShown
        if (nowShown) {
            lazyLoad()
            setPageMapping()
            onVisible()
        } else {
            onInvisible()
        }
    }
}
