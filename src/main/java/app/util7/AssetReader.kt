package app.util7

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Helpers for loading text assets.
 */
object AssetReader {
    /**
     * Reads a text asset from [Context.getAssets], joining its lines without separators.
     */
    fun readAssetText(context: Context, fileName: String): String {
        val inputStream = context.assets.open(fileName)
        val stringBuilder = StringBuilder()
        // use closes the reader and the asset stream. Line breaks are dropped, so "a\nb" comes
        // back as "ab".
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        }
        return stringBuilder.toString()
    }
}
