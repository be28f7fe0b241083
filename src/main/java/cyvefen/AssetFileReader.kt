package cyvefen

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetFileReader {

/**
 * Open the file in assets directory and read its lines
 *
 * @param context The context of the Android App
 * @param fileName File name
 *
 * @return Return file text with the lines joined without line breaks, or an empty string on failure
 */
fun readAssetText(context: Context, fileName: String): String {
    return try {
        val stream = context.assets?.open(fileName)
        val outText = StringBuilder()
        val reader = BufferedReader(InputStreamReader(stream))
        // use closes the reader and the asset stream, even when reading fails.
        reader.use { r ->
            var line: String?
            while (r.readLine().also { line = it } != null) {
                // readLine strips line terminators, so "a\nb" is returned as "ab".
                outText.append(line)
            }
        }
        outText.toString()
    } catch (e: Exception) {
        ""
    }
}
}
