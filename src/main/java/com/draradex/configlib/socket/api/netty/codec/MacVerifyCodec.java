/*
 * Checks that a comma-separated device reply carries the expected MAC in its second field, using
 * ResponseParser.parseVerifyMac on an AbstractAckCallbackDecoder base.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractAckCallbackDecoder;
import model.BaseBean;

public class MacVerifyCodec extends AbstractAckCallbackDecoder<BaseBean> {

    private String mac;

    public MacVerifyCodec(Callback2<BaseBean> callback, String mac) {
        super(callback);
        this.mac = mac;
    }

    /**
     * A match returns a level-1 bean, and any mismatch throws, so it reaches the caller as an
     * error rather than as a failed bean.
     */
    @Override
    protected BaseBean parse(String message) throws OfflineReqErrorException {
        return ResponseParser.parseVerifyMac(message, mac);
    }
}
