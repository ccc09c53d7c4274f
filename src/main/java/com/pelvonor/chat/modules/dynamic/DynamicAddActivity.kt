/*
 * Composes a new moment. The photos list holds the local paths picked so far, and showPhotos
 * rebuilds the grid from it after every change. Publish shows a loading pop. If there are photos
 * it first uploads them with UploadFileUtil and then posts the returned names to dynamic/create. A
 * text-only moment is posted straight away. Success returns RESULT_OK and finishes; failure hides
 * the loading pop and shows a toast.
 */
package com.pelvonor.chat.modules.dynamic

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import org.json.JSONObject
import java.io.File

/**
 * Posting a moment: its text and up to MAX_PHOTOS pictures (a tap on one takes it out); publish
 * uploads the pictures and posts dynamic/create.
 */
class DynamicAddActivity : AppBarActivity() {

    private lateinit var text: EditText
    private lateinit var grid: GridLayout
    private lateinit var addPhoto: View
    /**
     * Local file paths in the order picked; never more than MAX_PHOTOS entries.
     */
    val photos = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_add)
        setTitle(R.string.im_dynamic_title)
        text = findViewById(R.id.im_dynamic_add_text)
        grid = findViewById(R.id.im_dynamic_add_photos)
        addPhoto = findViewById(R.id.im_dynamic_add_photo)
        addPhoto.setOnClickListener {
            // The picker is asked only for the free slots; for example, with 4 photos already
            // chosen it allows 5 more.
            AndroidImagePicker.getInstance().pickMulti(this, MAX_PHOTOS - photos.size) { items, _ ->
                items?.forEach { item -> if (photos.size < MAX_PHOTOS) photos.add(item.path) }
                showPhotos()
            }
        }
        rightTextButton.visibility = View.VISIBLE
        rightTextButton.setText(R.string.im_dynamic_publish)
        rightTextButton.setOnClickListener { publish() }
        showPhotos()
    }

    private fun showPhotos() {
        grid.removeAllViews()
        // There are three cells per row after 48dp of padding. For example, a 1080px screen at 3x
        // density gives (1080 - 144) / 3 = 312px square cells.
        val size = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(48)) / 3
        photos.forEach { path ->
            val image = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            grid.addView(image, GridLayout.LayoutParams().apply {
                width = size
                height = size
                setMargins(0, 0, ScreenUtil.dp2px(4), ScreenUtil.dp2px(4))
            })
            ImageLoader.displayImage(this, "file://" + File(path).absolutePath, image)
            image.setOnClickListener {
                // A tap removes that photo and rebuilds the grid, which also brings back the add
                // button when the list falls below MAX_PHOTOS.
                photos.remove(path)
                showPhotos()
            }
        }
        // The add button is hidden once all 9 slots are used.
        addPhoto.visibility = if (photos.size < MAX_PHOTOS) View.VISIBLE else View.GONE
    }

    private fun publish() {
        val content = text.text.toString().trim()
        // A moment with neither text nor photos is not posted, and no loading pop appears.
        if (content.isEmpty() && photos.isEmpty()) return
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        if (photos.isEmpty()) {
            submit(content, emptyList())
            return
        }
        val task = UploadFileUtil.newUploadTask()
        photos.forEach { task.addFile(it) }
        task.start { result ->
            val names = result?.data.orEmpty()
            // Fewer names than photos counts as an upload failure. A null result counts as zero
            // names, so nothing is posted.
            if (names.size < photos.size) {
                PopLoading.hide()
                ToastUtils.showToast(R.string.upload_file_failure)
            } else {
                submit(content, names)
            }
        }
    }

    private fun submit(content: String, names: List<String>) {
        // Uploaded names are sent comma-joined, such as "a.jpg,b.jpg"; with no photos the
        // parameter is an empty string.
        post(this, "dynamic/create").addParam("content", content).addParam("photos", names.joinToString(",")).start {
            PopLoading.hide()
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                ToastUtils.showToast(R.string.im_dynamic_published)
                // RESULT_OK tells the caller that a moment was created.
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtils.showToast(JSONObject(it.responseData ?: "{}").optString("err_msg"))
            }
        }
    }

    companion object {
        const val MAX_PHOTOS = 9
    }
}
