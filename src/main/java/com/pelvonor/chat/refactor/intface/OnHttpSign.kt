package com.pelvonor.chat.refactor.intface

/**
 * Signs an API request: the header "sign" is what it returns for the request's extra params, the
 * user's uid and whether the request is a POST.
 */
interface OnHttpSign {
    fun getSign(params: HashMap<String, String>, uid: String, isPost: Boolean): String
}
