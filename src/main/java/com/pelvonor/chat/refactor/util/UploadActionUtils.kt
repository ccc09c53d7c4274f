package com.pelvonor.chat.refactor.util

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.net.Apis

/**
 * Reports what the user does (the action key, e.g. "login:qq", its description and its type,
 * "click" or "browse") to the API's user/log-analysis. Actions are sent in batches: when
 * [BATCH_SIZE] have gathered, when one is added with now = true, or [FLUSH_DELAY_MS] after the
 * first of a batch. A batch that fails to send is dropped.
 */
object UploadActionUtils {

    private const val BATCH_SIZE = 20
    private const val FLUSH_DELAY_MS = 10_000L

    private class Action(val action: String, val desc: String, val type: String, val time: Long)

    private val pending = ArrayList<Action>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val flushRunnable = Runnable { flush() }

    @JvmStatic
    @JvmOverloads
    fun addAction(action: String, desc: String, type: String, now: Boolean = false) {
        val size = synchronized(pending) {
            pending.add(Action(action, desc, type, System.currentTimeMillis()))
            pending.size
        }
        when {
            now || size >= BATCH_SIZE -> handler.post(flushRunnable)
            size == 1 -> handler.postDelayed(flushRunnable, FLUSH_DELAY_MS)
        }
    }

    /** One action per item: the key is prefix + item (e.g. "search:search_result#" + uid). */
    @JvmStatic
    fun addAction(items: List<Any?>?, prefix: String, desc: String, type: String) {
        items?.forEach { addAction(prefix + (it ?: ""), desc, type) }
    }

    private fun flush() {
        handler.removeCallbacks(flushRunnable)
        val batch = synchronized(pending) {
            ArrayList(pending).also { pending.clear() }
        }
        if (batch.isEmpty()) return
        val data = batch.map { mapOf("action" to it.action, "desc" to it.desc, "type" to it.type, "time" to it.time) }
        try {
            Requester.post(Apis.LOG_ANALYSIS, "UploadActionUtils")
                .addParam("data", Gson().toJson(data))
                .start()
        } catch (e: IllegalArgumentException) {
            // No API host yet: the batch is dropped like one that fails to send.
            Log.w("UploadActionUtils", "not sent: $e")
        }
    }
}
