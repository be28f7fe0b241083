/*
 * Decodes a network-status reply into a WANNRetBean through ResponseParser.parseStatus and passes
 * it to the callback via the AbstractCallbackDecoder base.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractCallbackDecoder;
import model.WANNRetBean;

public class StatusInfoCodec extends AbstractCallbackDecoder<WANNRetBean> {
    public StatusInfoCodec(Callback2<WANNRetBean> callback) {
        super(callback);
    }

    /**
     * Too few fields yield a level -1 bean rather than an exception; only an empty reply throws.
     */
    @Override
    protected WANNRetBean parse(String msg) throws OfflineReqErrorException {
        return ResponseParser.parseStatus(msg);
    }
}
