/*
 * Holds a recorded video's path, duration in milliseconds and pixel size.
 */
package app.media

import android.util.Size

data class Video(
    val path: String,
    val durationMs: Long,
    val size: Size
)
