/*
 * The activity only hosts VisitorFragment, which reuses ContactsFragment's list and replaces its
 * loading. The requested page goes to user/info with view_list, and the answer is parsed through
 * Model into User rows.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.contact.ContactsFragment
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

/** Who visited my homepage (user/info view_list, newest first); reading it clears the new-visitor count. */
class VisitorActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_visitor)
        setFragment(VisitorFragment())
    }

    class VisitorFragment : ContactsFragment() {

        override fun loadDataFromServer(page: Int) {
            post(this, "user/info").addParam("infos", "view_list").addParam("page", page).start(Model::class.java) {
                PopLoading.hide()
                val list = it.parsedData?.list
                if (it.requestErrorCode == ErrorCode.NO_ERROR && list != null) {
                    // The count is the size of this answer. For example, 12 visitors show the
                    // title followed by 12.
                    setCount(getString(R.string.me_visitor) + " " + list.size)
                    setListData(list)
                    // Any successful answer, even an empty list, is marked as having no more data.
                    setLoadStatus(LoadStatus.STATUS_NO_MORE_DATA)
                } else {
                    // A failed request, or an answer without view_list, shows the empty view and a
                    // failed load status.
                    errorView.showEmptyView()
                    setLoadStatus(LoadStatus.STATUS_LOAD_FAILED)
                }
            }
        }

        override fun onResume() {
            super.onResume()
            PageMappingManager.setStringPageKey("visitor/list")
        }
    }

    /**
     * view_list maps to list. It is null when the answer lacks that field, and the loader treats
     * that as a failure.
     */
    data class Model(@SerializedName("view_list") val list: ArrayList<User>?) : BaseResponseMode()
}
