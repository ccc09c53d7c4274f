/*
 * Shows the tag list for one category as selectable chips, with an extra first item that opens the
 * add page. loadDataFromServer fetches the list on each resume, stores the server's checked tag in
 * curCheck and hands the list to the base fragment's adapter. Tapping a chip marks it checked
 * locally at once, then checkTag sends it to the server. Success moves curCheck to that tag;
 * failure resets every item's check flag from curCheck. MyTagActivity calls hasCheck before
 * letting the user leave.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMyTagBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.resToColor

class EditTagFragment : RecyclerViewFragment<TagBean>() {

    /**
     * Last tag the server accepted in this screen. It is taken from the loaded list, so if a
     * request fails, the rollback restores the server's tag.
     */
    private var curCheck:String? = null

    /**
     * The whole list arrives in one response, so paging and pull-to-refresh are turned off.
     */
    override fun initView() {
        super.initView()
        enableLoadMore = false
        enablePullToRefresh = false
        setViewHolder(OnCreateViewHolder { parent, viewType ->
            MyTagViewHolder(ItemMyTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        })
    }

    /**
     * Fetching on every resume, not only once, means the list is requested again after returning
     * from the add page that the first item opens.
     */
    override fun onResume() {
        super.onResume()
        loadDataFromServer(0)
    }

    /**
     * Null while no adapter is set, otherwise true if any item is checked; the caller treats null
     * like false.
     */
    fun hasCheck():Boolean? {
        return adapter?.data?.any { it.check }
    }

    /**
     * page is not sent; the request carries only the category from the arguments, or an empty
     * string when it is missing.
     */
    override fun loadDataFromServer(page: Int) {
        RetrofitManager.performRequest(
            RetrofitManager.getService(BaituApiService::class.java)!!.getTagList(mutableMapOf("category" to (arguments?.getString(MyTagActivity.TAG_TYPE) ?: ""))),
            object :NetSubscriber<BaseResponse<TagListBean>>() {
                override fun onNextEvent(t: BaseResponse<TagListBean>) {
                    t.data?.let {
                        val list = it.getTagList()
                        // Null when myTag matches none of the tags; a later rollback then leaves
                        // every item unchecked.
                        curCheck = list.firstOrNull { tag -> tag.check }?.name
                        setListData(list)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            },true, this, Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * A missing or unknown category falls back to TAG_OUTLINE, so the add page opens with that
     * type.
     */
    private fun getTagType(): TagType {
        return when(arguments?.getString(MyTagActivity.TAG_TYPE)) {
            TagType.TAG_CHARACTER.value -> TagType.TAG_CHARACTER
            TagType.TAG_SKILL.value -> TagType.TAG_SKILL
            else -> TagType.TAG_OUTLINE
        }
    }

    /**
     * Runs after the click handler has already changed the list, so the request confirms a change
     * the user already sees. Example: A is checked, the user taps B, and B shows as checked at
     * once; if the call fails, curCheck is still A, so A is checked again.
     */
    private fun checkTag(tag: String) {
        RetrofitManager.performRequest(RetrofitManager.getService(BaituApiService::class.java)!!.setUserTag(mutableMapOf(
            "category" to (arguments?.getString(MyTagActivity.TAG_TYPE) ?: ""),
            "tag" to tag)),
            object :NetSubscriber<BaseResponse<Any>>() {
                override fun onNextEvent(t: BaseResponse<Any>) {
                    curCheck = tag
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Restore the selection to the last tag the server accepted
                    adapter?.data?.forEach {
                        it.check = it.name == curCheck
                    }
                    adapter?.notifyDataSetChanged()
                }
            }, true, null, Lifecycle.Event.ON_DESTROY
        )
    }

    inner class MyTagViewHolder(val binding: ItemMyTagBinding)
        : BaseRecyclerViewHolder<TagBean>(binding.root) {
        /**
         * Both branches set the background, text color and icon, because a recycled holder keeps
         * the look of the item it showed before.
         */
        override fun setData(itemData: TagBean, position: Int) {
            binding.tvTag.text = itemData.name
            // This is the item TagListBean.getTagList puts first; tapping it changes no check flag
            // and only opens the add page.
            if(itemData.type == "add") {
                binding.tvTag.apply {
                    setBackgroundResource(R.drawable.selector_btn_border_gap_dd_r100)
                }
                binding.ivRight.visibility = View.VISIBLE
                binding.ivRight.setImageResource(R.drawable.icon_click_arrow_black)
                binding.tvTag.setTextColor(R.color.gray_1.resToColor())
                onClick(binding.root) {
                    MyTagActivity.open(it.context, getTagType(), PageType.ADD)
                }
            } else {
                setCheck(itemData)
                onClick(binding.root) {
                    // Clearing every flag first leaves exactly one checked item after the tap.
                    adapter?.data?.forEach {
                        it.check = false
                    }
                    itemData.check = true
                    adapter?.notifyDataSetChanged()
                    checkTag(itemData.name)
                }
            }
        }

        private fun setCheck(itemData: TagBean) {
            if(itemData.check) {
                binding.tvTag.apply {
                    setBackgroundResource(R.drawable.selector_btn_red_ff4d81_r100)
                }
                binding.ivRight.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_check_white)
                }
                binding.tvTag.setTextColor(R.color.white.resToColor())
            } else {
                binding.tvTag.apply {
                    setBackgroundResource(R.drawable.shape_bg_gray_f7_r100)
                }
                binding.ivRight.visibility = View.GONE
                binding.tvTag.setTextColor(R.color.gray_1.resToColor())
            }
        }
    }
}
