package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

/**
 * The server answered with an HTTP status other than 200, so its answer is not used.
 */
class BlockedServerException(message: String) : IOException(message)
