/*
 * Gives React Native a CrashModule bridge that receives JavaScript error reports. recordError
 * reads the optional isFatal, message and stack keys and logs all three. It throws a
 * JavaScriptFatalError carrying the message and stack when the report is fatal. The companion
 * holds a process-wide switch for reporting network errors, plus fixed error category labels that
 * it exposes through getters.
 */
package com.rentarex.smartfuture.module.appAnalysics

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class CrashModule(private val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {
    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactMethod
    @Throws(JavaScriptFatalError::class)
    fun recordError(map: ReadableMap?) {
        // A null map is skipped entirely, so nothing is logged or thrown.
        if (map != null) {
            // A missing isFatal key counts as non-fatal, so such a report is only logged.
            val isFatal: Boolean = if (map.hasKey("isFatal")) {
                map.getBoolean("isFatal")
            } else {
                false
            }
            var message = ""
            if (map.hasKey("message")) {
                // String.valueOf turns a null value into the text "null" rather than leaving
                // message empty.
                message = java.lang.String.valueOf(map.getString("message"))
            }
            var stack = ""
            if (map.hasKey("stack")) {
                stack = java.lang.String.valueOf(map.getString("stack"))
            }
            Log.e("JSException", "isFatal:  $isFatal")
            Log.e("JSException", "message:  $message")
            Log.e("JSException", "stack:  $stack")
            if (isFatal) {
                // For example, message "x" and stack "at f" give the exception text "x", a
                // newline, then "at f".
                throw JavaScriptFatalError(message + "\n" + stack)
            }
        }
    }

    @ReactMethod
    fun recordNonFatalException(exceptionName: String?, exceptionMessage: String?, info: ReadableMap?) {
    }

    @ReactMethod
    fun recordUserId(userId: String?) {
    }

    companion object {
        /**
         * Shared by every instance through the companion and reached through isReportNetworkError
         * and setReportNetworkError. It starts as false.
         */
        private var REPORT_NETWORK_ERROR_VALUE = false

        /*是否上报网络错误类型的错误*/
        const val REPORT_NETWORK_ERROR_KEY = "reportNetworkError"
        private const val REACT_CLASS = "CrashModule"

        /* 网络链接失败*/
        private const val NETWORK_FAILED = "网络连接失败"

        /* 客户端错误*/
        private const val CLIENT_ERROR = "客户端错误"

        /*服务器错误*/
        private const val SERVER_ERROR = "服务器错误"

        /* 解析错误*/
        private const val PARSE_ERROR = "解析错误"

        /*未知错误*/
        private const val UNKNOWN_ERROR = "未知错误"

        /*dns解析错误*/
        private const val DNS_ERROR = "解析"
        fun getReactClass(): String {
            return REACT_CLASS
        }

        fun isReportNetworkError(): Boolean {
            return REPORT_NETWORK_ERROR_VALUE
        }

        fun setReportNetworkError(REPORT_NETWORK_ERROR: Boolean) {
            REPORT_NETWORK_ERROR_VALUE = REPORT_NETWORK_ERROR
        }

        fun getNetworkFailed(): String {
            return NETWORK_FAILED
        }

        fun getClientError(): String {
            return CLIENT_ERROR
        }

        fun getServerError(): String {
            return SERVER_ERROR
        }

        fun getParseError(): String {
            return PARSE_ERROR
        }

        fun getUnknownError(): String {
            return UNKNOWN_ERROR
        }

        fun getDnsError(): String {
            return DNS_ERROR
        }
    }
}
