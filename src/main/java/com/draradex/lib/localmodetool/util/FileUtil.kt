/*
 * Loads a text asset into one string, appending lines back to back, so line breaks are dropped.
 */
package com.draradex.lib.localmodetool.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun readAssetsFile(context: Context, fileName: String): String {
    val inputStream = context.assets?.open(fileName)
    val reader = BufferedReader(InputStreamReader(inputStream))
    val stringBuilder = StringBuilder()
    // use closes the reader, and with it the asset stream, even if readLine throws.
    reader.use { reader ->
        var line: String? = null
        do {
            line = reader.readLine()
            if (line != null) {
                stringBuilder.append(line)
            } else {
                break
            }

        } while (true)
    }
    return stringBuilder.toString()
}
