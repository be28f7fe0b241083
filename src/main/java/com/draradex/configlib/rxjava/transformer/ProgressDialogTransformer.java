/*
 * Shows a progress dialog while an Observable runs and hides it at the earliest of three moments:
 * the first item, termination by completion or error, or unsubscription. The chain also ends when
 * the hosting activity is destroyed. The isDialogShowing check in each hook makes repeated
 * dismissals harmless.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ProgressDialogTransformer<T> implements Observable.Transformer<T, T> {

    private AbstractActivity activity;

    public ProgressDialogTransformer(AbstractActivity activity) {
        this.activity = activity;
    }
    @Override
    public Observable<T> call(Observable<T> source) {

        // One dialog instance is created per compose call and shared by all subscribers of the
        // result.
        final ProgressFragDialog progressDialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T item) {
                        // Dismisses on the first item, so for a stream of many items the dialog
                        // disappears before the rest arrive; later calls find it hidden and do
                        // nothing.
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Covers cancellation, including by the DESTROY binding below, where no
                        // terminal event is delivered.
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
