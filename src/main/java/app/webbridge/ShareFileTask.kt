package app.webbridge

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.web2native.MainActivity
import java.io.File
import java.net.URL

/**
 * Fetches the file at [url] off the UI thread and shares it with its [extension] and [text], as a
 * content URI of the manifest's FileProvider: through a chooser, or straight to [targetPackage]
 * when one is given.
 */
class ShareFileTask(
    private val url: String,
    private val activity: MainActivity,
    private val extension: String?,
    private val text: String?,
    private val controller: WebAppController,
    private val targetPackage: String? = null,
) : Runnable {
    override fun run() {
        Thread {
            try {
                val ext = extension?.trimStart('.')?.takeIf { it.isNotBlank() }
                val file = File(activity.cacheDir, "shared" + (ext?.let { ".$it" } ?: ""))
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                val type = ext?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "*/*"
                val intent = Intent(Intent.ACTION_SEND).apply {
                    setType(type)
                    putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file))
                    if (text != null) putExtra(Intent.EXTRA_TEXT, text)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (targetPackage != null) setPackage(targetPackage)
                }
                activity.runOnUiThread {
                    activity.startActivity(if (targetPackage != null) intent else Intent.createChooser(intent, "Share"))
                }
            } catch (e: Exception) {
                Log.e("ShareFileTask", "share of $url failed", e)
            }
        }.start()
    }
}
