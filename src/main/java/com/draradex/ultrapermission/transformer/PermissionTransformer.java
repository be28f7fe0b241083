package com.draradex.ultrapermission.transformer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.draradex.ultrapermission.exception.PermissionRefuseException;
import com.draradex.ultrapermission.exception.PermissionRefusedNeverAskException;
import com.tbruyelle.rxpermissions.Permission;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The answer to a permission request: once every permission asked is granted, the last passes on (one
 * answer, however many were asked); a refused one shows why the app needs it (refuseTitle, refuseMessage) and ends in PermissionRefuseException; one refused for
 * good shows how to grant it in the app's settings (neverAskTitle, neverAskMessage, a button that
 * opens them) and ends in PermissionRefusedNeverAskException.
 */
public final class PermissionTransformer {

    private PermissionTransformer() {
    }

    public static Observable.Transformer<Permission, Permission> create(final Activity activity,
            final String refuseTitle, final String refuseMessage, final String neverAskTitle, final String neverAskMessage,
            final String settingsTitle, final String settingsMessage, final String okText, final String cancelText,
            final String packageName) {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).flatMap(permission -> {
            if (permission.granted) {
                return Observable.just(permission);
            }
            if (permission.shouldShowRequestPermissionRationale) {
                new AlertDialog.Builder(activity).setTitle(refuseTitle).setMessage(refuseMessage)
                        .setPositiveButton(okText, null).show();
                return Observable.error(new PermissionRefuseException(permission.name));
            }
            new AlertDialog.Builder(activity).setTitle(neverAskTitle).setMessage(neverAskMessage)
                    .setPositiveButton(okText, (d, w) -> activity.startActivity(new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))))
                    .setNegativeButton(cancelText, null).show();
            return Observable.error(new PermissionRefusedNeverAskException(permission.name));
        }).last();
    }
}
