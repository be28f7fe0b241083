/*
 * Base for presenters that send orders over a RequestChannel and route replies to a listener. bind
 * wires the channel to the reply handler and must run before sendOrder, which records the order
 * and then sends it. getView returns null until attachView and again after detachView.
 */
package com.draradex.localmodelibrary.presenter.base;

import app.async.ReplyListener;
import app.async.RequestChannel;

public abstract class BasePresenter<SendOrder, ReplyOrder, ViewCallback> {
    private RequestChannel<SendOrder, ReplyOrder> connection; // 连接
    private ReplyListener<ReplyOrder> replyHandler; // 返回监听
    private ViewCallback view; // View回调
    /**
     * The most recent order passed to sendOrder, kept so reply handling can see what was asked.
     */
    private SendOrder order;

    public final void attachView(ViewCallback view) { // 绑定View
        this.view = view;
    }

    public final void detachView() { // 解绑View
        this.view = null;
    }

    protected final RequestChannel getConnection() {
        return connection;
    }

    protected final ReplyListener<ReplyOrder> getReplyHandler() {
        return replyHandler;
    }

    protected final SendOrder getOrder() {
        return order;
    }

    protected final ViewCallback getView() {
        return view;
    } // 获取View

    protected final void sendOrder(SendOrder order) {
        this.order = order;
        connection.send(order);
    } // 下发指令

    protected final void bind(RequestChannel<SendOrder, ReplyOrder> connection,
                              ReplyListener<ReplyOrder> replyHandler) {
        this.connection = connection;
        this.replyHandler = replyHandler;
        connection.setListener(replyHandler);
    }
}
