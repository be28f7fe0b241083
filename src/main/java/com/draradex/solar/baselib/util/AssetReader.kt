/*
 * Loads a text file from the app's assets into one string for callers that need its whole content.
 */
package com.draradex.solar.baselib.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AssetReader {
    companion object {
        @Throws(IOException::class)
        fun readAssetFile(context: Context?, fileName: String): String {
            val inputStream = context?.assets?.open(fileName)
            val builder = StringBuilder()
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Lines are appended without their line breaks, so a multi-line file comes
                    // back as one run of text.
                    builder.append(line)
                }
            }
            return builder.toString()
        }
    }
}
