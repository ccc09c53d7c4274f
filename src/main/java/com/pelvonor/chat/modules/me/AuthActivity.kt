/*
 * Shows whether the user's video verification is done, with a button that opens VideoAuthActivity.
 * onCreate sets up the fixed texts once. Each onResume asks for the user info again, so the state
 * is fresh after returning from the verification screen.
 */
package com.pelvonor.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.utils.ApiUtils

/**
 * The user's verification (user/info auth_video): whether the video verification is done; if not,
 * the button starts it.
 */
class AuthActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_text_page)
        setTitle(R.string.me_auth)
        findViewById<TextView>(R.id.main_page_title).setText(R.string.video_auth_title)
        val button = findViewById<TextView>(R.id.main_page_button)
        button.setText(R.string.video_auth_start)
        button.onClick { startActivity(Intent(this, VideoAuthActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        // The fields asked for are joined by "|"; only auth_video is read here.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("auth_video|staff_uid"), null, { response ->
            if (isFinishing || MySingleton.showErrorCode(this, response)) return@JsonObjectRequest
            // Only "1" counts as done: the text then says so and the button hides. Any other value
            // shows the prompt and the button.
            val done = response.optString("auth_video") == "1"
            findViewById<TextView>(R.id.main_page_text).setText(if (done) R.string.auth_done else R.string.video_auth_text)
            findViewById<TextView>(R.id.main_page_button).visibility = if (done) android.view.View.GONE else android.view.View.VISIBLE
        }, { MySingleton.showVolleyError(this, it) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
