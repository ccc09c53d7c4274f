package com.pelvonor.chat.refactor.constants

import android.Manifest

/** The runtime permissions each feature asks for together. */
object ActivityPermissionRequest {

    /** The nearby list: where the user is. */
    val LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** Rooms and 1:1 calls: camera and microphone. */
    val ROOM_AND_AV_CHAT = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /** Voice messages and the voice sign: the microphone. */
    val SEND_VOICE = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
}
