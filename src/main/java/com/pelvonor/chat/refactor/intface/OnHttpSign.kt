package com.pelvonor.chat.refactor.intface

/** Signs a request of the Retrofit client: over the extra params, the uid and whether it is a POST. */
interface OnHttpSign {
    fun getSign(params: HashMap<String, String>, uid: String, isPost: Boolean): String
}
