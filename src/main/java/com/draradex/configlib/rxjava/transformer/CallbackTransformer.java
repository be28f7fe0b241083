/*
 * Calls a callback with a fixed message each time the transformed Observable is subscribed, and
 * moves that subscription onto the Android main thread so the callback can touch the UI.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class CallbackTransformer<T> implements Observable.Transformer<T, T> {

    private AbstractActivity activity;
    private Callback2 callback;
    private String message;

    public CallbackTransformer(AbstractActivity activity, Callback2 callback, String message) {
        this.activity = activity;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // Because subscribeOn comes after doOnSubscribe, both the callback and the upstream
        // subscription run on the main thread unless the source switches threads itself.
        return source.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onMessage(message);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Receives the message passed to the constructor. The callback is invoked without a null
     * check, so it must be supplied.
     */
    public interface Callback2 {
        void onMessage(String msg);
    }
}
