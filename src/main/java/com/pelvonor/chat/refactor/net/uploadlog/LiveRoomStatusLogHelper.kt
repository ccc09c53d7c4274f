package com.pelvonor.chat.refactor.net.uploadlog

import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The live room's status log: each line is stamped with the time and appended, off the main
 * thread, to the day's file under files/live_room_log (kept for upload when a room misbehaves).
 * type 1 is a room line, any other type a media line.
 */
object LiveRoomStatusLogHelper {

    private const val TAG = "LiveRoomStatus"
    private val writer = Executors.newSingleThreadExecutor()

    val logDir: File
        get() = File(FileDirs.fileDir, "live_room_log")

    fun writerLog(content: String, type: Int) {
        Log.d(TAG, content)
        val now = Date()
        val line = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + (if (type == 1) " [room] " else " [media] ") + content + "\n"
        val name = SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log"
        writer.execute {
            try {
                logDir.mkdirs()
                File(logDir, name).appendText(line)
            } catch (e: Exception) {
                // the log is a help for support only; a full or read-only disk must not stop the room
                Log.d(TAG, "log not written: $e")
            }
        }
    }
}
