package com.pelvonor.chat.customview.dragsquareimage

import android.net.Uri
import android.util.SparseArray
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.refactor.widget.BSheetDialog
import java.io.File

/**
 * Runs a photo wall: `photos` holds the wall's photos by square. An empty square picks a picture
 * from the device and uploads it, a photo can be deleted, and dragging swaps two photos; after
 * each change of the wall `onChanged` runs (the screen saves the new order). When an upload
 * fails, `onReload` runs (the screen loads the saved wall again).
 */
class DraggablePresenterImpl(
    private val activity: ComponentActivity,
    private val view: DraggableSquareView,
    private val onReload: () -> Unit,
    private val onChanged: () -> Unit
) : DraggableSquareView.Listener {

    val photos = SparseArray<Photo>()

    private val pickImage = activity.activityResultRegistry.register(
        "DraggablePresenterImpl.pickImage", ActivityResultContracts.GetContent()
    ) { uri -> uri?.let { upload(it) } }

    init {
        view.listener = this
    }

    /** Shows these photos on the wall, in order. */
    fun setImages(list: List<Photo>?) {
        photos.clear()
        list?.take(DraggableSquareView.SLOT_COUNT)?.forEachIndexed { index, photo -> photos.put(index, photo) }
        show()
    }

    override fun onAddClick(slot: Int) {
        pickImage.launch("image/*")
    }

    override fun onPhotoClick(slot: Int) {
        BSheetDialog.Builder(activity)
            .addItem(0, activity.getString(R.string.ui_photo_delete))
            .setOnItemClickListener { remove(slot) }
            .build().show()
    }

    override fun onSwap(from: Int, to: Int) {
        val moved = photos.get(from)
        photos.put(from, photos.get(to))
        photos.put(to, moved)
        show()
        onChanged()
    }

    private fun remove(slot: Int) {
        val rest = (0 until photos.size()).map { photos.valueAt(it) }.filterIndexed { index, _ -> index != slot }
        setImages(rest)
        onChanged()
    }

    /** Copies the picked picture to a file, uploads it and adds it after the last photo. */
    private fun upload(uri: Uri) {
        val file = File(activity.cacheDir, "wall_${System.currentTimeMillis()}")
        try {
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            ToastUtils.showToast(activity.getString(R.string.ui_photo_upload_failed))
            return
        }
        PopLoading.setText(activity.getString(R.string.ui_photo_uploading)).show(activity)
        UploadFileUtil.newUploadTask().addFile(file.absolutePath).start { result ->
            PopLoading.hide()
            file.delete()
            val url = result?.data?.firstOrNull()
            if (url == null) {
                ToastUtils.showToast(activity.getString(R.string.ui_photo_upload_failed))
                onReload()
                return@start
            }
            photos.put(photos.size(), Photo().apply { this.url = url; type = "image" })
            show()
            onChanged()
        }
    }

    private fun show() {
        view.setImages((0 until photos.size()).map { photos.valueAt(it)?.url })
    }
}
