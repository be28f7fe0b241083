/*
 * Requests the CALL_PHONE runtime permission through RxPermissions and, once a Permission result
 * reaches the subscriber, opens the system dialer with the given number filled in. The permission
 * stream goes through PermissionTransformer with a set of app string resources and the package
 * name, then moves to the main thread, so the dial intent and the refusal toast both run on the UI
 * thread. Refusal errors show a toast and are then raised again, so the final error callback still
 * receives them.
 */
package com.draradex.configlib.help;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.AppResources;
import com.draradex.ultrapermission.exception.PermissionRefuseException;
import com.draradex.ultrapermission.exception.PermissionRefusedNeverAskException;
import com.draradex.ultrapermission.transformer.PermissionTransformer;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import toast.ToastHelper;

public class PhoneCallHelper {

    // 申请拨号权限后打开拨号界面
    public static void dialPhone(final AbstractActivity activity, final String phoneNumber) {
        // requestEach emits one Permission per requested permission, and here only CALL_PHONE is
        // requested.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.CALL_PHONE)
                .compose(PermissionTransformer.create(activity,
                        activity.getString(AppResources.string.configlib_phone_1),
                        activity.getString(AppResources.string.configlib_phone_2),
                        activity.getString(AppResources.string.configlib_phone_3),
                        activity.getString(AppResources.string.configlib_phone_4),
                        activity.getString(AppResources.string.configlib_phone_1),
                        activity.getString(AppResources.string.configlib_phone_5),
                        activity.getString(AppResources.string.configlib_phone_6),
                        activity.getString(AppResources.string.configlib_phone_7),
                        activity.getApplication().getPackageName()))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Permission>>() {
                    @Override
                    public Observable<? extends Permission> call(Throwable throwable) {
                        // Only the two refusal exceptions get a toast; any other error passes to
                        // the error callback without one.
                        if (throwable instanceof PermissionRefuseException || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastHelper.show(activity, activity.getString(AppResources.string.configlib_phone_8));
                        }
                        // Emitting the same error again keeps this step a side effect: the stream
                        // still ends with the error and reaches the printStackTrace handler below.
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call; the Permission's grant state is not checked here.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

}
