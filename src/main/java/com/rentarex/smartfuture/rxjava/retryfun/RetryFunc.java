/*
 * Decides, for an RxJava retryWhen, whether each failure is retried after a delay or passed on.
 * call pairs each throwable with an attempt number, turns it into a code and hands the code to
 * retryDelay. retryDelay returns either a timer, which resubscribes after delaySeconds, or an
 * error observable. Subclasses change what a code leads to by overriding retryDelay.
 */
package com.rentarex.smartfuture.rxjava.retryfun;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.rentarex.smartfuture.exception.RetryableApiException;
import com.rentarex.smartfuture.exception.TokenInvalideException;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryFunc implements Func1<Observable<? extends Throwable>,Observable<?>>{


    /**
     * Attempt numbers start at 1, so attempt n is the n-th failure, counting the first.
     */
    private final int baseRetries = 1;
    private final int retryLimit = 3;
    protected Activity activity;
    protected long delaySeconds;

    protected int maxRetries;

    public RetryFunc(long delaySeconds,int maxRetries,Activity activity){
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
        this.activity = activity;
    }


    public RetryFunc(Activity activity){
        this.activity = activity;
        delaySeconds = 1;
        // Defaults are one second between attempts and at most three retries.
        maxRetries = retryLimit;
    }

    @Override
    public Observable<?> call(final Observable<? extends Throwable> errors) {
        // range yields 1..maxRetries+1, so at most maxRetries+1 errors are paired. With the
        // default of 3, failures one to three can be retried, and the fourth gets attempt 4, which
        // exceeds maxRetries and maps to -1.
        return errors.zipWith(
                Observable.range(baseRetries,maxRetries+1),
                new Func2<Throwable, Integer, Integer>() {
                    //每个error 对应的 整数
                    @Override
                    public Integer call(Throwable throwable, Integer attempt) {
                        //-1：直接抛出异常；100：延迟重试；1：Token失效
                        Logger.d(throwable.toString());
                        int ret = -1;
                        if(attempt>maxRetries){
                            ret = -1;
                        }
                        else if(throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectTimeoutException
                                ||throwable instanceof RetryableApiException){
                            ret = 100;
                        }
                        else if(throwable instanceof TokenInvalideException){
                            ret = 1;
                        }else{
                            ret = -1;
                        }
                        return ret;
                    }
                }).flatMap(new Func1<Integer, Observable<? extends Long>>() {
            @Override
            public Observable<? extends Long> call(Integer attempt) {
                return retryDelay(errors,attempt);
            }
        });
    }

    /**
     * The parameter receives the code from call, not an attempt number. -1 rethrows; any other
     * value waits delaySeconds and then lets retryWhen resubscribe.
     */
    protected Observable<? extends Long> retryDelay(final Observable<? extends Throwable> errors,long attempt){
        return attempt==-1?
                errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }):
                Observable.timer(delaySeconds, TimeUnit.SECONDS);
    }

}
