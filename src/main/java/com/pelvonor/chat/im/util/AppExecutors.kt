package com.pelvonor.chat.im.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The chat layer's threads: one disk thread (database writes run in order), a small pool for
 * other background work, and the main thread.
 */
object AppExecutors {
    private val diskIO: Executor = Executors.newSingleThreadExecutor { Thread(it, "im-disk-io") }
    private val workThread: Executor = Executors.newFixedThreadPool(3) { Thread(it, "im-work") }
    private val mainThread: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    @JvmStatic
    fun diskIO(): Executor = diskIO

    @JvmStatic
    fun workThread(): Executor = workThread

    @JvmStatic
    fun mainThread(): Executor = mainThread
}
