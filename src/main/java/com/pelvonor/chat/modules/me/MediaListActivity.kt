/*
 * Base for the grid screens. A subclass names the user/info key and the title, says how to find an
 * item's picture and how to open it, and may mark its items as videos. onCreate resolves the uid,
 * builds the three-column grid and calls load, which refills items from the response array under
 * that same key. The adapter and the tap handler both read items by position, so items is only
 * cleared and refilled inside the response callback, followed by notifyDataSetChanged.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import org.json.JSONObject

/**
 * A user's photos or videos (extra uid, default the signed-in user) from user/info [infosKey], three
 * to a row. With extra type "select" a tap picks the item: the screen answers RESULT_OK with ids
 * (the item's id) and pic (its picture); otherwise a tap opens it.
 */
abstract class MediaListActivity : AppBarActivity() {

    protected abstract val infosKey: String
    protected abstract val titleRes: Int

    protected var uid = 0
    protected val items = mutableListOf<JSONObject>()
    private lateinit var list: RecyclerView
    private lateinit var empty: View

    /** The picture the item shows. */
    protected abstract fun picOf(item: JSONObject): String

    /** Opens the item at position (not in select mode). */
    protected abstract fun open(position: Int)

    protected open val isVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_list_page)
        setTitle(titleRes)
        // An extra of 0, or no extra at all, falls back to the signed-in user's id, so 0 can never
        // name another user.
        uid = intent.getIntExtra("uid", 0).takeIf { it != 0 } ?: PreferenceManager.getInstance().userId
        list = findViewById(R.id.main_list)
        empty = findViewById(R.id.main_list_empty)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = Adapter()
        load()
    }

    private fun load() {
        // The same key is sent as the request's info name, with the uid appended, and is then read
        // back as the name of the array in the response.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("$infosKey&uid=$uid"), null, { response ->
            if (isFinishing || MySingleton.showErrorCode(this, response)) return@JsonObjectRequest
            items.clear()
            val array = response.optJSONArray(infosKey)
            // A missing array counts as length 0, and entries that aren't objects are skipped, so
            // items may hold fewer entries than the array.
            for (i in 0 until (array?.length() ?: 0)) array?.optJSONObject(i)?.let { items.add(it) }
            empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            list.adapter?.notifyDataSetChanged()
        }, { MySingleton.showVolleyError(this, it) })
        // Volley adds timeout × multiplier to the timeout after each failed try, so with 1.0 the
        // four tries wait 5, 10, 20 and 40 seconds.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun onItemClick(position: Int) {
        // Select mode returns a single id wrapped in an int array under ids, so a caller reads it
        // with getIntArrayExtra. An item with no id gives 0.
        if (intent.getStringExtra("type") == "select") {
            val item = items[position]
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("ids", intArrayOf(item.optInt("id")))
                .putExtra("pic", picOf(item)))
            finish()
        } else {
            open(position)
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_media_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            ImageLoader.displayImage(this@MediaListActivity, picOf(items[position]),
                holder.itemView.findViewById<SimpleDraweeView>(R.id.main_media_pic))
            // Set on every bind because holders are reused: the mark shows on each cell of a video
            // list and on none of a photo list.
            holder.itemView.findViewById<TextView>(R.id.main_media_mark).visibility = if (isVideo) View.VISIBLE else View.GONE
            // The position is read when the click happens rather than when the cell is bound, so
            // the click maps to the item that is shown now.
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
