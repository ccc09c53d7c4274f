/*
 * Reloads the first page of the call log on every resume and replaces all of the adapter's rows
 * with one row per log entry. The list view is wired once, in onViewCreated. Each row reuses the
 * chat-row adapter with an empty time and 0 unread, so no time and no badge show.
 */
package com.pelvonor.chat.modules.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.im.ui.chat.ChatActivity
import org.json.JSONObject

/** The user's calls (dating/chat-log): who, how long or why it failed; a tap opens the chat with them. */
class NewsCallLogFragment : Fragment() {

    /**
     * it.key is the other user's id, taken from the entry's user.id.
     */
    private val adapter = NewsRowAdapter { ChatActivity.toChat(requireContext(), it.key) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main_list_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.main_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The reply can arrive after the view is destroyed, so a missing view ends the callback.
        // An error reply leaves the previous rows in place.
        Requester.post("dating/chat-log", "callLog").addParam("page", 1).start { response ->
            val view = view ?: return@start
            if (response.requestErrorCode != ErrorCode.NO_ERROR) return@start
            // Unparsable data or a missing data array gives null. The next step turns that into an
            // empty list, which shows the empty view.
            val logs = runCatching { JSONObject(response.responseData).optJSONArray("data") }.getOrNull()
            adapter.rows = (0 until (logs?.length() ?: 0)).mapNotNull { logs?.optJSONObject(it) }.map { log ->
                val user = log.optJSONObject("user") ?: JSONObject()
                // A failed call shows the server's error text. An empty text or the literal "null"
                // falls back to the call length, formatted by news_call_length.
                val result = log.optString("error_code_text").takeIf { it.isNotEmpty() && it != "null" }
                NewsRowAdapter.Row(user.optString("id"), user.optString("avatar"), user.optString("nickname"),
                    result ?: getString(R.string.news_call_length, log.optString("length_text")), "", 0)
            }
            view.findViewById<View>(R.id.main_list_empty).visibility = if (adapter.rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
