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

/**
 * Extends Netty's IdleStateHandler to time out a UDP request unless a reply containing the filter
 * text arrives. Other datagrams are dropped. The first match removes the handler and is passed on.
 * On reader idle, a SocketTimeoutException is fired upstream and the handler removes itself.
 */
public class FilterIdleStateHandler extends IdleStateHandler {

    /**
     * Substring a reply must contain to be passed on.
     */
    private String filterText;

    public FilterIdleStateHandler(Timer timer, long readerIdleTimeSeconds, long writerIdleTimeSeconds, long allIdleTimeSeconds, TimeUnit timeUnit, String filterText) {
        super(timer, readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds, timeUnit);
        this.filterText = filterText;
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent se) throws Exception {
        ChannelBuffer buff = (ChannelBuffer) se.getMessage();
        // array() is the whole backing array, decoded with the platform default charset.
        String msg = new String(buff.array());
        // only replies containing the filter text are passed on
        if(msg.contains(filterText)){
            ctx.getChannel().getPipeline().remove(this);
            super.messageReceived(ctx, se);
        }
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state, long lastActivityTimesStamp) throws Exception {
        // Only reader idle matters, since UdpClient passes 0 for the writer and all-idle times.
        if(state == IdleState.READER_IDLE){
            // Decoders after this handler receive the timeout and report it to their callbacks.
            Channels.fireExceptionCaught(ctx,new SocketTimeoutException());
            if(ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null){
                ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
            }
        }
    }

}
