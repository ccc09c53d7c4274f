package com.pelvonor.chat.modules.index

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBindingImpl
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.result.getData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class IndexNearByFragmentTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    /**
     * A signed-in man's near-by tab lists the women the server finds near him, nearest first, as girl rows,
     * each once though the tab asks for page one twice as it opens (each answer is taken as the page it asked for).
     */
    @Test
    fun nearByTabListsTheServersNearUsers() {
        StubSession.signIn("13800000006")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        // as the home tab makes it: from the skin's near menu, whose picked sub-tab loads as it opens
        var skin: SystemSkinModel? = null
        SystemSkinHelper.getSystemSkinByServer({ skin = it })
        StubSession.awaitMain { skin != null }
        val menu = skin!!.pages.index.menu.first { it.name == "near" }
        val fragment = IndexNearByFragment.newInstance(menu, skin!!) as IndexNearByFragment
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        StubSession.awaitMain {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.childCount >= 4 && list.getChildAt(3).findViewById<TextView>(R.id.nickname).text.isNotEmpty()
        }
        val rows = (0 until 4).map { list.getChildAt(it) }
        assertEquals(listOf("安琪", "小雨", "晚晚", "糖糖"), rows.map { it.findViewById<TextView>(R.id.nickname).text.toString() })
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(rows[0]) is ItemIndexNearByGirlBindingImpl)
        val near = StubSession.post("user/info", "infos" to "near").getJSONArray("near")
        val settled = System.currentTimeMillis() + 2000
        StubSession.awaitMain { System.currentTimeMillis() > settled }
        assertEquals(near.length(), (list as LoadMoreRecyclerView).externalAdapter!!.itemCount)
        assertEquals(0, fragment.viewModel.nearByListData.value?.getData()?.currentPage) // page one, so the next load asks for page two
    }
}
