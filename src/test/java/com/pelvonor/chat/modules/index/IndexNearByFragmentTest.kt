package com.pelvonor.chat.modules.index

import android.Manifest
import android.content.Intent
import android.os.Looper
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
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.activities.RoomActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.result.getData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IndexNearByFragmentTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    /** Taps until the screen starts: the rows drop a tap within 500 ms of the last one taken, which may be an earlier test's. */
    private fun tapUntilStarted(view: View, screen: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        StubSession.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            view.performClick()
            started = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            started != null
        }
        return started!!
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
        // a tap opens her homepage with the gift the row offers
        val homepage = tapUntilStarted(rows[0], HomepageActivity::class.java)
        assertEquals("1", homepage.getStringExtra("gift_id"))
    }

    /** A woman's near-by tab: the state of a man in a voice room takes her into his room. */
    @Test
    fun aManInAVoiceRoomIsJoinedFromHisRow() {
        StubSession.signIn("13800000001")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
            it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IndexNearByFragment()).commitNow()
        }
        val row = awaitLaidOut(host!!.get().findViewById(R.id.recyclerView)) { list ->
            find(list) { it.id == R.id.nickname && (it as TextView).text.toString() == "老周" }?.let { name ->
                generateSequence(name) { it.parent as? View }.first { it.parent === list }
            }
        }
        val room = Robolectric.buildActivity(RoomActivity::class.java, tapUntilStarted(row.findViewById(R.id.onlineLayout), RoomActivity::class.java)).setup()
        StubSession.awaitMain { room.get().findViewById<View>(R.id.roomContainer)?.visibility == View.VISIBLE }
        assertEquals("10008", RoomController.getInstance().baseRoomHelper.ownerUid)
        room.get().findViewById<View>(R.id.btnClose).performClick()
        room.pause().stop().destroy()
    }
}
