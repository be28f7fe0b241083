/*
 * Decodes one UDP reply as a string, hands the subclass's parse result to a Callback2 and then
 * removes itself from the pipeline. Exception events end the same way, with onError followed by
 * self-removal. A timeout from an idle handler also takes that handler out of the pipeline.
 */
package com.draradex.rxnetty.codec;

import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.handler.codec.string.StringDecoder;

import callback.Callback2;

public abstract class AbstractCallbackDecoder<T> extends StringDecoder {

    Callback2<T> callback;

    public AbstractCallbackDecoder(Callback2<T> callback) {
        this.callback = callback;
    }

    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msgs) throws Exception {
        String result = (String)super.decode(channelHandlerContext, channel, msgs);
        Logger.d(result);
        // parse errors become onError; either way the decoder is removed.
        try {
            callback.onSuccess(parse(result));
        } catch (Exception e) {
            callback.onError(e);
        }finally {
            channel.getPipeline().remove(this);
        }
        return result;
    }

    protected abstract T parse(String result) throws Exception;

    public Callback2<T> getCallback() {
        return callback;
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        if (e instanceof ExceptionEvent) {
            try {
                // Timeouts fired by the idle handlers are not forwarded upstream. Instead the idle
                // handler is dropped so it cannot fire again.
                if(((ExceptionEvent) e).getCause() instanceof SocketTimeoutException){
                    if(ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null){
                        ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
                    }
                }else {
                    super.handleUpstream(ctx, e);
                }
                callback.onError(((ExceptionEvent) e).getCause());
            }finally {
                ctx.getChannel().getPipeline().remove(this);
            }
        } else {
            super.handleUpstream(ctx, e);
        }

    }
}
