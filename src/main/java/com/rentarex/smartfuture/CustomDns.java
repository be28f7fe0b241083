/*
 * Answers every hostname lookup for OkHttp by passing the name straight to the platform resolver.
 * The constants name alternative DNS servers, but the lookup does not consult them.
 */
package com.rentarex.smartfuture;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class CustomDns implements Dns {

    private static final String TAG = "CustomDns";
    private static final String DNS_SERVER_IP = "8.8.8.8"; // Google Public DNS
    private static final String DNS_OVER_HTTPS_URL = "https://dns.alidns.com/dns-query"; // Ali DNS over HTTPS

    /**
     * Returns the address list that Dns.SYSTEM gives for the name. An unresolvable name surfaces
     * as UnknownHostException from that call.
     */
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // 使用系统的默认DNS解析
        return Dns.SYSTEM.lookup(hostname); // 调用系统默认的DNS解析
    }
}
