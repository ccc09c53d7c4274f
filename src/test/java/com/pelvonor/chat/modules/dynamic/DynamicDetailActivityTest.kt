/*
 * Robolectric test, in native graphics mode, of a moment's detail page. It creates a moment with a
 * photo on the server, opens DynamicDetailActivity with that moment's id, likes and comments
 * through the page's own views while waiting on the view holder and the adapter, and finally reads
 * the moment back through dynamic/detail to see that the server kept both.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.dynamic.adapter.DynamicViewHolder
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DynamicDetailActivityTest {

    private var opened: ActivityController<DynamicDetailActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * Spreads the pairs into StubSession.post.
     */
    private fun call(path: String, vararg params: Pair<String, Any>) = StubSession.post(path, *params)

    /**
     * On the page of a moment with a photo (shown at the size the image loads with), a like and a comment
     * reach the server, and the page shows both.
     */
    @Test
    fun aMomentIsLikedAndCommentedAndTheServerKeepsIt() {
        StubSession.signIn("13800000008")
        // The new moment's id is read from data.id in the create reply.
        val id = call("dynamic/create", "content" to "周末去爬山", "photos" to "assets/dynamic/hill.jpg").getJSONObject("data").getInt("id")
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("id", id)
        val page = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().also { opened = it }.get()
        val list = page.findViewById<RecyclerView>(R.id.im_dynamic_list)
        // Loading is asynchronous; the wait ends once the moment's row at position 0 is bound.
        StubSession.awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        val moment = list.findViewHolderForAdapterPosition(0) as DynamicViewHolder
        assertEquals("周末去爬山", moment.binding.content.text.toString())
        // Width and height above zero show the photo's size was set on the moment.
        assertTrue(moment.dynamic.width > 0 && moment.dynamic.height > 0)

        moment.binding.likeButton.performClick()
        // Waits on the model's like_count, then checks the button text formatted with that count,
        // 1.
        StubSession.awaitMain { moment.dynamic.like_count == 1 }
        assertEquals(page.getString(R.string.im_dynamic_liked, 1), moment.binding.likeButton.text.toString())

        page.findViewById<EditText>(R.id.im_dynamic_comment_input).setText("一起去")
        page.findViewById<TextView>(R.id.im_dynamic_comment_send).performClick()
        // Two items means the new comment now shows beside the moment.
        StubSession.awaitMain { list.adapter!!.itemCount == 2 }

        // The server must hold one like and the new text as the first entry in comment_list.
        val stored = call("dynamic/detail", "id" to id).getJSONObject("data")
        assertEquals(1, stored.getInt("like_count"))
        assertEquals("一起去", stored.getJSONArray("comment_list").getJSONObject(0).getString("content"))
    }
}
