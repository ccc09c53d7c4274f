/*
 * Shows another user's profile details from a User passed serialized in the fragment arguments.
 * initView binds the inflated layout and registers the view with the host HomepageActivity's
 * bottom pager using the "position" argument. It then hands the User to setData. setData treats a
 * field that is empty or equal to "秘密" as absent, showing a "-" placeholder or hiding that field's
 * group.
 */
package com.pelvonor.chat.modules.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.FragmentHomePageUserInfoBinding
import com.pelvonor.chat.model.Tag
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.BaseFragment
import java.io.IOException

class HomePageUserInfoFragment : BaseFragment() {
    /**
     * Bound in initView; setData relies on it already being set.
     */
    private lateinit var binding: FragmentHomePageUserInfoBinding

    override fun getLayoutId(): Int = R.layout.fragment_home_page_user_info

    override fun initView() {
        binding = FragmentHomePageUserInfoBinding.bind(layout!!)
        val position = arguments?.getInt("position")
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position!!)

        try {

            val userData = arguments?.getSerializable("userInfoData") as User
            setData(userData)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun setData(userData: User) {
        binding.apply {
            // Example: height "170" and weight "秘密" show "170cm" and "- kg", hide tvPointTag2 (it
            // needs both values) and keep groupBodyInfo visible (it needs either one).
            tvBodyWeight.text =
                if (!userData.detail_weight.isEmpty() && userData.detail_weight != "秘密") userData.detail_weight + "kg" else "- kg"
            tvBodyHeight.text =
                if (!userData.detail_height.isEmpty() && userData.detail_height != "秘密") userData.detail_height + "cm" else "- cm"
            tvPointTag2.visibility =
                if ((!userData.detail_height.isEmpty() && userData.detail_height != "秘密") && (!userData.detail_weight.isEmpty() && userData.detail_weight != "秘密")) View.VISIBLE else View.GONE
            groupBodyInfo.visibility =
                if ((!userData.detail_height.isEmpty() && userData.detail_height != "秘密") || !userData.detail_weight.isEmpty() && userData.detail_weight != "秘密") View.VISIBLE else View.GONE
            // Distance has no "秘密" check, so only a null or empty value gives "- km".
            tvDistance.text = if (userData.distance_text.isNullOrEmpty()) "- km" else userData.distance_text
            tvCity.text =
                if (!userData.city.isEmpty() && userData.city != "秘密") userData.city else "-"

            // Job and constellation hide their whole group when absent instead of showing a
            // placeholder.
            if (!userData.job.isEmpty() && userData.job != "秘密") {
                groupJob.visibility = View.VISIBLE
                tvJob.text = userData.job
            } else {
                groupJob.visibility = View.GONE
            }
            if (!userData.constellation.isEmpty() && userData.constellation != "秘密") {
                groupStar.visibility = View.VISIBLE
                tvStar.text = userData.constellation
            } else {
                groupStar.visibility = View.GONE
            }
            // An empty sign falls back to the default_sign string resource.
            tvUserSign.text = if (userData.sign.isEmpty()) getString(R.string.default_sign) else userData.sign
        }
    }

    private fun bindTagData(tagList: ArrayList<Tag>) {
        binding.tagListView.removeAllViews()
        tagList.forEach {
            val name = it.name
            val category = it.category
            val textTag = LayoutInflater.from(activityOrNull)
                .inflate(R.layout.tv_tag, binding.tagListView, false) as TextView
            textTag.text = name
            textTag.setBackgroundResource(ImageRes.getTagBgColor(category))
            textTag.apply {
                binding.tagListView.addView(this)
            }
        }
    }
}
