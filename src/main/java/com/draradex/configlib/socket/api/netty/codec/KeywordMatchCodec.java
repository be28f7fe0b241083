/*
 * Decodes a reply by substring matching through ResponseParser.parseContainsResult and passes the
 * bean to the callback held by the AbstractCallbackDecoder base.
 */
package com.draradex.configlib.socket.api.netty.codec;

import callback.Callback2;
import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetty.codec.AbstractCallbackDecoder;
import model.BaseBean;

public class KeywordMatchCodec extends AbstractCallbackDecoder<BaseBean> {

    private String[] keywords;
    private String prefix;

    /**
     * The first keyword becomes the success keyword and the rest are kept as invalid keywords, but
     * parseContainsResult checks those only when the success keyword is null.
     */
    public KeywordMatchCodec(Callback2<BaseBean> callback, String keyword, String... keywords) {
        super(callback);

        this.prefix = keyword;
        this.keywords = keywords;
    }

    @Override
    protected BaseBean parse(String atRetMsg) throws OfflineReqErrorException {
        return ResponseParser.parseContainsResult(atRetMsg, prefix, keywords);
    }
}
