package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter

/**
 * The live tab's "live" page: chips for the menu's children (argument "tabs") over the rooms of the
 * chip picked, each an IndexLiveListChildFragment3 of that type. The last child with pick "1" opens
 * first, else the first; with no children the page shows the "hot" list.
 */
class IndexLiveListFragment3 : BaseFragment() {

    private val tabs = mutableListOf<SystemSkinModel.Menu.Children>()
    private var tabAdapter: NearByTabAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_index_live_list3, container, false)
        tabs.clear()
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable("tabs") as? List<SystemSkinModel.Menu.Children>)?.let { tabs.addAll(it) }
        val tabLayout = view.findViewById<RecyclerView>(R.id.tabLayout)
        // The chips show only when there is more than one list to choose from.
        tabLayout.visibility = if (tabs.size >= 2) View.VISIBLE else View.GONE
        tabLayout.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        tabAdapter = NearByTabAdapter(tabs) { showList(it.name) }
        tabLayout.adapter = tabAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            showList((tabs.lastOrNull { it.pick == "1" } ?: tabs.firstOrNull())?.name ?: "hot")
        }
    }

    private fun showList(type: String) {
        tabAdapter?.setCurrentType(type)
        tabAdapter?.notifyDataSetChanged()
        childFragmentManager.beginTransaction()
            .replace(R.id.liveListContainer, IndexLiveListChildFragment3.newInstance(type), type)
            .commit()
    }

    /** Takes the list shown back to its top and reloads it. */
    fun backTopRefreshData() {
        (childFragmentManager.findFragmentById(R.id.liveListContainer) as? IndexLiveListChildFragment3)?.backTopRefreshData()
    }
}
