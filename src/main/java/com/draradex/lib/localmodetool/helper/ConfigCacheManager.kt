/*
 * Saves a device's JSON configuration to a file and reads it back as text. writeCache normalises
 * the JSON through Gson and writes it into the app cache directory, while readCache reads whatever
 * path BasicManager.jsonCachePath holds.
 */
package com.draradex.lib.localmodetool.helper

import android.content.Context
import com.google.gson.GsonBuilder
import com.draradex.lib.localmodetool.util.LogUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

object ConfigCacheManager {


    /**
     * Returns an empty string when the file is missing or cannot be read, and only logs the
     * failure.
     */
    fun readCache(context: Context, sensor: String): String {
        var text = ""
        try {
            val cacheFile = File(BasicManager.jsonCachePath)
            if (cacheFile.exists()) {
                text = cacheFile.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                LogUtil.e("缓存文件不存在")
            }
        } catch (e: Exception) {
            LogUtil.e("缓存文件读取异常")
            e.printStackTrace()
        }
        return text
    }

    fun writeCache(context: Context, sensor: String, json: String) {
        val gson = GsonBuilder()
            .setPrettyPrinting()
            .create()
        // Malformed json throws here, because this call sits outside the try.
        val map: Map<*, *> = gson.fromJson(
            json,
            Map::class.java
        )
        var mJson: String = gson.toJson(map)
        // 将所有空字符串 转NULL
        mJson = mJson.replace("\"\"", "null")
        mJson = mJson.replace("\"null\"", "null")
        try {
            val cacheFile = File(context.cacheDir.absolutePath, "$sensor.json")
            BufferedWriter(FileWriter(cacheFile)).use { writer ->
                writer.write(mJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
