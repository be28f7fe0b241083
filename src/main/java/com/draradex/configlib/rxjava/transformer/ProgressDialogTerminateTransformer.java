/*
 * Shows a progress dialog when the Observable is subscribed and dismisses it only when the
 * subscription ends, not on the first item. The chain is bound to the activity's lifetime.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ProgressDialogTerminateTransformer<T> implements Observable.Transformer<T, T> {

    private AbstractActivity activity;

    public ProgressDialogTerminateTransformer(AbstractActivity activity) {
        this.activity = activity;
    }
    @Override
    public Observable<T> call(Observable<T> source) {

        // The dialog is created once per compose call, not per subscription, so every subscriber
        // of the returned Observable shares it.
        final ProgressFragDialog progressDialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on whichever thread subscribes, since it sits before observeOn.
                        progressDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss can raise
                        // after the activity has saved its state; the isDialogShowing check skips
                        // a dialog that is already gone.
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
