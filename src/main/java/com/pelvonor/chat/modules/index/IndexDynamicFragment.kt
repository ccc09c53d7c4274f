package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.model.SystemSkinModel

/**
 * The home pager's moments page ("dynamic" menu): the moments of the menu's picked child (the last
 * with pick "1", else the first), or of the menu itself when it has none.
 */
class IndexDynamicFragment : BaseFragment() {

    companion object {
        fun newInstance(menu: SystemSkinModel.Menu): IndexDynamicFragment {
            val type = (menu.children?.lastOrNull { it.pick == "1" } ?: menu.children?.firstOrNull())?.name ?: menu.name
            return IndexDynamicFragment().apply { arguments = Bundle().apply { putString("type", type) } }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val child = IndexDynamicChildFragment().apply { arguments = Bundle(this@IndexDynamicFragment.arguments ?: Bundle()) }
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, child).commit()
        }
    }

    fun backTopRefreshData() {
        (childFragmentManager.findFragmentById(R.id.fragment_container) as? IndexDynamicChildFragment)?.backTopRefreshData()
    }
}
