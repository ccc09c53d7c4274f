package com.pelvonor.chat.refactor.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.pelvonor.chat.R

/**
 * Shows images through Fresco. Addresses without a scheme are files of the file host
 * (OtherUtil.getFileDomainUrl). A SimpleDraweeView gets the controller itself; any other
 * ImageView gets a Fresco holder kept in its tags, so animated images play in it as well.
 *
 * The first argument of the display methods is whatever the caller has at hand (a Context, a View
 * or a Fragment); it only gives the context.
 */
object ImageLoader {

    /**
     * @param thumbnail when true the image is asked for at width x height (the view's size when
     * those are 0) instead of at its full size.
     * @param process extra image processing steps of the file host, e.g. "blur,r_50,s_50", added
     * to the address as x-oss-process.
     */
    @JvmStatic
    @JvmOverloads
    fun displayImage(
        context: Any?, url: String?, view: ImageView, thumbnail: Boolean = true,
        width: Int = 0, height: Int = 0, process: String? = null
    ) {
        if (url.isNullOrEmpty()) {
            show(view, null)
            return
        }
        val w = if (width > 0) width else view.width
        val h = if (height > 0) height else view.height
        val address = processedUrl(OtherUtil.getFileDomainUrl(url), thumbnail, w, h, process)
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(address))
        if (thumbnail && w > 0 && h > 0) builder.resizeOptions = ResizeOptions(w, h)
        show(view, Fresco.newDraweeControllerBuilder()
            .setImageRequest(builder.build())
            .setOldController(controllerOf(view))
            .setAutoPlayAnimations(true)
            .build())
    }

    @JvmStatic
    fun displayImage(context: Any?, url: String?, view: ImageView, width: Int, height: Int) =
        displayImage(context, url, view, true, width, height, null)

    /** Shows a drawable resource (a still frame of an animated one). */
    @JvmStatic
    fun displayImage(context: Any?, @DrawableRes resId: Int, view: ImageView) =
        displayResource(view, resId, false)

    /** Shows an animated WebP (or GIF) resource, playing. */
    @JvmStatic
    fun displayAnimatedWebp(context: Any?, @DrawableRes resId: Int, view: ImageView) =
        displayResource(view, resId, true)

    /** Decodes the image and hands a copy of the bitmap to the callback on the main thread; null when it fails. */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, callback: (Bitmap?) -> Unit) {
        if (url.isNullOrEmpty()) {
            callback(null)
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(OtherUtil.getFileDomainUrl(url))).build()
        Fresco.getImagePipeline().fetchDecodedImage(request, context)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    callback(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    callback(null)
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }

    private fun displayResource(view: ImageView, @DrawableRes resId: Int, animated: Boolean) {
        // Fresco decodes image files only; a drawable defined in XML is set the plain way.
        if (!isImageFile(view.context, resId)) {
            if (view is SimpleDraweeView) {
                view.controller = null
                view.hierarchy.setPlaceholderImage(resId)
            } else {
                detachHolder(view)
                view.setImageResource(resId)
            }
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForResourceId(resId)).build()
        show(view, Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controllerOf(view))
            .setAutoPlayAnimations(animated)
            .build())
    }

    private fun isImageFile(context: Context, @DrawableRes resId: Int): Boolean {
        val value = TypedValue()
        return try {
            context.resources.getValue(resId, value, true)
            val file = value.string?.toString() ?: return false
            !file.endsWith(".xml")
        } catch (e: Exception) {
            false
        }
    }

    private fun processedUrl(url: String, thumbnail: Boolean, width: Int, height: Int, process: String?): String {
        if (!url.startsWith("http")) return url
        val steps = ArrayList<String>()
        if (thumbnail && width > 0 && height > 0) steps.add("resize,w_$width,h_$height")
        if (!process.isNullOrEmpty()) steps.add(process)
        if (steps.isEmpty()) return url
        val separator = if (url.contains('?')) '&' else '?'
        return "$url${separator}x-oss-process=image/${steps.joinToString("/")}"
    }

    private fun controllerOf(view: ImageView): DraweeController? =
        if (view is SimpleDraweeView) view.controller else holderOf(view, false)?.controller

    private fun show(view: ImageView, controller: DraweeController?) {
        if (view is SimpleDraweeView) {
            view.controller = controller
            return
        }
        val holder = holderOf(view, true)!!
        holder.controller = controller
        if (view.drawable !== holder.topLevelDrawable) view.setImageDrawable(holder.topLevelDrawable)
    }

    @Suppress("UNCHECKED_CAST")
    private fun holderOf(view: ImageView, create: Boolean): DraweeHolder<GenericDraweeHierarchy>? {
        (view.getTag(R.id.image_loader_holder) as? DraweeHolder<GenericDraweeHierarchy>)?.let { return it }
        if (!create) return null
        val hierarchy = GenericDraweeHierarchyBuilder(view.resources)
            .setActualImageScaleType(scaleTypeOf(view.scaleType))
            .setFadeDuration(0)
            .build()
        val holder = DraweeHolder.create(hierarchy, view.context)
        view.setTag(R.id.image_loader_holder, holder)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = holder.onAttach()
            override fun onViewDetachedFromWindow(v: View) = holder.onDetach()
        })
        if (view.isAttachedToWindow) holder.onAttach()
        return holder
    }

    private fun detachHolder(view: ImageView) {
        holderOf(view, false)?.controller = null
    }

    private fun scaleTypeOf(scaleType: ImageView.ScaleType?): ScalingUtils.ScaleType = when (scaleType) {
        ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
        ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
        ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
        ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
        ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
        ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
        else -> ScalingUtils.ScaleType.FIT_CENTER
    }
}
