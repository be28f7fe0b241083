/*
 * A bare service that adds nothing to creation and returns null from onBind, so no client can bind
 * to it.
 */
package com.rentarex.smartfuture.jpush

import android.app.Service
import android.content.Intent
import android.os.IBinder

class MyFirebaseMessagingService : Service() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
