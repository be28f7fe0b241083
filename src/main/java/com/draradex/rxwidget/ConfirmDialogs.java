/*
 * Wraps a two-button confirmation dialog in an RxJava 1 Observable that emits a single Boolean.
 * Each subscription builds and shows its own dialog. The positive button emits true, and the
 * negative button or the back key emits false; each of these then completes the stream.
 * Unsubscribing dismisses the dialog through a subscription added to the subscriber.
 */
package com.draradex.rxwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import rx.subscriptions.Subscriptions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class ConfirmDialogs {

    /**
     * Passes false for both canceledOnTouchOutside and cancelable, so a result comes only from the
     * buttons or from the back-key listener.
     */
    public static Observable<Boolean> showConfirm(Activity activity, String title, String message, String positiveBtnText, String negativeBtnText) {
        return createConfirm(activity, false, false, title, message, positiveBtnText, negativeBtnText);
    }

    /**
     * 创建后并不会显示模态对话框
     */
    public static Observable<Boolean> createConfirm(final Activity activity, final boolean canceledOnTouchOutside, final boolean cancelable, final String title, final String message, final String positiveBtnText, final String negativeBtnText) {
        // Nothing is built until subscribe. Because the dialog is created and shown inside call,
        // subscription has to happen on Android's main thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                CustomAlertDialog.CustomAlertDialogBuilder builder = new CustomAlertDialog.CustomAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCanceledOnTouchOutside(canceledOnTouchOutside)
                        .setCancelable(cancelable);

                // A null label leaves that button out. With both labels null, only the back key or
                // unsubscribing ends the subscription.
                if (positiveBtnText != null) {
                    builder = builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The guard skips emission once the subscriber has unsubscribed, so a
                            // late click cannot push a value after teardown.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }

                if (negativeBtnText != null) {
                    builder = builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }

                Dialog dialog = builder.create();

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back emits false and returns false, so the dialog's normal back handling
                        // still runs. Every other key returns true, which marks it consumed and
                        // keeps it from reaching the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            return false;
                        } else {
                            return true;
                        }
                    }
                });

                // Unsubscribing dismisses the dialog.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                }));
                // Showing comes last, so the key listener and dismiss teardown are registered
                // before the user can interact.
                dialog.show();
            }
        });
    }
}
