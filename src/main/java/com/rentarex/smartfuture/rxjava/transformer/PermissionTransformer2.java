/*
 * Turns a stream of runtime permission results into one that emits only granted permissions,
 * asking the user through a dialog before each retry. A refusal that can still show a rationale
 * becomes PermissionRefuseException and is retried up to reties times. A never-ask refusal becomes
 * PermissionRefusedNeverAskException and fails at once. Choosing OK in the dialog resubscribes the
 * upstream permission observable, while cancel or running out of retries delivers the error
 * downstream.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import android.app.Activity;
import android.content.DialogInterface;

import com.rentarex.smartfuture.dialog.CustomAlertDialog;
import com.rentarex.smartfuture.exception.PermissionRefuseException;
import com.rentarex.smartfuture.exception.PermissionRefusedNeverAskException;
import com.tbruyelle.rxpermissions.Permission;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 1. 请求Wifi权限方案
 */
public class PermissionTransformer2 {


    /**
     * Attempt numbers begin at 1, so attempt n is the n-th refusal.
     */
    private static final int INITIAL_RETRY = 1;

    /**
     * reties is the number of dialog-confirmed retries. With 0, the first refusal fails
     * immediately, because range(1, 1) yields attempt 1, which is greater than 0. The four strings
     * fill the dialog's title, message and two buttons.
     */
    public static Observable.Transformer<Permission, Permission> requestWifiPermission(final Activity activity, final int reties, final String dialogTitleContent,
                                                      final String dialogContent, final String dialogOkContent, final String dialogCancelContent) {

        return new Observable.Transformer<Permission, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Permission> permissionObservable) {

                // Results are moved to the main thread before they are classified.
                return permissionObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Permission, Observable<Permission>>() {
                            @Override
                            public Observable<Permission> call(Permission permission) {
                                // Granted results pass through. A refusal that may show a
                                // rationale is retryable, and any other refusal is final.
                                if (permission.granted) {
                                    return Observable.just(permission);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    return Observable.error(new PermissionRefuseException("refuse permmission, when scan wifi"));
                                } else {
                                    return Observable.error(new PermissionRefusedNeverAskException("refuse permmission, when scan wifi"));
                                }
                            }
                        })
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(final Observable<? extends Throwable> attempts) {

                                // Only PermissionRefuseException keeps its attempt number; every
                                // other throwable becomes -1. The range holds reties+1 values, so
                                // the zip stops after that many errors.
                                return attempts.zipWith(Observable.range(INITIAL_RETRY, reties + 1), new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer attempt) {
                                        if (throwable instanceof PermissionRefuseException) {
                                            return attempt;
                                        } else {
                                            return -1;
                                        }
                                    }
                                }).flatMap(new Func1<Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Integer attempt) {
                                        // Example with reties = 2: the first and second rationale
                                        // refusals (attempts 1 and 2) show the dialog. The third
                                        // has attempt 3 > 2 and its error is passed on. A
                                        // never-ask refusal is -1 and fails on its first
                                        // occurrence.
                                        return (attempt != -1) && attempt <= reties ?
                                                //弹框询问后重试
                                                Observable.defer(new Func0<Observable<Long>>() {
                                                    @Override
                                                    public Observable<Long> call() {

                                                        /**
                                                         * 这里显示Dialog
                                                         *
                                                         */
                                                        return Observable.create(new Observable.OnSubscribe<Long>() {
                                                            @Override
                                                            public void call(final Subscriber<? super Long> subscriber) {
                                                                // Emitting a value on OK signals retryWhen to
                                                                // resubscribe. onError on cancel ends the whole
                                                                // chain with PermissionRefuseException.
                                                                new CustomAlertDialog.CustomAlertBuilder(activity)
                                                                        .setTitle(dialogTitleContent)
                                                                        .setMessage(dialogContent)
                                                                        .setPositiveButton(dialogOkContent, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                subscriber.onNext(1L);
                                                                            }
                                                                        })
                                                                        .setNegativeButton(dialogCancelContent, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                subscriber.onError(new PermissionRefuseException("refuse permmission, when scan wifi"));
                                                                            }
                                                                        })
                                                                        .create().show();
                                                            }
                                                        }).subscribeOn(AndroidSchedulers.mainThread());
                                                    }
                                                }) :
                                                //超过最大数，抛出异常
                                                attempts.flatMap(new Func1<Throwable, Observable<Long>>() {
                                                    @Override
                                                    public Observable<Long> call(Throwable throwable) {
                                                        // Reached when the attempt is over the limit or the
                                                        // error is not retryable. The error stream's
                                                        // throwables are re-emitted as errors, ending
                                                        // retryWhen with the failure.
                                                        return Observable.error(throwable);
                                                    }
                                                });
                                    }
                                });
                            }
                        });
            }
        };
    }


}
