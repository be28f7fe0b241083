package com.draradex.ultrapermission.exception;

/** The user refused a permission this time; asking again may be answered. */
public class PermissionRefuseException extends Exception {
    public PermissionRefuseException(String permission) {
        super(permission);
    }
}
