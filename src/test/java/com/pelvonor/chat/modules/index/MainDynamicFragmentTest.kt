package com.pelvonor.chat.modules.index

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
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

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The moments tab opens on the skin's moment page, which shows the server's newest moment. */
    @Test
    fun momentsTabShowsTheServersMoments() {
        StubSession.signIn("13800000006")
        var answer: String? = null
        Requester.post("dynamic/list", "dynamic/list").addParam("type", "dynamic").start { answer = it.responseData ?: "{}" }
        StubSession.awaitMain { answer != null }
        val newest = JSONObject(answer!!).getJSONArray("data").getJSONObject(0).getString("content")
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
