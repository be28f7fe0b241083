/*
 * Abstract base for exchanging instructions: subclasses implement send, parseReply and isReplyFor,
 * and report outcomes through notifyReply or notifyError, which forward to the ReplyListener given
 * at construction.
 */
package com.draradex.localmodelibrary2.model;

import android.content.Context;

import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

public abstract class InstructionModel<SendInstruction, ReplyInstruction> {

    private Context context;
    private PresenterCallbacks.ReplyListener<ReplyInstruction> callback;

    public InstructionModel(Context context, PresenterCallbacks.ReplyListener<ReplyInstruction> callback) {
        this.context = context;
        this.callback = callback;
    }

    public abstract void send(SendInstruction instruction);

    protected abstract ReplyInstruction parseReply(String reply);

    protected abstract boolean isReplyFor(SendInstruction send, ReplyInstruction reply);

    public void notifyError(String error) {
        // A null callback is allowed; errors and replies are then dropped silently.
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Final, so subclasses reach the stored context only through this getter.
     */
    protected final Context getContext() {
        return context;
    }

    public void notifyReply(ReplyInstruction reply) {
        if (callback != null) {
            callback.onReply(reply);
        }
    }
}
