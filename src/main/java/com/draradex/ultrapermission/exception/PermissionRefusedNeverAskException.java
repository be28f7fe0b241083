package com.draradex.ultrapermission.exception;

/** The user refused a permission and asked not to be asked again: only the app's settings can grant it. */
public class PermissionRefusedNeverAskException extends Exception {
    public PermissionRefusedNeverAskException(String permission) {
        super(permission);
    }
}
