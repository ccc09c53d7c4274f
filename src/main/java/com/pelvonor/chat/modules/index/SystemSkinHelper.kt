/*
 * Keeps the skin model from the "system/skin" endpoint in a private field and publishes it through
 * a LiveData. A successful fetch posts to the LiveData only when the field was empty before, so
 * later fetches refresh the cache and callbacks but do not re-emit. clearSystemSkin empties both,
 * so the next fetch emits again.
 */
package com.pelvonor.chat.modules.index

import androidx.lifecycle.MutableLiveData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.model.SystemLiveStarData
import com.pelvonor.chat.model.SystemSkinData
import com.pelvonor.chat.model.SystemSkinModel

object SystemSkinHelper {


    /**
     * 移除系统皮肤
     */
    fun clearSystemSkin() {
        systemSkinMode = null
        // LiveData.setValue must run on the main thread, unlike the postValue used by the fetch.
        systemSkinModeLiveData.value = null
    }

    /**
     * 从接口获取  系统换肤
     */
    fun getSystemSkinByServer(function: ((SystemSkinModel) -> Unit)?) {
        getSystemSkinByServer(function, "")
    }

    fun getSystemSkinByServer() {
        getSystemSkinByServer(null, "")
    }

    fun getSystemSkinByServer(callBack: ((SystemSkinModel)->Unit)?=null, paramPage:String = "") {
        Requester.post("system/skin", javaClass.name)
            .start(SystemSkinData::class.java) {
                // Failed requests are dropped: the cache stays as it was, nothing is posted and
                // the callback is not invoked.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (systemSkinMode == null) {
                        systemSkinModeLiveData.postValue(it.parsedData.data)
                    }
                    systemSkinMode = it.parsedData.data
                    callBack?.invoke(it.parsedData.data)
                }
            }
    }

    fun getSystemSkinByParam(callBack: (SystemSkinModel.Pages.Index)->Unit, paramPage: String) {
        // Sends the _page parameter and parses into a different response type; nothing is cached
        // and failures never reach the callback.
        Requester.post("system/skin", javaClass.name)
            .addParam("_page",paramPage)
            .start(SystemLiveStarData::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    callBack.invoke(it.parsedData.data)
                }
            }
    }

    //先取内存，没有从接口获取
    fun getSystemSkin(): SystemSkinModel? {
        // On an empty cache this returns null at once; the fetched model arrives later through
        // systemSkinModeLiveData.
        return systemSkinMode ?: run {
            getSystemSkinByServer(null, "")
            null
        }
    }

    val systemSkinModeLiveData = MutableLiveData<SystemSkinModel?>(null)

    private var systemSkinMode: SystemSkinModel? = null
    const val SETTING = "setting"
    const val PHOTO_VIEW = "photo_view"
    const val LIVE_ROOM_START = "live_room_start"

}
