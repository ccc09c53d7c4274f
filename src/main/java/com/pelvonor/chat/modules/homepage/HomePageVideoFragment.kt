/*
 * Shows one user's videos as a three-column grid of square thumbnails, loaded page by page from
 * the server. initView reads the uid and position arguments and registers this fragment's view
 * with the host's bottom pager. It also sets up the grid and computes the thumbnail size that each
 * MyVideoViewHolder applies in setData. loadDataFromServer requests a page for uid, hands the list
 * to setListData and sets loadStatus from the page length; a failure shows the empty view instead.
 * Tapping any cell opens VideoListActivity for the same uid.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemHomePhotoVideoBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.model.VideoList
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils

class HomePageVideoFragment : RecyclerViewFragment<VideoList.Video>() {
    /**
     * Owner of the listed videos, read in initView and used both in the request and in the click
     * intent, so it must be set before the first load.
     */
    private var uid = 0
    /**
     * Edge length in pixels shared by every thumbnail.
     */
    private var size = 0
    override fun initView() {
        super.initView()
        uid = arguments?.getInt("uid") ?: 0
        // The host is cast to HomepageActivity, so this fragment works only inside it, and the
        // position argument must be present.
        val position = arguments?.getInt("position")
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position!!)
        fragmentRecyclerView.layoutManager = GridLayoutManager(context, 3)
        // A third of the screen width minus 16 dp in pixels; on a 1080-pixel-wide screen that is
        // 360 pixels less the pixel value of 16 dp.
        size = ScreenUtil.getScreenWidth() / 3 - OtherUtils.dpToPx(2 * 8)
        setViewHolder(object : OnCreateViewHolder<VideoList.Video> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<VideoList.Video> {
                return MyVideoViewHolder(
                    ItemHomePhotoVideoBinding.inflate(
                        LayoutInflater.from(
                            activity
                        ), parent, false
                    )
                )
            }
        })
        // Pull-to-refresh is turned off for this grid.
        fragmentRecyclerView.setEnablePullToRefresh(false)
    }

    /**
     * Inner class so holders can read uid and size and call the fragment's startActivityForResult.
     */
    inner class MyVideoViewHolder(val binding: ItemHomePhotoVideoBinding) :
        BaseRecyclerViewHolder<VideoList.Video>(binding.root) {
        init {
            // The listener is set once per holder and ignores the bound item, so every cell opens
            // the same list with request code 18.
            itemView.onClick {
                startActivityForResult(
                    Intent(
                        activityOrNull,
                        VideoListActivity::class.java
                    ).putExtra("uid", uid), 18
                )
            }
        }

        override fun setData(itemData: VideoList.Video, position: Int) {
            // Width and height both get the precomputed size, so each cell is square whatever the
            // image's shape.
            binding.thumbView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = size
                height = size
            }
            ImageLoader.displayImage(context!!, itemData.cover, binding.thumbView)
        }
    }

    override fun getLayoutId() = R.layout.fragment_recyclerview_margin

    override fun loadDataFromServer(page: Int) {
        // getService may return null, and then the safe calls skip the request and no list or
        // status changes; otherwise the request is tied to the fragment lifecycle up to
        // ON_DESTROY.
        RetrofitManager.getService(BaituApiService::class.java)
            ?.getUserInfoVideoList(page = page, uid = uid.toString())
            ?.performRequest(object : NetSubscriber<BaseResponse<VideoList>>() {
                override fun onNextEvent(data: BaseResponse<VideoList>) {
                    setListData(data.data?.videoList!!)
                    errorView.hide()
                    // fewer than a full page means there is nothing more to load
                    loadStatus =
                        if (data.data?.videoList!!.size < 20) LoadStatus.STATUS_NO_MORE_DATA else LoadStatus.STATUS_NORMAL
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the empty view is shown and the load is marked failed.
                    errorView.showEmptyView()
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }

                override fun onCompleteEvent() {

                }
            }, true, null, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Lets a parent scrolling container switch the grid's nested scrolling on or off.
     */
    fun setParentNestedScrollingEnabled(enabled: Boolean) {
        fragmentRecyclerView.isNestedScrollingEnabled = enabled
    }
}
