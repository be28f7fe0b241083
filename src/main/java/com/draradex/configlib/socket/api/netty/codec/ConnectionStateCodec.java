/*
 * Decodes a device's connection-state reply into a WSLKRetBean by delegating to
 * ResponseParser.parseConnectionState, and the AbstractCallbackDecoder base passes the result to
 * the callback given at construction.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractCallbackDecoder;
import model.WSLKRetBean;

public class ConnectionStateCodec extends AbstractCallbackDecoder<WSLKRetBean> {

    public ConnectionStateCodec(Callback2<WSLKRetBean> callback) {
        super(callback);

    }

    /**
     * An empty reply throws OfflineReqErrorException; otherwise level is 1 only when an SSID and
     * MAC were found.
     */
    @Override
    protected WSLKRetBean parse(String message) throws OfflineReqErrorException {
        return ResponseParser.parseConnectionState(message);
    }
}
