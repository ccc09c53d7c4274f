/*
 * Chooses which video item in a RecyclerView list plays automatically and keeps one holder playing
 * at a time. The companion search scans the visible adapter positions and keeps holders that have
 * video. Among those lying fully inside the list, it picks the one whose center is nearest the
 * list's center. onActiveWhenNoScrolling moves playback to that holder, and stopAutoPlayItem stops
 * it; both share the autoPlayItem field as the record of what is playing.
 */
package com.pelvonor.chat.modules.dynamic

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.modules.dynamic.adapter.DynamicViewHolder

import kotlin.math.abs

class AutoPlayTool {
    /**
     * Holder currently playing, or null; it must be stopped before being replaced so that only one
     * video plays.
     */
    private var autoPlayItem: DynamicViewHolder? = null

    fun onActiveWhenNoScrolling(recyclerView: RecyclerView) {
        val autoPlayItem = findAutoPlayViewHolder(recyclerView)
        if (autoPlayItem != null) {
            // When the nearest holder is unchanged nothing restarts, so playback continues; a
            // different holder stops the old one before the new one starts muted.
            if (this.autoPlayItem != autoPlayItem) {
                this.autoPlayItem?.stopPlayVideo()
                this.autoPlayItem = autoPlayItem
                this.autoPlayItem!!.mute(true)
                this.autoPlayItem!!.startPlayVideo()
            }
        } else {
            this.autoPlayItem?.stopPlayVideo()
            this.autoPlayItem = null
        }
    }

    /**
     * 滑动中或者滑动停止时
     */
    fun onScrolledAndDeactivate(recyclerView: RecyclerView) {
    }

    /**
     * Forgets the current item, so the next onActiveWhenNoScrolling call starts a holder again
     * even if it is the same one.
     */
    fun stopAutoPlayItem() {
        autoPlayItem?.stopPlayVideo()
        autoPlayItem = null
    }

    companion object {
        /**
         * Returns null when the layout manager is not a LinearLayoutManager, when no position is
         * visible (negative indexes, e.g. an empty list), or when no video item lies fully inside
         * the list.
         */
        fun findAutoPlayViewHolder(recyclerView: RecyclerView): DynamicViewHolder? {
            var autoPlayViewHolder: DynamicViewHolder? = null
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                    // 拿到可见范围内的视频播放的ViewHolder集合，因为这里面的都是能都视频播放的，
                    // 所以后面就不在判断是不是了，可能也会造成影响
                    val videoItemHolderList = ArrayList<DynamicViewHolder>()
                    while (firstVisibleItem <= lastVisibleItem) {
                        val holder =
                            recyclerView.findViewHolderForAdapterPosition(firstVisibleItem)
                        if (holder is DynamicViewHolder) {
                            // 可能有不是视频的类型
                            if (holder.hasVideo()) {
                                videoItemHolderList.add(holder)
                            }
                        }
                        firstVisibleItem++
                    }
                    // 得到RecyclerView的顶部位置
                    val location = IntArray(2)
                    // The same two-int array holds the list's screen position here and is
                    // overwritten by each video layout below; only index 1, the y coordinate, is
                    // read.
                    recyclerView.getLocationOnScreen(location)
                    // 列表top
                    val listTop = location[1]
                    //列表bottom
                    val listBottom = listTop + recyclerView.height
                    val listCenter = listTop + recyclerView.height / 2
                    var autoPlayItemCenter = -1
                    for (holder in videoItemHolderList) {
                        // 拿到每个视频播放的item控件
                        val videoLayout: ConstraintLayout = holder.binding.videoLayout
                        // 得到视频距离顶部的距离
                        videoLayout.getLocationOnScreen(location)
                        val viewTop = location[1]
                        // The bottom comes from the layout params height, while the center below
                        // uses the measured height.
                        val height = videoLayout.layoutParams.height
                        val viewBottom = viewTop + height
                        // 只有完全可见的视频item，才会被判定，要么就不会播放
                        if (viewTop >= listTop && viewBottom <= listBottom) {
                            val itemCenter = viewTop + videoLayout.height / 2
                            // 第一次赋值
                            if (autoPlayViewHolder == null) {
                                autoPlayViewHolder = holder
                                autoPlayItemCenter = itemCenter
                            } else {
                                // 所以的策略就是拿到距离中间位置最近的那个ViewHolder，
                                // 如果最近都没有，那就都不满足条件，就不会播放的，能处理相当一点的问题。其实视频可见就距离中间位置也就最近了
                                if (abs(listCenter - itemCenter) < abs(listCenter - autoPlayItemCenter)) {
                                    autoPlayViewHolder = holder
                                    autoPlayItemCenter = itemCenter
                                }
                            }
                        }
                    }
                }
            }
            return autoPlayViewHolder
        }
    }
}
