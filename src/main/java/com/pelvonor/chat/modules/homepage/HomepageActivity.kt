/*
 * Builds a user's profile page from one user/info request. loadUser() stores the response twice:
 * as a User, and as the raw JSONObject answer, which supplies the fields read by name (is_fav, the
 * counts, the room covers). showUser() refreshes the header on every load, but the pager of info,
 * photo and video pages is built only on the first successful load. Following, and a voice sign
 * recorded with request code 20, both reload the user. Entering a room does nothing until both
 * user and answer have been loaded.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bigkoo.convenientbanner.holder.Holder
import com.google.gson.Gson
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.AutoFitHeightViewPager
import com.pelvonor.chat.databinding.ActivityHomepage2Binding
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.resToString
import org.json.JSONObject

/**
 * A user's home page (extra "uid", a number or its text): the profile's pictures, name, tags,
 * voice sign and counts from user/info, follow, chat and video call, and the pages of facts,
 * photos and videos below. On one's own page the edit button replaces following and chatting.
 */
class HomepageActivity : BaseActivity() {

    companion object {
        /**
         * These are the pipe-separated field names sent as "infos". Fields that User does not
         * carry, such as is_fav or room_cover, are then read from the raw answer with optInt or
         * optString.
         */
        private const val INFOS = "uid|nickname|avatar|avatar_list|gender|age|sign|city|job|constellation|" +
                "detail_height|detail_weight|distance_text|is_online|in_room|is_in_live|voice_sign|" +
                "fav_count|follow_count|is_fav|room_type|room_cover|room_enter_cover|auth_video"

        @JvmStatic
        fun toHomepage(context: Context, uid: Int) {
            // The uid is put as an Int; onCreate reads it through toString, so a String extra
            // works as well.
            context.startActivity(Intent(context, HomepageActivity::class.java).putExtra("uid", uid))
        }
    }

    private lateinit var binding: ActivityHomepage2Binding
    /**
     * The value stays 0 when the extra is missing or is not a number.
     */
    private var uid = 0
    private var user: User? = null
    private var answer: JSONObject? = null
    private var isFav = false

    val bottomViewPager: AutoFitHeightViewPager get() = binding.bottomViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomepage2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // For example, an Int 42 and the text "42" both give 42, while "abc" or a missing extra
        // gives 0.
        uid = intent.extras?.get("uid")?.toString()?.toIntOrNull() ?: 0
        // A match with the signed-in user's id shows the edit button and hides the follow button
        // and the chat and call controls.
        val self = uid == PreferenceManager.getInstance().userId
        binding.backButton.onClick { finish() }
        binding.editButton.visibility = if (self) View.VISIBLE else View.GONE
        binding.controlLayout.visibility = if (self) View.GONE else View.VISIBLE
        binding.favButton.visibility = if (self) View.GONE else View.VISIBLE
        binding.editButton.onClick { startActivity(Intent(this, EditProfileActivity::class.java)) }
        binding.favButton.onClick { fav() }
        binding.hitOn.onClick {
            // Chat opens only once the user has loaded; a null nickname or avatar is passed on as
            // an empty string.
            user?.let { ChatActivity.toChat(this, uid.toString(), it.nickname ?: "", it.avatar ?: "") }
        }
        binding.roomStatusLayout.onClick { enterRoom() }
        binding.videoChatButton.onClick {
            AVChatManager.call(this, uid, "video", CreateInType.MAIN.value, "homepage")
        }
        loadUser()
    }

    private fun loadUser() {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo(INFOS))
            .addParam("uid", uid)
            .start { response ->
                if (response.requestErrorCode != ErrorCode.NO_ERROR) return@start
                val data = response.responseData ?: return@start
                val answer = JSONObject(data).also { answer = it }
                // first is read before user is replaced, so later reloads from following or
                // recording update only the header and never rebuild the pager.
                val first = user == null
                val user = Gson().fromJson(data, User::class.java).also { user = it }
                // A missing is_fav gives optInt's 0, which means not following.
                isFav = answer.optInt("is_fav") == 1
                showUser(user, answer)
                if (first) showPages(user)
            }
    }

    private fun showUser(user: User, answer: JSONObject) {
        binding.apply {
            nickname.text = user.nickname
            tvTitleNickName.text = user.nickname
            userId.text = "ID:${user.uid}"
            genderAgeView.setGenderAge(user.gender.toString(), user.age.toString())
            constellation.text = user.constellation
            constellation.visibility = if (user.constellation.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvOnline.visibility = if (user.is_online == "1") View.VISIBLE else View.GONE
            // A null, empty or "0" in_room means the user is not in a room. For example, "1234"
            // shows the badge and the room state under it.
            val inRoom = !user.in_room.isNullOrEmpty() && user.in_room != "0"
            roomStatusLayout.visibility = if (inRoom) View.VISIBLE else View.GONE
            roomState.visibility = roomStatusLayout.visibility
            roomState.setText(if (user.is_in_live == "1") R.string.living else R.string.im_search_join_room)
            videoVerificationView.visibility = if (answer.optString("auth_video") == "1") View.VISIBLE else View.GONE
            // Both counts fall back to "0" when the field is missing.
            favCount.text = answer.optString("fav_count", "0")
            fansCount.text = answer.optString("follow_count", "0")
            favButton.isSelected = isFav
            // Only entries of avatar_list with a non-empty url are kept. If none remain, or the
            // list is null, the single avatar becomes the one picture; for example, 3 entries with
            // one empty url give 2 pages.
            val pictures = user.avatar_list?.filter { !it.url.isNullOrEmpty() }?.takeIf { it.isNotEmpty() }
                ?: listOf(Photo().apply { url = user.avatar })
            bg.setPages({ PictureHolder() }, pictures)
            // With no voice sign, the view shows a hint to go and record one.
            user.voice_sign?.let { voiceSignView.setVoiceData(it) }
                ?: voiceSignView.setHintText(R.string.go_to_voice_record.resToString())
        }
    }

    /** The room badge (shown only for a user in a room) enters the user's room, as a search result's room label does. */
    private fun enterRoom() {
        val user = user ?: return
        val answer = answer ?: return
        // The room covers are handed to RoomController only when the user is live; otherwise the
        // values already there are left as they are.
        if (user.is_in_live == "1") {
            RoomController.getInstance().room_cover = answer.optString("room_cover")
            RoomController.getInstance().room_enter_cover = answer.optString("room_enter_cover")
        }
        RoomController.getInstance().startRoom(this, user.in_room, answer.optString("room_type"), false)
    }

    private fun showPages(user: User) {
        val titles = listOf(R.string.im_homepage_tab_info, R.string.im_homepage_tab_photo, R.string.im_homepage_tab_video)
        // With this behaviour, only the page in view is resumed; the other pages stay started.
        binding.bottomViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            override fun getPageTitle(position: Int) = titles[position].resToString()

            override fun getItem(position: Int): Fragment {
                // Position 2, and any position above it, gives the video page.
                val page = when (position) {
                    0 -> HomePageUserInfoFragment()
                    1 -> HomePagePhotoFragment()
                    else -> HomePageVideoFragment()
                }
                // Every page receives the same uid and the User loaded first, plus its own
                // position.
                page.arguments = Bundle().apply {
                    putInt("position", position)
                    putInt("uid", uid)
                    putSerializable("userInfoData", user)
                }
                return page
            }
        }
        // The tab titles come from getPageTitle, so their order follows titles.
        binding.tabLayout.setupWithViewPager(binding.bottomViewPager)
    }

    /** Follows the user, or stops following; the counts come again from the server. */
    private fun fav() {
        // The request sends only fuid, not whether to follow or unfollow.
        post(this, "user-fav/create")
            .addParam("fuid", uid)
            .start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) loadUser()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 20: the voice sign was recorded from this page.
        if (requestCode == 20 && resultCode == RESULT_OK) loadUser()
    }

    private class PictureHolder : Holder<Photo> {
        private lateinit var imageView: ImageView

        /**
         * The view is kept in imageView for UpdateUI, which relies on createView having run first.
         */
        override fun createView(context: Context): View = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            imageView = this
        }

        override fun UpdateUI(context: Context, position: Int, data: Photo) {
            ImageLoader.displayImage(context, data.url, imageView)
        }
    }
}
