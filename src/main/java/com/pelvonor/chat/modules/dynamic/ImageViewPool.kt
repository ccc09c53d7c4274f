/*
 * Keeps up to 54 ImageFilterView instances behind soft references, so views can be reused instead
 * of rebuilt while the garbage collector may still clear them under memory pressure.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Context

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.util.Pools

import java.lang.ref.SoftReference

object ImageViewPool {
    private val imageViewPool = Pools.SynchronizedPool<SoftReference<ImageFilterView>>(54)

    /**
     * 从对象池获取一个 imageView
     *
     * 如果池中没有可用的 imageView 或引用已被回收，则重新创建
     */

    fun getImageView(context: Context): ImageFilterView {
        val imageViewRef = imageViewPool.acquire()
        return imageViewRef?.get() ?: ImageFilterView(context)
    }

    /**
     * 回收一个 imageView
     */
    fun releaseView(imageView: ImageFilterView): Boolean {
        // 回收时用 SoftReference 包裹
        return imageViewPool.release(SoftReference<ImageFilterView>(imageView))
    }
}
