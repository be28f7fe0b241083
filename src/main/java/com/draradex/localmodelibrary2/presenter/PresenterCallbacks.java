/*
 * Declares the callbacks a presenter uses to report progress, item updates and errors to its view,
 * and a listener for instruction replies.
 */
package com.draradex.localmodelibrary2.presenter;

import com.draradex.localmodelibrary2.bean.item.Item;

public interface PresenterCallbacks {
    interface ViewCallback {
        void prepare();

        void complete();

        void onItemUpdated(Item item);

        void showError(String message);
    }

    interface ReplyListener<ReplyInstruction> {
        void onReply(ReplyInstruction reply);

        void onError(String msg);
    }
}
