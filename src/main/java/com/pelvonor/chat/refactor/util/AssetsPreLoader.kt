/*
 * Keeps a registry of named assets that are downloaded once and stored locally, saved in
 * SharedPreferences, and gives callers their local paths. init loads the saved registry, sends a
 * preload request listing every known asset name, and listens for a login broadcast. getAsset
 * answers from loadedAssets when no preload is running and the file still exists. Otherwise the
 * callback form queues callbacks per name and starts another preload if none is running. Access to
 * loadedAssets locks on the object itself, and savePref rewrites the stored set from it.
 */
package com.pelvonor.chat.refactor.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.net.Apis
import java.io.File

object AssetsPreLoader {

    /**
     * One asset: its name, the remote url it came from, and the path of the local copy.
     */
    data class Asset(val name: String, val url: String, val localPath: String)

    /**
     * Only these names are accepted by the callback form of getAsset and sent in each preload
     * request.
     */
    private val assets = arrayOf(
        "again_red_20",
        "red_heart",
        "match_effect",
        "beauty_extra",
        "bottle_res_v2",
        "rich_in",
        "video_effect",
        "live_streamer"
    )

    private val assetsDir = File(FileDirs.cacheDir, "assets")

    internal val loadedAssets = HashMap<String, Asset>()

    /**
     * Callbacks waiting for an asset, keyed by name. Adding the same callback instance twice keeps
     * it only once.
     */
    internal val callbacks = HashMap<String, HashSet<(Asset?) -> Unit>>()

    private var init = false
    /**
     * While true, the plain getAsset returns null and the callback form queues callbacks without
     * starting another preload.
     */
    internal var checkUpdating = false


    private lateinit var preferences: SharedPreferences


    fun init(context: Context) {
        // Repeat calls return here, so the preferences, the preload and the receiver are set up
        // once.
        if (init)
            return
        init = true
        preferences = context.getSharedPreferences("assets_preloader", Context.MODE_PRIVATE)
        // preferences must be assigned before loadPref or savePref read the lateinit field.
        loadPref()
        preload()
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(LoginReceiver(), IntentFilter("com.pelvonor.chat.action.userLogin"))
    }

    fun getAsset(assetName: String): Asset? =
        if (checkUpdating)
            null
        else
            synchronized(AssetsPreLoader) { loadedAssets[assetName] }?.let {
                if (File(it.localPath).exists()) {
                    it
                } else {
                    // An entry whose file has been deleted is removed from both the map and the
                    // saved set, so it is not returned again.
                    synchronized(AssetsPreLoader) { loadedAssets.remove(assetName) }
                    savePref()
                    null
                }
            }



    fun getAsset(assetName: String, callback: (Asset?) -> Unit) {
        Log.d("AAAA", "assetName: "+assetName)
        // Names outside the known list get null at once instead of being queued.
        if (!assets.contains(assetName))
            callback(null)
        else
            getAsset(assetName)?.let {
                // The entry handed over is read from the map again here, outside the lock.
                callback(loadedAssets[assetName])
            } ?: callbacks.getOrPut(assetName) {
                HashSet()
            }.add(callback).also {
                if (!checkUpdating)
                    preload()
            }
    }

    fun loadAssetFile(assetName: String, effectDir: File, callBack:(String)->Unit) {
        getAsset(assetName, LoadAssetFileCallback(effectDir, callBack))
    }

    @SuppressLint("LogNotTimber")
    internal fun preload() {
        checkUpdating = true
        // Joins the names with commas. For example, a and b give "a,b,", and the substring below
        // cuts the trailing comma.
        val infosBuilder = StringBuilder()
        assets.forEach {
            infosBuilder.append(it)
            infosBuilder.append(",")
        }
        // checkUpdating is already true before the request is sent, and PreloadCallback handles
        // the answer.
        Requester.post("system/online-resource", "preloadAssets")
            .addParam("infos", "asset")
            .addParam("asset_type", infosBuilder.substring(0, infosBuilder.length - 1))
            .start(PreloadCallback())
    }

    internal fun downloadAsset(name: String, url: String) {
        // Saves into assetsDir and reports to DownloadAssetCallback with the name and the original
        // relative url.
        DownloadManager.download(
            url = Apis.getAssetsFullUrl(url), saveDir = assetsDir,
            downloadCallback = DownloadAssetCallback(name, url)
        )
    }

    @SuppressLint("ApplySharedPref")
    private fun loadPref() {
        val localAssets = HashMap<String, Asset>()
        // Each stored string is "name,url,path". An entry is skipped if it doesn't split into
        // exactly three parts, for example when the url contains a comma, or if its file is gone.
        preferences.getStringSet("loaded_assets", HashSet<String>())!!.forEach {
            val attr = it.split(",")
            if (attr.size == 3 && File(attr[2]).exists())
                localAssets[attr[0]] = Asset(attr[0], attr[1], attr[2])
        }
        // The new map is built outside the lock and swapped in under it, so readers never see a
        // half-filled map.
        synchronized(AssetsPreLoader) {
            loadedAssets.clear()
            loadedAssets.putAll(localAssets)
        }
    }

    @SuppressLint("ApplySharedPref")
    internal fun savePref() {
        val store = HashSet<String>()
        // The snapshot is taken under the lock, and apply then writes it to disk in the
        // background.
        synchronized(AssetsPreLoader) {
            loadedAssets.values.forEach {
                store.add("${it.name},${it.url},${it.localPath}")
            }
        }
        preferences.edit().putStringSet("loaded_assets", store).apply()
    }


}
