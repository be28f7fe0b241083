package com.draradex.apconfig

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.util2.DebugLogger2
import app.util2.NetworkHelper
import java.io.IOException

/**
 * Keeps the process and the AP socket on the Wi-Fi network of the device being configured.
 */
class NetworkCallbackImpl(private val helper: DeviceSelectHelper) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (helper.connectivityManager == null) {
            helper.connectivityManager = helper.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val cm = helper.connectivityManager ?: return

        val nc = cm.getNetworkCapabilities(network)
        val isWifi = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val isMatchDevice: Boolean = NetworkHelper.isConnectedToSsid(helper.context, helper.connectedWifi)
        // A non-Wi-Fi network, or one whose SSID is not helper.connectedWifi, releases the binding
        // instead.
        if (!isWifi || !isMatchDevice) {
            helper.unbindNetwork()
            return
        }

        // checkFlag limits binding to the first matching onAvailable call.
        if (!helper.checkFlag) {
            helper.checkFlag = true
            try {
                val client: ApSocketClient = ApSocketClient.getInstance()
                client.ensureSocket("bindSocket")
                // Only a bound socket that is not connected is moved here, because
                // Network.bindSocket requires an unconnected socket.
                if (client.isDisconnectedButBound) {
                    network.bindSocket(client.socket)
                }
            } catch (e: IOException) {
                DebugLogger2.getInstance().logReceiveResult("bind socket", e)
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                DebugLogger2.getInstance().logReceiveResult("bind socket", e)
                e.printStackTrace()
            }

            // Socket binding failures are only logged, so the process is bound to the network
            // either way.
            helper.connectivityManager!!.bindProcessToNetwork(network)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        helper.handleNetworkLost()
    }

    override fun onUnavailable() {
        super.onUnavailable()
    }
}
