/*
 * Decodes one UDP reply as a string and reports it to a Callback2. A reply equal to one of two
 * fixed acknowledgement strings is reported as a SocketTimeoutException, and any other reply is
 * parsed by the subclass and passed to onSuccess. On every decode and exception path the decoder
 * removes itself from the pipeline, so it serves one reply per send.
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

public abstract class AbstractAckCallbackDecoder<T> extends StringDecoder {
    public final String readAckMessage;

    public final String assistAckMessage;

    {
        readAckMessage = "WIFIKIT-214028-READ";
        assistAckMessage = "HF-A11ASSISTHREAD";
    }

    Callback2<T> callback;

    public AbstractAckCallbackDecoder(Callback2<T> callback) {
        this.callback = callback;
    }

    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msgs) throws Exception {
        // StringDecoder turns the ChannelBuffer into a String.
        String result = (String)super.decode(channelHandlerContext, channel, msgs);
        Logger.d(result);
        // a bare acknowledgement instead of a data reply counts as a timeout
        if(result != null && result.equals(assistAckMessage) || result.equals(readAckMessage)){
            callback.onError(new SocketTimeoutException());
            channel.getPipeline().remove(this);
        }else{
            // The pipeline call sits in finally, as it does in
            // AbstractCallbackDecoder.
            try {
                // A parse exception becomes onError instead of propagating.
                callback.onSuccess(parse(result));
            } catch (Exception e) {
                callback.onError(e);
            } finally {
                channel.getPipeline().remove(this);
            }
        }
        // The decoded string is returned, so handlers further up still receive it.
        return result;
    }

    /**
     * Subclasses turn the reply text into T; anything they throw is reported to onError.
     */
    protected abstract T parse(String result) throws Exception;

    public Callback2<T> getCallback() {
        return callback;
    }

    /**
     * A SocketTimeoutException from an idle handler is consumed here after the idle handler is
     * removed. Any other exception is first passed upstream. In both cases the callback gets
     * onError and the decoder leaves the pipeline.
     */
    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        if (e instanceof ExceptionEvent) {
            try {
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
