/*
 * Reuses the generic text-page layout with its button hidden. It asks the user-info API for the
 * club_pick field once, on create, and fills the page's title and text from the answer.
 */
package com.pelvonor.chat.modules.me.fansclub

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils

/**
 * The fans club the user wears (user/info club_pick): its name and level, or that the user has
 * joined none yet (clubs are joined in an anchor's live room).
 */
class FansClubActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_text_page)
        setTitle(R.string.me_fans_club)
        findViewById<TextView>(R.id.main_page_button).visibility = View.GONE
        // The answer is dropped while the activity is finishing or when showErrorCode returns
        // true. Network failures go to showVolleyError instead.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("club_pick"), null, { response ->
            if (isFinishing || MySingleton.showErrorCode(this, response)) return@JsonObjectRequest
            val pick = response.optJSONObject("club_pick")
            val title = findViewById<TextView>(R.id.main_page_title)
            val text = findViewById<TextView>(R.id.main_page_text)
            // A missing club_pick object means no club is worn. So does a pick of "0", which is
            // also the default when the key is absent.
            if (pick == null || pick.optString("pick", "0") == "0") {
                title.setText(R.string.fans_club_none)
                text.setText(R.string.fans_club_none_text)
            } else {
                title.text = pick.optString("club_name")
                text.text = getString(R.string.fans_club_level, pick.optString("club_level"))
            }
        }, { MySingleton.showVolleyError(this, it) })
        // With Volley's backoff multiplier of 1.0, each retry doubles the timeout. The first try
        // and the three retries wait 5000, 10000, 20000 and 40000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
