/*
 * Shows the user's pending faction invitations in a RecyclerView backed by the invitations list,
 * which load() refills from squad_invitation. Every request goes through send(), which clears both
 * the pull-to-refresh spinner and PopLoading in either callback, and runs the follow-up only when
 * the server reports no error code. Tapping agree or refuse calls answer(), which posts to the
 * accept or reject endpoint for that invitation's event_id.
 */
package com.pelvonor.chat.modules.faction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityFactionInviteNoticeBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.SquadListModel
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

/**
 * All the user's faction invitations, each agreed to or refused here; once one is answered the
 * screen ends with RESULT_OK, so the faction screen reloads.
 */
class FactionInviteNoticeActivity : BaseActivity() {

    private lateinit var binding: ActivityFactionInviteNoticeBinding
    /**
     * The adapter reads this list directly, so it must change only on the main thread, followed by
     * a notify call.
     */
    private val invitations = ArrayList<SquadListModel.SquadInvitationBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFactionInviteNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.im_faction_invite_notice)
        binding.backButton.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        binding.refreshLayout.setOnRefreshListener { load() }
        // This shows the spinner for the first load started just below; send() hides it again when
        // the response or the error arrives.
        binding.refreshLayout.isRefreshing = true
        load()
    }

    /**
     * done receives the raw response only when showErrorCode reports nothing. On a Volley error,
     * the error is shown and done is never called.
     */
    private fun send(url: String, done: (org.json.JSONObject) -> Unit) {
        val request = JsonObjectRequest(url, null, { response ->
            binding.refreshLayout.isRefreshing = false
            PopLoading.hide()
            if (!MySingleton.showErrorCode(this, response)) done(response)
        }, { error ->
            binding.refreshLayout.isRefreshing = false
            PopLoading.hide()
            MySingleton.showVolleyError(this, error)
        })
        // The first attempt times out after 5000 ms, with up to 3 retries, the same policy as the
        // faction screen.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    private fun load() {
        send(ApiUtils.getApiUserInfo("squad_invitation")) { response ->
            invitations.clear()
            JSONUtil.fromJSON(response, SquadListModel::class.java)?.squad_invitation?.let { invitations.addAll(it) }
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun answer(invitation: SquadListModel.SquadInvitationBean, agree: Boolean) {
        // This overlay is hidden by send() whichever way the request ends.
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        // The invitation's event_id is the only thing that identifies it to the server.
        val url = if (agree) ApiUtils.getApiSquadAcceptInvite(invitation.event_id) else ApiUtils.getApiSquadRejectInvite(invitation.event_id)
        send(url) {
            // The result is set before either branch runs. After a refusal the screen stays open
            // and reloads, yet the faction screen still reloads once the user goes back.
            setResult(RESULT_OK)
            if (agree) finish() else load()
        }
    }

    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: SimpleDraweeView = view.findViewById(R.id.avatar)
        val text: TextView = view.findViewById(R.id.text)
        val agree: View = view.findViewById(R.id.agreeButton)
        val refuse: View = view.findViewById(R.id.refuseButton)
        val line: View = view.findViewById(R.id.line)
        val line2: View = view.findViewById(R.id.line2)
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.faction_invite_list_item, parent, false))

        override fun getItemCount() = invitations.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val invitation = invitations[position]
            // A null avatar is passed to getFileUrl as an empty string.
            holder.avatar.setImageURI(OtherUtils.getFileUrl(invitation.avatar ?: ""))
            holder.text.text = invitation.message
            // The listeners are set again on every bind so that a recycled row always answers for
            // the invitation it currently shows.
            holder.agree.setOnClickListener { answer(invitation, true) }
            holder.refuse.setOnClickListener { answer(invitation, false) }
            // The last row swaps line for line2. With 3 invitations, position 2 is last and shows
            // only line2, while positions 0 and 1 show only line.
            val last = position == invitations.size - 1
            holder.line.visibility = if (last) View.GONE else View.VISIBLE
            holder.line2.visibility = if (last) View.VISIBLE else View.GONE
        }
    }
}
