package com.pelvonor.chat.modules.me

import android.content.Intent
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/** A user's photo album (user/info photo_list); a tap opens the photos full screen, or picks one. */
class PhotoListActivity : MediaListActivity() {
    override val infosKey = "photo_list"
    override val titleRes = R.string.photo_list_title

    override fun picOf(item: JSONObject): String = item.optString("filename").ifEmpty { item.optString("url") }

    override fun open(position: Int) {
        startActivity(Intent(this, PhotoViewerActivity::class.java)
            .putExtra("id", position)
            .putExtra("uid", uid)
            .putExtra("flag", "photolist")
            .putStringArrayListExtra("photo_list", ArrayList(items.map { OtherUtils.getFileUrl(picOf(it)) })))
    }
}
