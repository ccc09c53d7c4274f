package com.pelvonor.chat.modules.me.editprofile

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    private var opened: ActivityController<EditProfileActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    private fun nickname(): String = StubSession.post("user/info", "infos" to "nickname").getString("nickname")

    /** The editor shows the server's nickname, and a new one typed there is saved on the server. */
    @Test
    fun aNewNicknameIsSavedOnTheServer() {
        StubSession.signIn("13800000003")
        val page = Robolectric.buildActivity(EditProfileActivity::class.java).setup().also { opened = it }.get()
        val field = page.findViewById<EditText>(R.id.et_nickname)
        StubSession.awaitMain { field.text.toString() == "糖糖" }

        field.setText("糖糖酱")
        StubSession.awaitMain { nickname() == "糖糖酱" }
        // The editor takes the new name as its own once the server's answer is in.
        val model = ViewModelProvider(page)[EditProfileViewModel::class.java]
        StubSession.awaitMain { model.nickname.value == "糖糖酱" }
        field.setText("糖糖")
        StubSession.awaitMain { nickname() == "糖糖" }
        assertEquals("糖糖", field.text.toString())
    }

    /** A birthday the server holds as lunar shows by its lunar month and day. */
    @Test
    fun aLunarBirthdayShowsByItsLunarName() {
        StubSession.signIn("13800000004")
        StubSession.post("user/update", "birthday" to 20240210, "birthday_type" to 1)
        val page = Robolectric.buildActivity(EditProfileActivity::class.java).setup().also { opened = it }.get()
        val birthday = page.findViewById<TextView>(R.id.tv_birthday)
        StubSession.awaitMain { birthday.text.isNotEmpty() }
        assertEquals("正月初一（农历）", birthday.text.toString())
    }

    /** The editor's rows read back what the server holds: the photo wall's addresses, a city without "null", a height once chosen. */
    @Test
    fun theRowsShowTheSavedProfile() {
        StubSession.signIn("13800000003")
        val page = Robolectric.buildActivity(EditProfileActivity::class.java).setup().also { opened = it }.get()
        val model = ViewModelProvider(page)[EditProfileViewModel::class.java]
        StubSession.awaitMain { model.avatar_list.value != null && page.findViewById<TextView>(R.id.tv_city).text.isNotBlank() }
        assertEquals("assets/avatar/10003.png", model.avatar_list.value!![0].url)
        assertEquals("杭州", page.findViewById<TextView>(R.id.tv_city).text.toString().trim())

        // what the height picker does with its choice
        model.userSet("height", "172")
        StubSession.awaitMain { page.findViewById<TextView>(R.id.tv_detail_height).text.toString() == "172" }
    }
}
