/*
 * Shows a Wi-Fi setup progress dialog when the Observable is subscribed, hides it on the first
 * item or when the subscription ends, and binds the chain to the activity so it stops at DESTROY.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.dialog.WiFiSetProgress;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class WifiSetProgressTransformer<T> implements Observable.Transformer<T, T> {

    private AbstractActivity activity;

    public WifiSetProgressTransformer(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<T> call(Observable<T> source) {

        // The dialog is created per compose call, so all subscribers of the returned Observable
        // share one dialog.
        final WiFiSetProgress wifiSetProgress = new WiFiSetProgress();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Uses the same tag as the other progress transformers in this package.
                        wifiSetProgress.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T item) {
                        // Dismisses on the first item. The isDialogShowing check makes later items
                        // do nothing, and dismissAllowingStateLoss avoids failing after the
                        // activity has saved its state.
                        if (wifiSetProgress != null && wifiSetProgress.isDialogShowing()) {
                            wifiSetProgress.dismissAllowingStateLoss();
                        }
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This is the only dismissal for a stream that ends without an item, since
                        // this transformer has no terminate hook.
                        if (wifiSetProgress != null && wifiSetProgress.isDialogShowing()) {
                            wifiSetProgress.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
