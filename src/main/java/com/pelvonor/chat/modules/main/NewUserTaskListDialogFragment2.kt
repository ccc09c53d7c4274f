package com.pelvonor.chat.modules.main

import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil

/**
 * The new user's tasks, opened from the task icon of the main screen: each task of
 * new_user_task_info (a single task, or a list of them under "list") with whether it is done.
 */
class NewUserTaskListDialogFragment2 : CardDialog() {

    override fun initView() {
        fill(null, getString(R.string.new_user_task_title), "", getString(R.string.ui_got_it))
        button.onClick { dismiss() }
        list.layoutManager = LinearLayoutManager(context)
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("new_user_task_info&task_v=1"), null, { response ->
            if (!isAdded || MySingleton.showErrorCode(context, response)) return@JsonObjectRequest
            val info = response.optJSONObject("new_user_task_info") ?: return@JsonObjectRequest
            val items = info.optJSONArray("list")
            // An answer with a list array yields one task per object in it, skipping any element
            // that is not an object. Without list, the info object itself is the single task.
            val tasks = if (items != null) (0 until items.length()).mapNotNull { items.optJSONObject(it) } else listOf(info)
            val rows = tasks.mapNotNull { JSONUtil.fromJSON(it.toString(), NewUserTask::class.java) }
                .filter { !it.title.isNullOrEmpty() }
                .map {
                    CardListAdapter.Row(null, Html.fromHtml(it.title), getString(
                        if (it.is_finish == "0") R.string.new_user_task_todo else R.string.new_user_task_done), it.code ?: "")
                }
            if (rows.isEmpty()) {
                text.setText(R.string.new_user_task_none)
            } else {
                list.visibility = android.view.View.VISIBLE
                list.adapter = CardListAdapter(rows) { }
            }
        }, { })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    override fun touchOutCancel() = true
}
