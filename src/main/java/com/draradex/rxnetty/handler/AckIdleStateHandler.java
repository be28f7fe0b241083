/*
 * Extends Netty's IdleStateHandler to time out a UDP request when no real reply arrives within the
 * reader-idle limit. Datagrams equal to either of two fixed acknowledgement strings are dropped.
 * The first other message removes this handler and is passed on. On reader idle, a
 * SocketTimeoutException is fired upstream and the handler removes itself.
 */
package com.draradex.rxnetty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class AckIdleStateHandler extends IdleStateHandler {
    public final String readAckMessage;

    public final String assistAckMessage;

    {
        readAckMessage = "WIFIKIT-214028-READ";
        assistAckMessage = "HF-A11ASSISTHREAD";
    }

    public AckIdleStateHandler(Timer timer, long readerIdleTimeSeconds, long writerIdleTimeSeconds, long allIdleTimeSeconds, TimeUnit timeUnit) {
        super(timer, readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds, timeUnit);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent se) throws Exception {
        ChannelBuffer buff = (ChannelBuffer) se.getMessage();
        // array() is the whole backing array, decoded with the platform default charset.
        String msg = new String(buff.array());
        // Because super is not called here, the last-read time stays unchanged and the timeout
        // keeps counting.
        if(msg.equals(assistAckMessage) || msg.equals(readAckMessage)){
            //do nothing
        }else {
            // The handler removes itself first, so no timeout fires after a real reply arrives.
            ctx.getChannel().getPipeline().remove(this);
            super.messageReceived(ctx, se);
        }
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state, long lastActivityTimesStamp) throws Exception {
        // Writer and all-idle times are passed as 0 by UdpClient, so they are disabled and only
        // reader idle occurs.
        if(state == IdleState.READER_IDLE){
            // The exception starts at this handler and reaches the decoders added after it, which
            // report it to their callbacks.
            Channels.fireExceptionCaught(ctx,new SocketTimeoutException());
            if(ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null){
                ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
            }
        }
    }

}
