/*
 * Decodes a reply into an AtRetBean that succeeds unless it contains one of the given keywords, in
 * which case ResponseParser.parseNotContainsResult throws OfflineReqErrorException.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractCallbackDecoder;
import model.AtRetBean;

public class KeywordRejectCodec extends AbstractCallbackDecoder<AtRetBean> {

    private String[] keywords;

    /**
     * With no keywords, every non-empty reply succeeds with level 1.
     */
    public KeywordRejectCodec(Callback2<AtRetBean> callback, String... keywords) {
        super(callback);

        this.keywords = keywords;
    }

    @Override
    protected AtRetBean parse(String atRetMsg) throws OfflineReqErrorException {
        return ResponseParser.parseNotContainsResult(atRetMsg, keywords);
    }
}
