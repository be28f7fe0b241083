package com.draradex.configlib.rxjava.transformer;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;
import scheduler.SchedulerTransformer;

/**
 * Work of a screen: on the IO threads, results on the main thread, and unsubscribed when the
 * screen is destroyed.
 */
public class ActivityScopeTransformer<T> implements Observable.Transformer<T, T> {

    private final RxFragmentActivity activity;

    public ActivityScopeTransformer(RxFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.compose(new SchedulerTransformer<T>()).compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
