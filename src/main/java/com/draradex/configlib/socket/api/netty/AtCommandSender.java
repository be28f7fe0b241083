/*
 * Sends AT commands to a device over one of three transports chosen once at construction: the
 * Netty-based sender (0), UDP (1) or TCP (2). Each request kind is exposed as an RxJava 1
 * Observable. Most public methods share one shape: log the command, make sure the client for the
 * chosen transport exists, send, then turn the transport callback into onNext followed by
 * onCompleted, or into onError. On the Netty path a codec object receives the callback and decodes
 * the reply; on UDP and TCP the raw reply string is decoded here by the matching ResponseParser
 * method. TCP differs from UDP only in that outgoing commands are framed by
 * ConfigHelper.buildTcpPacket and replies are unwrapped by ConfigHelper.getTcpResponse before
 * parsing.
 */
package com.draradex.configlib.socket.api.netty;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.socket.api.netty.codec.KeywordMatchCodec;
import com.draradex.configlib.socket.api.netty.codec.KeywordRejectCodec;
import com.draradex.configlib.socket.api.netty.codec.MacVerifyCodec;
import com.draradex.configlib.socket.api.netty.codec.PairResponseCodec;
import com.draradex.configlib.socket.api.netty.codec.ResponseParser;
import com.draradex.configlib.socket.api.netty.codec.StatusInfoCodec;
import com.draradex.configlib.socket.api.netty.codec.ConnectionStateCodec;
import com.draradex.configlib.socket.tcp.SocketCallback;
import com.draradex.configlib.socket.tcp.TcpClient;
import com.draradex.configlib.socket.udp.UdpCallback;
import com.draradex.configlib.socket.udp.UdpClient;
import com.draradex.configlib.utils.ConfigHelper;

import callback.Callback2;
import command.ParsedCommand;
import command.RawCommand;
import model.AtRetBean;
import model.BaseBean;
import model.CollectorBean;
import model.WANNRetBean;
import model.WSLKRetBean;

import rx.Observable;
import rx.Subscriber;

/**
 * One instance is bound to one transport for its whole life, because connectionType is set only in
 * the constructor. Any value other than 0, 1 or 2 matches no branch in any method, so a subscriber
 * to any Observable returned here then receives no event at all.
 */
public class AtCommandSender {

    /**
     * Used for the Wi-Fi service lookup in the constructor and as the context for EventLogHelper
     * in the TCP branch of sendCheckCommand.
     */
    private Context context;
    /**
     * Never set in the constructor; it is fetched on first use inside a UDP branch and then reused
     * by every later call on this instance.
     */
    private UdpClient udpClient;

    /**
     * Non-null only when connectionType is 1. It is handed to UdpClient.getInstance on each lazy
     * fetch, so with any other type that call would receive null.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Filled in the constructor for type 0; each Netty branch fetches it again if it is still null
     * when the send runs.
     */
    private NettyCommandSender nettyClient;

    /**
     * Filled in the constructor for type 2 and, like the other clients, fetched again if null when
     * a TCP branch runs.
     */
    private TcpClient tcpClient;
    private int connectionType;//连接方式  0 Netty  1 UDP  2 TCP
    /**
     * Creates only the client that matches the chosen transport, so the other client fields stay
     * null. For example, new AtCommandSender(ctx, 2) sets tcpClient and leaves nettyClient,
     * udpClient and wifiLock null.
     */
    public AtCommandSender(Context context, int connectionType) {
        this.context = context;
        this.connectionType = connectionType;
        if (connectionType == 0) {
            nettyClient = NettyCommandSender.getInstance();
        } else if (this.connectionType == 1) {
            // Creates a high-performance Wi-Fi lock through the application context but does not
            // acquire it here; it is only passed on to the UDP client.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "udp wifi");
        }else if (connectionType == 2){
            tcpClient = TcpClient.getInstance();
        }
    }

    /**
     * Sends a command whose reply is checked against the command's prefix, and emits the decoded
     * reply. Because Observable.create defers work, nothing is sent until subscription, and every
     * new subscription sends the command again.
     */
    public Observable<BaseBean> sendCommandParsed(final ParsedCommand parsedCommand) {
        return Observable.create(new Observable.OnSubscribe<BaseBean>() {
            @Override
            public void call(final Subscriber<? super BaseBean> subscriber) {
                // Logged before the transport branch, so the line appears even when connectionType
                // matches no branch.
                DebugLogger2.getInstance().log("发送有返回且通用解析的AT指令：" + parsedCommand.getCommand());
                if (connectionType ==0) {
                    // Guards against a null client at send time, since this branch can run long
                    // after construction.
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    // Bridges the codec's callback into the subscriber. The subscriber gets either
                    // the decoded bean or the codec's error, never both from this callback object.
                    Callback2<BaseBean> callback = new Callback2<BaseBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(BaseBean response) {
                            DebugLogger2.getInstance().debug("接收AT指令回执：" + response.getLevel());
                            // onNext must come before onCompleted; once a subscriber has completed
                            // it ignores further events, so reversing the order would drop the
                            // reply.
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        }
                    };
                    // The match codec gets the callback, the command's prefix and the same two
                    // fixed keyword strings that the UDP and TCP branches pass to
                    // parseContainsResult, so all three transports judge a reply with the same
                    // inputs.
                    nettyClient.send(parsedCommand, parsedCommand.getCommand(), new KeywordMatchCodec(callback, parsedCommand.getPrefix(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD"));
                } else if (connectionType == 1) {
                    if(udpClient == null) {
                        // The lock created in the constructor goes into the UDP client here; this
                        // branch only runs when connectionType is 1, which is the only case where
                        // wifiLock is set.
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    udpClient.sendToHostWithCallback(parsedCommand.getHost(), parsedCommand.getPort(), parsedCommand.getCommand(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            try {
                                // Decodes the plain reply with the prefix and the two keyword
                                // strings. A reply the parser rejects comes back as
                                // OfflineReqErrorException, which the catch below turns into
                                // onError.
                                AtRetBean response = ResponseParser.parseContainsResult(result, parsedCommand.getPrefix(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } else if (connectionType == 2) {
                    // The framed packet is built once for this log line and again for the send
                    // below, so the logged frame matches what is sent only as long as
                    // buildTcpPacket gives the same output for the same command.
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(parsedCommand.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    // The TCP client receives the framed packet, not the bare command string that
                    // the UDP branch sends.
                    tcpClient.sendToHostWithCallback(parsedCommand.getHost(), parsedCommand.getPort(), ConfigHelper.buildTcpPacket(parsedCommand.getCommand()), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            try {
                                // The TCP reply is first unwrapped with getTcpResponse and only
                                // then parsed exactly as the UDP reply is, so the parser never
                                // sees the TCP framing.
                                AtRetBean response = ResponseParser.parseContainsResult(ConfigHelper.getTcpResponse(result), parsedCommand.getPrefix(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Sends a command and waits for a reply that is never decoded for the caller. The Observable
     * emits true and completes whether the transport reports success or error, so callers learn
     * only that the exchange ended, never its result.
     */
    public Observable<Boolean> sendCommandUnparsed(final RawCommand command) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                DebugLogger2.getInstance().log("发送有返回但不解析的AT指令：" + command.getCommand());
                if (connectionType ==0)  {
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<AtRetBean> callback = new Callback2<AtRetBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常：" + throwable.toString());
                            // An error is turned into true plus completion, so no error ever
                            // reaches the subscriber of this Observable.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onSuccess(AtRetBean response) {
                            DebugLogger2.getInstance().debug("接收AT指令回执：" + response.getLevel() + "具体数据：" + response.toString());
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    };
                    // The reject codec here is built with only the callback, while
                    // sendCommandForResponse builds it with the two keyword strings as well.
                    nettyClient.send(command, command.getCommand(), new KeywordRejectCodec(callback));
                } else if (connectionType == 1) {
                    if(udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    udpClient.sendToHostWithCallback(command.getHost(), command.getPort(), command.getCommand(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            // The UDP reply is logged and dropped; nothing is parsed on this path,
                            // so a malformed reply still yields true.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    });
                }else if (connectionType == 2) {
                    // Framed exactly as in the other TCP branches; the reply below is not
                    // unwrapped because it is never parsed.
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(command.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    tcpClient.sendToHostWithCallback(command.getHost(), command.getPort(), ConfigHelper.buildTcpPacket(command.getCommand()), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a command and emits the decoded AtRetBean. Unlike sendCommandParsed, no prefix is
     * passed, so the reply is judged only against the two keyword strings.
     */
    public Observable<AtRetBean> sendCommandForResponse(final ParsedCommand parsedCommand) {
        return Observable.create(new Observable.OnSubscribe<AtRetBean>() {
            @Override
            public void call(final Subscriber<? super AtRetBean> subscriber) {
                DebugLogger2.getInstance().log("发送需解析返回的AT指令：" + parsedCommand.getCommand());
                if (connectionType==0) {
                    if(nettyClient== null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<AtRetBean> callback = new Callback2<AtRetBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(AtRetBean response) {
                            DebugLogger2.getInstance().debug("接收AT指令回执：" + response.getLevel() + "具体数据：" + response.toString());
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        }
                    };
                    // Same reject codec as sendCommandUnparsed, but given the two keyword strings;
                    // failures here reach the subscriber as onError instead of being mapped to
                    // true.
                    nettyClient.send(parsedCommand, parsedCommand.getCommand(), new KeywordRejectCodec(callback, "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD"));
                } else if (connectionType == 1) {
                    if(udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    udpClient.sendToHostWithCallback(parsedCommand.getHost(), parsedCommand.getPort(), parsedCommand.getCommand(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            try {
                                // parseNotContainsResult takes no prefix, matching the Netty codec
                                // above, which is also built without one.
                                AtRetBean response = ResponseParser.parseNotContainsResult(result, "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(parsedCommand.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    tcpClient.sendToHostWithCallback(parsedCommand.getHost(), parsedCommand.getPort(), ConfigHelper.buildTcpPacket(parsedCommand.getCommand()), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            try {
                                // The reply is unwrapped before parsing, as in every TCP branch
                                // that decodes a reply.
                                AtRetBean response = ResponseParser.parseNotContainsResult(ConfigHelper.getTcpResponse(result), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Fire-and-forget send: no reply is awaited, and true is emitted as soon as the send call
     * returns.
     */
    public Observable<Boolean> sendCommandNoResponse(final RawCommand command) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                DebugLogger2.getInstance().log("发送无返回的AT指令：" + command.getCommand());
                if (connectionType == 0){
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    // A null codec means no callback is registered for this command, so nothing
                    // from the device can reach this Observable.
                    nettyClient.send(command, command.getCommand(), null);

                    // Emitted right after the send call, so true means only that the command was
                    // handed to the client, not that the device received it.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                else if (connectionType == 1){
                    if(udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    // Sent with a timeout of 0 and no callback, the same no-reply pattern as the
                    // TCP branch below.
                    udpClient.sendToHostWithTimeoutAndCallback(command.getHost(), command.getPort(), command.getCommand(), 0, null);

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(command.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    // Framed, timeout 0 and no callback; success is again reported without waiting
                    // for the device.
                    tcpClient.sendToHostWithTimeoutAndCallback(command.getHost(), command.getPort(), ConfigHelper.buildTcpPacket(command.getCommand()), 0, null);

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Sends a scan command and emits the CollectorBean decoded from the reply. This is one of only
     * two methods that pass the command's own timeout to the transport; the other is
     * sendVerifyCommand.
     */
    public Observable<CollectorBean> sendScanCommand(final RawCommand rawCommand) {
        return Observable.create(new Observable.OnSubscribe<CollectorBean>() {
            @Override
            public void call(final Subscriber<? super CollectorBean> subscriber) {
                DebugLogger2.getInstance().log("发送扫描采集器指令：" + rawCommand.getCommand());
                if (connectionType == 0){
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<CollectorBean> callback = new Callback2<CollectorBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收扫描指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(CollectorBean collectorBean) {
                            DebugLogger2.getInstance().debug("接收扫描指令回执：" + collectorBean.toString());
                            subscriber.onNext(collectorBean);
                            subscriber.onCompleted();
                        }
                    };
                    // sendWithTimeout applies rawCommand.getTimeout() to this exchange, while the
                    // plain send used by the other Netty branches takes no timeout argument here.
                    nettyClient.sendWithTimeout(rawCommand, rawCommand.getCommand(), new PairResponseCodec(callback), rawCommand.getTimeout());
                } else if (connectionType == 1) {
                    if (udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    // Uses the timeout variant with the command's own timeout, unlike
                    // sendToHostWithCallback in the other UDP branches.
                    udpClient.sendToHostWithTimeoutAndCallback(rawCommand.getHost(), rawCommand.getPort(), rawCommand.getCommand(), rawCommand.getTimeout(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            try {
                                // parsePair turns the reply into a CollectorBean; a rejected reply
                                // raises OfflineReqErrorException and ends the stream with
                                // onError.
                                CollectorBean bean = ResponseParser.parsePair(result);
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(rawCommand.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    tcpClient.sendToHostWithTimeoutAndCallback(rawCommand.getHost(), rawCommand.getPort(), ConfigHelper.buildTcpPacket(rawCommand.getCommand()), rawCommand.getTimeout(), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            try {
                                // getTcpResponse is called once for this log line and again for
                                // parsing on the next line, so both see the same unwrapped text
                                // only as long as that call is repeatable.
                                DebugLogger2.getInstance().debug("接收AT指令回执TCP解析值："+ ConfigHelper.getTcpResponse(result));
                                CollectorBean bean = ResponseParser.parsePair(ConfigHelper.getTcpResponse(result));
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a verification command and emits the first reply whose decoded level is 1. The tag is
     * passed on only by the Netty branch; the UDP and TCP branches do not use it.
     */
    public Observable<BaseBean> sendVerifyCommand(final ParsedCommand parsedCommand, final String tag) {
        return Observable.create(new Observable.OnSubscribe<BaseBean>() {
            @Override
            public void call(final Subscriber<? super BaseBean> subscriber) {
                DebugLogger2.getInstance().log("发送验证指令：" + parsedCommand.getCommand());
                if (connectionType == 0) {
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<BaseBean> callback = new Callback2<BaseBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(BaseBean response) {
                            DebugLogger2.getInstance().debug("接收指令回执：" + response.getLevel());
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        }
                    };
                    // sendWithTag receives the command's timeout and the caller's tag together
                    // with a MAC-verify codec built from the prefix.
                    nettyClient.sendWithTag(parsedCommand, parsedCommand.getCommand(), new MacVerifyCodec(callback, parsedCommand.getPrefix()), parsedCommand.getTimeout(), tag);
                } else if (connectionType == 1) {
                    if(udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    // Unlike the other UDP branches, this uses sendAsync with the command timeout
                    // and a trailing true flag; replies are filtered in onSuccess below.
                    udpClient.sendAsync(parsedCommand.getHost(), parsedCommand.getPort(), parsedCommand.getCommand(), parsedCommand.getTimeout(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            // parseMac is not wrapped in a try here, unlike the parsers in the
                            // other branches, so any failure inside it is not turned into onError
                            // by this method.
                            BaseBean response = ResponseParser.parseMac(result, parsedCommand.getPrefix());
                            // Replies with any level other than 1 are ignored without emitting
                            // anything, so the subscriber finishes only on a later level-1 reply
                            // or on onError from the client.
                            if (response.getLevel() == 1) {
                                if (udpClient != null) {
                                    // The pending timeout is cancelled before emitting, so a
                                    // matched reply is not followed by a timeout error on the same
                                    // stream.
                                    udpClient.cancelTimeout();
                                }
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }
                        }
                    }, true);
                } else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(parsedCommand.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    // Same sendAsync shape as the UDP branch, with the command framed for TCP and
                    // the same true flag.
                    tcpClient.sendAsync(parsedCommand.getHost(), parsedCommand.getPort(),  ConfigHelper.buildTcpPacket(parsedCommand.getCommand()), parsedCommand.getTimeout(), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            BaseBean response = ResponseParser.parseMac(ConfigHelper.getTcpResponse(result), parsedCommand.getPrefix());
                            // Same level-1 filter as the UDP branch: other replies are dropped and
                            // the stream stays open.
                            if (response.getLevel() == 1) {
                                // only the UDP client's timeout is cancelled here
                                if (udpClient != null) {
                                    udpClient.cancelTimeout();
                                }
                                // Only a level-1 reply reaches the subscriber, and it completes
                                // the stream.
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }
                        }
                    }, true);
                }

            }
        });
    }

    /**
     * Sends a status check and emits the decoded WANNRetBean. Only its TCP branch writes to
     * EventLogHelper as well, on both transport and parse failures.
     */
    public Observable<WANNRetBean> sendCheckCommand(final RawCommand rawCommand) {
        return Observable.create(new Observable.OnSubscribe<WANNRetBean>() {
            @Override
            public void call(final Subscriber<? super WANNRetBean> subscriber) {
                DebugLogger2.getInstance().log("发送验证指令：" + rawCommand.getCommand());
                if (connectionType == 0){
                    if(nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<WANNRetBean> callback = new Callback2<WANNRetBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收验证指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(WANNRetBean rawResponse) {
                            DebugLogger2.getInstance().debug("接收验证指令回执：" + rawResponse.getLevel() + "具体数据：" + rawResponse.toString());
                            subscriber.onNext(rawResponse);
                            subscriber.onCompleted();
                        }
                    };
                    // The status codec receives the callback and decodes the reply into a
                    // WANNRetBean on the Netty path.
                    nettyClient.send(rawCommand, rawCommand.getCommand(), new StatusInfoCodec(callback));
                } else if (connectionType == 1) {
                    if(udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    udpClient.sendToHostWithCallback(rawCommand.getHost(), rawCommand.getPort(), rawCommand.getCommand(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            try {
                                // parseStatus is the UDP and TCP counterpart of the Netty status
                                // codec; a rejected reply ends the stream with onError.
                                WANNRetBean rawResponse = ResponseParser.parseStatus(result);
                                subscriber.onNext(rawResponse);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧："+ ConfigHelper.buildTcpPacket(rawCommand.getCommand()));
                    if(tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    tcpClient.sendToHostWithCallback(rawCommand.getHost(), rawCommand.getPort(), ConfigHelper.buildTcpPacket(rawCommand.getCommand()), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            // A transport failure is recorded through EventLogHelper under code
                            // 1103 before the error is passed to the subscriber.
                            EventLogHelper.logEvent(context, 1103, 3, throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            try {
                                DebugLogger2.getInstance().debug("接收AT指令回执TCP解析值："+ ConfigHelper.getTcpResponse(result));
                                // Parsing uses the unwrapped TCP payload, while the event below
                                // records the raw, still-framed reply.
                                WANNRetBean rawResponse = ResponseParser.parseStatus(ConfigHelper.getTcpResponse(result));
                                subscriber.onNext(rawResponse);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                // TextUtils.isEmpty is true for null as well as for an empty
                                // string, so a null reply is logged as an empty string. For
                                // example, a null result gives "" and "OK" is passed through
                                // unchanged.
                                EventLogHelper.logEvent(context, 1105, 3, TextUtils.isEmpty(result) ? "":result);
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

  /**
   * Sends a command whose reply is decoded into a WSLKRetBean. On the Netty path
   * ConnectionStateCodec decodes it; on UDP and TCP parseConnectionState does the same job.
   */
  public Observable<WSLKRetBean> sendVerifyCommandResult(final RawCommand rawCommand) {
        return Observable.create(new Observable.OnSubscribe<WSLKRetBean>() {
            @Override
            public void call(final Subscriber<? super WSLKRetBean> subscriber) {
                DebugLogger2.getInstance().log("发送验证指令：" + rawCommand.getCommand());
                if (connectionType == 0) {
                    if (nettyClient == null) {
                        nettyClient = NettyCommandSender.getInstance();
                    }
                    Callback2<WSLKRetBean> callback = new Callback2<WSLKRetBean>() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收验证指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(WSLKRetBean rawResponse) {
                            DebugLogger2.getInstance().debug("接收验证指令回执：" + rawResponse.getLevel() + "具体数据：" + rawResponse.toString());
                            subscriber.onNext(rawResponse);
                            subscriber.onCompleted();
                        }
                    };
                    // The connection-state codec gets the callback and, on the Netty path, is the
                    // only place the reply is decoded.
                    nettyClient.send(rawCommand, rawCommand.getCommand(), new ConnectionStateCodec(callback));
                } else if (connectionType == 1) {
                    if (udpClient == null) {
                        udpClient = UdpClient.getInstance(wifiLock);
                    }
                    udpClient.sendToHostWithCallback(rawCommand.getHost(), rawCommand.getPort(), rawCommand.getCommand(), new UdpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常UDP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执UDP：" + result);
                            try {
                                // A reply that parseConnectionState rejects ends the stream
                                // through the catch below instead of through onNext.
                                WSLKRetBean rawResponse = ResponseParser.parseConnectionState(result);
                                subscriber.onNext(rawResponse);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } else if (connectionType == 2) {
                    DebugLogger2.getInstance().log("发送包装TCP指令帧：" + ConfigHelper.buildTcpPacket(rawCommand.getCommand()));
                    if (tcpClient == null) {
                        tcpClient = TcpClient.getInstance();
                    }
                    tcpClient.sendToHostWithCallback(rawCommand.getHost(), rawCommand.getPort(), ConfigHelper.buildTcpPacket(rawCommand.getCommand()), new SocketCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            DebugLogger2.getInstance().debug("接收AT指令回执异常TCP：" + throwable.toString());
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            DebugLogger2.getInstance().debug("接收AT指令回执TCP：" + result);
                            try {
                                // As in every TCP branch, the framing is stripped with
                                // getTcpResponse before the parser sees the reply.
                                WSLKRetBean rawResponse = ResponseParser.parseConnectionState(ConfigHelper.getTcpResponse(result));
                                subscriber.onNext(rawResponse);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
