/*
 * Wraps an Observable for an AbstractActivity screen. Work subscribes on the io scheduler and
 * results arrive on the main thread. A progress dialog is shown on subscribe and dismissed on
 * unsubscribe, failures go through the optional retry function, and the stream is cut when the
 * activity is destroyed. ShowDialogAction and DismissDialogAction read showProgress, dialog and
 * activity from this object.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.rentarex.smartfuture.dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class ActivityProgressTransformer implements Observable.Transformer {

    final boolean showProgress;

    final ProgressFragDialog dialog;

    final AbstractActivity activity ;

    final Func1<Observable<? extends Throwable>, Observable<?>>  retryFunc;

    ActivityProgressTransformer(boolean showProgress, ProgressFragDialog dialog, AbstractActivity activity, Func1<Observable<? extends Throwable>, Observable<?>> retryFunc) {
        this.showProgress = showProgress;
        this.dialog = dialog;
        this.activity = activity;
        this.retryFunc = retryFunc;
    }

    @Override
    public Object call(Object observable) {
        // Raw Transformer entry point; it casts the argument and delegates to the typed overload.
        return call((Observable) observable);
    }

    public Observable call(Observable observable) {
        observable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowDialogAction(this))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
        ;
        // retryWhen sits below doOnSubscribe, so each resubscription runs the show action again.
        // When retryFunc is null, errors pass straight through.
        if(retryFunc!=null) {
            observable = observable.retryWhen(retryFunc);
        }
        // The dismiss hook is attached below retryWhen, so it fires once the whole retried stream
        // is unsubscribed. That includes the case where bindUntilEvent ends the stream on DESTROY.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new  DismissDialogAction(this))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));

    }

}
