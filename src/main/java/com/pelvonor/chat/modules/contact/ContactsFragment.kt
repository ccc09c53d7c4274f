/*
 * Base list screen for a user's contacts, where subclasses supply loadDataFromServer and this
 * class binds the contacts layout, hands its recycler view to RecyclerViewFragment and builds one
 * row per User. initRecyclerView must run before setCount, because it assigns the lateinit count
 * label. initView shows a loading popup, which subclasses hide in their response callback, and
 * then registers the row factory. Each row shows at most one status badge, chosen from the user's
 * live, dating, room and online flags.
 */
package com.pelvonor.chat.modules.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemContactListBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.FragmentContactsBinding
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.resToString

abstract class ContactsFragment : RecyclerViewFragment<User>() {

    lateinit var tvCount: TextView

    /**
     * Evaluated once, when the fragment is constructed. It is true only when a system skin exists
     * and its live page flag is 1, and it gates both the live and the room badges in every row.
     */
    val isShow = SystemSkinHelper.getSystemSkin() != null && SystemSkinHelper.getSystemSkin()!!.pages.live.is_show == 1

    override fun getLayoutId() = R.layout.fragment_contacts

    override fun initRecyclerView() {
        // layout is force-unwrapped, so this must run only after the base class has inflated the
        // view.
        FragmentContactsBinding.bind(layout!!).apply {
            setFragmentRecyclerView(fragmentRecyclerView)
            // The qualified this is needed because, inside apply, tvCount resolves to the
            // binding's own view.
            this@ContactsFragment.tvCount = tvCount
        }
    }

    override fun initView() {
        super.initView()
        // The popup stays up until a subclass's request callback calls PopLoading.hide.
        PopLoading.setText(getString(R.string.pop_loading)).isColours(true).show(activity)
        setViewHolder(object : OnCreateViewHolder<User> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<User> {
                val binding = ItemContactListBinding.inflate(LayoutInflater.from(activity), parent, false)
                return VH(binding)
            }
        })
    }

    private inner class VH(private val binding: ItemContactListBinding) : BaseRecyclerViewHolder<User>(binding.root) {

        override fun setData(itemData: User, position: Int) {
            // The tag is reset on every bind, so a recycled row always carries the uid of the user
            // it currently shows.
            itemView.tag = itemData.uid
            ImageLoader.displayImage(binding.avatar.context, itemData.avatar, binding.avatar)
            binding.nickname.text = itemData.nickname
            binding.sign.text = itemData.sign
            binding.genderAgeView.setGenderAge(itemData.gender.toString(), itemData.age.toString(), 1)
            setOnlineStatus(itemData)
        }

        /**
         * All three views are reset first because rows are recycled. After that, the first
         * matching branch wins, in the order live, dating, room, online, offline. For example, a
         * user with is_in_live "1" and is_in_dating "1" gets the dating badge when isShow is
         * false.
         */
        private fun setOnlineStatus(user: User) {
            binding.statusLayout.visibility = View.VISIBLE
            binding.statusIcon.visibility = View.GONE
            binding.dot.visibility = View.GONE
            if ("1" == user.is_in_live && isShow) {
                binding.status.text = resToString(R.string.living)
                context?.let {
                    ImageLoader.displayAnimatedWebp(it, R.drawable.dt_zhibo_ing, binding.statusIcon)
                }
                binding.statusIcon.visibility = View.VISIBLE
                binding.statusLayout.setBackgroundResource(R.drawable.dt_zhibo_txk)
            } else if ("1" == user.is_in_dating) {
                binding.status.text = resToString(R.string.chat_speed_dating)
                binding.statusLayout.setBackgroundResource(R.drawable.dt_supei_txk)
            } else if ("0" != user.in_room && isShow) {
                binding.status.text = resToString(R.string.chat_in_live_room)
                binding.statusLayout.setBackgroundResource(R.drawable.dt_fangjian_txk)
            } else if ("1" == user.is_online) {
                binding.dot.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.GONE
            } else {
                binding.statusLayout.visibility = View.GONE
            }
        }

        init {
            // The click listener is attached once per holder when it is created, not on each bind.
            itemView.onClick(VHClickListener(this))
        }
    }

    /**
     * The count label stays in its layout state until a subclass sets text here, which also makes
     * it visible.
     */
    fun setCount(text: CharSequence) {
        tvCount.text = text
        tvCount.visibility = View.VISIBLE
    }
}
