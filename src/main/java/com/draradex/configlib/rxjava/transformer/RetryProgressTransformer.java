/*
 * Shows a progress dialog while an Observable runs, retries it on TimeoutException through
 * RetryDelayFunction with no delay, and hides the dialog on the first item or on unsubscription.
 * The chain is bound to the activity, so it ends when the activity is destroyed.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.draradex.configlib.rxjava.retryfun.RetryDelayFunction;
import com.draradex.configlib.utils.DeviceInfoUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class RetryProgressTransformer<T> implements Observable.Transformer<T, T> {

    private AbstractActivity activity;
    protected int maxRetries;

    public RetryProgressTransformer(AbstractActivity activity, int maxRetries) {
        this.activity = activity;
        this.maxRetries = maxRetries;
    }

    /**
     * Defaults to one retry.
     */
    public RetryProgressTransformer(AbstractActivity activity) {
        this.activity = activity;
        this.maxRetries = 1;
    }

    @Override
    public Observable<T> call(Observable<T> source) {

        final ProgressFragDialog progressDialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Skips the dialog when DeviceInfoUtils reports no network, so an offline
                        // request runs with no progress shown.
                        if (DeviceInfoUtils.isNetworkUnavailable()) {
                            return;
                        }
                        progressDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .retryWhen(new RetryDelayFunction(maxRetries, activity))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T item) {
                        // Dismisses on the first item; later items find the dialog hidden.
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Covers paths with no item, such as cancellation by the DESTROY binding
                        // below.
                        if (progressDialog != null && progressDialog.isDialogShowing()) {
                            progressDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
