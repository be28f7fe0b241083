/*
 * Wraps a two-button alert dialog in an RxJava Observable that emits a single Boolean and
 * completes: true for the positive button, false for the negative button or the back key. The
 * dialog is built and shown when the Observable is subscribed, not when confirm is called, and it
 * is dismissed when the subscription ends. Each subscription therefore shows its own dialog.
 */
package com.draradex.configlib.rxjava;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import rx.subscriptions.Subscriptions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class ConfirmDialogHelper {

    /**
     * This field is read when the dialog is built at subscription time, so calling setMessage
     * between creating the Observable and subscribing changes the text shown. Every Observable
     * this instance returns shares the same field.
     */
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Uses fixed defaults: touching outside and the back key do not cancel the dialog, though the
     * key listener still reports the back key as false.
     */
    public Observable<Boolean> confirm(final Activity activity, final String title, final String message,
                                 final String okLabel, final String cancelLabel) {

        return confirmDialog(activity, false, false, title, message, okLabel, cancelLabel);
    }


    public Observable<Boolean> confirmDialog(final Activity activity, final boolean canTouchOutside,
                                      final boolean canKeyCancel, final String title, final String message,
                                      final String okLabel, final String cancelLabel) {
        this.message = message;
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Building and showing happen inside the subscribe callback, so the subscription
                // must run on the main thread for dialog.show to work.
                CustomAlertDialog.CustomAlertDialogBuilder builder = new CustomAlertDialog.CustomAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setMessage(ConfirmDialogHelper.this.message)
                        .setCanceledOnTouchOutside(canTouchOutside)
                        .setCancelable(canKeyCancel);
                // A null label leaves that button out; with both labels null, only the back key
                // can produce a value.
                if (okLabel != null) {
                    builder = builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }
                if (cancelLabel != null) {
                    builder = builder.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }


                final Dialog dialog = builder.create();

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // For the back key, false is emitted and the listener returns false, so
                        // the dialog's own back handling still runs. Every other key returns true
                        // and is consumed. The isUnsubscribed guard skips emitting to a subscriber
                        // that has already unsubscribed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            return false;
                        }
                        return true;
                    }
                });

                // Ties the dialog to the subscription, so unsubscribing, including through a
                // lifecycle binding, dismisses it even if no button was pressed.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                }));

                dialog.show();
            }
        });
    }


}
