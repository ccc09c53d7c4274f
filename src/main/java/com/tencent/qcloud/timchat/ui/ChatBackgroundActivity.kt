/*
 * Shows the room background stored in the user's profile and lets the user replace it with an
 * album picture. onCreate fetches the current value through Volley. Choosing a picture runs
 * upload, which sends the file, saves the returned file name as the room_background setting, and
 * then shows it.
 */
package com.tencent.qcloud.timchat.ui

import android.app.Activity
import android.os.Bundle
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils

/**
 * The background of the user's room (extra type, "speek" from the profile editor): shows the
 * current one (user/info room_background); a picture chosen from the album is uploaded and set
 * with user/set room_background, and the screen answers RESULT_OK.
 */
class ChatBackgroundActivity : AppBarActivity() {

    private lateinit var picture: SimpleDraweeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_background)
        setTitle(R.string.chat_background_title)
        picture = findViewById(R.id.chat_background_pic)
        findViewById<android.view.View>(R.id.chat_background_choose).onClick {
            // Only the first picked item is uploaded; an empty pick does nothing.
            AppHelper.pickPhotos(this, 1, true, true) { items, _ -> items.firstOrNull()?.let { upload(it.path) } }
        }
        // A response that arrives after the screen began closing, or that showErrorCode reports,
        // leaves the picture as it is; a failed request does the same, because its error listener
        // has no body.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("room_background"), null, { response ->
            if (!isFinishing && !MySingleton.showErrorCode(this, response)) {
                picture.setImageURI(OtherUtils.getFileUrl(response.optString("room_background")))
            }
        }, { })
        // Each try waits 5000 ms, with up to 3 retries at the same timeout, because the backoff
        // multiplier is 1.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun upload(path: String) {
        // The loading popup is hidden on each way out: a missing upload result, or either answer
        // of the save request.
        PopLoading.show(this)
        UploadFileUtil.newUploadTask().addFile(path).start { result ->
            val file = result?.data?.firstOrNull()
            if (file == null) {
                PopLoading.hide(this)
                toast(getString(R.string.save_error_with_unknow))
                return@start
            }
            Requester.post("user/set", "roomBackground").addParam("key", "room_background").addParam("value", file).start {
                PopLoading.hide(this)
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // The same returned name is both saved and turned into the shown address, so
                    // the picture matches the stored value.
                    picture.setImageURI(OtherUtils.getFileUrl(file))
                    setResult(Activity.RESULT_OK)
                    toast(getString(R.string.setting_success))
                } else {
                    toast(getString(R.string.save_error_with_unknow))
                }
            }
        }
    }
}
