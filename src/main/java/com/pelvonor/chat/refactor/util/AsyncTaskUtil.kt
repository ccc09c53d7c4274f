package com.pelvonor.chat.refactor.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs work off or on the main thread. Each task is a coroutine of one application-wide scope; a
 * task that throws is reported and does not cancel the others.
 */
object AsyncTaskUtil {

    private val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e ->
        CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
    })

    /** Runs the block on the IO dispatcher (file, network and other blocking work). */
    fun executeIOIntensiveTask(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO, block = block)

    /** Runs the block on the main thread. */
    fun executeMainIntensiveTask(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)
}
