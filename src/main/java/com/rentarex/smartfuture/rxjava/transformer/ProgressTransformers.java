/*
 * Factory for transformers that add the progress dialog, io/main-thread scheduling, retry handling
 * and destroy-bound lifecycle to a stream. There is one variant for AbstractActivity and one for
 * AbstractAppCompatActivity. The short forms use ImmediateErrorRetryFunc with its defaults of one
 * second, three retries and no retry on token errors. They differ only in whether the dialog is
 * shown.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.rentarex.smartfuture.base.AbstractAppCompatActivity;
import com.rentarex.smartfuture.dialog.ProgressFragDialog;
import com.rentarex.smartfuture.rxjava.retryfun.ImmediateErrorRetryFunc;

import rx.Observable;
import rx.functions.Func1;

public class ProgressTransformers {


    /**
     * 返回 rejava 返回值转化类
     */
    public static <T> Observable.Transformer<T, T> withProgress(AbstractActivity activity){

        return createProgressTransformer(activity,true, new ImmediateErrorRetryFunc(activity));
    }

    /**
     *
     * @param showProgress 进度显示标志
     */
    public static <T> Observable.Transformer<T, T> withProgressAndFlag(AbstractActivity activity,boolean showProgress){
        return createProgressTransformer(activity,showProgress,new ImmediateErrorRetryFunc(activity));

    }

    /**
     *
     * @param retryFunc 返回值处理类，包含错误处理
     */
    public static <T> Observable.Transformer<T, T> createProgressTransformer(final AbstractActivity activity, final boolean showProgress, final Func1<Observable<? extends Throwable>, Observable<?>>  retryFunc){
        // Each transformer owns one dialog. Applying the same transformer instance to several
        // streams makes them share it, so one stream's unsubscribe dismisses the dialog the others
        // showed. A null retryFunc turns retrying off.
        ProgressFragDialog dialog = new ProgressFragDialog();
        return new ActivityProgressTransformer(showProgress,dialog,activity,retryFunc);
    }



    /**
     * 返回 rejava 返回值转化类
     */
    public static <T> Observable.Transformer<T, T> withAppCompatProgress(AbstractAppCompatActivity activity){

        return createAppCompatProgressTransformer(activity,true, new ImmediateErrorRetryFunc(activity));
    }

    /**
     *
     * @param showProgress 进度显示标志
     */
    public static <T> Observable.Transformer<T, T> withAppCompatProgressAndFlag(AbstractAppCompatActivity activity,boolean showProgress){
        return createAppCompatProgressTransformer(activity,showProgress,new ImmediateErrorRetryFunc(activity));

    }

    /**
     *
     * @param retryFunc 返回值处理类，包含错误处理
     */
    public static <T> Observable.Transformer<T, T> createAppCompatProgressTransformer(final AbstractAppCompatActivity activity, final boolean showProgress, final Func1<Observable<? extends Throwable>, Observable<?>>  retryFunc){
        // As in the AbstractActivity variant, each transformer gets a fresh dialog; pass null as
        // retryFunc to skip retryWhen.
        ProgressFragDialog dialog = new ProgressFragDialog();
        return new AppCompatProgressTransformer(showProgress,dialog,activity,retryFunc);
    }



}
