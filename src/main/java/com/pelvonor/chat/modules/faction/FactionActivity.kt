/*
 * Loads the user's faction state from squad_detail through the shared Volley queue, then puts one
 * of two fragments into R.id.fragment. When the detail is present, it is passed to
 * MyFactionFragment; when it is absent, FactionListFragment is shown instead. The same load runs
 * again whenever a child screen returns RESULT_OK for request code 1 or 101.
 */
package com.pelvonor.chat.modules.faction

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityFactionBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.SquadDetailModel
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil

/**
 * The faction screen: the user's own faction (MyFactionFragment) when they are in one, else the
 * factions to join and the invitations (FactionListFragment). Creating a faction (request 1) or
 * answering invitations (101) reloads it.
 */
class FactionActivity : BaseActivity() {

    private lateinit var binding: ActivityFactionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.im_faction)
        binding.backButton.setOnClickListener { finish() }
        binding.moreButton.visibility = View.GONE
        getDataFromServer()
    }

    /** Asks whose faction the user is in and shows the page for it. */
    fun getDataFromServer() {
        // The loading cover stays up until one of the two callbacks below hides it, on success or
        // on error.
        binding.loadingLayout.visibility = View.VISIBLE
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("squad_detail"), null, { response ->
            binding.loadingLayout.visibility = View.GONE
            // The page is left as it is when showErrorCode returns true, and also when the
            // activity is already closing, so no fragment is committed onto a dying screen.
            if (!MySingleton.showErrorCode(this, response) && !isFinishing) {
                val detail = JSONUtil.fromJSON(response, SquadDetailModel::class.java)?.squad_detail
                // A missing squad_detail, or a response that fails to parse, counts as having no
                // faction.
                val page = if (detail == null) FactionListFragment() else MyFactionFragment().apply {
                    arguments = Bundle().apply { putSerializable("data", detail) }
                }
                // commitAllowingStateLoss is used because the response can arrive after the
                // activity has saved its state, when a plain commit would throw.
                supportFragmentManager.beginTransaction().replace(R.id.fragment, page).commitAllowingStateLoss()
            }
        }, { error ->
            binding.loadingLayout.visibility = View.GONE
            MySingleton.showVolleyError(this, error)
        })
        // The first attempt times out after 5000 ms, and Volley then retries up to 3 times, so
        // there are at most four attempts.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves the current page untouched; only RESULT_OK on these two
        // codes triggers a reload.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 101)) getDataFromServer()
    }
}
