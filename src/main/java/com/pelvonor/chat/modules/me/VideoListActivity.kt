/*
 * Fills in MediaListActivity's hooks for videos. Cells show the mark, and the picture falls back
 * from cover to pic to filename. open hands the file's address (filename, else url) to any app
 * that plays video.
 */
package com.pelvonor.chat.modules.me

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/** A user's videos (user/info video_list); a tap plays one in the system player, or picks one. */
class VideoListActivity : MediaListActivity() {
    override val infosKey = "video_list"
    override val titleRes = R.string.video_list_title
    override val isVideo = true

    override fun picOf(item: JSONObject): String =
        item.optString("cover").ifEmpty { item.optString("pic") }.ifEmpty { item.optString("filename") }

    override fun open(position: Int) {
        val item = items[position]
        val video = item.optString("filename").ifEmpty { item.optString("url") }
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(OtherUtils.getFileUrl(video)), "video/*"))
        } catch (e: ActivityNotFoundException) {
            com.pelvonor.chat.refactor.util.ToastUtils.showToast(R.string.video_cannot_play)
        }
    }
}
