/*
 * createError never returns a value; every call throws a new IncompatibleClassChangeError.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

public final class ErrorFactory {
    /** 直接抛出不兼容类变更错误 */
    public static IncompatibleClassChangeError createError() {
        throw new IncompatibleClassChangeError();
    }
}
