package com.pelvonor.chat.refactor.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.refactor.util.AssetsPreLoader.Asset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/*
 * The steps of AssetsPreLoader's preload: the list of online resources from the server, the
 * downloads of the ones that are new or changed, and the hand-over to the waiting callbacks. All
 * run on the main thread.
 */

/** Downloads still running in the current preload. */
private val runningDownloads = AtomicInteger(0)

/** Ends a preload: later getAsset calls answer from the cache, and every waiting callback gets its asset (null when it has none). */
private fun finishPreload() {
    AssetsPreLoader.checkUpdating = false
    val waiting = HashMap(AssetsPreLoader.callbacks)
    AssetsPreLoader.callbacks.clear()
    waiting.forEach { (name, set) ->
        val asset = AssetsPreLoader.getAsset(name)
        set.forEach { it(asset) }
    }
}

/**
 * The answer of system/online-resource: {"asset": [{"name", "url"}, …]}. Resources whose url
 * differs from the cached one, or whose file is gone, are downloaded; when none are, or the
 * request failed, the preload ends with what is cached.
 */
internal class PreloadCallback : (Response<BaseParsedData>) -> Unit {
    override fun invoke(response: Response<BaseParsedData>) {
        val assets = if (response.requestErrorCode == ErrorCode.NO_ERROR) {
            try {
                JSONObject(response.responseData).optJSONArray("asset")
            } catch (e: Exception) {
                null
            }
        } else null
        if (assets == null) {
            Log.w("AssetsPreLoader", "online resources not available: ${response.requestErrorCode}")
            finishPreload()
            return
        }
        val downloads = ArrayList<Pair<String, String>>()
        for (i in 0 until assets.length()) {
            val item = assets.optJSONObject(i) ?: continue
            val name = item.optString("name")
            val url = item.optString("url")
            if (name.isEmpty() || url.isEmpty()) continue
            val cached = synchronized(AssetsPreLoader) { AssetsPreLoader.loadedAssets[name] }
            if (cached == null || cached.url != url || !File(cached.localPath).exists()) {
                downloads.add(name to url)
            }
        }
        if (downloads.isEmpty()) {
            finishPreload()
            return
        }
        runningDownloads.set(downloads.size)
        downloads.forEach { (name, url) -> AssetsPreLoader.downloadAsset(name, url) }
    }
}

/** One resource's download: a finished file is cached under its name and handed to those waiting for it. */
internal class DownloadAssetCallback(private val name: String, private val url: String) :
        (DownloadManager.DownloadStatus, DownloadManager.DownloadRequest, Boolean, File?) -> Unit {

    override fun invoke(status: DownloadManager.DownloadStatus, request: DownloadManager.DownloadRequest, success: Boolean, file: File?) {
        if (success && file != null) {
            val asset = Asset(name, url, file.absolutePath)
            synchronized(AssetsPreLoader) { AssetsPreLoader.loadedAssets[name] = asset }
            AssetsPreLoader.savePref()
            AssetsPreLoader.callbacks.remove(name)?.forEach { it(asset) }
        } else {
            Log.w("AssetsPreLoader", "download of $name failed")
        }
        if (runningDownloads.decrementAndGet() <= 0) finishPreload()
    }
}

/**
 * Unpacks a resource into effectDir (off the main thread) and hands the caller, on the main
 * thread, the directory's path; "" when the resource is missing or could not be unpacked, so the
 * caller goes on without the effect.
 */
internal class LoadAssetFileCallback(private val effectDir: File, private val callBack: (String) -> Unit) : (Asset?) -> Unit {
    override fun invoke(asset: Asset?) {
        if (asset == null) {
            callBack("")
            return
        }
        AsyncTaskUtil.executeIOIntensiveTask {
            val path = try {
                OtherUtil.unzipFile(File(asset.localPath), effectDir.absolutePath)
                effectDir.absolutePath
            } catch (e: Exception) {
                CrashReportHelper.report(e, CrashReportHelper.CrashLevel.WARNING)
                ""
            }
            withContext(Dispatchers.Main) { callBack(path) }
        }
    }
}

/** On each sign-in the online resources are checked again. */
internal class LoginReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AssetsPreLoader.preload()
    }
}
