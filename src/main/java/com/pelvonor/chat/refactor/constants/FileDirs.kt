package com.pelvonor.chat.refactor.constants

import com.pelvonor.chat.refactor.RefactorLibrary
import java.io.File

/** The app's directories: downloaded files, the cache, and the unpacked effect resources. */
object FileDirs {

    val fileDir: File
        get() = RefactorLibrary.application.filesDir

    val cacheDir: File
        get() = RefactorLibrary.application.cacheDir

    /** Where the live streamer's entrance effects are unpacked. */
    val liveStreamerPath: File
        get() = File(fileDir, "live_streamer")

    /** Where the speed-match effects are unpacked. */
    fun getMatchEffectPath(): File = File(fileDir, "match_effect")
}
