/*
 * Exposes a React Native module named AnalysisModule with one method. That method takes an event
 * name and an optional parameter map and only writes both to the error log.
 */
package com.rentarex.smartfuture.module.appAnalysics

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class AnalysisModule(mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {
    private val mContext: ReactApplicationContext = mContext

    @ReactMethod
    fun addLogEventWithName(name: String, map: ReadableMap?) {
        Log.e("FirebaseManager", "Home日志埋点上报： 名称：" + name)
        Log.e("FirebaseManager", "Home日志埋点上报： 参数：" + map)
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    companion object {
        private const val REACT_CLASS = "AnalysisModule"
        /**
         * Returns the same name that getName gives, for callers that have no instance.
         */
        fun getReactClass(): String {
            return REACT_CLASS
        }
    }
}
