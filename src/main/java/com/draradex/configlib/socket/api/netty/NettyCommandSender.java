/*
 * Sends command strings to a device over UDP, reading the target IP and port from a DeviceInfo2
 * and handing the reply to a Netty OneToOneDecoder that acts as the callback, by funnelling every
 * variant into the inherited UdpClient send methods with either a default timeout or a reply
 * filter tag.
 */
package com.draradex.configlib.socket.api.netty;

import device.DeviceInfo2;

import com.draradex.rxnetty.UdpClient;

public class NettyCommandSender extends UdpClient {

    private static NettyCommandSender instance;

    /**
     * The shared instance is created on the first call and the same object is returned on every
     * later call.
     */
    public static NettyCommandSender getInstance() {
        if (instance == null) {
            instance = new NettyCommandSender();
        }
        return instance;
    }

    public void send(DeviceInfo2 deviceInfo, String order,
                     org.jboss.netty.handler.codec.oneone.OneToOneDecoder callback) {
        // The timeout defaults to 5 and is passed through unchanged, so its unit is whatever the
        // inherited send uses.
        sendWithTimeout(deviceInfo, order, callback, 5);
    }

    public void sendWithTimeout(DeviceInfo2 deviceInfo, String order,
                                org.jboss.netty.handler.codec.oneone.OneToOneDecoder callback, int timeOut) {

        send(deviceInfo.getIp(), deviceInfo.getPort(), order, callback, timeOut);
    }

    public void sendWithTag(DeviceInfo2 deviceInfo, String order,
                            org.jboss.netty.handler.codec.oneone.OneToOneDecoder callback, int timeOut, String filterTag) {
        sendWithReplyFilter(deviceInfo.getIp(), deviceInfo.getPort(), order, callback, timeOut, filterTag);
    }
}
