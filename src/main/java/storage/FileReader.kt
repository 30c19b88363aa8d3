/*
 * Loads the bundled app_config.json asset as one string, or returns null when opening or reading
 * it fails.
 */
package storage

import android.content.Context
import java.io.IOException

/** Reads the bundled configuration asset. */
object FileReader {
    const val CONFIG_ASSET = "app_config.json"

    @JvmStatic
    fun readAdConfig(context: Context): String? = try {
        context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
