/*
 * Shows another user's photos as a three-column grid of square thumbnails, loaded page by page
 * from the "user/info" endpoint. initView reads uid and position from the fragment arguments,
 * works out the cell size and installs the view-holder factory. The base class then calls
 * loadDataFromServer for each page, and its callback passes results to setListData and
 * setLoadStatus. initView stores the thumbnail edge in size, and each MyViewHolder reads it when
 * binding, so initView must run before any binding. Tapping any cell opens PhotoListActivity for
 * the same uid.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemHomePhotoVideoBinding
import com.pelvonor.chat.model.PhotoList
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils

class HomePagePhotoFragment : RecyclerViewFragment<PhotoList.Photo>() {
    var uid: Int = 0                // 其它用户id
    /**
     * Pixel edge of each square thumbnail; it stays 0 until initView sets it.
     */
    private var size = 0

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview_margin

    override fun initView() {
        super.initView()
        uid = arguments?.getInt("uid") ?: 0
        // The fragment needs a "position" argument and a HomepageActivity host; the value
        // registers this page's view with the activity's bottom pager.
        val position = arguments?.getInt("position")
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position!!)
        fragmentRecyclerView.layoutManager = GridLayoutManager(context, 3)
        // Assigning the same params object back makes the view apply them again.
        fragmentRecyclerView.layoutParams.apply {
            fragmentRecyclerView.layoutParams = this
        }
        // One third of the screen width minus dpToPx(16); e.g. if the screen is 1080 px wide and
        // dpToPx(16) returns 48, each cell is 360 - 48 = 312 px square.
        size = (ScreenUtil.getScreenWidth() / 3  - OtherUtils.dpToPx(16))
        viewHolder = object : OnCreateViewHolder<PhotoList.Photo> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<PhotoList.Photo> {
                val binding = ItemHomePhotoVideoBinding.inflate(
                    LayoutInflater.from(activity),
                    parent, false
                )
                return MyViewHolder(binding)
            }
        }
        fragmentRecyclerView.setEnablePullToRefresh(false)
    }

    override fun loadDataFromServer(page: Int) {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("photo_list"))
            .addParam("page", page)
            .addParam("uid", uid)
            .start(PhotoList::class.java) { response ->
                val loadStatus = if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    // A status other than "ok", or a null list, leaves the current data untouched
                    // and still reports STATUS_NORMAL.
                    if (response.parsedData.status == "ok" && response.parsedData.photoList != null) {
                        setListData(response.parsedData.photoList!!)
                        errorView.hide()
                        // A page of 20 or more photos means more may follow; e.g. a page of 12
                        // photos gives STATUS_NO_MORE_DATA.
                        if (response.parsedData.photoList!!.size >= 20) LoadStatus.STATUS_NORMAL else LoadStatus.STATUS_NO_MORE_DATA
                    } else {
                        LoadStatus.STATUS_NORMAL
                    }
                } else {
                    // On a request error, the empty view appears only when no list was parsed;
                    // either way the status is STATUS_LOAD_FAILED.
                    if (response.parsedData.photoList == null)
                        errorView.showEmptyView()
                    LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(loadStatus)
            }
    }

    fun setParentNestedScrollingEnabled(isEnabled: Boolean) {
        fragmentRecyclerView.isNestedScrollingEnabled = isEnabled
    }

    inner class MyViewHolder(val binding: ItemHomePhotoVideoBinding) : BaseRecyclerViewHolder<PhotoList.Photo>(binding.root) {
        init {
            itemView.onClick {
                // Every cell opens the full list for the same uid rather than the tapped photo,
                // with request code 18.
                startActivityForResult(Intent(activityOrNull, PhotoListActivity::class.java).putExtra("uid", uid), 18)
            }
        }

        override fun setData(itemData: PhotoList.Photo, position: Int) {
            binding.thumbView.apply {
                // Width and height both come from size, so every cell is square; reassigning
                // layoutParams makes the thumbnail use them.
                layoutParams.apply {
                    width = size
                    height = size
                    layoutParams = this
                }
            }
            ImageLoader.displayImage(context!!, itemData.cover, binding.thumbView)
        }
    }
}
