package com.pelvonor.chat.refactor.util

import android.content.Context
import android.net.Uri
import android.view.View
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.Apis
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.zip.ZipInputStream
import kotlin.random.Random

/**
 * Small helpers of the refactored screens: file addresses, number formats, unzipping. The app's
 * com.pelvonor.chat.utils.OtherUtils goes through these for the same jobs.
 */
object OtherUtil {

    private val SCHEMES = arrayOf("http://", "https://", "file://", "res://", "asset://", "content://", "data:")

    /**
     * The full address of a file: an address with a scheme, or an absolute local path, is kept;
     * a relative one is joined to the file host (the server's file_domain, else the asset host of
     * the host setting). Null or empty gives "".
     */
    @JvmStatic
    fun getFileDomainUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        if (SCHEMES.any { url.startsWith(it, ignoreCase = true) } || url.startsWith("/") && File(url).exists()) {
            return url
        }
        val host = Apis.assetHost
        if (host.isEmpty()) return url
        return if (host.endsWith("/")) host + url.trimStart('/') else host + "/" + url.trimStart('/')
    }

    /**
     * The address a media player opens for the file, and the headers it sends with it: the file
     * host checks the referring app and the user's token. Null when there is no address.
     */
    @JvmStatic
    fun setDataSource(url: String?, headers: HashMap<String, String>): Uri? {
        if (url.isNullOrEmpty()) return null
        if (Apis.apiHost.isNotEmpty()) headers["Referer"] = Apis.apiHost
        val token = PreferenceManager.getInstance().userToken
        if (token.isNotEmpty()) headers["token"] = token
        return Uri.parse(url)
    }

    /**
     * Gives a view built with another context (the application's, in a floating window) the
     * given one, so that dialogs and activity lookups from it work. Null leaves it unchanged.
     */
    @JvmStatic
    fun replaceViewContext(view: View, context: Context?) {
        if (context == null || view.context === context) return
        try {
            val field = View::class.java.getDeclaredField("mContext")
            field.isAccessible = true
            field.set(view, context)
        } catch (e: Exception) {
            CrashReportHelper.report(e, CrashReportHelper.CrashLevel.WARNING)
        }
    }

    /** Digits grouped by thousands, e.g. 1234567 gives "1,234,567"; up to two decimals are kept. */
    @JvmStatic
    fun format3Num(number: Any?): String {
        val value = when (number) {
            null -> return "0"
            is BigDecimal -> number
            is Number -> BigDecimal(number.toString())
            else -> number.toString().trim().toBigDecimalOrNull() ?: return number.toString()
        }
        return DecimalFormat("#,##0.##").format(value)
    }

    /** Two digits at least, e.g. 5 gives "05". */
    @JvmStatic
    fun format2Num(number: Int): String = String.format("%02d", number)

    /** A random whole number from min to max, both included. */
    @JvmStatic
    fun randomIndex(min: Int, max: Int): Int = if (max <= min) min else Random.nextInt(min, max + 1)

    /**
     * Unpacks the zip file into the directory (made when missing). Entries that would land
     * outside it are skipped. Blocks, so it runs off the main thread.
     */
    @JvmStatic
    fun unzipFile(zipFile: File, destDir: String) {
        val root = File(destDir)
        root.mkdirs()
        val rootPath = root.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name)
                if (target.canonicalPath.startsWith(rootPath)) {
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        FileOutputStream(target).use { zip.copyTo(it) }
                    }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
