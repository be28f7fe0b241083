/*
 * Asks the user to confirm a security tip before connecting and delivers the answer as an
 * Observable of Boolean. Subscribing builds a new dialog, wires cancel, done and key listeners
 * that emit false or true and then complete, and shows it; nothing appears until subscription.
 * Declining by the cancel view or the back key also finishes the hosting activity. The view code
 * only forwards clicks and keys to those listeners, dismissing the dialog around each call.
 */
package com.draradex.configlib.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import rx.subscriptions.Subscriptions;

import util.DensityUtils;
import util.DisplayUtils;

import rx.Observable;
import rx.Subscriber;

public class ConnectToLoggerSecurityTipDialog extends BaseFragmentDialog {

    public ConnectToLoggerSecurityTipDialog() {
    }

    /**
     * Plain fields set by the factory before showing; a fragment rebuilt by the framework through
     * the no-arg constructor has all three null and only dismisses on clicks.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener doneListener;

    private DialogInterface.OnKeyListener keyListener;

    /**
     * Each subscription shows its own dialog; the isUnsubscribed checks stop emissions to a
     * subscriber that has already gone.
     */
    public static Observable<Boolean> showSecurityTip(final FragmentActivity activity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final ConnectToLoggerSecurityTipDialog dialog = new ConnectToLoggerSecurityTipDialog();
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                        // Outside the guard, so declining closes the activity even when nobody is
                        // still subscribed.
                        activity.finish();
                    }
                });
                dialog.setDoneListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                });
                dialog.setKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back reports false and closes the activity; returning false leaves the
                        // back event unconsumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            activity.finish();
                            return false;
                        }
                        // Returning true marks every other key as handled.
                        return true;
                    }
                });
                dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                }));
            }
        });

    }

    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setDoneListener(View.OnClickListener doneListener) {
        this.doneListener = doneListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The framework flag blocks cancelling by back or outside touch, so key events reach the
        // key listener set below instead of cancelling the dialog.
        setCancelable(false);
        setCancelable2(false); // 返回键不可按
        setCanceledOnTouchOutside2(false); // 点击dialog以外区域不消失
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.configlib_connect_to_logger_security_tip_dialog_layout, null);
        // Keeps the dialog 30dp short of each screen edge; on a 1080px screen where 30dp is 90px
        // the minimum width is 1080 − 180 = 900px.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - 2 * DensityUtils.dpToPx(getContext(), 30));

        final SubTextView cancelView = (SubTextView) view.findViewById(R.id.tvCancel);
        final SubButton doneButton = (SubButton) view.findViewById(R.id.btnDone);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before the dismiss, so with the factory's listener the
                // activity finish is requested while the dialog is still showing.
                if (cancelListener != null) {
                    cancelListener.onClick(cancelView);
                }
                dismissAllowingStateLoss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dismiss comes first and the true result is emitted afterwards.
                dismissAllowingStateLoss();
                if (doneListener != null) {
                    doneListener.onClick(cancelView);
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key event reaching the dialog dismisses it before the key listener sees
                // it; with no key listener the event is left unconsumed.
                dismissAllowingStateLoss();
                if (keyListener != null) {
                    return keyListener.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });

        return view;
    }
}
