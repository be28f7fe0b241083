/*
 * Sends a read request's bytes over a SocketTask and turns the text reply into a ReplyOrder whose
 * data field carries a read-business field, each built from the same reply string. A reply under
 * the length limit is reported as error "-3" directly on the listener, while a socket failure goes
 * through notifyError with null. Each send call creates its own task, and the outcome is delivered
 * only through the callback.
 */
package com.draradex.localmode.fsy.model;

import app.async.RequestChannel;
import com.draradex.localmode.fsy.order.base.DataField;
import com.draradex.localmode.fsy.order.reply.ReplyDataField;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.task.SocketCallback;
import com.draradex.localmode.fsy.task.SocketTask;

public class ReadOrderModel extends RequestChannel<SendOrder, ReplyOrder> {

    @Override
    public void send(SendOrder order) {
        order.toString();
        SocketTask socketTask = new SocketTask(order.getBytes(), new SocketCallback() {
            @Override
            public void onSuccess(String s) {
                s.toUpperCase();
                // a reply shorter than this cannot hold a complete frame
                if (s.length() < 68) {
                    getListener().onError(String.valueOf(-3));
                    return;
                }
                // The full reply string, not a slice, is passed to each constructor: the order,
                // its data field and the business field.
                ReplyOrder replyOrder = new ReplyOrder(s);
                DataField dataField = new ReplyDataField(s);
                dataField.setBusinessField(new ReplyOfReadBusinessField(s));
                replyOrder.setDataField(dataField);
                notifyReply(replyOrder);
            }

            @Override
            public void onFailure() {
                notifyError(null);
            }
        });

        // Nothing is sent until execute is called. send returns no result, and the reply or error
        // reaches the caller only through the callback above.
        socketTask.execute();
    }
}
