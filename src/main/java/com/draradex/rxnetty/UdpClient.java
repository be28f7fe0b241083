/*
 * Wraps a Netty 3 connectionless UDP bootstrap and exposes binding, rebinding and unbinding as
 * RxJava observables. The constructor binds port 48899 on an io thread and stores the resulting
 * channel on the Android main thread. If binding throws ChannelException, the bind is retried only
 * after an unbind of the stored channel succeeds; otherwise the error reaches the error action,
 * which prints it. send and sendWithReplyFilter use that stored channel, so it must be set before
 * they are called. Each one installs a fresh idle handler under "udpIdleStateHandler" and an
 * optional reply decoder, then writes the string.
 */
package com.draradex.rxnetty;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ConnectionlessBootstrap;
import org.jboss.netty.channel.ChannelException;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.FixedReceiveBufferSizePredictorFactory;
import org.jboss.netty.channel.socket.DatagramChannel;
import org.jboss.netty.channel.socket.nio.NioDatagramChannelFactory;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;
import org.jboss.netty.util.HashedWheelTimer;

import com.draradex.rxnetty.handler.AckIdleStateHandler;
import com.draradex.rxnetty.handler.FilterIdleStateHandler;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UdpClient {
    private ConnectionlessBootstrap bootstrap;
    private DatagramChannel channel;
    /**
     * Timeout in seconds, used when a caller passes 0.
     */
    private final int defaultTimeout = 5;
    /**
     * One timer drives every idle handler installed by send and sendWithReplyFilter.
     */
    private final HashedWheelTimer timer = new HashedWheelTimer();

    public UdpClient() {
        this.bootstrap = new ConnectionlessBootstrap(new NioDatagramChannelFactory());
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
                        @Override
                        public ChannelPipeline getPipeline() throws Exception {
                            ChannelPipeline pipeline = Channels.pipeline();
                            // The base pipeline only encodes outgoing strings, so
                            // channel.write(String) reaches the socket as bytes; reply handling is
                            // added per send.
                            pipeline.addLast("stringEncode", new StringEncoder());
                            return pipeline;
                        }
                    });
        bootstrap.setOption("tcpNoDelay", true);
        // Requests a socket receive buffer of 500*1024*1024 = 524,288,000 bytes, which still fits
        // in an int.
        bootstrap.setOption("receiveBufferSize", 500*1024*1024);
        bootstrap.setOption("reuseAddress", true);
        bootstrap.setOption("broadcast", true);
        // Each read allocates a fixed 1,048,576-byte buffer, so a datagram is never split across
        // reads up to that size.
        bootstrap.setOption("receiveBufferSizePredictorFactory", new FixedReceiveBufferSizePredictorFactory(1048576));
        bind(48899)
        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(final Throwable throwable) {
                        // a failed bind is retried after releasing the current channel
                        if (throwable instanceof ChannelException) {
                            return unbind().flatMap(new Func1<Boolean, Observable<?>>() {
                                @Override
                                public Observable<?> call(Boolean unbound) {
                                    if (unbound) {
                                        return Observable.just(unbound);
                                    }
                                    return Observable.error(throwable);
                                }
                            });
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DatagramChannel>() {
            @Override
            public void call(DatagramChannel channel) {
                // Stored on the main thread; send reads this field and fails while it is still
                // null.
                UdpClient.this.channel = channel;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Cold: the bind runs again on every subscription. The bootstrap's bind waits until the socket
     * is bound and throws on failure, so callers should subscribe off the main thread.
     */
    public Observable<DatagramChannel> bind(final int port) {
        return Observable.create(new Observable.OnSubscribe<DatagramChannel>() {
            @Override
            public void call(Subscriber<? super DatagramChannel> subscriber) {
                subscriber.onNext((DatagramChannel) UdpClient.this.bootstrap.bind(new InetSocketAddress(port)));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true after the stored channel is unbound, port is bound and the field is replaced. If
     * nothing was bound or unbinding failed, it completes without emitting. No scheduler is set,
     * so the caller chooses the threads.
     */
    public Observable<Boolean> rebind(final int port) {
        return unbind().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean unbindSuccess) {
                if (unbindSuccess) {
                    return bind(port)
                            .flatMap(new Func1<DatagramChannel, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(DatagramChannel channel) {
                                    UdpClient.this.channel = channel;
                                    return Observable.just(true);
                                }
                            });
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * timeout is the reader-idle limit in seconds, so a value of 0 becomes 5. Handlers are added
     * before the write, so a quick reply already finds them in place.
     */
    public void send(String ip, int port, String msg, OneToOneDecoder callbackDecoder, int timeout){
        Logger.d(msg);

        if(timeout == 0) {
            timeout = defaultTimeout;
        }

        // A pipeline rejects duplicate names, so any idle handler left over from an earlier send
        // is removed first.
        if(channel.getPipeline().get("udpIdleStateHandler") != null){
            channel.getPipeline().remove("udpIdleStateHandler");
        }
        // The shared timer drives the idle handler of every send.
        channel.getPipeline().addLast("udpIdleStateHandler",
                new AckIdleStateHandler(timer,
                        timeout, 0, 0, TimeUnit.SECONDS));

        // The decoder is keyed by its class's canonical name. A second decoder of the same class
        // replaces the first, while decoders of different classes stack. A null decoder leaves
        // only the idle handler.
        if(callbackDecoder != null) {
            if(channel.getPipeline().get(callbackDecoder.getClass().getCanonicalName()) != null){
                channel.getPipeline().remove(callbackDecoder.getClass().getCanonicalName());
            }
            channel.getPipeline().addLast(callbackDecoder.getClass().getCanonicalName(), callbackDecoder);
        }

        channel.write(msg, new InetSocketAddress(ip, port));
    }

    /**
     * Same steps as send, but the idle handler drops any reply that does not contain filterText.
     */
    public void sendWithReplyFilter(String ip, int port, String msg, OneToOneDecoder callbackDecoder, int timeout, String filterText){
        Logger.d(msg);

        if(timeout == 0) {
            timeout = defaultTimeout;
        }

        if(channel.getPipeline().get("udpIdleStateHandler") != null){
            channel.getPipeline().remove("udpIdleStateHandler");
        }
        channel.getPipeline().addLast("udpIdleStateHandler",
                new FilterIdleStateHandler(timer,
                        timeout, 0, 0, TimeUnit.SECONDS, filterText));

        if(callbackDecoder != null) {
            if(channel.getPipeline().get(callbackDecoder.getClass().getCanonicalName()) != null){
                channel.getPipeline().remove(callbackDecoder.getClass().getCanonicalName());
            }
            channel.getPipeline().addLast(callbackDecoder.getClass().getCanonicalName(), callbackDecoder);
        }

        channel.write(msg, new InetSocketAddress(ip, port));
    }

    /**
     * Emits false when there is no channel or it is not bound, otherwise the outcome of the unbind
     * future. That emission can happen on a Netty thread. The channel field is not cleared.
     */
    public Observable<Boolean> unbind() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (channel == null || !channel.isBound()) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                } else {
                    channel.unbind().addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture channelFuture) throws Exception {
                            if (channelFuture.isSuccess()) {
                                subscriber.onNext(true);
                            } else {
                                subscriber.onNext(false);
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
    }
}
