/*
 * Builds ExoPlayer players bound to the application context and turns a path or URL into a
 * progressive media source for them. getMediaItem checks the local file system first. Otherwise it
 * treats the string as a network address, used as is for live streams or resolved through
 * OtherUtil. A header map is handed to OtherUtil.setDataSource and then to the HTTP data source
 * factory. The two functions are independent, and the caller sets the returned source on a player
 * it built here.
 */
package com.pelvonor.chat.refactor.util

import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.net.DefaultHttpDataSourceWithHeadersFactory
import java.io.File

object ExoPlayerUtil {

    //获取ExoPlayer 播放器
    fun getExoPlayer(): SimpleExoPlayer {
        val singleRendererFactory =
            DefaultRenderersFactory(RefactorLibrary.application)
        val trackSelection =
            DefaultTrackSelector(RefactorLibrary.application)
        // 设置可调整加载控制
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            1000,  // 最小缓冲时间
            1000,  // 最大缓冲时间
            10, // 开始播放所需的缓冲时间
            10
        ) // 重新缓冲后恢复播放所需的缓冲时间
            .setPrioritizeTimeOverSizeThresholds(false).build()

        // The buffer window is one second for both minimum and maximum, and playback may start or
        // resume once 10 ms is buffered; with size priority off, the byte target can end buffering
        // first. Each call returns a new player, which the caller owns and must release.
        return SimpleExoPlayer.Builder(RefactorLibrary.application, singleRendererFactory).setTrackSelector(
            trackSelection
        ).setLoadControl(loadControl).build()
    }

    // 获取媒体item,本地文件直接播放；isLiveStream-true=直接使用链接，false=通过OtherUtil获取地址和请求头
    @JvmOverloads
    fun getMediaItem(url: String, isLiveStream:Boolean = false): ProgressiveMediaSource? {
        // Any string naming an existing local file plays through the default data source, and
        // every other string goes down the network branch, including a local path that does not
        // exist.
        val file = File(url)
        return if (file.exists()) {
            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(RefactorLibrary.application)).createMediaSource(
                MediaItem.fromUri(Uri.parse(url))
            )
        } else {
            // On the live-stream branch this map stays empty, so the factory gets no extra
            // headers.
            val headerMap = hashMapOf<String, String>()
            val dataSource = if(isLiveStream) {
                Uri.parse(url)
            }else {
                val videoUrl = OtherUtil.getFileDomainUrl(url)
                // The value returned here becomes the URI to play, and null leads to no source.
                OtherUtil.setDataSource(videoUrl,headerMap)
            }

            val factory = DefaultHttpDataSourceWithHeadersFactory(
                headerMap
            )
            // A null URI gives a null result instead of an exception, so callers must check it
            // before preparing a player.
            if (dataSource != null) {
                ProgressiveMediaSource.Factory(factory).createMediaSource(
                    MediaItem.fromUri(dataSource)
                )
            } else
                null

        }

    }

}
