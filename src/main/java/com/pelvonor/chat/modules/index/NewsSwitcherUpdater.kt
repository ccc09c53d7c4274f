/*
 * On each tick, advances a shared notice index and shows the next notice in the switcher, wrapping
 * around the list. The tick value itself is ignored.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import io.reactivex.rxjava3.functions.Consumer

class NewsSwitcherUpdater(private val binding : IndexLiveListItemTypeNewsBinding) : Consumer<Int> {
  override fun accept(tick: Int) {
    // The index lives on NewsViewHolder, so every updater advances the same counter. The list must
    // be non-empty: with 3 notices, index 4 shows notice 1.
    IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder.noticeIndex++
    binding.noticeSwitcher.setText(IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder.noticeList[IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder.noticeIndex % IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder.noticeList.size])
  }
}
