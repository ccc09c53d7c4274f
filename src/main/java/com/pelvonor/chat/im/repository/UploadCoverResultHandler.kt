/*
 * Adapts a file upload result to a (url, status) callback. It passes the first data item with
 * true, or an empty string with false when nothing came back.
 */
package com.pelvonor.chat.im.repository

import com.pelvonor.chat.refactor.util.UploadFileUtil

class UploadCoverResultHandler(private val callBack: (String,Boolean) -> Unit) : (UploadFileUtil.UploadTaskResult?) -> Unit{
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if(result != null && result.data != null && result.data.isNotEmpty()){
            callBack(result.data[0], true)
        }else{
            callBack("", false)
        }

    }

}
