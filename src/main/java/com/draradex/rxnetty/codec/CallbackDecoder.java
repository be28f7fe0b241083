/*
 * Hands the raw ChannelBuffer of one reply to an EmptyCallback and then removes itself from the
 * pipeline. Exceptions are reported to onError and are not forwarded upstream.
 */
package com.draradex.rxnetty.codec;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

import callback.EmptyCallback;

public class CallbackDecoder extends OneToOneDecoder {

    private EmptyCallback callback;

    public CallbackDecoder(EmptyCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msg) throws Exception {
        ChannelBuffer result = null;
        try {
            // A message that is not a ChannelBuffer fails this cast, which is reported to onError,
            // and null is returned.
            result = (ChannelBuffer)msg;
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onError(e);
        }finally {
            // one reply per send: the decoder leaves the pipeline afterwards
            channel.getPipeline().remove(this);
        }
        return result;
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // This covers timeouts from the idle handlers as well, but unlike the string decoders this
        // class leaves the idle handler in the pipeline.
        if (e instanceof ExceptionEvent) {
            try {
                callback.onError(((ExceptionEvent) e).getCause());
            } finally {
                ctx.getPipeline().remove(this);
            }
        }
        else {
            super.handleUpstream(ctx, e);
        }
    }
}
