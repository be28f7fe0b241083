/*
 * Applies the same pipeline as the AbstractActivity transformer, but for
 * AbstractAppCompatActivity. It sets up io subscription, main-thread delivery, a progress dialog
 * around the subscription, an optional retryWhen and termination on activity DESTROY.
 * ShowAppCompatDialogAction and DismissAppCompatDialogAction use its showProgress, dialog and
 * activity fields.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import com.rentarex.smartfuture.base.AbstractAppCompatActivity;
import com.rentarex.smartfuture.dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class AppCompatProgressTransformer implements Observable.Transformer {

    final boolean showProgress;

    final ProgressFragDialog dialog;

    final AbstractAppCompatActivity activity ;

    final Func1<Observable<? extends Throwable>, Observable<?>>  retryFunc;

    AppCompatProgressTransformer(boolean showProgress, ProgressFragDialog dialog, AbstractAppCompatActivity activity, Func1<Observable<? extends Throwable>, Observable<?>> retryFunc) {
        this.showProgress = showProgress;
        this.dialog = dialog;
        this.activity = activity;
        this.retryFunc = retryFunc;
    }

    @Override
    public Object call(Object observable) {
        // Casts the raw argument and delegates to the typed call.
        return call((Observable) observable);
    }

    public Observable call(Observable observable) {
        // doOnSubscribe is placed below subscribeOn, so the show action runs on the thread that
        // subscribes rather than on io.
        observable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowAppCompatDialogAction(this))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
;
        // Without a retry function, any error reaches the subscriber directly. With one, each
        // resubscription passes through doOnSubscribe again.
        if(retryFunc!=null) {
            observable = observable.retryWhen(retryFunc);
        }
        // observeOn moves results to the main thread. The dismiss hook and the lifecycle binding
        // come after retryWhen, so the dialog is closed once per outer subscription, including
        // when the activity is destroyed.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new DismissAppCompatDialogAction(this))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));

    }

}
