/*
 * Turns a pairing reply of the form "ip,mac,..." into a CollectorBean via
 * ResponseParser.parsePair, reporting through an AbstractAckCallbackDecoder base.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractAckCallbackDecoder;
import model.CollectorBean;

public class PairResponseCodec extends AbstractAckCallbackDecoder<CollectorBean> {
    public PairResponseCodec(Callback2<CollectorBean> callback) {
        super(callback);
    }

    /**
     * An empty or single-field reply throws OfflineReqErrorException instead of returning a bean.
     */
    @Override
    protected CollectorBean parse(String msg) throws OfflineReqErrorException {
        return ResponseParser.parsePair(msg);
    }
}
