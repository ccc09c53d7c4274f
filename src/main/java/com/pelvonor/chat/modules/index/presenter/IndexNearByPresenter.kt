/*
 * Loads pages of the nearby-users list and removes the signed-in user from each page before
 * subscribers see it. The base ListPresenter drives paging through loadData, and the start value
 * is sent as the page parameter alongside the fixed infos value.
 */
package com.pelvonor.chat.modules.index.presenter

import android.text.TextUtils
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.common.list.ListPresenter
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable

class IndexNearByPresenter : ListPresenter<NearListModel.NearBean, NearListModel>() {
    init {
        mParamsMap["infos"] = "near"
    }

    override fun loadData(start: Int): Observable<BaseResponse<NearListModel>> {
        val service = RetrofitManager.getService(BaituApiService::class.java)
        return service?.getIndexNearByListData(addExtraParam("page", start))
            ?.map {
                if (it.data != null) {
                    it.data?.apply {
                        // Keeps only entries whose uid differs from the stored user id as text. A
                        // null list stays null, and a response with null data passes through
                        // unchanged.
                        objectList = objectList?.filter {
                            !TextUtils.equals(
                                it.uid,
                                PreferenceManager.getInstance().userId.toString()
                            )
                        }
                    }
                }
                it
            }!!
    }
}
