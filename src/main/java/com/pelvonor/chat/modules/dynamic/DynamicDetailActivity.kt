/*
 * The page of one moment, whose id comes from the "id" extra. On create it fetches dynamic/detail
 * and hands the parsed Dynamic to DynamicCommentAdapter. Comment rows call answer() to set whom
 * the next comment addresses. send() posts the text with that user's uid and adds the returned
 * comment to the adapter. It then resets to commenting on the moment itself.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.dynamic.adapter.DynamicCommentAdapter
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/**
 * A moment's own page (extra "id"): the moment (dynamic/detail) and all its comments, and the box
 * to comment on it or answer a comment (dynamic-comment/create).
 */
class DynamicDetailActivity : BaseActivity() {

    companion object {
        fun open(context: Context, id: Int) {
            context.startActivity(Intent(context, DynamicDetailActivity::class.java).putExtra("id", id))
        }
    }

    /**
     * Created on first use, when the RecyclerView is set up in onCreate, so later calls reuse the
     * same adapter.
     */
    private val adapter by lazy { DynamicCommentAdapter(this) }
    private lateinit var input: EditText
    /**
     * null means the next comment goes to the moment itself rather than answering a user.
     */
    private var answered: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_detail)
        setTitle(R.string.im_dynamic_title)
        findViewById<RecyclerView>(R.id.im_dynamic_list).apply {
            layoutManager = LinearLayoutManager(this@DynamicDetailActivity)
            adapter = this@DynamicDetailActivity.adapter
        }
        input = findViewById(R.id.im_dynamic_comment_input)
        findViewById<android.view.View>(R.id.im_dynamic_comment_send).setOnClickListener { send() }
        // A missing extra sends id 0.
        post(this, "dynamic/detail").addParam("id", intent.getIntExtra("id", 0)).start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR) return@start
            // A failed request, an empty body or a reply without a "data" object leaves the list
            // empty.
            val data = JSONObject(it.responseData ?: return@start).optJSONObject("data") ?: return@start
            // The org.json object is turned back into text so fastjson can map it onto Dynamic.
            adapter.setDynamic(JSON.parseObject(data.toString(), Dynamic::class.java))
        }
    }

    /** The next comment answers this user (none: comments on the moment). */
    fun answer(user: User?) {
        answered = user
        // The hint names the answered user through im_dynamic_reply_to, with an empty first
        // argument; null restores the plain comment hint.
        input.hint = user?.let { getString(R.string.im_dynamic_reply_to, "", it.nickname) } ?: getString(R.string.im_dynamic_comment_hint)
        // The keyboard opens only when answering someone; resetting after a send does not open it.
        if (user != null) OtherUtils.showSoftInputFromWindow(input)
    }

    private fun send() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        post(this, "dynamic-comment/create")
            .addParam("dynamic_id", intent.getIntExtra("id", 0))
            .addParam("content", text)
            .addParam("to_uid", answered?.uid ?: 0)
            .start {
                val answer = JSONObject(it.responseData ?: "{}")
                // Success also needs a "data" object, since that is the created comment the
                // adapter adds.
                if (it.requestErrorCode == ErrorCode.NO_ERROR && answer.has("data")) {
                    adapter.addComment(JSON.parseObject(answer.getJSONObject("data").toString(), Comment::class.java))
                    input.setText("")
                    // After a send, the box goes back to commenting on the moment and the hint is
                    // restored.
                    answer(null)
                } else {
                    // An error without err_msg shows no toast.
                    answer.optString("err_msg").takeIf { m -> m.isNotEmpty() }?.let { m -> ToastUtils.showToast(m) }
                }
            }
    }
}
