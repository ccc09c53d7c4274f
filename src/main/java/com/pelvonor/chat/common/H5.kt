package com.pelvonor.chat.common

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.net.Apis

/**
 * Opens the app's web pages in MyWebActivity, over the screen on top. A link without a scheme is a
 * page on the asset host; the app's own pages get the app's cookies. Pages the skin names (coin
 * records, store) open through their H5*Action with the skin's pages.
 */
object H5 {

    fun url(link: String) {
        open(link, 0)
    }

    /** The link with the extra query (with or without its leading "&"). */
    fun url(link: String, params: String) {
        url(withQuery(link, params))
    }

    /** The page as a sheet of the given height (px) at the bottom of the screen. */
    fun urlDialog(link: String, params: String, height: Int) {
        open(withQuery(link, params), height)
    }

    /** The user agreement. */
    fun agreement() = url("h5/agreement.html")

    /** The privacy policy. */
    fun agreementPrivacy() = url("h5/privacy.html")

    /** The mounts (cars) shop. */
    fun car() = url("h5/car.html")

    /** The coin records (the skin's gold_details page); type picks the account ("sys_money", "score"), none the coins. */
    @JvmOverloads
    fun goldDetails(type: String = "") = SystemSkinHelper.getSystemSkinByServer { H5GoldDetailsAction(type)(it.pages) }

    fun help() = url("h5/help.html")

    fun inviteFriend() = url("h5/invite-friend.html")

    /** The shop's page of the given kind, e.g. "vip" (the skin's store page). */
    fun store(type: String) = SystemSkinHelper.getSystemSkinByServer { H5StoreAction(type, "")(it.pages) }

    fun task() = url("h5/task.html")

    fun withDraw() = url("h5/withdraw.html")

    /** A link with a scheme as it is, an empty one as it is, any other on the asset host. */
    private fun fullUrl(link: String): String =
        if (link.isEmpty() || link.contains("://")) link else Apis.getAssetsFullUrl(link.removePrefix("/"))

    private fun withQuery(link: String, params: String): String {
        val query = params.removePrefix("&")
        if (query.isEmpty()) return link
        return link + (if (link.contains("?")) "&" else "?") + query
    }

    private fun open(link: String, dialogHeight: Int) {
        val context = ActivityList.topActivity ?: MyApplication.applicationContext
        MyWebActivity.start(context, "", fullUrl(link), null, false, dialogHeight)
    }
}
