/*
 * Creates a faction. A picked, cropped avatar is written to a JPEG in the cache, and a counter
 * follows the declaration's length. A name is required. Create shows a loading pop. It uploads the
 * avatar file first when one was chosen, then posts squad/create with the uploaded name as icon,
 * or an empty icon when no avatar was chosen. Success returns RESULT_OK and finishes.
 */
package com.pelvonor.chat.modules.faction

import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import androidx.core.widget.doAfterTextChanged
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityCreateFactionBinding
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import org.json.JSONObject
import java.io.File

/**
 * Creating a faction: its avatar (a square picture, uploaded), name and declaration; squad/create,
 * then RESULT_OK.
 */
class CreateFactionActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateFactionBinding
    /**
     * Stays null until an avatar is picked; null means squad/create is sent without an icon.
     */
    private var avatarFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateFactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.avatar.setOnClickListener {
            // The cropped bitmap from the picker comes back to setAvatar.
            AndroidImagePicker.getInstance().pickAndCrop(this, true, 300, { bitmap, _ -> setAvatar(bitmap) }, false)
        }
        // The declaration is capped at DESC_MAX (100) characters as it is typed, so the counter
        // never exceeds 100/100.
        binding.factionDescEdit.filters = arrayOf(InputFilter.LengthFilter(DESC_MAX))
        binding.factionDescEdit.doAfterTextChanged { showCount() }
        showCount()
        binding.createButton.setOnClickListener { create() }
    }

    private fun showCount() {
        // Shows the current length against the cap, such as "37/100".
        binding.inputCounter.text = "${binding.factionDescEdit.text.length}/$DESC_MAX"
    }

    private fun setAvatar(bitmap: Bitmap) {
        // The millisecond timestamp gives each pick a new file name instead of overwriting the
        // previous one.
        val file = File(cacheDir, "faction_avatar_${System.currentTimeMillis()}.jpg")
        // JPEG at quality 90; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        avatarFile = file
        binding.avatar.setImageURI("file://" + file.absolutePath)
    }

    private fun create() {
        val name = binding.factionNameEdit.text.toString().trim()
        // An empty or blank name stops here, before the loading pop appears.
        if (name.isEmpty()) {
            ToastUtils.showToast(getString(R.string.im_faction_name_needed))
            return
        }
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        // Without an avatar the upload is skipped and the request is sent at once with an empty
        // icon.
        val file = avatarFile ?: return submit(name, "")
        UploadFileUtil.newUploadTask().addFile(file.absolutePath).start { result ->
            val icon = result?.data?.firstOrNull()
            // A null result or an empty list of names counts as a failed upload; the loading pop
            // closes and nothing is posted.
            if (icon == null) {
                PopLoading.hide()
                ToastUtils.showToast(getString(R.string.upload_file_failure))
            } else {
                submit(name, icon)
            }
        }
    }

    private fun submit(name: String, icon: String) {
        post(this, "squad/create")
            .addParam("name", name)
            .addParam("desc", binding.factionDescEdit.text.toString().trim())
            .addParam("icon", icon)
            .start {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(getString(R.string.im_faction_create_done))
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // An unparsable body falls back to an empty object, and an empty err_msg shows
                    // no toast.
                    runCatching { JSONObject(it.responseData ?: "{}") }.getOrElse { JSONObject() }.optString("err_msg").takeIf { m -> m.isNotEmpty() }
                        ?.let { m -> ToastUtils.showToast(m) }
                }
            }
    }

    companion object {
        private const val DESC_MAX = 100
    }
}
