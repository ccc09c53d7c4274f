/*
 * Opens the beauty screen, shows its panel, and waits until the panel's dialog exists and its list
 * holds seven items. Clicking the first item reveals the seek bar, which is set to 40. The style
 * button then switches the list to four items. The stored room beauty string is checked for
 * a_mopi=40 once the panel is dismissed and its fragment is no longer added.
 */
package com.pelvonor.chat.modules.me

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The beauty settings screen: the panel's adjustments are applied and kept for the next time. */
@RunWith(RobolectricTestRunner::class)
class WTBeautyActivityTest {

    /**
     * Measures and lays out the list at exactly 1080 by 300 so it creates view holders;
     * findViewHolderForAdapterPosition only finds holders that a layout pass made.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 300)
    }

    @Test
    fun anAdjustmentOfThePanelIsKeptWhenThePanelCloses() {
        StubSession.signIn("13800000001")
        val controller = Robolectric.buildActivity(WTBeautyActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.btnBeautyPanel).performClick()
        val panel = screen.beautyDialogFragment as BeautyDialogFragment
        // The panel's dialog is created after the click, so the test waits for it before reading
        // any views from it.
        StubSession.awaitMain { panel.dialog != null }
        val dialog = panel.requireDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.lrv_list)
        StubSession.awaitMain { list.adapter!!.itemCount == 7 }

        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val bar = dialog.findViewById<SeekBar>(R.id.sb_seek_bar)
        assertEquals(View.VISIBLE, bar.visibility)
        bar.progress = 40
        dialog.findViewById<View>(R.id.btn_style).performClick()
        assertEquals(4, list.adapter!!.itemCount)

        panel.dismiss()
        // The saved adjustment is checked only after the fragment is detached, the point at which
        // it is expected to be stored.
        StubSession.awaitMain { !panel.isAdded }
        assertTrue(PreferenceManager.getInstance().roomBeautySet.contains("a_mopi=40"))
        controller.pause().stop().destroy()
    }
}
