/*
 * Loads a sensor's configuration and turns it into LiveData flags that decide which groups the
 * screen shows and which are locked. requestApi fetches the configuration over the network and
 * stores the response body in ConfigCacheManager under the current sensor. It then calls
 * dataSource, which reads that cache back, parses version and basic info, and publishes the
 * results. When the request fails outright, dataSource runs on whatever cache already exists. Most
 * inputs come from shared state in BasicManager: sensor, token, language and the dataSource
 * collection.
 */
package com.draradex.lib.localmodetool.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draradex.lib.localmodetool.bean.protocol.BasicInfo
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.ConfigCacheManager
import com.draradex.lib.localmodetool.helper.JsonParserHelper
import com.draradex.lib.localmodetool.service.ApiService
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class DataSourceViewModel: ViewModel() {
    val refreshGroupList = MutableLiveData<Boolean>()

    val debugMode = MutableLiveData<Boolean>()
    val debugModeLock = MutableLiveData<Boolean>()

    val powerFlow = MutableLiveData<Boolean>()
    val powerFlowLock = MutableLiveData<Boolean>()

    val faultLog = MutableLiveData<Boolean>()
    val faultLogLock = MutableLiveData<Boolean>()

    val version = MutableLiveData<String>()

    val abilityVersion = MutableLiveData<String>()

    /**
     * Copied once from BasicManager.deviceSN when the view model is created; later changes to that
     * field do not reach this LiveData.
     */
    val deviceSN = MutableLiveData<String>(BasicManager.deviceSN)

    @Suppress("SameParameterValue")
    private fun readAssetsTxtFile(context: Context): String {
        val inputStream = context.assets.open("test.json")
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            val stringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            return stringBuilder.toString()
        }
    }

    private fun setGroupListView(basicInfo: BasicInfo) {
        refreshGroupList.value = true

        // A debugModeTag of 0 turns debug mode on; with a non-empty debugPassword it is also
        // locked, while with debug mode off the lock is always false.
        debugMode.value = basicInfo.debugModeTag == 0
        debugModeLock.value = debugMode.value == true && basicInfo.debugPassword.isNotEmpty()
        // Sensor matching ignores case: "1046" enables power flow but not the fault log, and
        // "1216" enables both.
        powerFlow.value = BasicManager.sensor.equals("1216", ignoreCase = true) || BasicManager.sensor.equals("1046", ignoreCase = true)
        powerFlowLock.value = false
        faultLog.value = BasicManager.sensor.equals("1216", ignoreCase = true)
        faultLogLock.value = false
    }

    fun dataSource(context: Context) {

        // The collection is cleared before the cache check, so an empty cache leaves it empty
        // while every LiveData keeps its previous value.
        BasicManager.dataSource.clear()

        val json = ConfigCacheManager.readCache(context, BasicManager.sensor)

        if (json.isEmpty()) return

        val parser = JsonParserHelper(json, BasicManager.language)

        val versionInfo        = parser.parseSensorVersion()
        val basicInfo          = parser.parseBasicInfo()

        version.value = versionInfo.lastVersion
        abilityVersion.value = versionInfo.androidVersion

        parser.parseDataSource()

        setGroupListView(basicInfo)
    }

    fun requestApi(context: Context) {
        val baseUrl = "https://api.sample.example/"
        val url = baseUrl + "order-s/order/manager/static/rule"

        viewModelScope.launch(Dispatchers.IO) {
            val apiService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(ApiService::class.java)

            apiService.getConfig(
                url,
                BasicManager.token,
                "0_" + BasicManager.sensor + "_1",
                "local",
                "zh",
                "V0.0.0"
            ).enqueue(object: Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any other status code neither writes the cache nor reloads, so the screen
                    // keeps its current state.
                    if (response.code() == 200) {
                        response.body()?.let {
                            val body = it.string()
                            ConfigCacheManager.writeCache(context, BasicManager.sensor, body)
                            dataSource(context)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A failed call still reloads from the cache, so earlier saved configuration
                    // stays usable offline.
                    dataSource(context)
                }
            })
        }
    }
}
