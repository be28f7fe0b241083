/*
 * Builds the settings for a snapshot from a React Native map. It holds a quality number and a JPEG
 * output file, placed either in a requested directory or in the app cache directory.
 */
package app.media

import android.content.Context
import com.facebook.react.bridge.ReadableMap
import com.mrousavy.camera.core.utils.FileUtils
import com.mrousavy.camera.core.utils.OutputFile

data class TakeSnapshotOptions(
    val file: OutputFile,
    val quality: Int
) {
    companion object Factory {
        fun fromReadableMap(context: Context, map: ReadableMap): TakeSnapshotOptions {
            // Quality falls back to 100 when the map has no quality key.
            val quality = if (map.hasKey("quality")) map.getInt("quality") else 100
            var outputFile = if (map.hasKey("path")) {
                FileUtils.getDirectory(map.getString("path"))
            } else {
                context.getCacheDir()
            }
            // The !! throws if FileUtils.getDirectory returned null for the given path, and the
            // extension passed is always .jpg.
            val builder = OutputFile(context, outputFile!!, ".jpg")
            return TakeSnapshotOptions(builder, quality)
        }
    }
}
