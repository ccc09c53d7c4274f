/*
 * Hosts the two lists in a ViewPager and keeps the child fragments in fields, so the pager and
 * this tab's scroll and clear actions reach the same instances. selectTab keeps the tab buttons in
 * step with the page. The binding exists from onCreateView to onDestroyView. Every later callback
 * reads it through a null check, because network replies can arrive after the view is gone. Each
 * resume refreshes the service unread dot and the three nearby avatars.
 */
package com.pelvonor.chat.modules.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentNewsBinding
import com.pelvonor.chat.im.repository.UnreadRepository
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.drift_bottle.BottleActivity
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import org.json.JSONObject

/**
 * The messages tab (MainActivity's fourth page): the conversations and the calls on two pages, the
 * entries to drift bottles, matching and video matching, the official service row, and the people
 * nearby (the near count MainActivity hands over) with a way to see them.
 */
class NewsFragment : Fragment() {

    private var binding: FragmentNewsBinding? = null
    private val chats = NewsChatListFragment()
    private val calls = NewsCallLogFragment()
    private var nearCount = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = FragmentNewsBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // Only the shown page is resumed. The call log reloads in onResume, so it loads when its
        // page is selected, not while hidden.
        b.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = if (position == 0) chats else calls
            override fun getCount() = 2
        }
        b.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        b.tab1.setOnClickListener { b.viewPager.currentItem = 0 }
        b.tab2.setOnClickListener { b.viewPager.currentItem = 1 }
        // Clears every conversation's unread count and the service notice count. It hides the
        // service dot at once instead of waiting for the next resume.
        b.clearAll.setOnClickListener {
            chats.clearAllUnread()
            UnreadRepository.getInstance().setSystemNoticeUnread(0)
            b.unread.visibility = View.GONE
        }
        // The menu, status, announcement, notice and both page dots all start hidden.
        b.chatMenu.visibility = View.GONE
        b.chatStatus.visibility = View.GONE
        b.msgTopAnnLayout.visibility = View.GONE
        b.msgTopAnnCloseBtn.setOnClickListener { b.msgTopAnnLayout.visibility = View.GONE }
        b.noticeLayout.visibility = View.GONE
        b.noticeClose.setOnClickListener { b.noticeLayout.visibility = View.GONE }
        b.point1.visibility = View.GONE
        b.point2.visibility = View.GONE
        b.ivPlp.setOnClickListener {
            UploadActionUtils.addAction("message:bottle", "消息-漂流瓶", "click")
            BottleActivity.toBottle(requireContext())
        }
        b.ivQuPiPei.setOnClickListener {
            UploadActionUtils.addAction("message:match", "消息-趣匹配", "click")
            startActivity(Intent(requireContext(), MatchActivity::class.java))
        }
        b.ivSppp.setOnClickListener {
            UploadActionUtils.addAction("message:video_match", "消息-视频速配", "click")
            AVChatNewActivity.start(requireContext())
        }
        b.nickname.setText(R.string.news_service)
        b.content.setText(R.string.news_service_text)
        // One listener serves the avatar, name and text. It zeroes the service unread count and
        // opens a chat with the stored staff uid, or with an empty uid when none is stored.
        val openService = View.OnClickListener {
            UnreadRepository.getInstance().setSystemNoticeUnread(0)
            ChatActivity.toChat(requireContext(), PreferenceManager.getInstance().staffUid ?: "")
        }
        b.avatar.setOnClickListener(openService)
        b.nickname.setOnClickListener(openService)
        b.content.setOnClickListener(openService)
        b.tvBtnShow.setOnClickListener {
            // the main screen that hosts this tab, switched to the nearby page
            startActivity(Intent(requireContext(), requireActivity().javaClass).putExtra("tab", "index_city"))
        }
        // onPageSelected fires only on a change, so the initial page 0 look is applied here.
        selectTab(0)
        // Reads the stored count at view creation, not the nearCount field.
        setNearCount(PreferenceManager.getInstance().nearCount ?: "0")
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setStringPageKey("message")
        // Re-read on every resume, so a count cleared elsewhere hides the dot.
        binding?.unread?.visibility = if (UnreadRepository.getInstance().getSystemNoticeUnread() > 0) View.VISIBLE else View.GONE
        loadNearAvatars()
    }

    private fun selectTab(position: Int) {
        val b = binding ?: return
        b.tab1.isSelected = position == 0
        b.tab2.isSelected = position == 1
        // The unselected tab is dimmed to half opacity. The clear-all button only shows on the
        // conversations page.
        b.tab1.alpha = if (position == 0) 1f else 0.5f
        b.tab2.alpha = if (position == 1) 1f else 0.5f
        b.clearAll.visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    /** The people nearby: the count shown in the interest row, hidden while there are none. */
    fun setNearCount(count: String) {
        // The count is kept even when no view exists. In that case the row is not updated.
        nearCount = count
        val b = binding ?: return
        // A non-numeric count becomes 0 and hides the row. For example, "12" shows the row with 12
        // filled into news_near_people.
        val number = count.toIntOrNull() ?: 0
        b.interestLayout.visibility = if (number > 0) View.VISIBLE else View.GONE
        b.tvPeople.text = getString(R.string.news_near_people, number)
        b.tvIntro.setText(R.string.news_near_intro)
    }

    private fun loadNearAvatars() {
        // Fills the three avatar views from the first three nearby users. With fewer users,
        // optJSONObject gives null for the rest, and those views get a null address.
        Requester.post("user/info", "newsNear").addParam("infos", "near").addParam("page", 1).start { response ->
            val b = binding ?: return@start
            if (response.requestErrorCode != ErrorCode.NO_ERROR) return@start
            val near = runCatching { JSONObject(response.responseData).optJSONArray("near") }.getOrNull() ?: return@start
            listOf(b.sdvAvatar1, b.sdvAvatar2, b.sdvAvatar3).forEachIndexed { i, view ->
                ImageLoader.displayImage(context, near.optJSONObject(i)?.optString("avatar"), view)
            }
        }
    }

    /** A second tap on the tab: on to the next conversation with unread messages. */
    fun scrollToUnread() {
        // Switches to the conversations page first, so the scroll acts on the visible list.
        binding?.viewPager?.currentItem = 0
        chats.scrollToUnread()
    }

    /** Points the user to the conversations page (after a prize, to the messages waiting there). */
    fun showTabMsgGuide() {
        binding?.viewPager?.currentItem = 0
        // Scales tab1 up to 120% over 300 ms, then back to 100% over another 300 ms. The end
        // action reads the binding again in case the view went away in between.
        binding?.tab1?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.setDuration(300)?.withEndAction {
            binding?.tab1?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(300)?.start()
        }?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the fragment outlive its view without holding the views. The child fragments stay
        // in their fields.
        binding = null
    }
}
