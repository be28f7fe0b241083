/*
 * Supplies React Native's networking module with its OkHttp client. Each call builds a new client
 * with 30-second connect, read and write timeouts, the React cookie jar and the system resolver.
 */
package com.rentarex.smartfuture;

import org.jetbrains.annotations.NotNull;

import android.util.Log;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.ReactCookieJarContainer;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public final class DnsOkHttpClientFactory implements OkHttpClientFactory {
  @NotNull
  @Override
  public OkHttpClient createNewNetworkModuleClient() {
    Log.e("DNSFactory", "DNSFactory");
    // The timeouts apply separately, so one request may spend up to 30 seconds on each of
    // connecting, reading and writing.
    return new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .cookieJar(new ReactCookieJarContainer()) // 设置 CookieHandler
        .dns(Dns.SYSTEM) // 设置DNS
        .build();
  }
}
