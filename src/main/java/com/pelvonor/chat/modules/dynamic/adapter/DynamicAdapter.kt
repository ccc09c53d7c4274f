/*
 * Shows a list of Dynamic items in a RecyclerView with one DynamicViewHolder per row. addAll fills
 * the list directly only when it is empty. It then copies cached image sizes onto the incoming
 * items and hands the adapter and list to a runnable on a work thread. setImageSize and addAllReal
 * are internal entry points for that path. Sizes are loaded synchronously and stored on each
 * Dynamic, and cacheImageSizeList is shared across threads under its own lock.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil

class DynamicAdapter(
    var activity: FragmentActivity?,
    private val isShowAvatar: Boolean = true
) : RecyclerView.Adapter<ViewHolder>() {
    val dynamicList: ArrayList<Dynamic> = ArrayList()
    /**
     * Measured items, read and appended only inside synchronized blocks; an entry is added on
     * every measurement without checking for an existing id.
     */
    val cacheImageSizeList: ArrayList<Dynamic> = ArrayList(100)//缓存动态的图片尺寸
    var showLine = true
    var stateChangeCallBack: ((Int) -> Unit)? = null
    /**
     * True when the last addAll found the list empty, which makes addAllReal clear and refill the
     * list rather than append.
     */
    var isFirstLoad = true
    constructor(activity: BaseActivity):this(activity,true)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = DynamicViewHolder(
                    activity,
                    parent as RecyclerView,
                    ItemDynamicBinding.inflate(LayoutInflater.from(activity), parent, false),
        stateChangeCallBack,isShowAvatar
                )


    override fun getItemCount(): Int {
        return dynamicList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DynamicViewHolder) {
            val dynamic = dynamicList[position]
            holder.setData(dynamic, position)
            holder.setShowLine(showLine)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        dynamicList.clear()
        notifyDataSetChanged()
    }

    /**
     * 同步其它数据
     */
    fun addAll(list: ArrayList<Dynamic>) {
        // On an empty list the items show at once; otherwise nothing is added here and the list is
        // left for addAllReal to extend.
        if (dynamicList.isEmpty()) {
            isFirstLoad = true
            dynamicList.addAll(list)
            notifyDataSetChanged()
        } else {
            isFirstLoad = false
        }
        handleImageSize(list)
    }

    /**
     * 扩展以支持，局部动态更新
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun addAllReal(list: ArrayList<Dynamic>) {
        if (isFirstLoad) {
            dynamicList.clear()
        }
        val oldSize = dynamicList.size
        // Items already present by equals are skipped; e.g. old size 10, with 4 of 6 sent items
        // new, notifies an insert of 4 at position 10.
        list.forEach { i ->
            if (dynamicList.contains(i)) {
                return@forEach
            }
            dynamicList.add(i)
        }
        val newSize = dynamicList.size
        if (oldSize < newSize) {
            if (oldSize == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(oldSize, newSize - oldSize)
            }
        }

    }

    fun remove(pos: Int) {
        // Only removes the item; no notify call is made, so the caller must tell the adapter.
        dynamicList.removeAt(pos)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onConfigurationChanged() {
        notifyDataSetChanged()
    }

    /**
     * 在子线程中处理高度，防止卡顿
     */
    private fun handleImageSize(list: ArrayList<Dynamic>) {
        //从之前的缓存中获取width/height防止重复请求, 此集合可能包含新数据
        setImageSizeCache(list)
        AppExecutors.workThread().execute(HandleImageSizeRunnable(this, list))
    }

    internal fun setImageSize(dynamic: Dynamic, path: String) {
        val image = ImageLoader.Builder()
            .url(OtherUtils.getFileUrl(path))
            .build()
        try {
            val bitmap = ImageLoaderUtil.getInstance()
                .loadImageSync(MyApplication.applicationContext, image)
            dynamic.width = bitmap.width
            dynamic.height = bitmap.height
        } catch (e: Exception) {
            dynamic.width = 0
            dynamic.height = 0
        }
        synchronized(cacheImageSizeList) { cacheImageSizeList.add(dynamic) }
    }

    /**
     * 缓存图片尺寸，防止重复请求
     */
    private fun setImageSizeCache(list:ArrayList<Dynamic>){
        try {
            if (list.isEmpty()){
                return
            }
            if (cacheImageSizeList.isEmpty()){
                return
            }
            synchronized(cacheImageSizeList) { list.forEach {i->
                cacheImageSizeList.forEach{j->
                    if (j != null && i != null) {
                        // Every cache entry with a matching id is applied in order, so the last
                        // one wins.
                        if (i.id == j.id) {
                            i.width=j.width
                            i.height=j.height
                        }
                    }
                }
            } }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        if (holder is DynamicViewHolder) {
            // Each time a row leaves the window, its player is stopped and released.
            holder.exoPlayer.stop(true)
            holder.exoPlayer.release()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

}
