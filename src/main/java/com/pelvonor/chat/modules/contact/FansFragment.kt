/*
 * Fills the shared contact list with the user's fans. It posts user/info with a page number and
 * the follow_count and follow_list fields, then parses the reply into Model. The callback hides
 * the loading popup, updates the count and list, and reports a load status to the pager. onResume
 * records the page key.
 */
package com.pelvonor.chat.modules.contact

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class FansFragment : ContactsFragment() {

    override fun loadDataFromServer(page: Int) {
        post(this, "user/info").addParam("infos", Apis.getApiUserInfo("follow_count", "follow_list")).addParam("page", page).start(Model::class.java) {
            PopLoading.hide()
            var status = LoadStatus.STATUS_NORMAL
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                // If the status is not ok, the list is null or the fragment is hidden, the list is
                // left untouched and the status stays normal.
                if (it.parsedData.status == "ok" && it.parsedData.list != null && this.isVisible()) {
                    setCount(getString(R.string.fans_num) + it.parsedData.count)
                    setListData(it.parsedData.list!!)
                    errorView.hide()
                    // A page with fewer than 20 users is taken as the last one; for example, 13
                    // items gives no more data. Exactly 20 keeps the status normal, so another
                    // page can be requested.
                    if (it.parsedData.list!!.size < 20) {
                        status = LoadStatus.STATUS_NO_MORE_DATA
                    }
                }
            } else {
                // On a request error, the status is always failed, but the empty view appears only
                // when no list was parsed.
                if (it.parsedData.list == null) {
                    errorView.showEmptyView()
                }
                status = LoadStatus.STATUS_LOAD_FAILED
            }
            setLoadStatus(status)
        }
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setStringPageKey("fans/list")
    }

    /**
     * count is a string and is appended directly to the fans label text.
     */
    data class Model(@SerializedName("follow_count") val count: String, @SerializedName("follow_list") val list: ArrayList<User>?) : BaseResponseMode()
}
