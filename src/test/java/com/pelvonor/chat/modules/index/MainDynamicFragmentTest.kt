package com.pelvonor.chat.modules.index

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainDynamicFragmentTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    /** The moments tab opens on the skin's moment page, which shows the server's newest moment. */
    @Test
    fun momentsTabShowsTheServersMoments() {
        StubSession.signIn("13800000006")
        val newest = StubSession.post("dynamic/list", "type" to "dynamic").getJSONArray("data").getJSONObject(0).getString("content")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainDynamicFragment()).commitNow()
        val root = controller.get().window.decorView
        StubSession.awaitMain {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            find(root) { it.id == R.id.content && it is TextView && it.text.toString() == newest } != null
        }
    }
}
