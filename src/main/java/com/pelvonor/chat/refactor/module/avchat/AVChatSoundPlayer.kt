/*
 * Plays the device's default ringtone for an incoming call through one shared instance. play first
 * stops any ringtone already going, so at most one plays at a time. stop drops the reference. Both
 * methods are synchronized on that instance, so calls from different threads do not interleave.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * The sounds of a call: the device's ringtone, looped while an invite rings.
 */
class AVChatSoundPlayer private constructor() {

    enum class RingerTypeEnum {
        RING
    }

    private var ringtone: Ringtone? = null

    @Synchronized
    fun play(type: RingerTypeEnum) {
        stop()
        val uri = when (type) {
            RingerTypeEnum.RING -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        } ?: return
        // the ring is a courtesy: a device without a playable ringtone stays silent
        try {
            ringtone = RingtoneManager.getRingtone(RefactorLibrary.application, uri)?.apply {
                audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                // Looping exists only from API 28 (P). On older devices the ringtone plays once
                // and then ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) isLooping = true
                play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun stop() {
        try {
            ringtone?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is cleared even when stop threw, so the next play starts from nothing.
        ringtone = null
    }

    companion object {
        private val player = AVChatSoundPlayer()

        @JvmStatic
        fun instance(): AVChatSoundPlayer = player
    }
}
